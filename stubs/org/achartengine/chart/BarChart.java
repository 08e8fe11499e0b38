// Stand-in for achartengine's BarChart (a chart renderer no registry serves): only its Type is used.
package org.achartengine.chart;

public class BarChart {
	public enum Type {
		DEFAULT, STACKED
	}
}
