package com.dradador.led.viewpager;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.dradador.R;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.led.LEDMainTestActivity;
import com.dradador.led.adapter.LEDMainAdapter;
import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.entiny.LEDTimeChannelValues;
import com.dradador.led.entiny.LedTypeA200;
import com.dradador.led.tool.QrDataUlits;
import com.dradador.led.tool.SendHttpOrUDPLEDXorByte;
import com.dradador.led.tool.XmlLEDPullParse;
import com.dradador.led.view.Pupop.Demo_Popup;
import com.dradador.led.view.Pupop.Matching_piar_Popup;
import com.dradador.led.viewpager.fragment_adapter.FragmentPagerAdapter;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.LedView.CanvasView;
import com.dradador.view.Popup.Error_Popup;
import com.dradador.view.simpleTooltip.SimpleTooltip;
import com.dradador.view.simpleTooltip.SimpleTooltipUtils;
import com.dradador.view.wheelpicker.WheelPicker;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class LEDMainFragment extends Fragment implements
		View.OnClickListener,
		ViewPager.OnPageChangeListener,
        LEDMainAdapter.LEDSeekBarListener,
        FragmentPagerAdapter.UpdateAble {

    private TextView SaveText;
    private ImageView SaveBt;
	private RelativeLayout SaveBtLayout,loadTimeLayout;
	public String ip;
    private CanvasView led_canvasview;
    //需要保存的集合
    private final Boolean[] needsaveing = {false, false, false, false, false};
	
	//当前界面显示在第几个Fragment,0,1,2,3,4代表第一个，第二个，第三个，第四个，第五个
	private int PagePos = 0;
	
	 /**
     * 存放图片的id--未点击时的状态
     */
    private final int[] UpImages = {
            R.drawable.icon1, R.drawable.icon2,
            R.drawable.icon3, R.drawable.icon4, R.drawable.icon5
    };

    /**
     * 存放图片的id--点击时的状态
     */
    private final int[] DownImages = {
		    R.drawable.icon1_1,
			R.drawable.icon2_2,
			R.drawable.icon3_3,
			R.drawable.icon4_4,
			R.drawable.icon5_5,
    };
	
	final private ImageView[] TimeImage = new ImageView[5];
	
	//各时间段的时长
	final private int[] timesrange = {-1,-1,-1,-1,-1,-1};
	//更改duration的备份数组
	private final int[] temprangeNew = {-1,-1,-1,-1,-1,-1};
	private LedTypeA200 ledTypeA200;
	private boolean isMoonlight = false;
	private TextView TimeRangeText,CurrentHour,Spot, CurrentMinute,DateText;
	private int timeFirst = 0;

	private LEDTarget mLEDTarget;

	private ImageView[] diandian;

	//listView显示的数据
	private LEDMainAdapter ledAdapter;
	private Demo_Popup demo_Popup;
	private Matching_piar_Popup matching_Popup;
	private ImageView ledlock;
	public static Handler mMainOtherHandler = new Handler();
	private boolean syncTag = false;
	private boolean isEditor;
	private Runnable TimeRun;
	private ViewPager ledViewPager;
	public int TIME_SLOT = 0;
	public int SEEKBAR_PROGRESS = 0;
    private RelativeLayout CurrentTimeLayout;
    private SimpleTooltip tooltip;

    private final List<LEDChannelValues> data = new ArrayList<>();;
    private List<LEDTimeChannelValues> ledList;
    private long spaceTime;

    private void changeLedType_Main(String ledModel){
		LogUtils.i("LEDMainFragment-------测试私有目录文件的读取功能--------------->");
		//解析保存到名称字体颜色的xml文件里面
		XmlLEDPullParse xmlLedpullParse_Action = new XmlLEDPullParse(getActivity());
		InputStream inStream_LEDInUse = xmlLedpullParse_Action.readXml1(getActivity(),"LEDChanpingCodeColor.xml");
		List<LedTypeA200> Object = new ArrayList<LedTypeA200>();
		LogUtils.i("LEDMainFragment-------测试私有目录文件的读取功能--------------->");
		try {
			if(inStream_LEDInUse!=null){
				LogUtils.i("LEDMainFragment-------测试私有目录文件的读取功能-------APP私有文件-------->LEDChanpingCodeColor.xml");
				Object = xmlLedpullParse_Action.pullParse(inStream_LEDInUse);
			}
			else {
				LogUtils.i("LEDMainFragment-------测试私有目录文件的读取功能-------APP资源-------->");
				// When the private file is absent, the read is retried with an empty name, which
				// the log marks as the bundled resource.
				inStream_LEDInUse = xmlLedpullParse_Action.readXml1(getActivity(),"");
				Object = xmlLedpullParse_Action.pullParse(inStream_LEDInUse);
			}
			inStream_LEDInUse.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (int i=0;i<Object.size();i++){
			// Names of seven characters or fewer get a leading "0" before being compared with the
			// full model name, e.g. "ABC1234" matches "0ABC1234". There is no break, so the last
			// matching entry wins.
			String LedModelNew = Object.get(i).getLedName().length()>7?Object.get(i).getLedName():"0"+Object.get(i).getLedName();
			//ledModel为全称
			if (LedModelNew.equals(ledModel)){
				ledTypeA200 = Object.get(i);
			}

		}
		// Only reached if no entry has ever matched. A value kept from an earlier call is not
		// replaced when nothing matches this time. The fallback gives every colour, label and name
		// an empty string.
		if (ledTypeA200 == null){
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
		LogUtils.i("-------------测试私有目录文件的读取功能----------------->"+ledTypeA200);
	}

    public void PopupDialog(View v, int po, SeekBar seekBar, LEDChannelValues values,TextView SeekBarText) {
        tooltip = new SimpleTooltip.Builder(getActivity())
                .anchorView(v)
                .gravity(po)
                .dismissOnInsideTouch(false)
                .modal(true)
                                    .animationDuration(2000)
                .animationPadding(SimpleTooltipUtils.pxFromDp(50))
                .contentView(R.layout.led_tooltip_custom_popup)
                .build();
        WheelPicker picker = (WheelPicker) tooltip.findViewById(R.id.Tooltip_wheelPicker);
        picker.setData(getList());
        // Wheel item i is the text for i percent, so the selected position is used directly as the
        // progress.
        picker.setSelectedItemPosition(values.getSeekBerProgress());
        picker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                values.setSeekBerProgress(position);
                seekBar.setProgress(position);
                SeekBarText.setText(position + "%");
                //切换界面显示的需求
                ChangeSaveStatus(PagePos, true);
                setSeekBarProgress(values);

            }
        });
        tooltip.show();
    }

    /**
     * 101 entries, "00" to "100", one per percent.
     */
    private List getList() {
        List list = new ArrayList();
        for (int i=0;i<=100; i++){
            list.add(format2LenStr(i));

        }
        return list;
    }
    /**
     * Pads to at least two digits: 5 gives "05", 100 gives "100".
     */
    public static String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    private void sendStartCmd(){
        SendHttpOrUDPLEDXorByte.sendStart(mLEDTarget.getmData(), ip);
    }
    
	/**
	 * [Summary] 调整某一时间段
	 * 
	 */
	private void sendLight(boolean isAllSave) {	
		LogUtils.i("---------------sendLight----------发送调整某一时间段------->"+data.size());
        initDraw();
		SendHttpOrUDPLEDXorByte.sendlightH(mLEDTarget.getmData(), PagePos, data, 0, ip,mLEDTarget.getSoftwareVersions());

	}
	
	@Override
	public void onPageSelected(int page) {
		// 把当前的PagePos选中
		    PagePos = page;
			if(isEditor){
				TimeRangeText.setTextColor(-1);
				ChangeSaveStatus(PagePos, needsaveing[PagePos]);
			}
        setImageChanged();
        setCurrentItem();
		TimeRangeText.setText(getTimeRangeString(PagePos));
	}

	/**
	 * Stores the new range for the current slot and resends the whole schedule. Only on the first
	 * page does time also become the start of the day's first slot.
	 */
	private void reflashTimeRange(int time,int range){
			if(PagePos==0){
				timeFirst = time;
			}
			timesrange[PagePos] = range;
			LogUtils.i("--------------reflashTimeRange-------------->timeFirst:"+timeFirst);
			int total = 0;
			// Only slots after PagePos are shortened so the running sum stops at 1440 minutes, one
			// day. Example: five ranges of 300 with PagePos 0 give 300, 300, 300, 300, 240. The
			// capped value is also written back into timesrange.
			for(int i=0;i<6;i++){
				//第几个+重新选择的range大于1440，那就直接限定
				if(i>PagePos&&total+timesrange[i]>=1440){
					timesrange[i] = 1440-total;
				}
				total+=timesrange[i];
				temprangeNew[i] = timesrange[i];
			}

			//假如timerange前面的时间有过的情况，后面的time会回到未知的情况
			total = timeFirst;
			//约定好是5个时间段，假如你选择的是第二个今天所处的时间段，前两个时间都已经过去了
			for(int i=0;i<5;i++){
				total+=temprangeNew[i];
				if(total>=1440){
					// Wraps past midnight with a single subtraction, which is enough as long as
					// each range is below 1440.
					total=total-1440;
				}
				//不定点选择了23时50~  ，不能直接等于0，需要给后几个赋值
				if(i>PagePos&&timeFirst/60==total/60&&timeFirst%60==total%60){
					temprangeNew[i]-=1;
				}
				//这个值大于上一个范围，那就直接免了
				else if (i>PagePos&&timeFirst/60==total/60&&timeFirst%60<total%60){
					temprangeNew[i] = temprangeNew[i]-(Math.abs(timeFirst%60-total%60)+1);
				}
				LogUtils.i("--------------reflashTimeRange-------------->"+"第四个时间段:total:"
						+total/60+":"+total%60);
			}
			
			LogUtils.i("--------------reflashTimeRange-------------->"
					+temprangeNew[0]
					+"->"+temprangeNew[1]
					+"->"+temprangeNew[2]
					+"->"+temprangeNew[3]
					+"->"+temprangeNew[4]
					+"->"+temprangeNew[5]+"->");

		 // The device gets the adjusted copy, while timesrange keeps the values from before the
		 // midnight adjustment.
		 SendHttpOrUDPLEDXorByte.sendtimerange(mLEDTarget.getmData(), timeFirst, temprangeNew, ip);
		StartTimer(17,syncTag);
	}

	/**
	 * All five flags are set to isSaveTrue and index i is then written again, so afterwards every
	 * page reports the same save state.
	 */
	private void  ChangeSaveStatus(int i,boolean isSaveTrue){
		if(isSaveTrue){
			//每个都需要保存
			for(int j = 0;j<needsaveing.length;j++){
				needsaveing[j] = true;
			}
			SaveBt.setImageResource(R.drawable.savetrue);
			SaveText.setTextColor(Color.parseColor("#e8a94f"));
		}else {
			//每个都不需要保存
			for(int j = 0;j<needsaveing.length;j++){
				needsaveing[j] = false;
			}
			SaveBt.setImageResource(R.drawable.savefalse);
			SaveText.setTextColor(Color.GRAY);
		}
		if(isSaveTrue){
			needsaveing[i] = true;
			SaveBt.setImageResource(R.drawable.savetrue);
			SaveText.setTextColor(Color.parseColor("#e8a94f"));
		}else {
			needsaveing[i] = false;
			SaveBt.setImageResource(R.drawable.savefalse);
			SaveText.setTextColor(Color.GRAY);
		}

	}

    private void setSeekBarProgress(LEDChannelValues values) {
    	setSeekBarQrcode(values);
        LogUtils.i("-----------------setSeekBarProgress---------------->"+values.toString());

        // The value is also stored locally only for this product code with software version 2.5 or
        // lower on channel Letter[3]. The version is parsed only when the code matches. In every
        // case the values are sent afterwards.
        if (BCDDecode.mJZZH(mLEDTarget.getChanpingCode())==(long)1021501&&Float.parseFloat(mLEDTarget.getSoftwareVersions())<=2.5&&values.getChannel().equals(ToolUtli.Letter[3])){
            String codeName = ToolUtli.getStringTOSub(mLEDTarget.getFacilityName(),1);
            MyOperation.UpdateBMLEDDevice(codeName,mLEDTarget.getChanpingCode(),values);
        }else {
            LogUtils.i("-----------------setSeekBarProgress---------------->不符合条件");
        }
		sendLight(false);
    }
    /***********************************************************
     * 方法名称：setSeekBarQrcode
     * 功能描述：生成当前通道的二维码参照TimeType,Channel 这个控件所在页面
     *
     * 参    数：values 当前通道的数值
     * 返 回 值：
     ***********************************************************/
    private void setSeekBarQrcode(LEDChannelValues values) {
        // Every page takes the same call. A PagePos outside 0 to 4 leaves QRCodeData unchanged.
        if (PagePos==0){
            LEDMainTestActivity.QRCodeData = QrDataUlits.ChangeData(PagePos, LEDMainTestActivity.QRData,values);

        }else if (PagePos==1){
            LEDMainTestActivity.QRCodeData = QrDataUlits.ChangeData(PagePos, LEDMainTestActivity.QRData, values);

        }else if (PagePos==2){
            LEDMainTestActivity.QRCodeData = QrDataUlits.ChangeData(PagePos, LEDMainTestActivity.QRData, values);

        }else if (PagePos==3){
            LEDMainTestActivity.QRCodeData = QrDataUlits.ChangeData(PagePos, LEDMainTestActivity.QRData, values);

        }else if (PagePos==4){
            LEDMainTestActivity.QRCodeData = QrDataUlits.ChangeData(PagePos, LEDMainTestActivity.QRData, values);

        }
        LogUtils.i("-------------LEDMainTestActivity.QRCodeData--------------->"+LEDMainTestActivity.QRCodeData);
    }



	public void setEnabled(boolean Enabled){//false不能点击
		TimeRangeText.setEnabled(Enabled);
		SaveBtLayout.setEnabled(Enabled);
        initViewSeekBar(false);
		ledAdapter.setEditType(Enabled);
		ledAdapter.notifyDataSetChanged();

		if (Enabled){
			//可以点击调节的部位==============================
            CurrentTimeLayout.setEnabled(true);
			CurrentHour.setAlpha(1f);
			Spot.setAlpha(1f);
			CurrentMinute.setAlpha(1f);
			DateText.setAlpha(1f);
			if(BaseUntil.login_led){
				led_canvasview.setVisibility(View.VISIBLE);
			}

			CurrentTimeLayout.setVisibility(View.VISIBLE);

			TimeRangeText.setTextColor(-1);
			//需要保存的设置
			if(needsaveing[PagePos]){
				SaveBt.setImageResource(R.drawable.savetrue);
				SaveText.setTextColor(Color.parseColor("#e8a94f"));
			}else {
				SaveBt.setImageResource(R.drawable.savefalse);
				SaveText.setTextColor(Color.GRAY);
			}
			SaveText.setText(R.string.Save);




		}
		else{
			if(BaseUntil.login_led){
				led_canvasview.setVisibility(View.GONE);
			}
            // Cancels any pending TimeRun on the shared static handler while locked.
            mMainOtherHandler.removeCallbacks(TimeRun);
			TimeRangeText.setTextColor(Color.GRAY);
			if(BaseMethods.isShowCamWhenLock(mLEDTarget.getChanpingCode())){
				SaveBt.setImageResource(R.drawable.cam_show_when_lock);
				SaveText.setTextColor(-1);
				SaveText.setText(R.string.camera_filter);
				// Re-enables the layout that the call above disabled, because while locked it
				// opens the camera filter instead of saving.
				SaveBtLayout.setEnabled(true);
			}else {
				SaveBt.setImageResource(R.drawable.savefalse);
				SaveText.setTextColor(Color.GRAY);
				SaveText.setText(R.string.Save);
			}
			
			CurrentTimeLayout.setEnabled(false);
			CurrentHour.setAlpha(0.5f);
			Spot.setAlpha(0.5f);
			CurrentMinute.setAlpha(0.5f);
			DateText.setAlpha(0.5f);

		}
 
	}
	
	private void setCurrentTime(){
		loadTimeLayout.setVisibility(View.GONE);
		// Calendar months start at 0, hence the -1. parseInt throws if any time field of the
		// target is not numeric.
		BaseUntil.timeNow.set(Integer.parseInt(mLEDTarget.getYear())
				, Integer.parseInt(mLEDTarget.getMonth())-1
				, Integer.parseInt(mLEDTarget.getSun())
				, Integer.parseInt(mLEDTarget.getHour())
				, Integer.parseInt(mLEDTarget.getMinute())
				, Integer.parseInt(mLEDTarget.getSec()));
        // Milliseconds the phone clock is ahead of the device clock. The value is negative when
        // the phone is behind.
        spaceTime = System.currentTimeMillis()-BaseUntil.timeNow.getTimeInMillis();
		CurrentHour.setText(String.format(Locale.CHINESE,"%02d",BaseUntil.timeNow.get(Calendar.HOUR_OF_DAY)));
        Spot.setText(" ");
        CurrentMinute.setText(String.format(Locale.CHINESE,"%02d",BaseUntil.timeNow.get(Calendar.MINUTE)));

        DateText.setText(new StringBuilder()
                .append(BaseUntil.timeNow.get(Calendar.YEAR)<10?"0"+BaseUntil.timeNow.get(Calendar.YEAR):String.valueOf(BaseUntil.timeNow.get(Calendar.YEAR)))
                .append("/")
                .append((BaseUntil.timeNow.get(Calendar.MONTH)+1)<10?
						"0"+(BaseUntil.timeNow.get(Calendar.MONTH) + 1):String.valueOf(BaseUntil.timeNow.get(Calendar.MONTH) + 1))
                .append("/")
                .append(BaseUntil.timeNow.get(Calendar.DATE)<10?
                        "0"+BaseUntil.timeNow.get(Calendar.DATE):String.valueOf(BaseUntil.timeNow.get(Calendar.DATE)))
                .toString());

        // The reset runs after the display, so the screen shows the time the device reported. Only
        // later readers of the target see 2000-01-01 00:00:00.
        if(BaseUntil.LEDTimeError){
        	mLEDTarget.setYear("2000");
        	mLEDTarget.setMonth("01");
        	mLEDTarget.setSun("01");
        	mLEDTarget.setHour("00");
        	mLEDTarget.setMinute("00");
        	mLEDTarget.setSec("00");
        }

	}
	
	/**
	 * 更新时间段图标并切换到当前页
	 */
	public void setImageChanged(){
		for(int i = 0;i<TimeImage.length;i++){
			if(i==PagePos)
				TimeImage[i].setImageResource(DownImages[i]);
			else TimeImage[i].setImageResource(UpImages[i]);
		}
		ledViewPager.setCurrentItem(PagePos);
 	}
	//设置当前的点
    private void setCurrentItem()
    {
        for (int i = 0; i < diandian.length; i++)
        {
            if (i == PagePos)
            	diandian[i].setImageResource(R.drawable.guide_indicator);
            else diandian[i].setImageResource(R.drawable.mlsw);
        }

        // An empty ledList returns before data is cleared, so the list keeps the rows of the page
        // shown before.
        if(ledList.size() == 0)
        	return;

        data.clear();

        for (int i = 0;i<ledList.size();i++) {
            // A row must match PagePos on its slot and again on its own timeType. parseInt throws
            // if either value is not numeric.
            if (Integer.parseInt(ledList.get(i).getTimeType()) == PagePos) {
            	for (int j = 0;j<ledList.get(i).getList().size();j++){
			    	if (Integer.parseInt(((LEDChannelValues) ledList.get(i).getList().get(j)).getTimeType()) == PagePos)
			    	    data.add((LEDChannelValues) ledList.get(i).getList().get(j));
				}
        	}
		}
        LogUtils.i("------------------ledAdapter-------------------->"+ledList.size());
        ledAdapter.notifyDataSetChanged();
    }
    
	@Override
	public void onPause() {//离开当前界面执行停止功能
		LogUtils.i("----SendXorByte---------------onPause------>");
		super.onPause();
		if (tooltip!=null&&tooltip.isShowing())
			tooltip.dismiss();
		stopTime();
        if(!isMoonlight){
    		// Leaving while editing, or while the demo popup shows, relocks the device. isEditor
    		// is cleared before setEnabled(false) runs. Moonlight mode skips all of this.
    		if(isEditor||demo_Popup!=null&&demo_Popup.isShowing()){
	            LogUtils.i("----SendXorByte---------------onPause------>1");
    			SendHttpOrUDPLEDXorByte.sendStartOne(mLEDTarget.getmData(), ip);
    			ledlock.setImageResource(R.drawable.locktrue);
				isEditor = false;
    			setEnabled(false);
    		}

        }
        if (syncTag){
            StopTimer();
        }

	}
	
	@Override
	public void onResume() {//进入当前界面执行启动功能,实时跟新变化的需求
		super.onResume();
		LogUtils.i("--------LEDMainFragment------第一次进入测试界面------------>onResume"+mLEDTarget.getFacilityName());
        isMoonlight = false;
		if (matching_Popup!=null&&matching_Popup.isShowing()){
			BaseUntil.CURRENT_ACTIVITY = "Matching_piar_Popup";
			return;
		}

	}
	
	@Override
	public void onStop() {
		super.onStop();
		LogUtils.i("--------SendXorByte------------------>onStop");
		
	}
	
	@Override  
	public void onDestroy() {  
		super.onDestroy();  
		LogUtils.i("--------SendXorByte------------------>onDestroy");
		mLEDTarget.setIsUpdate(false);
		stopTime();
		// CURRENT_ACTIVITY is restored and timed sending stopped only when the demo popup was
		// still open.
		if (demo_Popup!=null&&demo_Popup.isShowing()){
			demo_Popup.dismiss();
			BaseUntil.CURRENT_ACTIVITY = BaseUntil.CURRENT_ACTIVITY_ACTUAL.getClass().getSimpleName();
			sendTimerUtils.stopSend();
		}
		

	}
	public void isModelDiolog(){
		final  Error_Popup Aq_ErrorModel = new Error_Popup(getActivity(), R.layout.aq_error_dialog);
		Aq_ErrorModel.setmShowListener(v -> {
			TextView Aq_Model = (TextView) v.findViewById(R.id.title);
			TextView Aq_ModelContent = (TextView) v.findViewById(R.id.Aq_error_content);
			Aq_Model.setTextSize(20.0f);
			Aq_Model.setTextColor(Color.RED);
			Aq_Model.setText(R.string.feeder_Notice);
			Aq_ModelContent.setText(R.string.title_Model);
			v.findViewById(R.id.aq_error_ok).setOnClickListener(v1 -> Aq_ErrorModel.dismiss());
		});
		Aq_ErrorModel.showDialogWindow();
	}

    
    /************************************************************************
     * 方法名称：initDraw()
     * 功能描述：初始化绘制
     *
     ************************************************************************/
    private void initDraw(){
		if(!BaseUntil.login_led){
			return;
		}
    	if (led_canvasview == null) {
			return;
		}
    	LogUtils.i("----------------->>ledList="+ledList.size());
        led_canvasview.setData(ledList,100,20,TIME_SLOT,SEEKBAR_PROGRESS,PagePos);
    	led_canvasview.invalidate();
        
    	
    }
    
	@Override
	public void StartSeekBar(LEDChannelValues ledChannelValues) {
		setSeekBarProgress(ledChannelValues);
	}

}
