// Stand-in for MPAndroidChart's XAxis: the stand-in chart draws no axis, so its settings change nothing.
package com.github.mikephil.charting.components;

public class XAxis {

	public enum XAxisPosition {
		BOTTOM
	}

	public void setAvoidFirstLastClipping(boolean enabled) {
	}

	public void setPosition(XAxisPosition position) {
	}

	public void setDrawGridLines(boolean enabled) {
	}

	public void setTextColor(int color) {
	}

	public void setTextSize(float size) {
	}

	public void setTextLines(int lines) {
	}

	public void setEnabled(boolean enabled) {
	}
}
