/*
 * Draws twelve monthly bar pairs, gray from horInfo and blue from angleInfo, on one scale set by
 * the larger maximum of both arrays, with a legend above and month labels below. The constructor
 * fixes chart height and text size, and onMeasure and onDraw both derive the layout from them; the
 * width comes from the parent. Whenever either array holds a positive value, both must be non-null
 * with at least twelve entries.
 */
package com.example.barchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/*
 * 月辐射量柱状图：每月两根柱子（水平面、倾斜面），下方为月份
 * ChartView_480 等只在尺寸上不同
 */
public class ChartView extends View {
	private int[] angleInfo;	//倾斜面月辐射量
	private int[] horInfo;		//水平面月辐射量
	private int chartHeight;	//图表高度
	private float textSize;		//文字大小
	private Paint paint = new Paint();

	public ChartView(Context context, int[] angleInfo, int[] horInfo, int height, float textSize) {
		super(context);
		this.angleInfo = angleInfo;
		this.horInfo = horInfo;
		this.chartHeight = height;
		this.textSize = textSize;
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is chartHeight plus three text sizes (legend row, gap to the chart top, month
		// labels); e.g. height 300 with text 20 measures 360.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				(int) (chartHeight + textSize * 3));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = textSize * 2;
		float slot = (getWidth() - left) / 12;
		float bottom = textSize * 2 + chartHeight;
		int max = Math.max(max(angleInfo), max(horInfo));
		paint.setColor(Color.BLACK);
		canvas.drawLine(left, bottom, getWidth(), bottom, paint);
		canvas.drawLine(left, textSize, left, bottom, paint);
		canvas.drawText(String.valueOf(max), 0, bottom - chartHeight, paint);
		for (int i = 0; i < 12; i++) {
			float x = left + slot * i;
			paint.setColor(Color.BLACK);
			canvas.drawText((i + 1) + "月", x + slot / 4, bottom + textSize, paint);
			if (max > 0) {
				paint.setColor(Color.GRAY);
				// Bars scale as value × chartHeight / max; e.g. max 200, chartHeight 300 and value
				// 100 give a 150-pixel bar.
				canvas.drawRect(x + slot / 8, bottom - horInfo[i] * chartHeight / (float) max, x + slot / 2, bottom, paint);
				paint.setColor(Color.BLUE);
				canvas.drawRect(x + slot / 2, bottom - angleInfo[i] * chartHeight / (float) max, x + slot * 7 / 8, bottom, paint);
			}
		}
		paint.setColor(Color.GRAY);
		canvas.drawText("水平面", left, textSize, paint);
		paint.setColor(Color.BLUE);
		canvas.drawText("倾斜面 (kWh/㎡)", left + textSize * 4, textSize, paint);
	}

	/**
	 * Starting at 0 means null, empty or all-negative input gives 0, which skips every bar.
	 */
	private static int max(int[] values) {
		int max = 0;
		if (values != null) {
			for (int v : values) {
				max = Math.max(max, v);
			}
		}
		return max;
	}
}
