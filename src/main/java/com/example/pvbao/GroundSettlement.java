/*
 * Shows the settlement-method screen, marks the big button as selected with a light gray
 * background and blue text, and opens GroundResult when the next button is tapped.
 */
package com.example.pvbao;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class GroundSettlement extends BaseActivity implements View.OnClickListener {
	private TextView titleText = null;
	private Button btnNormal = null, btnNext = null, btnBig = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ground_settlement);
		// iniViews must run before setViews, because setViews uses the button and title fields it
		// fills; reversing them would throw a NullPointerException.
		iniViews();
		setViews();
	}

	public void iniViews() {
		btnNormal = (Button) findViewById(R.id.btnnormal);
		btnBig = (Button) findViewById(R.id.btnbig);
		btnNext = (Button) findViewById(R.id.btnNext);
		titleText = (TextView) findViewById(R.id.title_center_text);
	}

	public void setViews() {
		btnBig.setBackgroundColor(Color.LTGRAY);
		btnBig.setTextColor(getResources().getColor(R.color.blue));
		titleText.setText("结算方式");
		// Only the next button gets this listener, so onClick acts on its id alone.
		btnNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNext:
			Intent it = new Intent();
			// No extras are passed, and this activity is not finished, so Back returns here.
			it.setClass(this, GroundResult.class);
			startActivity(it);

			break;
		default:
			break;
		}
	}
}
