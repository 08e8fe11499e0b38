/*
 * Second step of the investment-and-settlement screen: it sets the title, marks the btnFamily tab
 * with a white background and blue text, and handles two buttons. onCreate must call iniViews
 * before setViews, since setViews uses the fields iniViews looks up. Back opens MoneyFamily and
 * finishes this activity, while Next opens MoneyFamilyResult and keeps this one on the stack.
 */
package com.example.pvbao;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MoneyFamilyNext extends BaseActivity implements View.OnClickListener{
	private TextView titleText=null;
	private Button btnBack=null;
	private Button btnNext=null;
	private Button btnFamily=null;

	@Override
	protected void onCreate(Bundle savedInstanceState ) {        
		super .onCreate(savedInstanceState);
		 setContentView(R.layout.money_family_next); 
		 iniViews();
		 setViews();
	}
	
	public void iniViews(){
		titleText=(TextView) findViewById(R.id.title_center_text);
		btnBack=(Button) findViewById(R.id.btn_title_left);
		btnNext=(Button) findViewById(R.id.btnNext);
		btnFamily=(Button) findViewById(R.id.btnfamily);
	}
	
	public void setViews(){
		titleText.setText("投资与结算");
		// btnFamily is only styled here; no click listener is set on it, so taps on it are not
		// handled.
		btnFamily.setBackgroundColor(Color.WHITE);
		btnFamily.setTextColor(getResources().getColor(R.color.blue));
		btnBack.setOnClickListener(this);
		btnNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int ID=v.getId();
		
		switch(ID){
		case R.id.btn_title_left:
			Intent it = new Intent();	
			it.setClass(MoneyFamilyNext.this , MoneyFamily.class);
			MoneyFamilyNext.this.startActivity(it);	
			MoneyFamilyNext.this.finish();
			break;
		case R.id.btnNext:
			Intent it1 = new Intent();	
			it1.setClass(MoneyFamilyNext.this , MoneyFamilyResult.class);
			MoneyFamilyNext.this.startActivity(it1);	
			break;
		}
	}
}
