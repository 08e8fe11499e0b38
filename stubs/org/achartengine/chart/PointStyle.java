// Stand-in for achartengine's PointStyle.
package org.achartengine.chart;

public enum PointStyle {
	TRIANGLE
}
