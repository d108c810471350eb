/*
 * Supplies a bottom popup panel for choosing a start date and an end date, and is shown through a
 * YXPoper. getView inflates the layout once and fills both date labels, defaulting to today. It
 * also wires the two date rows and the confirm button, and records the panel height so
 * getLocationY can pin the panel to the screen bottom. Tapping a row opens a picker dialog that is
 * handed the matching label. Confirm hides the popup and calls the registered callback, which can
 * then read the label text through getStartTime and getEndTime.
 */
package com.soldador.soldador_server.poplayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.util.DateTimePickDialogUtil;
import com.soldador.soldador_server.util.DisplayUtil;
import com.soldador.soldador_server.util.YXUtils;

import java.util.Calendar;

public class YXDatePickPop implements YXPopImplement, View.OnClickListener {

	public Context context;

	public View loginPopView;

	public ImageView Image;

	/**
	 * Taken from the declared layout params of pop_up_view, not from a measured size. It stays 0
	 * until getView has run.
	 */
	private int totalHeight;

	public YXPoper mPoper;

	private TextView mStarText, mEndText;

	/**
	 * Months are zero-based, as Calendar.MONTH returns them. A year of 0 marks the fields as not
	 * yet set.
	 */
	private int mStartYear, mStartMonth, mStartDay;

	private int mEndYear, mEndMonth, mEndDay;

	private DateTimePickDialogUtil mStartDlg, mEndDlg;

	private String mStartDateTime, mEndDateTime;

	private YXTimePickCallBack mCallBack;

	private int[] mTextIds = { R.id.yx_start_time, R.id.yx_yinlian_text };

	public YXDatePickPop(Context ctx, YXPoper poper) {
		this.context = ctx;
		this.mPoper = poper;
	}

	@TargetApi(12)
	@Override
	public View getView() {
		try {
			if (loginPopView == null) {
				loginPopView = LayoutInflater.from(context).inflate(
						R.layout.yx_date_pick_layout, null);
			}
			// The labels are looked up again on every getView call, and initDate then rewrites
			// them from the stored fields, replacing any text a picker dialog had put there.
			mStarText = (TextView) loginPopView
					.findViewById(R.id.yx_start_time);
			mEndText = (TextView) loginPopView.findViewById(R.id.yx_end_time);
			initDate();
			loginPopView.findViewById(R.id.yx_end_time_layout)
					.setOnClickListener(this);
			loginPopView.findViewById(R.id.yx_start_time_layout)
					.setOnClickListener(this);
			loginPopView.findViewById(R.id.btn_confrim).setOnClickListener(
					this);

			View view = loginPopView.findViewById(R.id.pop_up_view);

			LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) view
					.getLayoutParams();
			totalHeight = llp.height;
		} catch (Exception e) {
			YXUtils.showToast(e.getMessage());
		}
		return loginPopView;
	}

	private void initDate() {

		Calendar ca = Calendar.getInstance();
		// 获取年月日
		int year = ca.get(Calendar.YEAR);// 获取年份
		int month = ca.get(Calendar.MONTH);// 获取月份
		int day = ca.get(Calendar.DATE);// 获取日

		// The fields are filled with today only while they are unset, so later getView calls keep
		// the stored values.
		if (mStartYear == 0) {
			mStartYear = year;
			mStartMonth = month;
			mStartDay = day;
		}
		if (mEndYear == 0) {
			mEndYear = year;
			mEndMonth = month;
			mEndDay = day;
		}

		// The month is shown one-based and nothing is zero-padded, so year Y, MONTH 2 and day 5
		// give "Y-3-5".
		mStartDateTime = new StringBuilder().append(mStartYear).append("-")
				.append((mStartMonth + 1)).append("-").append(mStartDay)
				.toString();
		mEndDateTime = new StringBuilder().append(mEndYear).append("-")
				.append((mEndMonth + 1)).append("-").append(mEndDay).toString();

		mStarText.setText(mStartDateTime);
		mEndText.setText(mEndDateTime);

	}

	@Override
	public void hide() {

	}

	public void destroy() {
	}

	@Override
	public int getLocationX() {
		return 0;
	}

	@Override
	public int getLocationY() {
		// Places the panel so its bottom edge meets the bottom of the display. For example, 1920
		// px of display height minus a 600 px panel gives y = 1320.
		return DisplayUtil.getDisplayPxHeight(context) - totalHeight;
	}

	@Override
	public int getWidth() {
		return LinearLayout.LayoutParams.MATCH_PARENT;
	}

	@Override
	public int getStyle() {
		return 0;
	}

	@Override
	public void onDismiss() {
		if (mCallBack == null) {

		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_confrim:
			// The popup is hidden before the callback runs, so the callback sees the dates after
			// the dialog has closed.
			mPoper.hide();
			mCallBack.end();
			break;
		case R.id.yx_start_time_layout:
			// The first tap builds the dialog around the label. Later taps re-show that same
			// dialog, which keeps its earlier selection.
			if (mStartDlg == null) {
				mStartDlg = new DateTimePickDialogUtil(context, null);
				mStartDlg.dateTimePicKDialog(mStarText);
			} else {
				mStartDlg.getDialog().show();
			}
			break;
		case R.id.yx_end_time_layout:
			if (mEndDlg == null) {
				mEndDlg = new DateTimePickDialogUtil(context, null);
				mEndDlg.dateTimePicKDialog(mEndText);
			} else {
				mEndDlg.getDialog().show();
			}
			break;

		}

	}

	@Override
	public Drawable getDrawable() {
		return context.getResources().getDrawable(R.color.transparent);
	}

	public void setCallBack(YXTimePickCallBack callBack) {

		mCallBack = callBack;

	}

	/**
	 * Returns whatever the label currently shows, either the initial date or the dialog's text.
	 * getView must have run first.
	 */
	public String getEndTime() {
		return mEndText.getText().toString();
	}

	public String getStartTime() {
		return mStarText.getText().toString();
	}

	public static interface YXTimePickCallBack {
		
		public void end();
	}

}
