/*
 * Gives PullToRefreshBase a ScrollView as its refreshable view. isReadyForPullDown is true only at
 * the very top. The ScrollView calls onReachedEnd when a downward scroll reaches the bottom of its
 * child.
 */
package com.soldador.soldador_server.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around a ScrollView, whose one child the callers add. Scrolling to the bottom of
 * that child loads more; the loading footer sits below the ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context) {
		return new ScrollView(context) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				View child = getChildAt(0);
				// t > oldt limits this to scrolls toward the bottom, so scrolling back up from the
				// end does not fire it. E.g. with view height 800 and child height 2000, it fires
				// once t reaches 1200.
				if (child != null && t > oldt && t + getHeight() >= child.getHeight()) {
					onReachedEnd();
				}
			}
		};
	}

	@Override
	protected boolean isReadyForPullDown() {
		return getRefreshableView().getScrollY() == 0;
	}
}
