package com.dradador.led.viewpager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.nordeza.CameraActivity;
import com.dradador.R;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.entiny.Search_Device_Modle;
import com.dradador.led.ValidateLightingActivity;
import com.dradador.led.adapter.LEDMainAdapter;
import com.dradador.led.entiny.ILed;
import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.entiny.LEDTimeChannelValues;
import com.dradador.led.entiny.LedTypeA200;
import com.dradador.led.tool.QrDataUlits;
import com.dradador.led.tool.SendHttpOrUDPLEDXorByte;
import com.dradador.led.view.Pupop.FlashAndCloud_popup;
import com.dradador.led.view.Pupop.TimeSlot_Popup;
import com.dradador.led.viewpager.fragment_adapter.FragmentPagerAdapter;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.view.LedView.CanvasView;
import com.dradador.view.Popup.DateTime_Popup;
import java.util.List;

/**
 * LED control page with five time-of-day pages, channel tests, power, flash, cloud, save and clock
 * settings. Each device command is followed by StartTimer with its own code.
 */
public class LEDMainFragment extends Fragment implements View.OnClickListener
        , ViewPager.OnPageChangeListener, LEDMainAdapter.LEDSeekBarListener
        , FragmentPagerAdapter.UpdateAble {
    /**
     * These fields are static, so the last picked time is shared by every instance of this
     * fragment.
     */
    private static String day, hour, minute, month, year;
    private int PagePos = 0;// 一开始默认黎明
    private final int[] timesrange;
    private boolean syncTag;
    private int timeFirst;
    public static Handler mMainOtherHandler;
    public String ip;
    private ImageView dawnImage, sunImage, dayImage, duskImage, nightImage, ledlock, clockImage;
    private Button mTestLightA, mTestLightB, mTestLightC, mTestLightD, mTestLightE, mTestLightF, mTestLightG
            , mTestLightRG, mTestLightClear;
    private LedTypeA200 ledTypeA200;
    private SharedPreferences sp;
    private CanvasView led_canvasview;
    public int TIME_SLOT;
    public int SEEKBAR_PROGRESS;
    private List<LEDTimeChannelValues> ledList;
    private RelativeLayout SwitchBtLayout, SaveBtLayout, CloudBtLayout, FlashBtLayout, CurrentTimeLayout;
    private Runnable TimeRun;
    private TextView TimeRangeText;

    private final Boolean[] needsaveing;
    private LEDTarget mLEDTarget;
    private boolean isLedLock; // 控制是否上锁
    private boolean isFinish;
    private boolean isEditor, isSwitch, isCloud, isFlash;
    private boolean switchTimeSyncFlag;

    @Override
    public void onClick(View v) {
        LogUtils.i("-------\u8F93\u51FA\uFF1A\u5904\u7406\u63A5\u6536\u5230\u7684\u6D88\u606F------------->" + mLEDTarget.isIsUpdate());
        int id = v.getId();
        if (id == R.id.LEDMainHoem) {
            // With sync on and editing active, leaving first restarts the device and finishes on
            // timer 152. Otherwise the update flag is cleared and the activity is told to finish.
            if (syncTag && isEditor) {
                sendStartCmd();
                isFinish = true;
                StartTimer(152, syncTag);
            } else {
                mLEDTarget.setIsUpdate(false);
                sendDataToLEDMainAcitivty(151, "finish");// 当点击返回按钮时传送到主页面
            }
        } else if (id == R.id.LED_QR_CodeImage || id == R.id.LEDmenuImage) {
            // no action for these views
        } else if (id == R.id.FlashBtLayout) {
            // Flash and cloud need device data received and the device not in off mode.
            if (!mLEDTarget.isIsUpdate()) {
                return;
            }
            if (isSwitch) {
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), 1);
                return;
            }
            // While the effect is not active the setup popup opens. While it is active, the
            // command is sent with false and zero values instead.
            if (!isFlash) {
                new FlashAndCloud_popup(getActivity(), "flash", 0, mLEDTarget).showDialogWindow();
            } else {
                LogUtils.i("----------FlashBtLayout----------------->" + ip);
                SendHttpOrUDPLEDXorByte.sendlightning(mLEDTarget.getmData(), false, 0, 0, ip);
            }
        } else if (id == R.id.CloudBtLayout) {
            if (!mLEDTarget.isIsUpdate()) {
                return;
            }
            if (isSwitch) {
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.Equipment_has_been_turned_off_please_boot), 1);
                return;
            }
            if (!isCloud) {
                new FlashAndCloud_popup(getActivity(), "cloud", 0, mLEDTarget).showDialogWindow();
            } else {
                SendHttpOrUDPLEDXorByte.sendcloud(mLEDTarget.getmData(), false, 0, 0, ip);
            }
        } else if (id == R.id.TimeRangeText) {//文本区域范围调整
            try {
                LogUtils.i("----------R.id.TimeRangeText------调整时间---------------------》PagePos：" + PagePos);
                int range = getStartTime(PagePos);
                int play = timesrange[PagePos];
                // The callback hands back (first, second) but reflashTimeRange takes them in the
                // opposite order, so keep the swap when touching either side.
                new TimeSlot_Popup(getActivity(), mLEDTarget.getSoftwareVersions(), ToolUtli.getLEDType(mLEDTarget.getChanpingCode()), timeFirst, PagePos, range, play, (first, second) -> reflashTimeRange(second, first)).showDialogWindow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.SaveBtLayout) {
            try {
                // Saving needs edit mode and unsaved changes on the current page. needsaveing is
                // boxed, so its entry for PagePos must be non-null when this runs.
                if (isEditor && needsaveing[PagePos]) {
                    LogUtils.i("-------------保存进度条按钮------------------->" + ledList.size());
                    SendHttpOrUDPLEDXorByte.sendSaveFivelightLED(PagePos, ledList, ip, TIME_SLOT, SEEKBAR_PROGRESS, mLEDTarget); // 发送保存进度条按钮命令
                    StartTimer(28, syncTag);
                } else {
                    // With editing locked, the save button opens the camera instead, but only for
                    // products that allow it.
                    if (!isEditor) {
                        if (BaseMethods.isShowCamWhenLock(mLEDTarget.getChanpingCode())) {
                            startActivity(new Intent(getContext(), CameraActivity.class));
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.SwitchBtLayout) {
            try {
                // isSwitch true means the device is in off mode, so this button sends off when on
                // and start when off.
                if (!isSwitch) {
                    if (mLEDTarget.isIsUpdate()) {
                        SendHttpOrUDPLEDXorByte.sendOff(mLEDTarget.getmData(), ip); // 发送进入关机模式命令
                        StartTimer(31, syncTag);
                    } else {
                        ToastUtils.showToast(getActivity(), getResources().getString(R.string.No_access_to_data), 1);
                    }
                } else {
                    sendStartCmd();
                    StartTimer(30, syncTag);
                    // Turning the device back on also re-locks editing, so the user must unlock
                    // again before changing values.
                    ledlock.setImageResource(R.drawable.locktrue);
                    isEditor = false;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.led_canvasview) {//画布开关当前进度
            LogUtils.i("------------------------------->isFastClick=");
            if (isFastClick()) {
                LogUtils.i("------------------------------->isFastClick=");
                CurrentTimeLayout.setVisibility(View.VISIBLE);
                // The current-time panel is shown, and TimeRun runs 3000 ms later.
                // mMainOtherHandler is static and must be set before the canvas is tapped.
                mMainOtherHandler.postDelayed(TimeRun, 3000);
            }
        } else if (id == R.id.clockImage) {//进度条页面点击进行自动检测
            if (mLEDTarget.isIsUpdate() && BaseMethods.isValidateLightingProduct(mLEDTarget.getChanpingCode())) {
                // The validation screen only opens in debug builds.
                if (!ToolUtli.isApkInDebug(getActivity())) {
                    return;
                }
                Intent intent = new Intent(getContext(), ValidateLightingActivity.class);
                intent.putExtra("PagePos", PagePos);
                intent.putExtra("code", mLEDTarget.getChanpingCode());
                intent.putExtra("ip", mLEDTarget.getAddress());
                startActivity(intent);
            }
        } else if (id == R.id.mTestLightA) {
            // Single-channel tests use value 10, while ALL uses 100.
            ToolUtli.SettingLighting("A", PagePos, 10, ledList, ledList -> {
                TestChannel(ledList, "A");
            });
        } else if (id == R.id.mTestLightB) {
            ToolUtli.SettingLighting("B", PagePos, 10, ledList, ledList -> {
                TestChannel(ledList, "B");
            });
        } else if (id == R.id.mTestLightC) {
            ToolUtli.SettingLighting("C", PagePos, 10, ledList, ledList ->
                    TestChannel(ledList, "C"));
        } else if (id == R.id.mTestLightD) {
            ToolUtli.SettingLighting("D", PagePos, 10, ledList, ledList -> {
                TestChannel(ledList, "D");
            });
        } else if (id == R.id.mTestLightE) {
            // E, F and G are ignored while SEEKBAR_PROGRESS is below 7.
            if (SEEKBAR_PROGRESS < 7) {
                return;
            }
            ToolUtli.SettingLighting("E", PagePos, 10, ledList, ledList -> {
                TestChannel(ledList, "E");
            });
        } else if (id == R.id.mTestLightF) {
            if (SEEKBAR_PROGRESS < 7) {
                return;
            }
            ToolUtli.SettingLighting("F", PagePos, 10, ledList, ledList -> {
                TestChannel(ledList, "F");
            });
        } else if (id == R.id.mTestLightG) {
            if (SEEKBAR_PROGRESS < 7) {
                return;
            }
            ToolUtli.SettingLighting("G", PagePos, 10, ledList, ledList -> {
                TestChannel(ledList, "G");
            });
        } else if (id == R.id.mTestLightRG) {
            ToolUtli.SettingLighting("RG", PagePos, 10, ledList, ledList -> {
                TestChannel(ledList, "RG");
            });
        } else if (id == R.id.mTestLightALL) {
            ToolUtli.SettingLighting("ALL", PagePos, 100, ledList, ledList -> {
                this.ledList = ledList;
                setCurrentItem();
                // Which preset block is sent depends on whether SEEKBAR_PROGRESS is below 7, the
                // same threshold used by the E, F and G buttons.
                SendHttpOrUDPLEDXorByte.sendSyncDataH(BCDDecode.HexString2Bytes(SEEKBAR_PROGRESS < 7
                        ? QrDataUlits.parseQrData("FKEFFEEMEJEHEIFEABACBHABAAAAAAAAAAAAAAAAAIDFAJDAAJDABBAABBAABCAABCAABGDABGDAAIDEKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKAAAAAAAB")
                        : QrDataUlits.parseQrData("FKEFFEEMEJEHEIFEABACEGABAAAAAAAAAAAAAAAAAIDAAJDAAJDABBDABBDABFDABFDABHDABHDAAICJKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKAAAAAAAB")),
                        ip, 0, TIME_SLOT, SEEKBAR_PROGRESS, mLEDTarget);
            });
        } else if (id == R.id.mTestLightClear) {
            if (mLEDTarget.isRUnTime()) {
                SendHttpOrUDPLEDXorByte.sendClearRunTime(mLEDTarget.getmData(), mLEDTarget.getAddress(), 9999L);
            } else {
                ToastUtils.showToastShort(getActivity(), "该设备没有该功能");
            }
        } else if (id == R.id.Ledlock) {//当点击编辑时的功能按钮
            LogUtils.i("---------------R.id.Ledlock---------->点击编辑按钮" + mLEDTarget.getFacilityName());
            LogUtils.i("---------------R.id.Ledlock---------->点击编辑按钮" + mLEDTarget.getChanpingCode());
            LogUtils.i("---------------R.id.Ledlock---------->点击编辑按钮" + mLEDTarget.getAddress());
            // Editing can only be toggled once isLedLock allows it.
            if (!isLedLock) {
                ToastUtils.showToastShort(getActivity(), getString(R.string.No_access_to_data));
                LogUtils.i("---------------R.id.Ledlock---------->点击编辑按钮" + !isLedLock);
                return;
            }
            LogUtils.i("---------------R.id.Ledlock---------->点击编辑按钮" + "----->isWiFi:" + isSwitch);
            LogUtils.i("---------------R.id.Ledlock---------->点击编辑按钮" + "----->isWiFi:" + isEditor);
            onClickLock();
        } else if (id == R.id.frg_CurrentTimeLayout) {//time的界面
            Search_Device_Modle Mode = new Search_Device_Modle();
            Mode.setDevice_type(mLEDTarget.getChanpingCode());
            Mode.setDevice_version(mLEDTarget.getSoftwareVersions());
            // Time sync counts as on only when FacilityWorkRate equals 1.
            Mode.setSyncTimeState(mLEDTarget.getFacilityWorkRate() == 1);
            LogUtils.i("-------DateTime_Popup-------------------->" + mLEDTarget.getChanpingCode());
            LogUtils.i("-------DateTime_Popup-------------------->" + mLEDTarget.getSoftwareVersions());
            LogUtils.i("-------DateTime_Popup-------------------->" + mLEDTarget.getFacilityWorkRate());
            boolean syncTime = BaseMethods.getLedSyncShowTag(Mode);
            LogUtils.i("-------DateTime_Popup-------------------->" + syncTime);
            LogUtils.i("-------DateTime_Popup-------------------->" + mLEDTarget.isSyncTag());
            new DateTime_Popup(getActivity(), syncTime, mLEDTarget.isSyncTag(), new DateTime_Popup.OnDatePickedListener() {//这里是对时间进行改变时的操作
                @Override
                public void onSyncTime() {
                    switchTimeSyncFlag = true;
                    SendHttpOrUDPLEDXorByte.sendSyncTime(mLEDTarget.getmData(), mLEDTarget.getAddress(), switchTimeSyncFlag);
                    StartTimer(11, syncTag);
                }

                @Override
                public void onDatePickCompleted(int year, int month, int day, int hour, int minute, String time) {
                    // The picked time string must look like year-month-day,hour:minute. Year is
                    // before the first dash, month is between the dashes, day is up to the last
                    // comma, hour is up to the last colon, and minute is the rest. If any
                    // separator is missing, substring throws.
                    LEDMainFragment.year = time.substring(0, time.indexOf("-"));
                    LEDMainFragment.month = time.substring(time.indexOf("-") + 1, time.lastIndexOf("-"));
                    LEDMainFragment.day = time.substring(time.lastIndexOf("-") + 1, time.lastIndexOf(","));
                    LEDMainFragment.hour = time.substring(time.lastIndexOf(",") + 1, time.lastIndexOf((":")));
                    LEDMainFragment.minute = time.substring(time.lastIndexOf(":") + 1);
                    LogUtils.i("SendXorByte  准备发送命令时所用的");
                    switchTimeSyncFlag = false; // 同步时间标志
                    // Without time sync, the picked time is sent as a plain set-time command.
                    // Otherwise it goes through sendSyncTime with the flag cleared, and each path
                    // waits on its own timer code.
                    if (!syncTime) {
                        // Only the last two digits of the year are sent, so a four-digit year
                        // becomes a value that fits in a byte. Seconds are always sent as zero.
                        SendHttpOrUDPLEDXorByte.sendCurrentTimeAndDateCmd(mLEDTarget.getmData(), Byte.parseByte(LEDMainFragment.year.substring(2)), Byte.parseByte(LEDMainFragment.month), Byte.parseByte(LEDMainFragment.day), Byte.parseByte(LEDMainFragment.hour), Byte.parseByte(LEDMainFragment.minute), Byte.parseByte("00"), ip);
                        StartTimer(3, syncTag);
                    } else {
                        SendHttpOrUDPLEDXorByte.sendSyncTime(mLEDTarget.getmData(), mLEDTarget.getAddress(), switchTimeSyncFlag, Byte.parseByte(LEDMainFragment.year.substring(2)), Byte.parseByte(LEDMainFragment.month), Byte.parseByte(LEDMainFragment.day), Byte.parseByte(LEDMainFragment.hour), Byte.parseByte(LEDMainFragment.minute), Byte.parseByte("00"));
                        StartTimer(11, syncTag);
                    }
                }
            }).showDialogWindow();
        } else if (id == R.id.videoImageView) {//发起视频邀约
            PopupVideoDialog(v, Gravity.BOTTOM);
        } else if (id == R.id.dawnImage) {
            // PagePos 0 to 4 are dawn, sun, day, dusk and night. It indexes timesrange,
            // needsaveing and ledList, so it must stay a valid index for all three.
            PagePos = 0;
            setImageChanged();
            // A page tap only sends light values while editing and while no flash, cloud or off
            // mode is active.
            if (!isFlash && !isCloud && !isSwitch) {
                if (isEditor) {
                    sendLight(isEditor);
                }
            }
        } else if (id == R.id.sunImage) {
            PagePos = 1;
            setImageChanged();
            if (!isFlash && !isCloud && !isSwitch) {
                if (isEditor) {
                    sendLight(isEditor);
                }
            }
        } else if (id == R.id.dayImage) {
            PagePos = 2;
            setImageChanged();
            if (!isFlash && !isCloud && !isSwitch) {
                if (isEditor) {
                    sendLight(isEditor);
                }
            }
        } else if (id == R.id.duskImage) {
            PagePos = 3;
            setImageChanged();
            if (!isFlash && !isCloud && !isSwitch) {
                if (isEditor) {
                    sendLight(isEditor);
                }
            }
        } else if (id == R.id.nightImage) {
            PagePos = 4;
            setImageChanged();
            if (!isFlash && !isCloud && !isSwitch) {
                if (isEditor) {
                    sendLight(isEditor);
                }
            }
        }
    }

    private void TestChannel(List<LEDTimeChannelValues> list, String name) {
        ledList = list;
        List<LEDChannelValues> values = ledList.get(PagePos).getList();
        LEDChannelValues lc = null;
        for (int i = 0; i < ToolUtli.Letter.length; i++) {
            // RG writes both the C and D channels, so lc ends up as whichever of the two comes
            // later in Letter.
            if (name.equals("RG")) {
                if (ToolUtli.Letter[i].equals("C") || ToolUtli.Letter[i].equals("D")) {
                    lc = values.get(i);
                    setSeekBarQrcode(lc);
                }
            } else {
                if (ToolUtli.Letter[i].equals(name)) {
                    lc = values.get(i);
                    setSeekBarQrcode(lc);
                }
            }
        }
        // lc is the last channel matched in the loop and stays null if name matched no letter. It
        // is only dereferenced when the product code is 1021501 and the version parses to 2.5 or
        // lower. A non-numeric version throws here, but only for that product code.
        if (BCDDecode.mJZZH(mLEDTarget.getChanpingCode()) == 1021501L
                && Float.parseFloat(mLEDTarget.getSoftwareVersions()) <= 2.5
                && lc.getChannel().equals(ToolUtli.Letter[3])) {
            MyOperation.UpdateBMLEDDevice(ToolUtli.getStringTOSub(mLEDTarget.getFacilityName(), 1), mLEDTarget.getChanpingCode(), lc);
        } else {
            LogUtils.i("-----------------setSeekBarProgress---------------->不符合条件");
        }
        // The list is replaced before refreshing the page and sending, so the device gets the
        // values that were just tested.
        setCurrentItem();
        sendLight(false);
    }

    private void changeA200Type_Main() {
        // Only product code 1010101 uses the A200 type, and every other code leaves ledTypeA200
        // untouched.
        if (BCDDecode.mJZZH(mLEDTarget.getChanpingCode()) != 1010101L) {
            return;
        }
        // The A200 light type is stored per facility under the LEDA200_ prefix.
        String ledTypeStr = sp.getString("LEDA200_" + ToolUtli.getFacilityID(mLEDTarget.getFacilityName()), null);
        LogUtils.i("获取的数据：" + ledTypeStr);
        Gson gson = new Gson();
        // On first use the default from ILed.change() is saved with commit, which writes
        // synchronously, so the parse below and later reads find it.
        if (ledTypeStr == null) {
            ledTypeStr = gson.toJson(ILed.change());
            sp.edit().putString("LEDA200_" + ToolUtli.getFacilityID(mLEDTarget.getFacilityName()), ledTypeStr).commit();
        }
        ledTypeA200 = gson.fromJson(ledTypeStr, LedTypeA200.class);
    }
}
