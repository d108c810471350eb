package com.soldador.soldador_server.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.soldador.soldador_server.R;
import com.soldador.soldador_server.util.YXStringUtils;

/**
 * The popup over a selected point of the home screen's charts: the income chart (tag 1) shows the
 * amount, the order chart (tag 2) the number of orders.
 */
public class MyMarkerView extends MarkerView {

	private final TextView mContentTv;
	private final int mTag;

	public MyMarkerView(Context context, int layoutResource, int tag) {
		super(context, layoutResource);
		mTag = tag;
		mContentTv = (TextView) findViewById(R.id.tvContent);
	}

	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		if (mTag == 1) {
			mContentTv.setText("¥" + YXStringUtils.getDecimal(e.getVal(), 2));
		} else {
			mContentTv.setText((int) e.getVal() + "单");
		}
	}

	@Override
	public int getXOffset(float xpos) {
		return -(getWidth() / 2);
	}

	@Override
	public int getYOffset(float ypos) {
		return -getHeight();
	}
}
