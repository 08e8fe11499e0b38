// Stand-in for achartengine's SeriesSelection: a point of a series.
package org.achartengine.model;

public class SeriesSelection {
	private final int pointIndex;

	public SeriesSelection(int pointIndex) {
		this.pointIndex = pointIndex;
	}

	public int getPointIndex() {
		return pointIndex;
	}
}
