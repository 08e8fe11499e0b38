/*
 * Draws a black 5-pixel outline circle of radius 100 centred at (200,200), plus a line from that
 * centre to (300,300), then lets the base View draw.
 */
package com.example.Unit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CircleView extends View {
	public CircleView(Context context) {
		super(context);
	}
 
	@Override
	public void onDraw(Canvas canvas) {
		Paint paint=new Paint(); //创建画笔
		paint.setColor(Color.BLACK); //设置颜色
		paint.setTextSize(100);//设置字体大小
		paint.setStyle(Paint.Style.STROKE);//设置填充样式
		paint.setStrokeWidth(5);//设置画笔宽度
		// The line is about 141 pixels long, which is more than the radius, so it runs past the
		// circle's edge.
		canvas.drawLine(200, 200, 300, 300, paint);//画直线
		canvas.drawCircle(200, 200, 100, paint);//画圆圈
		super.onDraw(canvas);
	}
}
