// Stand-in for achartengine's XYSeriesRenderer.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
	/**
	 * Ignores style, unlike achartengine.
	 */
	public void setPointStyle(PointStyle style) {
	}
}
