package com.soldador.soldador_server.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ListView that never scrolls itself: it shows all its rows, and the screen around it scrolls.
 */
public class YXNoScrollListView extends YXListViewForScrollView {

	public YXNoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
