/*
 * ChartView with text size fixed at 20 pixels; the caller supplies the chart height.
 */
package com.example.barchart;

import android.content.Context;

/*
 * 屏幕高度 800 用的月辐射量柱状图
 */
public class ChartView_800 extends ChartView {
	public ChartView_800(Context context, int[] angleInfo, int[] horInfo, int height) {
		super(context, angleInfo, horInfo, height, 20);
	}
}
