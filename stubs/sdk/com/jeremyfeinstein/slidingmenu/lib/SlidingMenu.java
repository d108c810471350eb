// Stand-in for the SlidingMenu library's SlidingMenu: a plain container whose first child is the
// content and whose second child is the menu. The menu shows over the content, from the side its
// mode names, leaving the behind offset of the content uncovered; it does not slide or follow
// touches, so the settings for that change nothing.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_MARGIN = 0;

	private int mMode = LEFT;
	private int mBehindOffset;
	private boolean mMenuShowing;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		showMenu(false);
	}

	public void setMode(int mode) {
		mMode = mode;
		showMenu(mMenuShowing);
	}

	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		showMenu(mMenuShowing);
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	public void toggle() {
		showMenu(!mMenuShowing);
	}

	public void showContent(boolean animate) {
		showMenu(false);
	}

	public void setSlidingEnabled(boolean enabled) {
	}

	public void setBehindScrollScale(float scale) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setTouchModeBehind(int mode) {
	}

	private void showMenu(boolean show) {
		mMenuShowing = show;
		View menu = getChildAt(1);
		if (menu == null) {
			return;
		}
		LayoutParams params = (LayoutParams) menu.getLayoutParams();
		params.gravity = mMode == RIGHT ? Gravity.END : Gravity.START;
		params.leftMargin = mMode == RIGHT ? mBehindOffset : 0;
		params.rightMargin = mMode == RIGHT ? 0 : mBehindOffset;
		menu.setLayoutParams(params);
		menu.setVisibility(show ? VISIBLE : GONE);
	}
}
