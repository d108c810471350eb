// Stand-in for MPAndroidChart's Entry: one value of a data set (the x index is its place in the set).
package com.github.mikephil.charting.data;

public class Entry {

	private final float mVal;

	/**
	 * xIndex is dropped; the library's Entry keeps it and returns it from getXIndex.
	 */
	public Entry(float val, int xIndex) {
		mVal = val;
	}

	public float getVal() {
		return mVal;
	}
}
