// Stand-in for MPAndroidChart's Highlight, which says which value of a chart is highlighted. The
// stand-in chart highlights nothing, so it carries nothing.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
