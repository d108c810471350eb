// Stand-in for MPAndroidChart's MarkerView: the popup a chart shows over a highlighted value. It
// inflates its layout into itself; the chart calls refreshContent with the value before showing it.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {

	public MarkerView(Context context, int layoutResource) {
		super(context);
		LayoutInflater.from(context).inflate(layoutResource, this);
	}

	public abstract void refreshContent(Entry e, Highlight highlight);

	/** Where the popup sits against the highlighted point, in pixels. */
	public abstract int getXOffset(float xpos);

	public abstract int getYOffset(float ypos);
}
