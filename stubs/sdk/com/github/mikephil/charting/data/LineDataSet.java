// Stand-in for MPAndroidChart's LineDataSet: keeps its entries; the stand-in chart draws
// nothing, so the settings for its looks change nothing.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {

	private final List<Entry> mYVals;

	/**
	 * label is dropped; the library's data set keeps it for getLabel and the legend.
	 */
	public LineDataSet(List<Entry> yVals, String label) {
		mYVals = yVals;
	}

	public List<Entry> getYVals() {
		return mYVals;
	}

	public void setLineWidth(float width) {
	}

	public void setCircleSize(float size) {
	}

	public void setDrawCircleHole(boolean enabled) {
	}

	public void setCircleColor(int color) {
	}

	public void setValueTextColor(int color) {
	}

	public void setColor(int color) {
	}

	public void setDrawValues(boolean enabled) {
	}

	public void setDrawFilled(boolean filled) {
	}

	public void setFillAlpha(int alpha) {
	}

	public void setFillColor(int color) {
	}

	public void setDrawCubic(boolean enabled) {
	}

	public void setCubicIntensity(float intensity) {
	}
}
