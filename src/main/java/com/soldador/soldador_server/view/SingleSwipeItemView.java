package com.soldador.soldador_server.view;

import android.content.Context;

/**
 * The swipe row for plain lists (the message list), where the adapter itself keeps a single row
 * open; it slides like SwipeItemView, which goes with CustomSwipeListView.
 */
public class SingleSwipeItemView extends SwipeItemView {

	public SingleSwipeItemView(Context context) {
		super(context);
	}
}
