/*
 * Counts down 60 seconds in one-second steps and drives a TextView. While running, the view is not
 * clickable, is multi-line and shows the remaining seconds through a format string; when finished
 * it becomes clickable and single-line and shows the end text. Optional background drawables swap
 * between the two states. Counting begins only when the caller invokes start().
 */
package com.soldador.soldador_server.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.soldador.soldador_server.R;

/**
 * @function<对系统的计时器进行封装，方便使用>
 */
public class MyCountDownTimer extends CountDownTimer {


    private boolean hasbackground;
    public final static long intervalTime = 1000L;
    public final static long longTime = 60 * 1000L;
    private Context mContext;
    private String ingStrformat;
    private String endText;
    private TextView mTextView;
    private int ingColor;
    private int endColor;

    /**
     *
     * 初始化
     * @param mContext 全局上下文
     * @param tev 计时显示控件
     * @param ingtext 计时进行中需要格式化的文本
     * @param endText 计时完成的显示文本
     * @param hasbackground 是否需要背景
     * @param ingColor 计时中文本颜色
     * @param endColor 完成后文本颜色
     */

    public MyCountDownTimer(Context mContext, TextView tev,String ingtext, String endText , boolean hasbackground ,int ingColor,int endColor) {
        // Both durations are fixed, so every instance always counts down longTime with a tick
        // every intervalTime.
        super(longTime, intervalTime);
        this.mContext = mContext;
        mTextView = tev;
        this.ingStrformat = ingtext;
        this.endText = endText;
        this.hasbackground = hasbackground;
        this.ingColor = ingColor;
        this.endColor = endColor;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(hasbackground){
            mTextView.setBackgroundResource(R.drawable.bg_validated_nocode);
        }
        mTextView.setTextColor(ingColor);// 按钮 "发送验证码" 字体色
        mTextView.setSingleLine(false);
        // Keeping the view unclickable blocks new taps during the countdown; onFinish turns clicks
        // back on.
        mTextView.setClickable(false);
        // The format must take one long argument, e.g. "%ds"; with 59,999 ms left the division
        // truncates to 59 and the view shows "59s".
        mTextView.setText(String.format(ingStrformat, millisUntilFinished / 1000));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onFinish() {
        if (hasbackground){
            mTextView.setBackgroundResource(R.drawable.bg_validated_code);
        }// 重发验证码背景
        mTextView.setTextColor(endColor);// 重发验证码字体颜色
        mTextView.setText(endText);
        mTextView.setSingleLine(true);//设置单行显示，防止换行

        mTextView.setClickable(true);
    }

    public interface  onMyCountDownTimerListener{

        public void onTick(long millisUntilFinished);
        public void onFinish();
    }
}
