package com.dradador.led;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.dradador.R;
import com.dradador.led.LEDQRCode.LEDQrcodeScanActivity;
import com.dradador.led.adapter.LEDMainAdapter;
import com.dradador.led.entiny.ILed;
import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDTimeChannelValues;
import com.dradador.led.entiny.LedTypeA200;
import com.dradador.led.tool.QrDataUlits;
import com.dradador.led.tool.SendLEDAndAlgaeXorByte;
import com.dradador.led.tool.XmlLEDPullParse;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.LedView.CanvasView;
import com.dradador.view.simpleTooltip.SimpleTooltip;
import com.dradador.view.simpleTooltip.SimpleTooltipUtils;
import com.dradador.view.wheelpicker.WheelPicker;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class LEDMainActivity extends AppCompatActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener, NetworkToolsBroadCastReciver.MonitoringNetwork,
		sendTimerUtils.RequestTimeout, LEDMainAdapter.LEDSeekBarListener {

	private ImageView SaveBt;
	private TextView SaveText;
	private TextView Spot, CurrentHour, CurrentMinute,DateText, TimeRangeText;
	private RelativeLayout CurrentTimeLayout, loadTimeLayout, SaveBtLayout;
	private CanvasView led_canvasview;
	private ViewPager ledViewPager;

	private ImageView[] TimeImage;
	private int[] timesrange;//六个时间段
	private int[] temprangeNew;//六个时间段
	private Boolean[] needsaveing;
	private int[] DownImages;
	private int[] UpImages;
	public String ip;
	private ImageView[] diandian;//点点
	private int timeFirst;
	private int PagePos;//当前位置
	private LEDMainAdapter ledAdapter;
	private List<LEDChannelValues> data;
	private List<LEDTimeChannelValues> ledList;

	private SimpleTooltip tooltip;//弹出框

	private long spaceTime;
	private SharedPreferences sp;
	private LedTypeA200 ledTypeA200;
	private int WhichDevice;
	public static String QRCodeData;
	public static byte[] QRData;
	public static Handler ledMainHandler;
	private boolean isEditor;

	private void TestChannel(List<LEDTimeChannelValues> ledList,String Channel) {
		this.ledList = ledList;
		List<LEDChannelValues> values = ledList.get(PagePos)
				.getList();
		LEDChannelValues values1 = null;
		// Values are picked by position in ToolUtli.Letter, so the page's channel list must follow
		// the same order. "RG" stands for both the C and D channels.
		for(int i=0;i<ToolUtli.Letter.length;i++){
			if (Channel.equals("RG")) {
				if (ToolUtli.Letter[i].equals("C") || ToolUtli.Letter[i].equals("D")) {
					values1 = values.get(i);
					setSeekBarQrcode(values1);
				}
			} else {
				if (ToolUtli.Letter[i].equals(Channel)) {
					values1 = values.get(i);
					setSeekBarQrcode(values1);
				}
			}
		}
		// 产品码1021501、软件版本2.5及以下且为第四通道时更新本地记录
		if (BCDDecode.mJZZH(BaseUntil.LEDTarget.getChanpingCode()) == 1021501 && Float.parseFloat(BaseUntil.LEDTarget.getSoftwareVersions())<=2.5 && values1.getChannel().equals(ToolUtli.Letter[3])) {
			MyApplication.getOperation().UpdateBMLEDDevice(ToolUtli.getStringTOSub(BaseUntil.LEDTarget.getFacilityName(),1), BaseUntil.LEDTarget.getChanpingCode(), values1);
		}else{
			LogUtils.i("-----------------setSeekBarProgress---------------->\u4e0d\u7b26\u5408\u6761\u4ef6");
		}
		// The page's data is rebuilt before sending, so the device gets the updated channel
		// values.
		setCurrentItem();
		sendLight(false);
	}

	//1010101产品读取或初始化保存的通道颜色配置
	private void changeA200Type_Main() {
		if (BCDDecode.mJZZH(BaseUntil.LEDTarget.getChanpingCode()) == 1010101L) {
			String S = sp.getString("LEDA200_" + ToolUtli.getFacilityID(BaseUntil.LEDTarget.getFacilityName()), null);
			LogUtils.i("\u83b7\u53d6\u7684\u6570\u636e\uff1a" + S);
			Gson gson = new Gson();
			// On the first visit the default config is stored under this facility's key, so later
			// visits read the same colors back.
			if(S ==null){
				S = gson.toJson(ILed.change());
				// commit writes synchronously, so the value is on disk before it is parsed below.
				sp.edit().putString("LEDA200_" + ToolUtli.getFacilityID(BaseUntil.LEDTarget.getFacilityName()), S).commit();
			}
			ledTypeA200 = gson.fromJson(S, LedTypeA200.class);
		}
	}

	//通道颜色修改
	private void changeLedType_Main(String name) {
		//读取存放在APP私有目录下的xml文件
		LogUtils.i("LEDMainActivity-------\u6d4b\u8bd5\u79c1\u6709\u76ee\u5f55\u6587\u4ef6\u7684\u8bfb\u53d6\u529f\u80fd--------------->");
		XmlLEDPullParse xmlLEDPullParse = new XmlLEDPullParse(this);
		InputStream Data = xmlLEDPullParse.readXml1(this, "LEDChanpingCodeColor.xml");
		List ledTypeA200List = new ArrayList<>();
		LogUtils.i("LEDMainActivity-------\u6d4b\u8bd5\u79c1\u6709\u76ee\u5f55\u6587\u4ef6\u7684\u8bfb\u53d6\u529f\u80fd--------------->");
		try {
			if (Data != null) {
				LogUtils.i("LEDMainActivity-------\u6d4b\u8bd5\u79c1\u6709\u76ee\u5f55\u6587\u4ef6\u7684\u8bfb\u53d6\u529f\u80fd-------APP\u79c1\u6709\u6587\u4ef6-------->LEDChanpingCodeColor.xml");
				ledTypeA200List = xmlLEDPullParse.pullParse(Data);
			} else {
				LogUtils.i("LEDMainActivity-------\u6d4b\u8bd5\u79c1\u6709\u76ee\u5f55\u6587\u4ef6\u7684\u8bfb\u53d6\u529f\u80fd-------APP\u8d44\u6e90-------->");
				// When readXml1 returns no private file, a second readXml1 call supplies the list.
				Data = xmlLEDPullParse.readXml1(this, "");
				ledTypeA200List = xmlLEDPullParse.pullParse(Data);
			}
			Data.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (int index = 0; index < ledTypeA200List.size(); index++) {
			LedTypeA200 ledTypeA200 = (LedTypeA200) ledTypeA200List.get(index);
			// Names of seven characters or fewer get a leading "0" before comparing, for example
			// "1234567" becomes "01234567". If several entries match, the last one wins.
			String s = (ledTypeA200.getLedName().length() > 7) ? ledTypeA200.getLedName() : "0" + ledTypeA200.getLedName();
			if (s.equals(name)) {
				this.ledTypeA200 = ledTypeA200;
			}
		}
		// The placeholder is used only when neither this method nor changeA200Type_Main found a
		// config. A config already set is kept.
		if (ledTypeA200 == null) {
			ledTypeA200 = new LedTypeA200();
			ledTypeA200.setaSeekbarColor("");
			ledTypeA200.setbSeekbarColor("");
			ledTypeA200.setcSeekbarColor("");
			ledTypeA200.setdSeekbarColor("");
			ledTypeA200.seteSeekbarColor("");
			ledTypeA200.setfSeekbarColor("");
			ledTypeA200.setgSeekbarColor("");
			ledTypeA200.sethSeekbarColor("");
			ledTypeA200.setaSeekbarText("");
			ledTypeA200.setbSeekbarText("");
			ledTypeA200.setcSeekbarText("");
			ledTypeA200.setdSeekbarText("");
			ledTypeA200.seteSeekbarText("");
			ledTypeA200.setfSeekbarText("");
			ledTypeA200.setgSeekbarText("");
			ledTypeA200.sethSeekbarText("");
			ledTypeA200.setLedName("");
		}
		LogUtils.i("-------------\u6d4b\u8bd5\u79c1\u6709\u76ee\u5f55\u6587\u4ef6\u7684\u8bfb\u53d6\u529f\u80fd----------------->" + ledTypeA200.toString());
	}

	private void goScanActivity() {
		Intent intent = new Intent(this, LEDQrcodeScanActivity.class);
		intent.putExtra("QRCodeData", QRCodeData);
		intent.putExtra("time_slot_state", BaseUntil.LEDTarget.isTimeState());
		Log.e("LEDMainActivity","QRCodeData="+QRCodeData);
		// The result comes back under request code 2.
		startActivityForResult(intent, 2);
	}

	public void PopupDialog(View v ,final int gravity,final SeekBar seekBar,final LEDChannelValues values,final TextView seeekBarText) {
		int tooltipLayout = R.layout.led_tooltip_custom_popup;
		SimpleTooltip.Builder builder = new SimpleTooltip.Builder(this)
				.anchorView(v)
				.gravity(gravity)
				.dismissOnInsideTouch(false)
				.modal(true)
				.animationDuration(2000)
				.animationPadding(SimpleTooltipUtils.pxFromDp(50))
				.contentView(tooltipLayout);

		tooltip = builder.build();
		WheelPicker wheelPicker = (WheelPicker) tooltip.findViewById(R.id.Tooltip_wheelPicker);
		wheelPicker.setData(getList());
		// The wheel lists 0 to 100, so the selected position is the percentage itself.
		wheelPicker.setSelectedItemPosition(values.getSeekBerProgress());
		wheelPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
			@Override public void onWheelScrolled(int offset) {

			}

			@Override
			public void onWheelSelected(int position) {
				values.setSeekBerProgress(position);
				seekBar.setProgress(position);
				seeekBarText.setText(position+"%");
				// Any wheel change marks every page unsaved and sends the new value at once.
				ChangeSaveStatus(PagePos,true);
				setSeekBarProgress(values);
			}

			@Override public void onWheelScrollStateChanged(int state) {

			}
		});
		tooltip.show();
	}
	private List getList(){
		List list = new ArrayList();
		for(int i =0;i<=100;i++){
			list.add(format2LenStr(i));
		}
		return list;
	}

	/**
	 * This pads to two digits for the 0 to 100 wheel, for example 7 becomes "07" and 100 stays
	 * "100".
	 */
	public static String format2LenStr(int num) {
		return (num < 10) ? "0" + num : String.valueOf(num);
	}

	private void sendStartCmd(){
		SendLEDAndAlgaeXorByte.sendStart(ip,WhichDevice);
	}

	private void sendLight(boolean isSetType) {
		// initDraw runs before the send so the light ring shows the same data that goes to the
		// device.
		LogUtils.i("---------------sendLight----------\u53d1\u9001\u8c03\u6574\u67d0\u4e00\u65f6\u95f4\u6bb5------->" + data.size());
		initDraw();
		SendLEDAndAlgaeXorByte.sendlightH(PagePos, data, 0, ip,WhichDevice,isSetType);
	}

	@Override
	public void onPageSelected(int position) {
		PagePos = position;
		if(isEditor == true){
			TimeRangeText.setTextColor(Color.WHITE);
			// In edit mode, switching pages keeps the save indicator's current state.
			if(needsaveing[PagePos]){
				ChangeSaveStatus(PagePos,true);
			}else{
				ChangeSaveStatus(PagePos,false);
			}
		}
		setImageChanged();
		setCurrentItem();
		// setCurrentItem must run before anything reads data, because it rebuilds data for the new
		// page.
		TimeRangeText.setText(getTimeRangeString(PagePos));
	}

	private void reflashTimeRange(int timeFirst,int timerange) {
		// Only the first page can move the start of the day. Other pages change only their own
		// length in minutes.
		if(PagePos == 0)
			this.timeFirst = timeFirst;
		timesrange[PagePos] = timerange;
		LogUtils.i("--------------reflashTimeRange-------------->timeFirst:"+this.timeFirst);
		// Periods after the edited one are clamped so the running total never passes 1440 minutes.
		// For example, six periods of 300 with PagePos 2 become 300,300,300,300,240,0.
		for(int count = 0,temp = 0;count<6;count++){
			if(count > PagePos){
				if(temp + timesrange[count]>=1440){
					timesrange[count] = 1440 - temp;
				}
			}
			temp +=timesrange[count];
			temprangeNew[count] = timesrange[count];
		}
		// This walks each period's end time from timeFirst, wrapping at midnight. A later period
		// whose end lands in timeFirst's hour, at or after its minute, is shortened to end one
		// minute before timeFirst. For example, with timeFirst at 08:10 and an end at 08:25, 16
		// minutes are taken off, so it ends at 08:09.
		int temp = this.timeFirst;
		// Only the first five ends are checked. The sixth period is sent as clamped above.
		for(int count =0 ;count<5;count++){
			temp+=temprangeNew[count];
			if(temp >= 1440){
				temp -= 1440;
			}
			if(count > PagePos){
				if(this.timeFirst/60 == temp/60){
					if(this.timeFirst%60 == temp%60){
						temprangeNew[count] -= 1;
					}else if(this.timeFirst % 60 <temp%60){
						temprangeNew[count] -= Math.abs(this.timeFirst % 60 -temp%60)+1;
					}
				}
			}
			
			LogUtils.i("--------------reflashTimeRange-------------->\u7b2c\u56db\u4e2a\u65f6\u95f4\u6bb5:" + "total:" + temp/60+":"+temp%60);
		}

		LogUtils.i("--------------reflashTimeRange-------------->"+temprangeNew[0]+"->"+temprangeNew[1]+"->"+temprangeNew[2]+"->"+temprangeNew[3]+"->"+temprangeNew[4]+"->"+temprangeNew[5]+"->");
		SendLEDAndAlgaeXorByte.sendtimerange(this.timeFirst,temprangeNew,ip,WhichDevice);
		StartTimer(17);
	}

	/**
	 * Every page's flag gets the same value, so the save state is shared by all pages rather than
	 * kept per page.
	 */
	private void ChangeSaveStatus(int posi,boolean IsMore){
		if(IsMore){
			for(int  i =0 ;i<needsaveing.length;i++){
				needsaveing[i] = true;
			}
			SaveBt.setImageResource(R.drawable.savetrue);

			SaveText.setTextColor(Color.parseColor("#e8a94f"));
		}else{
			for(int i =0;i<needsaveing.length;i++){
				needsaveing[i]   =false;
			}
			SaveBt.setImageResource(R.drawable.savefalse);
			SaveText.setTextColor(Color.GRAY);
		}
		if(IsMore){
			needsaveing[posi] = true;
			SaveBt.setImageResource(R.drawable.savetrue);

			SaveText.setTextColor(Color.parseColor("#e8a94f"));
		}else{
			needsaveing[posi] = false;
			SaveBt.setImageResource(R.drawable.savefalse);
			SaveText.setTextColor(Color.GRAY);
		}

	}

	private void setSeekBarProgress(LEDChannelValues values) {
		setSeekBarQrcode(values);
		LogUtils.i("-----------------setSeekBarProgress---------------->"+values.toString());
		// 产品码1021501、软件版本2.5及以下且为第四通道时更新本地记录
		if (BCDDecode.mJZZH(BaseUntil.LEDTarget.getChanpingCode()) == 1021501
				&& Float.parseFloat(BaseUntil.LEDTarget.getSoftwareVersions())<=2.5
				&& values.getChannel().equals(ToolUtli.Letter[3])) {
			MyApplication.getOperation().UpdateBMLEDDevice(ToolUtli.getStringTOSub(BaseUntil.LEDTarget.getFacilityName(),1), BaseUntil.LEDTarget.getChanpingCode(), values);
		}else{
			LogUtils.i("-----------------setSeekBarProgress---------------->\u4e0d\u7b26\u5408\u6761\u4ef6");
		}
		sendLight(false);
	}

	/**
	 * Only pages 0 to 4 rewrite QRCodeData. On any other page it keeps its last value.
	 */
	private void setSeekBarQrcode(LEDChannelValues values) {
		if(PagePos ==0)
			QRCodeData = QrDataUlits.ChangeData(PagePos,QRData,values);
		else if(PagePos ==1)
			QRCodeData = QrDataUlits.ChangeData(PagePos,QRData,values);
		else if(PagePos ==2)
			QRCodeData = QrDataUlits.ChangeData(PagePos,QRData,values);
		else if(PagePos ==3)
			QRCodeData = QrDataUlits.ChangeData(PagePos,QRData,values);
		else if (PagePos == 4)
			QRCodeData = QrDataUlits.ChangeData(PagePos,QRData,values);
		LogUtils.i("-------------QRCodeData--------------->" + QRCodeData);
	}

	public void setEnabled(boolean Enable) {
		TimeRangeText.setEnabled(Enable);
		SaveBtLayout.setEnabled(Enable);
		initViewSeekBar(false);
		ledAdapter.setEditType(Enable);
		ledAdapter.notifyDataSetChanged();

		if(Enable){
			CurrentTimeLayout.setEnabled(true);
			CurrentHour.setAlpha(1.0f);
			Spot.setAlpha(1.0f);
			CurrentMinute.setAlpha(1.0f);
			DateText.setAlpha(1.0f);
			if (BaseUntil.login_led) {
				led_canvasview.setVisibility(View.VISIBLE);//灯圈
			}
			CurrentTimeLayout.setVisibility(View.VISIBLE);
			TimeRangeText.setTextColor(Color.WHITE);
			if(needsaveing[PagePos]){
				SaveBt.setImageResource(R.drawable.savetrue);

				SaveText.setTextColor(Color.parseColor("#e8a94f"));
			}
		}else{
			if (BaseUntil.login_led) {
				led_canvasview.setVisibility(View.GONE);//灯圈
			}
			// Disabling stops the clock updates posted to ledMainHandler.
			ledMainHandler.removeCallbacks(TimeRun);
			TimeRangeText.setTextColor(Color.GRAY);
			SaveBt.setImageResource(R.drawable.savefalse);

			SaveText.setTextColor(Color.GRAY);
			CurrentTimeLayout.setEnabled(false);
			CurrentHour.setAlpha(0.5f);
			Spot.setAlpha(0.5f);
			CurrentMinute.setAlpha(0.5f);
			DateText.setAlpha(0.5f);
		}
	}



	private Runnable TimeRun;

	private void setCurrentTime() {
		loadTimeLayout.setVisibility(View.GONE);
		// Calendar months start at 0, so the device month is reduced by one.
		BaseUntil.timeNow.set(Integer.parseInt(BaseUntil.LEDTarget.getYear()),Integer.parseInt(BaseUntil.LEDTarget.getMonth())-1,
				Integer.parseInt(BaseUntil.LEDTarget.getSun()),
				Integer.parseInt(BaseUntil.LEDTarget.getHour()),
				Integer.parseInt(BaseUntil.LEDTarget.getMinute()),
				Integer.parseInt(BaseUntil.LEDTarget.getSec()));
		// This is the offset between the phone clock and the device clock, kept for advancing the
		// shown time later.
		spaceTime = System.currentTimeMillis() - BaseUntil.timeNow.getTimeInMillis();

		CurrentHour.setText(String.format(Locale.CHINESE,"%02d",BaseUntil.timeNow.get(Calendar.HOUR_OF_DAY)));
		Spot.setText("");
		CurrentMinute.setText(String.format(Locale.CHINESE,"%02d",BaseUntil.timeNow.get(Calendar.MINUTE)));
		// Fields below 10 are padded to two digits, for example month 3 shows as "03".
		DateText.setText((BaseUntil.timeNow.get(Calendar.YEAR) < 10 ? "0" + BaseUntil.timeNow.get(Calendar.YEAR) : BaseUntil.timeNow.get(Calendar.YEAR)) +
				"/" + ((BaseUntil.timeNow.get(Calendar.MONTH) + 1) < 10 ? "0" + (BaseUntil.timeNow.get(Calendar.MONTH) + 1) : BaseUntil.timeNow.get(Calendar.MONTH) + 1) +
				"/" + (BaseUntil.timeNow.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + BaseUntil.timeNow.get(Calendar.DAY_OF_MONTH) : BaseUntil.timeNow.get(Calendar.DAY_OF_MONTH)));

		// The reset runs after the display was filled, so it affects only later reads of LEDTarget
		// and not the time shown now.
		if(BaseUntil.LEDTimeError){
			//时间出错时，默认2000年01月01日。00:00:00
			BaseUntil.LEDTarget.setYear("2000");
			BaseUntil.LEDTarget.setMonth("01");
			BaseUntil.LEDTarget.setSun("01");
			BaseUntil.LEDTarget.setHour("00");
			BaseUntil.LEDTarget.setMinute("00");
			BaseUntil.LEDTarget.setSec("00");
		}

	}

	public void setImageChanged() {
		for(int i=0 ;i<TimeImage.length;i++){
			if(i == PagePos){
				TimeImage[i].setImageResource(DownImages[i]);
			}else{
				TimeImage[i].setImageResource(UpImages[i]);
			}
		}
		ledViewPager.setCurrentItem(PagePos);
	}
	private void setCurrentItem(){

		for(int i=0;i<diandian.length;i++){
			if(i ==PagePos){
				diandian[i].setImageResource(R.drawable.guide_indicator);
			}else{
				diandian[i].setImageResource(R.drawable.mlsw);
			}
		}
		// With no periods loaded, data is not cleared and keeps the previous page's channels.
		if (ledList.size() == 0) {
			return;
		}
		data.clear();
		for (int i = 0; i < ledList.size(); i++) {
			// A channel is kept only when both its period and its own timeType match the current
			// page.
			if (Integer.valueOf(ledList.get(i).getTimeType()) == PagePos) {
				for (int j = 0; j < ledList.get(i).getList().size(); j++) {
					if (Integer.valueOf(((LEDChannelValues) ledList.get(i).getList().get(j)).getTimeType()) == PagePos) {
						data.add((LEDChannelValues) ledList.get(i).getList().get(j));
					}
				}
			}
		}
		LogUtils.i("------------------ledAdapter-------------------->"+ledList.size());
		ledAdapter.notifyDataSetChanged();
	}
}
