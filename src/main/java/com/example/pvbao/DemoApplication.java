/*
 * Holds a static screen name that screens such as PVmap set when created; it starts empty.
 */
package com.example.pvbao;

import android.app.Application;

/*
 * 应用程序类：记录当前显示的界面
 */
public class DemoApplication extends Application {
	public static String curClassName = "";
}
