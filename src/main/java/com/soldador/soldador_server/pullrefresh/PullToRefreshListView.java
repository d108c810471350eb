package com.soldador.soldador_server.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView. The loading footer is the list's last row, and a scroll that
 * stops at the end of the list loads more.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

	private AbsListView.OnScrollListener mScrollListener;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView listView = new ListView(context);
		listView.setOnScrollListener(this);
		return listView;
	}

	@Override
	protected void addFooterLoadingLayout(FooterLoadingLayout footer) {
		getRefreshableView().addFooterView(footer, null, false);
	}

	/** The list's own scroll listener is this view; it passes every scroll on to the one set here. */
	public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
		mScrollListener = scrollListener;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView listView = getRefreshableView();
		return listView.getChildCount() == 0 || (listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		ListView listView = getRefreshableView();
		boolean hasItems = listView.getCount() > listView.getHeaderViewsCount() + listView.getFooterViewsCount();
		if (scrollState != SCROLL_STATE_TOUCH_SCROLL && hasItems
				&& listView.getLastVisiblePosition() >= listView.getCount() - 1) {
			onReachedEnd();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
