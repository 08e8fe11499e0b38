/*
 * ChartView with text size fixed at 40 pixels; the caller supplies the chart height.
 */
package com.example.barchart;

import android.content.Context;

/*
 * 屏幕高度 1920 用的月辐射量柱状图
 */
public class ChartView_1920 extends ChartView {
	public ChartView_1920(Context context, int[] angleInfo, int[] horInfo, int height) {
		super(context, angleInfo, horInfo, height, 40);
	}
}
