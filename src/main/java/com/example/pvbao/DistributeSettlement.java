/*
 * Android screen for the settlement method: onCreate loads the layout, then iniViews fills the
 * widget fields and setViews styles them. That order matters because setViews uses those fields.
 * Only the next button gets a click listener, and it opens DistributeResult.
 */
package com.example.pvbao;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 结算方式
 *
 */
@SuppressLint("NewApi")
public class DistributeSettlement extends BaseActivity implements View.OnClickListener
{
	private TextView titleText=null;//标题
	private Button btnNormal=null;
	private Button btnNext=null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribute_settlement);
		
		iniViews();
		setViews();
	}

	public void iniViews()
	{
		btnNormal=(Button) findViewById(R.id.btnnormal);
		btnNext=(Button) findViewById(R.id.btnNext);
		titleText=(TextView) findViewById(R.id.title_center_text);
	}

	public void setViews()
	{
		btnNormal.setBackgroundColor(Color.LTGRAY);
		btnNormal.setTextColor(getResources().getColor(R.color.blue));
		titleText.setText("结算方式");
		btnNext.setOnClickListener(this);
	}
	public void onClick(View v) {
		int id = v.getId();
		// Only btnNext is registered, so the default branch ignores any other id.
		switch (id) 
		{
		case R.id.btnNext:
			Intent it=new Intent();
			it.setClass(DistributeSettlement.this, DistributeResult.class);
			// This screen is not finished, so Back returns here.
			startActivity(it);
			break;
		default:
			break;
		}
	}
}
