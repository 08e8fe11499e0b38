/*
 * Shows the investment information screen. onCreate inflates the layout, looks up the buttons and
 * title, then styles them and wires the Next button, whose click opens GroundSettlement.
 */
package com.example.pvbao;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 地面电站投资信息页面
 */
public class GroundInvestment extends BaseActivity implements View.OnClickListener
{
	private TextView titleText = null;  
	private Button btnNormal = null;
	private Button btnNext = null;
	private Button btnBig = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ground_investment);
		
		// Must run before setViews, which dereferences the fields this fills; they start null.
		iniViews();
		setViews();
	}
	
	
	public void iniViews()
	{			
		btnNormal = (Button) findViewById(R.id.btnnormal);		
		btnBig = (Button) findViewById(R.id.btnbig);	
		btnNext = (Button) findViewById(R.id.btnNext);
		titleText = (TextView) findViewById(R.id.title_center_text);
	}		
	
	public void setViews()
	{
		btnBig.setBackgroundColor(Color.LTGRAY);	
		btnBig.setTextColor(getResources().getColor(R.color.blue));
		titleText.setText("投资信息");	
		btnNext.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) 
	{
		// Only btnNext registers this listener, so one case covers every click that arrives here.
		switch(v.getId())
		{
			case R.id.btnNext:
				Intent it1 = new Intent(); 
				it1.setClass(GroundInvestment.this, GroundSettlement.class); 				
				// This screen is not finished, so Back returns to it.
				startActivity(it1);
				break;		
		}
		
	}
}
