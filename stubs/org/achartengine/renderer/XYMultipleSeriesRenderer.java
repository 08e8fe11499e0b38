// Stand-in for achartengine's XYMultipleSeriesRenderer: keeps the series renderers and the range; other setters only store nothing.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
	/** xMin, xMax, yMin, yMax */
	public double[] range = { 0, 10, 0, 10 };

	public void addSeriesRenderer(SimpleSeriesRenderer r) {
		renderers.add(r);
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public void setRange(double[] range) {
		this.range = range;
	}

	/**
	 * These setters and the ones below store nothing here, so titles, labels, margins, colours,
	 * grid and touch settings have no effect. This includes setXAxisMax, which in achartengine
	 * changes the X maximum.
	 */
	public void setXTitle(String t) {}
	public void setYTitle(String t) {}
	public void setChartTitle(String t) {}
	public void setAxisTitleTextSize(float s) {}
	public void setChartTitleTextSize(float s) {}
	public void setLabelsTextSize(float s) {}
	public void setLegendTextSize(float s) {}
	public void setMargins(int[] m) {}
	public void setMarginsColor(int c) {}
	public void setXLabels(int n) {}
	public void setYLabels(int n) {}
	public void setXAxisMax(double max) {}
	public void setAxesColor(int c) {}
	public void setLabelsColor(int c) {}
	public void setXLabelsColor(int c) {}
	public void setYLabelsColor(int axis, int c) {}
	public void setXLabelsAlign(Paint.Align a) {}
	public void setYLabelsAlign(Paint.Align a) {}
	public void setShowGrid(boolean b) {}
	public void setShowAxes(boolean b) {}
	public void setBarSpacing(double s) {}
	public void setInScroll(boolean b) {}
	public void setPanEnabled(boolean x, boolean y) {}
	public void setClickEnabled(boolean b) {}
	public void setSelectableBuffer(int b) {}
	public void setFitLegend(boolean b) {}
	public void setStartAngle(float a) {}
}
