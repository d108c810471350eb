/*
 * Switches between a loading or failure panel and the loaded content, with the panel doubling as a
 * tap-to-retry button. The inflated panel is child 0; show(i) advances only when child i is
 * displayed, so loadSuccess moves from 0 to 1 and showLoading moves from 1 back to 0, each
 * returning false when already on its target. loadFailed swaps the spinner for an error text and
 * makes the panel clickable; a tap restores the spinner and calls the OnViewSwitcherLoadListener
 * through startLoad.
 */
package com.soldador.soldador_server.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.soldador.soldador_server.R;

/**
 * ViewSwitcher加载提示View
 *
 */
public class YXViewSwitcherLoadingView extends ViewSwitcher implements View.OnClickListener {
	//控件
	private LinearLayout mHelpContainer;
	private ProgressBar mProgressBar;
	private TextView mTextView;
	
	//文本、字符串
	private String mLoadFailedText;
	private String mLoadingText;
	/**
	 * 构造函数
	 * @param context
	 */
	public YXViewSwitcherLoadingView(Context context) {
		super(context);
		init();
	}
	
	public YXViewSwitcherLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		inflate(getContext(), R.layout.yx_layout_viewswitcher_loading_view, this);
		mHelpContainer = (LinearLayout)findViewById(R.id.loading_container);
		mProgressBar = (ProgressBar)findViewById(R.id.loading_progressBar);
		mTextView = (TextView)findViewById(R.id.loading_text);
		
		//初始化文本
		mLoadFailedText = getResources().getString(R.string.getfailedstr);
		mLoadingText = getResources().getString(R.string.yx_str_loading);
	}
	
	/**显示加载成功视图*/
	public boolean loadSuccess() {
		// Dropping the retry listener keeps the hidden panel from starting a load.
		mHelpContainer.setOnClickListener(null);
		return show(0);
	}
	
	/**显示加载进度条*/
	public boolean showLoading() {
		return showLoading(mLoadingText);
	}
	
	/** 显示加载进度条 */
	public boolean showLoading(String text) {
		// The text becomes the default for later showLoading() calls; onClick uses the resource
		// string instead.
		mLoadingText = text;
		mTextView.setText(text);
		
		return show(1);
	}
	
	/**
	 * 当前显示childIndex子View时切换到下一个视图
	 * @param childIndex
	 * @return true表示已切换，false表示当前显示的不是childIndex子View
	 */
	private boolean show(int childIndex) {
		// With two children showNext wraps, so advancing from child 1 lands on child 0.
		if(getDisplayedChild() == childIndex) {
			showNext();
			return true;
		}
		return false;
	}
	
	/** 设置加载失败的文本信息 */
	public void setLoadFailedText(String text) {
		mLoadFailedText = text;
	}
	
	/** 加载失败 */
	public void loadFailed(String text) {
		// The text also becomes the default for later loadFailed() calls.
		mLoadFailedText = text;
		mTextView.setText(mLoadFailedText);
		// Only onClick makes the spinner visible again.
		mProgressBar.setVisibility(View.GONE);
		
		//监听点击事件
		mHelpContainer.setOnClickListener(this);
	}
	
	/** 加载失败 */
	public void loadFailed() {
		loadFailed(mLoadFailedText);
	}

	@Override
	public void onClick(View v) {
		mProgressBar.setVisibility(View.VISIBLE);
		mTextView.setText(R.string.yx_str_loading);
		
		// Clearing the listener before starting the load stops repeated taps from starting more
		// loads, until the next loadFailed enables it again, even one called during the load.
		mHelpContainer.setOnClickListener(null);
		startLoad();
	}

	/** 开始加载时调用，在点击刷新时回调 */
	public void startLoad() {
		if(mOnLoadListener != null) mOnLoadListener.onLoad();
	}
	
	/** 刷新加载事件 */
	private OnViewSwitcherLoadListener mOnLoadListener;
	public void setOnLoadListener(OnViewSwitcherLoadListener l) {
		mOnLoadListener = l;
	}
	
	public interface OnViewSwitcherLoadListener {
		public void onLoad();
	}
}
