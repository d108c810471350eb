// Stand-in for MPAndroidChart's YAxis: the stand-in chart draws no axis, so its settings change nothing.
package com.github.mikephil.charting.components;

public class YAxis {

	public void setInverted(boolean enabled) {
	}

	public void setEnabled(boolean enabled) {
	}
}
