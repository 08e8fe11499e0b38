/*
 * Map tab screen: sets the title, shows the map tab as selected, and routes the back button and
 * the other three tabs to onClick. onClick opens the matching screen and finishes this one, so
 * switching tabs replaces the screen rather than stacking it.
 */
package com.example.pvbao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/*
 * 地图标签：没有地图 SDK，地图区域是空白占位
 */
public class PVmap extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pvmap);
		DemoApplication.curClassName = "PVmap";
		((TextView) findViewById(R.id.title_center_text)).setText("光伏地图");
		findViewById(R.id.btn_map).setBackgroundResource(R.drawable.btn_map_on);
		findViewById(R.id.btn_title_left).setOnClickListener(this);
		findViewById(R.id.btn_power).setOnClickListener(this);
		findViewById(R.id.btn_family).setOnClickListener(this);
		findViewById(R.id.btn_money).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.btn_family:
			it.setClass(PVmap.this, PVfamily.class);
			break;
		case R.id.btn_money:
			it.setClass(PVmap.this, MoneyFamily.class);
			break;
		default:	//返回和发电量标签
			it.setClass(PVmap.this, PVpower.class);
			break;
		}
		startActivity(it);
		// Finishing after starting leaves only the new tab on the back stack, and BaseActivity's
		// list drops this activity in onDestroy.
		finish();
	}
}
