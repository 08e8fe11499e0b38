/*
 * ChartView with text size fixed at 28 pixels; chart height comes from the caller.
 */
package com.example.barchart;

import android.content.Context;

/*
 * 屏幕高度 1280 用的月辐射量柱状图
 */
public class ChartView_1280 extends ChartView {
	public ChartView_1280(Context context, int[] angleInfo, int[] horInfo, int height) {
		super(context, angleInfo, horInfo, height, 28);
	}
}
