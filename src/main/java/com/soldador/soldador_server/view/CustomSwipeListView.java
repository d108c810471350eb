package com.soldador.soldador_server.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView of SwipeItemView rows. It keeps the row last touched as the focused one; touching
 * another row closes that one.
 */
public class CustomSwipeListView extends ListView {

	public static SwipeItemView mFocusedItemView;

	public CustomSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			if (mFocusedItemView != null && mFocusedItemView != row) {
				mFocusedItemView.shrink();
			}
			mFocusedItemView = row instanceof SwipeItemView ? (SwipeItemView) row : null;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
