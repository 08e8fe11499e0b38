// Stand-in for achartengine's SimpleSeriesRenderer: its setters only store.
package org.achartengine.renderer;

import android.graphics.Paint;

public class SimpleSeriesRenderer {
	public int color;

	public void setColor(int color) {
		this.color = color;
	}

	public void setChartValuesTextAlign(Paint.Align align) {
	}

	public void setChartValuesTextSize(float size) {
	}

	public void setDisplayChartValues(boolean display) {
	}
}
