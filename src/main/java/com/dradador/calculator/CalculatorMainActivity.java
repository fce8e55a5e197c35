/*
 * Shows the calculator menu screen and opens one of three calculator screens. doclick picks the
 * screen by the clicked view's id and starts it with an explicit intent, while the home id closes
 * this screen.
 */
package com.dradador.calculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.LanguageUtil;

public class CalculatorMainActivity extends Activity {
	
	private String TAG=CalculatorMainActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or Android throws when
		// the window feature is requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_calculator_main);
		BaseMethods.statusBarTint(getWindow());
		LanguageUtil.isLanguageChanged(CalculatorMainActivity.this, WelcomZetlightMainActivity.class);
		TextView title = (TextView) findViewById(R.id.TitleText);
		title.setText(R.string.calculator);
	}

	/**
	 * Each of the three calculator ids starts its own activity on top of this one, so going back
	 * returns here. Hoem finishes this activity, and any other id is ignored.
	 */
	public void doclick(View v) {
		switch (v.getId()) {
		case R.id.classs:
			Intent intent = new Intent();
			intent.setClass(CalculatorMainActivity.this,
					ClassCalculatorActivity.class);
			startActivity(intent);
			break;
		case R.id.sea:
			Intent intent1 = new Intent();
			intent1.setClass(CalculatorMainActivity.this,
					FisBowlActivity.class);
			startActivity(intent1);
			break;
		case R.id.water:
			Intent intent2 = new Intent();
			intent2.setClass(CalculatorMainActivity.this,
					WaterActivity.class);
			startActivity(intent2);
			break;
		case R.id.Hoem:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

}
