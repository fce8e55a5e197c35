package com.dradador.led.viewpager;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.dradador.R;
import com.dradador.led.LEDMainActivity;
import com.dradador.led.LEDMainTestActivity;
import com.dradador.led.adapter.LEDMainAdapter;
import com.dradador.led.entiny.LEDMainDeviceData;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.tool.QrDataUlits;
import com.dradador.led.tool.classpublic;
import com.dradador.led.viewpager.fragment_adapter.FragmentPagerAdapter;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.LedView.CanvasView;
import com.dradador.view.titlePopup.ActionItem;
import com.dradador.view.titlePopup.TitlePopup;
import java.nio.charset.StandardCharsets;

/**
 * This fragment parses device reply frames for the main LED page and keeps mLEDTarget and the
 * controls in step with them.
 */
public class LEDMainFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener, LEDMainAdapter.LEDSeekBarListener, FragmentPagerAdapter.UpdateAble {


    private TitlePopup titlePopup;

    private boolean isShowSleep;


    private LEDMainDeviceData mMainDeviceData;// receive message from LEDTCPClient Socket
    private LEDTarget mLEDTarget;//data send to AppMain Activity

    private int PagePos = 0;//当前显示的页面位置
    private boolean isCloud = false;//记录是否是云彩模式
    private boolean isFlash = false;//记录是否是闪电模式
    private boolean isLedLock = false;//灯是否能正常使用
    private boolean syncTag = false;//是否把时钟同步更改
    public String ip;//IP地址
    public int TIME_SLOT;//时间段
    public int SEEKBAR_PROGRESS;//通道数

    private RelativeLayout CurrentTimeLayout;
    private ImageView isShowStateIMG;
    private ImageView led_num_image;

    /**
     * Slot range array. It is handed to mLEDTarget after each full read.
     */
    private final int[] timesrange;

    /**
     * Sleep start and end, stored as minutes since midnight.
     */
    private int DormancyStartTime, DormancyEndTime;

    private static boolean isSeelp = false;

    private TextView softwareVersions;

    private ImageView CloudBt;
    private TextView CloudText;
    private ImageView FlashBt;
    private TextView FlashText;

    private CanvasView led_canvasview;
    private RelativeLayout indexLayout;


    private boolean isEditor = false;

    private ImageView ledlock;



    /**
     * This handles one reply frame. A null buf returns at once, so the later null checks never see
     * null.
     */
    private void refreshMofifiedPageData(byte[] buf) {

        //找到数据
        if (buf == null) return;
        // buf must hold at least 7 bytes. This copy runs outside any try, so a shorter frame
        // throws out of the method.
        byte[] date = new byte[4];
        System.arraycopy(buf, 3, date, 0, date.length);
        String buf_appointtype = BCDDecode.Bytes2HexString(date);//接收到的型号
        LogUtils.i("mMainFmtHandler----setButtonClickedListener------>首次接收" + buf_appointtype);
        LogUtils.i("mMainFmtHandler----setButtonClickedListener------>首次接收：LEDMainActivity.LEDAPPOINTTYPE:" + LEDMainActivity.LEDAPPOINTTYPE);

        // A reply whose product code (bytes 3..6 as hex) differs from the current type is dropped
        // before any case runs, including the acknowledgements.
        if (!LEDMainActivity.LEDAPPOINTTYPE.equals(buf_appointtype)) return;
        LogUtils.i("----------mMainFmtHandler----setButtonClickedListener------>产品编码没问题：" + buf_appointtype);
        LogUtils.i("----------mMainFmtHandler----setButtonClickedListener------>产品编码没问题：" + mMainDeviceData.getmCmd());
        // The command is taken from mMainDeviceData, not from buf. Masking keeps the value in
        // 0..255 so the cases match it as an unsigned byte.
        switch (mMainDeviceData.getmCmd() & 0xff) {
            case 14:
                if (buf != null) {
                    // This reply is only acknowledged; nothing else changes.
                    sendTimerUtils.receiveMessage(mMainDeviceData.getmCmd());
                }
                break;
            case 15:
                sendTimerUtils.receiveMessage(mMainDeviceData.getmCmd());
                if (buf != null) {
                    try {
                        Log.e("LEDMainFragment", "接收到恢复出厂设置的回复");
                        isFlash = false;
                        FlashBt.setImageResource(R.drawable.flash);
                        FlashText.setTextColor(Color.WHITE);
                        isCloud = false;
                        CloudBt.setImageResource(R.drawable.cloud);
                        CloudText.setTextColor(Color.WHITE);
                        isShowStateIMG.setVisibility(View.GONE);
                        LogUtils.i("----OFF图标-------------------> 恢复出厂设置");
                        isEditor = false;
                        ledlock.setImageResource(R.drawable.locktrue);
                        // A factory reset reply clears both flash and cloud, hides the state icon
                        // and locks editing.
                        setEnabled(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 11:
                //同步时间的指令
                Log.e("LEDMainFragment", "接收到同步时间的指令");
                sendTimerUtils.receiveMessage(mMainDeviceData.getmCmd());
                if (buf != null) {
                    // Unlike command 3, this acknowledges and runs functionCmd even while syncTag
                    // is set.
                    functionCmd(mMainDeviceData.getmCmd());
                }

                break;
            case 3:
                //设置设备的当前时间
                LogUtils.i("LEDMainFragment-------------接收到设置设备的当前时间消息------------->0x03");
                // While syncTag is set, this returns before sendTimerUtils.receiveMessage, so the
                // reply is neither acknowledged nor acted on.
                if (syncTag) {
                    //说明不满足条件
                    return;
                }
                sendTimerUtils.receiveMessage(mMainDeviceData.getmCmd());
                if (buf != null) {
                    functionCmd(mMainDeviceData.getmCmd());
                }
                break;
            case 17:
            case 31:
                if (buf != null) {
                    // With syncTag set, neither stopSend nor functionCmd runs for these two
                    // commands.
                    if (syncTag) {
                        return;
                    }
                    sendTimerUtils.stopSend();
                    functionCmd(mMainDeviceData.getmCmd());
                }
                break;
            case 30:
                if (buf != null) {
                    // functionCmd runs here whatever syncTag holds. Only stopSend depends on it.
                    if (!syncTag)
                        sendTimerUtils.stopSend();
                    functionCmd(mMainDeviceData.getmCmd());
                }
                break;
            case 28:
                if (buf != null) {
                    // functionCmd runs first, then stopSend is skipped while syncTag is set. This
                    // order is unlike 17/31, where syncTag skips both.
                    functionCmd(mMainDeviceData.getmCmd());
                    if (syncTag) {
                        return;
                    }
                    sendTimerUtils.stopSend();
                }
                break;
            case 1:
                //心跳回复
                if (buf != null) {
                    try {
                        byte[] typeData = new byte[6];
                        System.arraycopy(buf, 8, typeData, 0, typeData.length);//得到的心跳型号数据
                        String statustypeData = new String(typeData, StandardCharsets.UTF_8);
                        LogUtils.i("LEDMainFragment接收到LED回复心跳的消息" + "FacilityID：" + statustypeData + "数据：" + BCDDecode.Bytes2HexString(buf));
                        LogUtils.i("LEDMainFragment接收到LED回复心跳的消息" + "FacilityID：" + mLEDTarget.getFacilityName());
                        LogUtils.i("LEDMainFragment接收到LED回复心跳的消息" + "FacilityID：" + "isEditor-" + isEditor);
                        // A heartbeat counts only when bytes 8..13, read as UTF-8, match the
                        // facility name returned by getStringTOSub.
                        if (!ToolUtli.getStringTOSub(mLEDTarget.getFacilityName(), 1).equals(statustypeData)) {
                            return;
                        }
                        // In a heartbeat the state is at byte 15. In the full read reply it is at
                        // mMark + 60.
                        byte currentState = buf[15];//得到当前状态
                        mLEDTarget.setFacilityCurrentState(currentState);

                        // While the user is editing, the stored state is updated but the page is
                        // not redrawn, so a heartbeat does not pull the UI out of edit mode.
                        if (!isEditor) {
                            //当前状态不是在编辑的状态
                            LogUtils.e("LEDMainFragment" + "当前是睡眠时间" + currentState);
                            ifState(currentState);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 16:
                sendTimerUtils.receiveMessage(mMainDeviceData.getmCmd());
                sendTimerUtils.stopSend();


                // The lock flag and timer stop come before parsing. A parse failure below still
                // leaves them changed.
                isLedLock = true;
                StopTimer();
                LogUtils.i("LEDMainFragment--------BaseUntil.WAVE_READLED-------------->接收到读取LED灯的数据回复---" + StringUtil.byte2String(buf));
                if (buf != null) {

                    try {

                        // The popup menu is rebuilt from scratch on every full read, so its order
                        // depends on the product code and sleep support.
                        titlePopup.cleanAction();

                        // LightCount1 tracks how many items come before WIFI_Settings. It starts
                        // at 1 and drops to 0 when Matching is added first. It rises by 1 when
                        // Sleep_time is left out.
                        int LightCount1 = 1;
                        if ((BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) >= 1010101) && (BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) <= 1019999)) {
                            LightCount1 = 0;
                            titlePopup.addAction(new ActionItem(LEDMainFragment.this.getActivity(), R.string.Matching, R.drawable.matching, android.R.color.white));
                        }

                        titlePopup.addAction(new ActionItem(LEDMainFragment.this.getActivity(), R.string.DEMO, R.drawable.demo, android.R.color.white));

                        if (!BaseMethods.isBlockLEDSleepTime(LEDMainActivity.LEDAPPOINTTYPE)) {
                            isShowSleep = true;
                            titlePopup.addAction(new ActionItem(LEDMainFragment.this.getActivity(), R.string.Sleep_time, R.drawable.sleep_time_image, android.R.color.white));
                        } else {
                            isShowSleep = false;
                            LightCount1 += 1;
                        }

                        titlePopup.addAction(new ActionItem(LEDMainFragment.this.getActivity(), R.string.WIFI_Settings, R.drawable.wifiset, android.R.color.white));

                        titlePopup.addAction(new ActionItem(LEDMainFragment.this.getActivity(), R.string.Options, R.drawable.option, android.R.color.white));
                        LogUtils.i("------ABCDEFGHJK----------------------列表被改变---->");
                        if ((BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) >= 1010101) && (BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) <= 1019999)) {
                            //1_01_01_XX
                            titlePopup.addAction(new ActionItem(LEDMainFragment.this.getActivity(), R.string.LED_Options, R.drawable.led_dengju, android.R.color.white));//灯具设置

                        } else {
                            titlePopup.addAction(new ActionItem(LEDMainFragment.this.getActivity(), R.string.led_Luminance_value_Recommend, R.drawable.led_recommend_white, android.R.color.white));//推荐亮度值

                        }


                        titlePopup.addAction(new ActionItem(LEDMainFragment.this.getActivity(), R.string.Default_Settings, R.drawable.default_settings, android.R.color.white));//恢复出厂设置


                        //准备接收全部数据的内容
                        byte date1[] = new byte[4];
                        System.arraycopy(buf, 3, date1, 0, date1.length);
                        mLEDTarget.setChanpingCode(BCDDecode.Bytes2HexString(date1));//获取产品编码


                        if (BaseMethods.isCompatibleNewUI(mLEDTarget.getChanpingCode()) && MyApplication.isDebugVersion()) {
                            titlePopup.addAction(new ActionItem(LEDMainFragment.this.getActivity(), getString(R.string.led_ui_switch_title_old_to_new), R.drawable.led_settings_switch, android.R.color.white));//新旧切换
                        }

                        // PI_lngth is the length field in buf[1..2] less 73 and less
                        // BaseUntil.mMark, so it counts the comma-separated text that starts at 75
                        // + mMark. For example, a field of 100 with mMark 0 reads 27 bytes. A
                        // length field below 73 + mMark makes the array size negative, which
                        // throws into the catch below.
                        int PI_lngth = ((int) (BCDDecode.byteToInt(buf[1], buf[2])) - 73 - BaseUntil.mMark);
                        byte date2[] = new byte[4];//型号(4个字节)
                        //获取型号
                        System.arraycopy(buf, 3, date2, 0, date2.length);
                        LogUtils.i("LEDMainFragment" + "   LED---产品编码->" + BCDDecode.Bytes2HexString(date2));

                        date2 = new byte[6];//设备名称(6个字节)
                        //获取设备名称
                        System.arraycopy(buf, 8, date2, 0, date2.length);
                        String date_Selction = new String(date2, StandardCharsets.UTF_8);
                        String[] ChannelID = null;


                        LEDMainTestActivity.QRData = QrDataUlits.mergeByte(buf, mLEDTarget);//添加二维码需要的内容


                        LogUtils.i("-----------------0x10工作亮度顺序----------->QRData=" + BCDDecode.Bytes2HexString(LEDMainTestActivity.QRData));
                        LEDMainTestActivity.QRCodeData = QrDataUlits.QRCodeChange(LEDMainTestActivity.QRData);

                        ip = mLEDTarget.getAddress();
                        LogUtils.i("LEDMainFragment进入后获取的产品编码" + mLEDTarget.getChanpingCode());
                        LogUtils.i("LEDMainFragment进入后获取的产品编码" + mLEDTarget.getFacilityName());
                        LogUtils.i("LEDMainFragment进入后获取的产品编码" + mLEDTarget.getChangeName());
                        LogUtils.i("LEDMainFragment进入后获取的产品编码" + mLEDTarget.getAddress());


                        LEDMainActivity.LEDAPPOINTTYPE = mLEDTarget.getChanpingCode();

                        byte date3[] = new byte[3];//年月日(3个字节)
                        byte date4[] = new byte[3];//时分秒(3个字节)
                        //获取年月日
                        System.arraycopy(buf, 14, date3, 0, date3.length);
                        //获取时分秒
                        System.arraycopy(buf, 17, date4, 0, date4.length);

                        date2 = new byte[4];

                        System.arraycopy(buf, 20, date2, 0, date2.length);
                        System.arraycopy(buf, 24, date2, 0, date2.length);
                        System.arraycopy(buf, 28, date2, 0, date2.length);
                        System.arraycopy(buf, 32, date2, 0, date2.length);
                        System.arraycopy(buf, 36, date2, 0, date2.length);
                        byte sleep_time_byte[] = new byte[4];
                        System.arraycopy(buf, BaseUntil.mMark + 67, sleep_time_byte, 0, sleep_time_byte.length);//获取睡眠模式的

                        byte date7[] = new byte[PI_lngth];
                        //获取逗号分隔的附加信息
                        System.arraycopy(buf, 75 + BaseUntil.mMark, date7, 0, date7.length);
                        String date_Selction1 = new String(date7, StandardCharsets.UTF_8);
                        ChannelID = date_Selction1.split(",");

                        LogUtils.i("-------------R.id.Ledlock---------------------------->" + date_Selction1);


                        // A negative byte has its top bit set, which this treats as an invalid
                        // clock. The target then gets 2000-01-01 00:00:00 and LEDTimeError is
                        // raised.
                        if (date3[0] >= 0 && date3[1] >= 0 && date3[2] >= 0 && date4[0] >= 0 && date4[1] >= 0 && date4[2] >= 0) {
                            BaseUntil.LEDTimeError = false;
                            byte showtime = (byte) BCDDecode.BCD2Hex(date3[0]);
                            // A decoded year below 10 gets a leading zero so the year stays four
                            // digits. Month, day and time fields are not padded.
                            mLEDTarget.setYear("20" + (showtime < 10 ? ("0" + showtime) : String.valueOf(showtime)));
                            mLEDTarget.setMonth((BCDDecode.BCD2Hex(date3[1]) + ""));
                            mLEDTarget.setSun(BCDDecode.BCD2Hex(date3[2]) + "");

                            mLEDTarget.setHour(BCDDecode.BCD2Hex(date4[0]) + "");
                            mLEDTarget.setMinute(BCDDecode.BCD2Hex(date4[1]) + "");
                            mLEDTarget.setSec(BCDDecode.BCD2Hex(date4[2]) + "");
                        } else {
                            BaseUntil.LEDTimeError = true;//时间不正确
                            mLEDTarget.setYear("2000");
                            mLEDTarget.setMonth("01");
                            mLEDTarget.setSun("01");

                            mLEDTarget.setHour("00");
                            mLEDTarget.setMinute("00");
                            mLEDTarget.setSec("00");

                        }


                        setCurrentTime();
                        CurrentTimeLayout.setVisibility(View.VISIBLE);
                        //得到当前时间

                        byte[] timebyte = new byte[TIME_SLOT * SEEKBAR_PROGRESS + TIME_SLOT * 4];//时间长度TIME_SLOT*(SEEKBAR_PROGRESS+4)

                        System.arraycopy(buf, 20, timebyte, 0, timebyte.length);

                        //初始化时间段

                        initTimes(timebyte);
                        // The field array is handed over after initTimes has run on the slot
                        // bytes.
                        mLEDTarget.setTimesrange(timesrange);

                        //判断此用户的此灯是否有时间段有效
                        if (!mLEDTarget.isTimeState()) {
                            //增加提示
                            TipsDialog();
                        }
                        LogUtils.i("---------时间段有问题-------------->" + mLEDTarget.isTimeState());

                        // Bytes 61..66 + mMark hold the work rate and the switch and WiFi flags,
                        // one byte each.
                        classpublic.setSettingInt(getActivity(), BCDDecode.BCD2Hex(buf[61 + BaseUntil.mMark]));
                        mLEDTarget.setAutoCloudSwitchStatus(buf[62 + BaseUntil.mMark]);//自动云彩开关
                        mLEDTarget.setPhaseModeSwitchStatus(buf[63 + BaseUntil.mMark]);//定相开关
                        mLEDTarget.setFeedingModeSwitchStatus(buf[64 + BaseUntil.mMark]);//喂食开关
                        mLEDTarget.setMoonLightSwitchStatus(buf[65 + BaseUntil.mMark]);//月光开关
                        mLEDTarget.setFacilityWifiState(buf[66 + BaseUntil.mMark]);//Wifi状态
                        LogUtils.i("----------路由器排列位置---------------->" + LightCount1);

                        // WiFi state 1 swaps in the grey icon. Any value other than 0 or 1 leaves
                        // the item added above unchanged.
                        if (mLEDTarget.getFacilityWifiState() == 0) {
                            // 3 - LightCount1 is always the index of the WIFI_Settings item added
                            // above. Code in range with sleep shown gives Matching, DEMO, Sleep,
                            // WIFI and LightCount1 0, so index 3. Code out of range without sleep
                            // gives DEMO, WIFI and LightCount1 2, so index 1. Adding an item
                            // before WIFI_Settings means LightCount1 must change too.
                            titlePopup.cleanAction(3 - LightCount1);
                            titlePopup.addAction(new ActionItem(LEDMainFragment.this.getActivity(), R.string.WIFI_Settings, R.drawable.wifiset, android.R.color.white), 3 - LightCount1);
                        } else if (mLEDTarget.getFacilityWifiState() == 1) {
                            titlePopup.cleanAction(3 - LightCount1);
                            titlePopup.addAction(new ActionItem(LEDMainFragment.this.getActivity(), R.string.WIFI_Settings, R.drawable.xiaowifisetdown, android.R.color.darker_gray), 3 - LightCount1);
                        }


                        // Sleep time counts as set only when none of the four BCD bytes is 0xFF.
                        // Otherwise the fields become -1. After a 27 reply with sleep off they
                        // hold 0xff instead, so readers see two different "off" values.
                        if ((sleep_time_byte[0] & 0xff) != 0XFF && (sleep_time_byte[1] & 0xff) != 0XFF && (sleep_time_byte[2] & 0xff) != 0XFF && (sleep_time_byte[3] & 0xff) != 0XFF) {
                            Log.e("LEDMainFragment", "dormancyTimeByte[3]=" + StringUtil.byte2String(sleep_time_byte));
                            Log.e("LEDMainFragment", "dormancyTimeByte[0]=" + (sleep_time_byte[0] & 0xff));
                            Log.e("LEDMainFragment", "dormancyTimeByte[1]=" + (sleep_time_byte[1] & 0xff));
                            Log.e("LEDMainFragment", "dormancyTimeByte[2]=" + (sleep_time_byte[2] & 0xff));
                            Log.e("LEDMainFragment", "dormancyTimeByte[3]=" + (sleep_time_byte[3] & 0xff));
                            mLEDTarget.setDormancyStartHour(BCDDecode.BCD2Hex(sleep_time_byte[0]));
                            mLEDTarget.setDormancyStartMinute(BCDDecode.BCD2Hex(sleep_time_byte[1]));
                            mLEDTarget.setDormancyEndHour(BCDDecode.BCD2Hex(sleep_time_byte[2]));
                            mLEDTarget.setDormancyEndMinute(BCDDecode.BCD2Hex(sleep_time_byte[3]));
                            mLEDTarget.setIsWhetherSleep(true);
                        } else {
                            mLEDTarget.setDormancyStartHour(-1);
                            mLEDTarget.setDormancyStartMinute(-1);
                            mLEDTarget.setDormancyEndHour(-1);
                            mLEDTarget.setDormancyEndMinute(-1);
                            mLEDTarget.setIsWhetherSleep(false);
                        }

                        LogUtils.i("--------睡眠模式---------------->" + TIME_SLOT + "---->" + SEEKBAR_PROGRESS);
                        LogUtils.i("--------睡眠模式---------------->" + BaseUntil.mMark);
                        LogUtils.i("--------睡眠模式---------------->" + mLEDTarget.getDormancyStartHour() + ":" + mLEDTarget.getDormancyStartMinute());
                        LogUtils.i("--------睡眠模式---------------->" + mLEDTarget.getDormancyEndHour() + ":" + mLEDTarget.getDormancyEndMinute());
                        LogUtils.i("--------睡眠模式ACD---------------->" + StringUtil.byte2String(buf));
                        LogUtils.i("--------睡眠模式ACD---------------->" + BCDDecode.Bytes2HexString(buf[72 + BaseUntil.mMark]));
                        mLEDTarget.setmManufactorName(BCDDecode.Bytes2HexString(buf[72 + BaseUntil.mMark]));//品牌

                        // The version byte is BCD, shown as tens.units. 0x23 decodes to 23, giving
                        // "2.3", and 0x05 gives "0.5".
                        String Version = BCDDecode.BCD2Hex(buf[74 + BaseUntil.mMark]) + "";
                        int x = Integer.valueOf(Version);
                        String Version_result = x / 10 + "." + x % 10;
                        mLEDTarget.setSoftwareVersions(Version_result);//软件版本

                        // The sync tag is true only when the byte is exactly 1.
                        byte synctag = buf[71 + BaseUntil.mMark];
                        // Any other value, including 0xFF, counts as false.
                        mLEDTarget.setSyncTag(synctag == 1);//同步tag

                        LogUtils.i("---------mLEDTarget.setSyncTag------------->" + synctag);

                        if (ChannelID.length > 0) {
                            //判断是否有隐藏时间段

                            LogUtils.i("---------隐藏时间段状态------->" + ChannelID[0].substring(1, ChannelID[0].length() - 1));

                            // ChannelID[0] needs at least two characters here. When the trailing
                            // text is empty, split gives one empty string, charAt(1) throws, and
                            // the catch skips everything below: state, version label, the send to
                            // the activity and init_Timer.
                            if (ChannelID[0].charAt(1) == '@') {

                                if (Integer.valueOf(ChannelID[0].substring(2, 4)) == 1) {
                                    //运行时间段计时
                                    long runtime = Integer.valueOf(ChannelID[0].substring(4, 12), 16);
                                    mLEDTarget.setRUnTime(true);
                                    mLEDTarget.setmRunTime(runtime);
                                    LogUtils.i("---------隐藏时间段状态---AA---->" + runtime);
                                } else {
                                    mLEDTarget.setRUnTime(false);
                                    mLEDTarget.setmRunTime(0);
                                }

                                //设置隐藏时间段开启状态
                                if (Integer.valueOf(ChannelID[0].substring(12, 14)) == 1) {
                                    mLEDTarget.setHideTimeStart(true);
                                } else {
                                    mLEDTarget.setHideTimeStart(false);
                                }


                                //设置隐藏时间段开关状态
                                if (Integer.valueOf(ChannelID[0].substring(14, 16)) == 1) {
                                    mLEDTarget.setHideTimeSwitch(true);
                                } else {
                                    mLEDTarget.setHideTimeSwitch(false);
                                }


                                //设置梯度
                                if (Integer.valueOf(ChannelID[0].substring(16, 18)) == 1) {
                                    mLEDTarget.setGradient(true);
                                } else {
                                    mLEDTarget.setGradient(false);
                                }


                                // The gradient switch and gradient time sit at 18..22. They are
                                // read only when the string is longer than 22, so shorter strings
                                // keep the previous values in mLEDTarget.
                                if (ChannelID[0].length() > 22) {
                                    //设置梯度开关状态
                                    if (Integer.valueOf(ChannelID[0].substring(18, 20)) == 1) {
                                        mLEDTarget.setGradientSwitch(true);
                                    } else {
                                        mLEDTarget.setGradientSwitch(false);
                                    }


                                    //设置梯度时间
                                    int gradientTime = Integer.valueOf(ChannelID[0].substring(20, 22));
                                    mLEDTarget.setGradientTime(gradientTime);
                                }
                            }

                        }
                        // The state byte is masked and cast back to byte, so it stays a signed
                        // byte as stored.
                        mLEDTarget.setFacilityCurrentState((byte) (buf[BaseUntil.mMark + 60] & 0xff));
                        // This reads the same BCD byte that was passed to
                        // classpublic.setSettingInt above.
                        mLEDTarget.setFacilityWorkRate((byte) BCDDecode.BCD2Hex(buf[61 + BaseUntil.mMark]));


                        String ManuFactor;
                        // Manufacturer "00" leaves out the brand prefix, giving for example " V
                        // 2.3(app version)".
                        if (mLEDTarget.getmManufactorName().equals("00")) {
                            ManuFactor = " V " + mLEDTarget.getSoftwareVersions()
                                    + "(" + String.format("%s", ToolUtli.getVersion(getContext())) + ")";
                        } else {
                            ManuFactor = " " + mLEDTarget.getmManufactorName() + "_"
                                    + "V " + mLEDTarget.getSoftwareVersions()
                                    + "(" + String.format("%s", ToolUtli.getVersion(getContext())) + ")";
                        }
                        softwareVersions.setText(ManuFactor);

                        mLEDTarget.setLed_device_time(TIME_SLOT);

                        //通道数
                        mLEDTarget.setLed_device_passageway(SEEKBAR_PROGRESS);


                        setOpthionImage();
                        //更新一下数据
                        mLEDTarget.setIsUpdate(true);//更新一下界面

                        if (!ToolUtli.isPad(getActivity())) {

                            // On phones the channel-count image appears only above 4 channels. On
                            // tablets it is always hidden.
                            if (SEEKBAR_PROGRESS > 4) {

                                led_num_image.setVisibility(View.VISIBLE);

                            } else {

                                led_num_image.setVisibility(View.GONE);

                            }
                        } else {
                            led_num_image.setVisibility(View.GONE);
                        }

                        LogUtils.i("----------数据更新---------->0x96" + mLEDTarget.toString());

                        //把数据发给主界面
                        sendDataToLEDMainAcitivty(150, new Gson().toJson(mLEDTarget));
                        init_Timer();
                        // The state applied here is the one just read from the reply, not a
                        // heartbeat value.
                        ifState(mLEDTarget.getFacilityCurrentState());
                        LogUtils.i("----------数据更新---------->0x6511:" + mLEDTarget.getFacilityCurrentState());
                        LogUtils.i("----------数据更新---------->0x65:" + mLEDTarget.getChanpingCode());
                        LogUtils.i("----------数据更新---------->0x65:" + mLEDTarget.getFacilityName());
                        notifyConnectionImg();
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i("LEDMainFragment---------R.id.Ledlock-----获取数据有异常------->" + e.getMessage());
                    }
                }
                break;
            case 22:
                sendTimerUtils.receiveMessage(mMainDeviceData.getmCmd());
                if (buf != null) {
                    try {
                        Log.e("LEDMainFragment", "接收到闪电模式开启或关闭的回复");

                        // The reply carries no on/off value, so the local flag is toggled. A
                        // duplicated reply flips it back. Turning flash on or off always clears
                        // cloud and locks editing.
                        if (!isFlash) {
                            isFlash = true;
                            FlashBt.setImageResource(R.drawable.flashtrue);
                            FlashText.setTextColor(Color.parseColor("#e8a94f"));
                            //显示主界面图标
                            isShowStateIMG.setVisibility(View.VISIBLE);
                            isShowStateIMG.setImageResource(R.drawable.is_show_state_img_flash);

                        } else {
                            isFlash = false;
                            FlashBt.setImageResource(R.drawable.flash);
                            FlashText.setTextColor(Color.WHITE);
                            //隐藏主界面图标
                            isShowStateIMG.setVisibility(View.GONE);
                            LogUtils.i("----OFF图标-------------------> 闪电模式的回复");
                            isShowStateIMG.setImageResource(R.drawable.flash);

                        }

                        //加锁
                        isCloud = false;
                        CloudBt.setImageResource(R.drawable.cloud);
                        CloudText.setTextColor(Color.WHITE);
                        ledlock.setImageResource(R.drawable.locktrue);

                        isEditor = false;


                        setEnabled(false);
                        led_canvasview.setVisibility(View.GONE);//隐藏分时
                        indexLayout.setVisibility(View.VISIBLE);//显示索引图
                        CurrentTimeLayout.setVisibility(View.VISIBLE);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                break;
            case 23:
                sendTimerUtils.receiveMessage(mMainDeviceData.getmCmd());
                if (buf != null) {
                    try {
                        Log.e("LEDMainFragment", "接收到云彩模式的回复");
                        // This toggles like the flash reply: a duplicate flips the state back.
                        // Cloud and flash are kept exclusive by clearing isFlash below.
                        if (!isCloud) {
                            isCloud = true;
                            CloudBt.setImageResource(R.drawable.cloudtrue);
                            CloudText.setTextColor(Color.parseColor("#e8a94f"));
                            isShowStateIMG.setVisibility(View.VISIBLE);
                            isShowStateIMG.setImageResource(R.drawable.is_show_state_img_cloud);
                        } else {

                            isCloud = false;
                            CloudBt.setImageResource(R.drawable.cloud);
                            CloudText.setTextColor(Color.WHITE);
                            isShowStateIMG.setVisibility(View.GONE);
                            LogUtils.i("----OFF图标------------------->云彩模式的回复");


                        }

                        isFlash = false;
                        FlashBt.setImageResource(R.drawable.flash);
                        FlashText.setTextColor(Color.WHITE);
                        ledlock.setImageResource(R.drawable.locktrue);

                        isEditor = false;
                        setEnabled(false);
                        led_canvasview.setVisibility(View.GONE);//隐藏分时
                        indexLayout.setVisibility(View.VISIBLE);//显示索引图
                        CurrentTimeLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 27:
                sendTimerUtils.receiveMessage(mMainDeviceData.getmCmd());
                if (buf != null) {
                    try {
                        Log.e("LEDMainFragment", "接收到了设置睡眠时间的回复");
                        // isSeelp is static, so its value is shared by every instance of this
                        // fragment.
                        if (isSeelp) {
                            // DormancyStartTime and DormancyEndTime are minutes since midnight.
                            // For example, 450 becomes hour 7, minute 30.
                            mLEDTarget.setDormancyStartHour(DormancyStartTime / 60);
                            mLEDTarget.setDormancyStartMinute(DormancyStartTime % 60);
                            mLEDTarget.setDormancyEndHour(DormancyEndTime / 60);
                            mLEDTarget.setDormancyEndMinute(DormancyEndTime % 60);
                            //睡眠模式功能checkbox勾选
                        } else {
                            // Sleep turned off is stored as 0xff here, not the -1 used by the full
                            // read reply.
                            mLEDTarget.setDormancyStartHour(0xff);
                            mLEDTarget.setDormancyStartMinute(0xff);
                            mLEDTarget.setDormancyEndHour(0xff);
                            mLEDTarget.setDormancyEndMinute(0xff);
                            //睡眠模式功能checkbox未勾选
                        }
                        mLEDTarget.setIsWhetherSleep(isSeelp);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                break;
            case 18:
                sendTimerUtils.receiveMessage(mMainDeviceData.getmCmd());
                if (buf != null) {
                    try {
                        Log.e("LEDMainFragment", "接收到保存某一时间段亮度的回复");

                        ToastUtils.showToast(getActivity(), getResources().getString(R.string.Save_success), 1);
                        //刷新一下时间段
                        ChangeSaveStatus(PagePos, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 19:
                //修改时间段的亮度
                if (syncTag) {
                    LogUtils.i("0x13---------------------> 调整和编辑按钮某一时间段亮度回复");
                    return;
                }
                sendTimerUtils.receiveMessage(mMainDeviceData.getmCmd());
                if (buf != null) {
                    Log.e("LEDMainFragment", "接收到调整某一时间段亮度的回复");
                }
                break;
            default:
                break;

        }
    }


}
