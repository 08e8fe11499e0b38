/*
 * Keeps a static list of live activities of this type, added in onCreate and removed in onDestroy.
 * exit() finishes them all, iterating over a copy so that removals in onDestroy cannot change the
 * list mid-loop.
 */
package com.example.pvbao;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/*
 * 所有界面的基类：记录打开的界面，exit() 关闭全部界面
 */
public class BaseActivity extends Activity {
	private static List<Activity> activityList = new ArrayList<Activity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityList.add(this);
	}

	@Override
	protected void onDestroy() {
		activityList.remove(this);
		super.onDestroy();
	}

	/** 退出程序：关闭所有打开的界面 */
	public void exit() {
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
	}
}
