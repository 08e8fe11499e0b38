/*
 * ChartView with text size fixed at 14 pixels; chart height comes from the caller.
 */
package com.example.barchart;

import android.content.Context;

/*
 * 屏幕高度 480 用的月辐射量柱状图
 */
public class ChartView_480 extends ChartView {
	public ChartView_480(Context context, int[] angleInfo, int[] horInfo, int height) {
		super(context, angleInfo, horInfo, height, 14);
	}
}
