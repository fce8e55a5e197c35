/*
 * Runs a screen that asks a device, reached by address, for the routers it can see, then lets the
 * user pick one and send its name and password. On start it sends the list-routers command, shows
 * a progress dialog and arms a five-second timer that closes it. Replies arrive through the static
 * LEDWifiHandler as byte arrays keyed by command code: 0x05 for the router list, 0x06 for the join
 * result. The parsed list, with an extra "other network" entry last, feeds the adapter, and
 * tapping an entry opens a popup whose callback sends the join command. Timeouts and network loss
 * come back through the listeners registered in onResume.
 */
package com.dradador;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradador.adapter.WifiListAdapter;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.led.tool.SendLEDAndAlgaeXorByte;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.CircularProgressBar.CustomProgressDialog;
import com.dradador.view.Popup.WifiInputPopup;

/********************************************************************
 * WiFi页面
 */
public class WifiActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, sendTimerUtils.RequestTimeout, NetworkToolsBroadCastReciver.MonitoringNetwork {
	/**
	 * Static so replies can be posted to it without a reference to this instance; it is created in
	 * onCreate, and onDestroy clears its messages and nulls it.
	 */
	public static Handler LEDWifiHandler;
	private String TAG = "WifiActivity";
	private ListView WifiListView;
	private WifiListAdapter wifiAdapter;
	private CustomProgressDialog progress;
	private WifiInputPopup inputPopup;
	private String wifiName, password;
	private boolean isWiFi = false;
	/**
	 * The -1 default is always replaced in onCreate, where a missing extra gives 0.
	 */
	private int WhichDevice = -1;
	public static String address = "";
	private String[] wifiN;
	//链接超时关闭定时器
	private Handler connectHandler = new Handler() {
		public void handleMessage(Message msg) {
			LogUtils.i("---------------->开始关机定时器");
			stopProgressDialog();
			BaseMethods.removetimer();
			//取消这个定时器
			sendTimerUtils.stopSend();
		}
	};
	
	//页面启动
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_wifi);
		//设置顶部状态栏颜色
		BaseMethods.statusBarTint(getWindow());
		LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);//系统语言切换
		WhichDevice = getIntent().getIntExtra(BaseUntil.HomeToActivity, 0);//第几个页面进来的
		address = getIntent().getStringExtra("address");
		// Stops any send timer still running before this screen issues its own command.
		sendTimerUtils.stopSend();
		initView();
		init_Handler();
	}
	
	private void init_Handler() {
		LEDWifiHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				byte[] result = (byte[]) msg.obj;
				LogUtils.i("读取onCharacteristic " + (msg.what & 0xff));
				// Only the low byte of the message code is compared, as the command code.
				switch (msg.what & 0xff) {
					case 0x05://获取附近所有WIFI回复
						LogUtils.i(TAG + "json----------搜索附近wifi--------------");
						sendTimerUtils.receiveMessage(msg.what);
						if (result != null) {
							try {
								Log.e(TAG, "接收到列出周围路由器列表命令的回复");
								stopProgressDialog();
								connectHandler.removeCallbacksAndMessages(null);
								WifiListView.setVisibility(View.VISIBLE);
								// Bytes 1 and 2 give a length, and the payload is len - 12 bytes
								// starting at offset 14, so len 40 copies result[14] through
								// result[41].
								int len = BCDDecode.byteToInt(result[1], result[2]);
								byte[] wifi = new byte[len - 12];
								System.arraycopy(result, 14, wifi, 0, wifi.length);
								String wifiData = new String(wifi, "UTF-8");
								Log.i(TAG, "wifi数据=" + wifiData);
								// Each name is expected in double quotes. For the payload "A""B"
								// the wrapped text is ""A""B"", which the split turns into "",
								// "A", "B" (the trailing empty part is dropped). The leading empty
								// part is skipped, so wifiN becomes A, B, other network.
								String[] BT = ("\"" + wifiData + "\"").substring(0, ("\"" + wifiData + "\"").lastIndexOf("\"\"") + 2).split("\"\"");
								wifiN = new String[BT.length];
								System.arraycopy(BT, 1, wifiN, 0, wifiN.length - 1);
								wifiN[BT.length - 1] = getString(R.string.other_network);
								wifiAdapter.setWiFiList(wifiN);
								wifiAdapter.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;
					case 0x06://加入路由器回复
						sendTimerUtils.receiveMessage(msg.what);
						if (result != null) {
							try {
								Log.e(TAG, "接收到加入路由器回复的消息了");
								// Characters 28 and 29 of the reply's string form carry the
								// result: "00" means failure and keeps the screen open, and any
								// other value means success and closes it.
								if (address.contains("Bluetooth")) {
									String byte2String = StringUtil.byte2String((byte[]) msg.obj);
									Log.e(TAG, "蓝牙连接WIFI返回信息" + byte2String);
									String substring = byte2String.substring(28, 30);
									Log.e(TAG, "蓝牙连接WIFI添加结果 " + substring);
									if (substring.equals("00")) {
										ToastUtils.showToastLong(WifiActivity.this, getString(R.string.bluetooth_wifi_fail));
									} else {
										ToastUtils.showToastLong(WifiActivity.this, getString(R.string.bluetooth_wifi_success));
										finish();
									}
								} else {
									// On the network path, any reply returns to the main screen
									// and clears the activities above it, whatever the reply
									// contains.
									Intent intent = new Intent();
									intent.setClass(WifiActivity.this, ZetlightMainActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
									finish();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;
				}
			}
		};
	}
	
	//初始化控件
	private void initView() {
		WifiListView = (ListView) findViewById(R.id.pumpWifiListView);
		Button pumpScanBT = (Button) findViewById(R.id.pumpScanBT);
		TextView TitleText = (TextView) findViewById(R.id.TitleText);
		ImageView Hoem = (ImageView) findViewById(R.id.Hoem);
		TitleText.setText("WIFI");
		
		pumpScanBT.setOnClickListener(this);
		Hoem.setOnClickListener(this);
		WifiListView.setOnItemClickListener(this);
		wifiAdapter = new WifiListAdapter(this);
		wifiAdapter.setWiFiList(wifiN);
		WifiListView.setAdapter(wifiAdapter);
		startProgressDialog();
		// Pending messages are cleared first so that only one closing timer is armed.
		connectHandler.removeCallbacksAndMessages(null);
		connectHandler.sendEmptyMessageDelayed(1, 5000);
		try {
			Log.e(TAG, "initView:  前IP:" + address);
			if (address == null || address.equals("")) address = "255.255.255.255";
			Log.e(TAG, "initView:  后IP:" + address);
			SendLEDAndAlgaeXorByte.sendListRouterCmd(address, WhichDevice);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.Hoem://点击左上方返回按钮
				finish();
				break;
			case R.id.pumpScanBT://重新扫描路由器列表
				LogUtils.i(TAG + "json--------------------------->" + WhichDevice);
				startProgressDialog();
				// The list stays hidden until the next 0x05 reply makes it visible again.
				WifiListView.setVisibility(View.GONE);
				connectHandler.removeCallbacksAndMessages(null);
				connectHandler.sendEmptyMessageDelayed(1, 5000);
				if (address == null || address.equals("")) address = "255.255.255.255";
				SendLEDAndAlgaeXorByte.sendListRouterCmd(address, WhichDevice);
				break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
		String wifiName = wifiN[position];
		// The last position is always the "other network" entry, and the popup is told so.
		boolean WiFiSSID = position == wifiN.length - 1;
		//输入密码或者其他网络，弹窗
		inputPopup = new WifiInputPopup(this, wifiName, WiFiSSID, (wName, pwd) -> {//接口回调
			this.wifiName = wName;
			this.password = pwd;
			if (address == null || address.equals("")) address = "255.255.255.255";
			SendLEDAndAlgaeXorByte.sendWifiCmd(wName, pwd, address, WhichDevice);
		});
		inputPopup.showDialogWindow();
	}
	
	private void startProgressDialog() {//打开进度弹框
		try {
			// The dialog is created only when needed and reused while open; because
			// stopProgressDialog nulls it, the next start builds a fresh one.
			if (progress == null) {
				progress = CustomProgressDialog.createDialog(this, R.layout.customprogress_text_dialog);
				progress.setCancelable(true);
				progress.setCanceledOnTouchOutside(false);
				progress.setMessage(getResources().getString(R.string.please_wait));
			}
			progress.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void stopProgressDialog() {//关闭进度弹框
		try {
			if (progress != null) {
				progress.dismiss();
				progress = null;
			}
		} catch (Exception ignored) {
		}
		
	}
	
	@Override protected void onRestart() {
		super.onRestart();
		// Closes a password popup left open when the screen was hidden.
		if (inputPopup != null && inputPopup.isShowing()) inputPopup.dismiss();
	}
	
	@Override protected void onResume() {
		super.onResume();
		// Listeners are set on every resume so that timeouts and network events reach whichever
		// screen is in front.
		sendTimerUtils.setmListener(this);
		if (BaseUntil.reciver != null) {
			BaseUntil.reciver.setmListener(this);
		}
		BaseUntil.CURRENT_ACTIVITY = "WifiActivity";
		BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
	}
	
	@Override protected void onPause() {
		super.onPause();
	}
	
	@Override protected void onDestroy() {
		super.onDestroy();
		// Pending messages are dropped so that neither handler touches this activity after it is
		// destroyed.
		connectHandler.removeCallbacksAndMessages(null);
		if (LEDWifiHandler != null) {
			LEDWifiHandler.removeCallbacksAndMessages(null);
			LEDWifiHandler = null;
		}
		// The shared reference is cleared only if another screen has not already replaced it.
		if (BaseUntil.CURRENT_ACTIVITY_ACTUAL == this) BaseUntil.CURRENT_ACTIVITY_ACTUAL = null;
		stopProgressDialog();
		if (inputPopup != null) {
			inputPopup.dismiss();
			inputPopup = null;
		}
	}
	
	@Override public void Timeout(int cmd) {//超时回调
		// A list timeout only closes the dialog, so after a rescan the list stays hidden; a join
		// timeout closes the password popup.
		switch (cmd & 0xff) {
			case 0x05://搜索WIFI超时
				LogUtils.i(TAG + "json----------搜寻附近的WIFI超时--------------");
				stopProgressDialog();
				break;
			case 0x06://添加WIFI超时
				if (inputPopup != null) {
					inputPopup.dismiss();
					inputPopup = null;
				}
				break;
		}
		
	}
	
	/**
	 * When the network is lost, the screen closes, since no command can reach the device.
	 */
	@Override public void noNetwork() {
		stopProgressDialog();
		finish();
	}
	
	@Override
	public void haveNetwork(int networkType, String WifiName) {
	
	}
}
