/*
 * Shows the app's version screen. onCreate hides the title bar, tints the status bar and calls
 * initview, which fills in the title, the package version name and a fixed build label; the
 * language check runs after that. doclick handles taps: the home button closes the screen, and
 * each logo tap toggles the build row and counts toward a five-tap switch that flips the shared
 * BaseUntil.BLE_SWITCH flag, but only on debug builds. A posted reset task clears the tap count.
 * joinUpdateProgrem reads the shared searched-device list and returns true only for one device
 * whose type and version meet fixed thresholds.
 */
package com.dradador.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.entiny.Search_Device_Modle;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.ToastUtils;

/**
 * 版本信息
 */
public class ZetligthVersionActivity extends Activity {

	private TextView title,version,build;
	private SharedPreferences LED_SP = null;
	private long lastClickTime=0;
	private int btnum=4;
	private LinearLayout buildGroup;
	private ImageView logo;
	// 连续点击次数
	private int logoClick = 0;
	// 点击事件通过消息机制执行
	private Handler clickHandler = new Handler();
	/**
	 * Resets the tap count. removeCallbacks drops any later postings of this same task, so the
	 * earliest posted reset wins, and five taps must land within 1500 ms of the first tap after a
	 * reset.
	 */
	private Runnable clickTask = new Runnable() {
		@Override public void run() {
			logoClick = 0;
			clickHandler.removeCallbacks(clickTask);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zetligth_version);
		BaseMethods.statusBarTint(getWindow());
		initview();
		LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
	}

	private void initview() {
		//获取SharedPreferences对象
		LED_SP = getSharedPreferences("chooseledtype", Context.MODE_PRIVATE);
		title=(TextView) findViewById(R.id.TitleText);
		title.setText(getString(R.string.version));
		version=(TextView) findViewById(R.id.version);
		// The version row combines the localized label, a colon and getVersion's result.
		version.setText(getString(R.string.version)+":"+getVersion());
		 build = (TextView) findViewById(R.id.build);
		 // The build label is a fixed literal and is not read from the package.
		 build.setText("2023102616");
		 buildGroup = (LinearLayout) findViewById(R.id.buildGroup);
		 logo = (ImageView) findViewById(R.id.logo);
	}

	public void doclick(View v){
		switch (v.getId()) {
			case R.id.Hoem:
				finish();
				break;
			case R.id.logo:
				// The build row flips on every tap, so whether it shows depends on how many taps
				// there have been.
				buildGroup.setVisibility(buildGroup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				logoClick++;
				// The counter goes back to 0 here, so the next flip of BLE_SWITCH needs five more
				// taps.
				if(logoClick >= 5 && MyApplication.isDebugVersion()) {
					logoClick = 0;
					BaseUntil.BLE_SWITCH = !BaseUntil.BLE_SWITCH;
					ToastUtils.showToastLong(getApplication(),"蓝牙信号监听:" + (BaseUntil.BLE_SWITCH ? "开启" : "关闭"));
				}
				// Every tap posts another reset, but the first one to run cancels the rest.
				clickHandler.postDelayed(clickTask,1500);
				break;
			default:
				break;
		}
	}

	/**
	 * Reads versionName from the PackageManager entry for this package and returns "1.0.0" if the
	 * lookup throws.
	 */
	public String getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			return version;
		} catch (Exception e) {
			e.printStackTrace();
			return "1.0.0";
		}
	}
	/**
	 * Returns false when the list is null or its size is anything but 1. The device version is
	 * read as the int after the first ".", so "1.5" gives 5; with no dot the whole string is
	 * parsed. Text that is not a number throws NumberFormatException, which this method does not
	 * catch.
	 */
	public boolean joinUpdateProgrem() {
		if (BaseUntil.SEARCH_DEVICES_LIST != null) {
			if (BaseUntil.SEARCH_DEVICES_LIST.size() == 1) {
				Search_Device_Modle device = BaseUntil.SEARCH_DEVICES_LIST.get(0);
				String device_names = device.getDevice_version();
				int version = Integer.parseInt(device_names.substring(device_names.indexOf(".")+1, device_names.length()));
				// The hex type string is turned into bytes and then into text, which must parse as
				// a long to be compared with 1010101.
				String dagree = BCDDecode.BytetoString(BCDDecode.HexString2Bytes(device.getDevice_type()));
				if (Long.parseLong(dagree) == 1010101 && version >= 4) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
		return false;
	}
}
