// Stand-in for achartengine's GraphicalView: draws the dataset's series as plain stacked bars.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalView extends View {
	public final XYMultipleSeriesDataset dataset;
	public final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint();

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	/** 不跟踪点击：没有选中的点 */
	public SeriesSelection getCurrentSeriesAndPoint() {
		return null;
	}

	public double[] toRealPoint(int scale) {
		// Always gives (0, 0) in this stub, whereas achartengine converts the last touched screen
		// point to chart values.
		return new double[] { 0, 0 };
	}

	@Override
	protected void onDraw(Canvas canvas) {
		double[] r = renderer.range;
		float w = getWidth(), h = getHeight();
		if (r[1] <= r[0] || r[3] <= r[2] || w == 0 || h == 0) {
			return;
		}
		float slot = (float) (w / (r[1] - r[0] + 1));
		double[] base = new double[64];
		for (int s = 0; s < dataset.series.size(); s++) {
			XYSeries series = dataset.series.get(s);
			paint.setColor(renderer.getSeriesRendererAt(s).color);
			for (double[] p : series.points) {
				int i = (int) Math.round(p[0] - r[0]);
				if (i < 0 || i >= base.length || p[1] <= 0) {
					continue;
				}
				float left = i * slot + slot / 4;
				canvas.drawRect(left, y(base[i] + p[1], h), left + slot / 2, y(base[i], h), paint);
				base[i] += p[1];
			}
		}
	}

	private float y(double value, float h) {
		double[] r = renderer.range;
		return (float) (h - (value - r[2]) / (r[3] - r[2]) * h);
	}
}
