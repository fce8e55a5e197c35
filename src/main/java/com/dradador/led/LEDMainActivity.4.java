package com.dradador.led;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import com.dradador.R;
import com.dradador.led.adapter.LEDMainAdapter;
import com.dradador.led.tool.CurrentTimePageUtlis;
import com.dradador.led.view.Pupop.Matching_piar_Popup;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.titlePopup.ActionItem;
import com.dradador.view.titlePopup.TitlePopup;

public class LEDMainActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        NetworkToolsBroadCastReciver.MonitoringNetwork, sendTimerUtils.RequestTimeout,
        LEDMainAdapter.LEDSeekBarListener {

    /**
     * This is static, so it is shared by every instance and outlives the activity. The power-off
     * branch of ifState reads it through BCDDecode.mJZZH.
     */
    public static String LEDAPPOINTTYPE = "";


    /**
     * 装载图标的数组
     */
    private final ImageView[] mOptionImage;
    /**
     * Page index 0 to 4 (dawn, sunrise, day, dusk, night). Every branch of ifState sets it before
     * calling setImageChanged and setCurrentItem.
     */
    private int PagePos;



    private ImageView SwitchBt;
    private TextView FlashText;
    private TextView CloudText;
    private TextView SwitchText;
    private boolean isFlash;
    private boolean isCloud;
    private boolean isSwitch;
    private boolean isShowSleep;
    private int isSeelpCmd;
    private int WhichDevice;
    /**
     * 时间控制
     */
    private int timeFirst;
    /**
     * 操作中心
     */
    private TitlePopup titlePopup;
    private ImageView FlashBt;
    private ImageView CloudBt;
    private ImageView ledlock;
    /**
     * 显示开启的状态
     */
    private ImageView isShowStateIMG;
    private Matching_piar_Popup matching_Popup;

    /**
     * isSeelpCmd keeps the whole cmd, even when its low byte matches no case and nothing else
     * changes. isSleep_Time also gets the unmasked cmd, so any bits above the low byte still reach
     * it.
     */
    protected void ifState(int cmd) {
        isSeelpCmd = cmd;
        LogUtils.i("LEDMainActivity--------判断当前在那个时间段----------------->编辑黎明 " + isSeelpCmd);
        // 只看低字节，0x00-0x0F 与 0x10-0x1F 两组命令处理相同
        switch (cmd & 0xff) {
            case 0x00:// 编辑黎明
            case 0x10:// 编辑黎明

                LogUtils.i("LEDMainActivity--------LEDMainActivity----------------->编辑黎明 ");
                PagePos = 0;
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                isSleep_Time(cmd);
                break;
            case 0x01:// 编辑日出
            case 0x11:// 编辑日出
                LogUtils.i("LEDMainActivity--------LEDMainActivity----------------->编辑日出 ");
                PagePos = 1;
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                isSleep_Time(cmd);
                break;
            case 0x02:// 编辑白天
            case 0x12:// 编辑 白天

                LogUtils.i("LEDMainActivity--------LEDMainActivity----------------->编辑白天 ");
                PagePos = 2;
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                isSleep_Time(cmd);
                break;
            case 0x03:// 编辑黄昏
            case 0x13:// 编辑黄昏
                LogUtils.i("LEDMainActivity--------LEDMainActivity----------------->编辑黄昏 ");
                PagePos = 3;
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                isSleep_Time(cmd);
                break;
            case 0x04:// 编辑晚上
            case 0x14:// 编辑晚上
                LogUtils.i("LEDMainActivity--------LEDMainActivity----------------->编辑晚上 ");
                PagePos = 4;
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                isSleep_Time(cmd);
                break;
            case 0x05:// 休眠的时间点
            case 0x15:// 休眠的时间点
                LogUtils.i("LEDMainActivity--------LEDMainActivity判断当前状态----------------->休眠 ");
                // The sleep point has no page of its own and shows the same page as night, index
                // 4.
                PagePos = 4;
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                isSleep_Time(cmd);
                break;
            case 0x07:
            case 0x17:
                LogUtils.i("LEDMainActivity--------LEDMainActivity----------------->睡眠时间 ");
                // From here on, the page comes from timeFirst and WhichDevice rather than a fixed
                // index.
                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst,WhichDevice);
                LogUtils.i("LEDMainActivity-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                isSleep_Time(cmd);
                break;
            case 0x08:// 关机
            case 0x18:// 关机
                LogUtils.i("LEDMainActivity--------LEDMainActivity----------------->关机 ");
                isSwitch = true;
                // 设置为关机的状态
                //----------------------切换为手动-----------------------------------------------------------------------------------------------------
                ledlock.setImageResource(R.drawable.lockfalse);
                SwitchBt.setImageResource(R.drawable.switchdown);
                SwitchText.setTextColor(Color.WHITE);
                SwitchText.setText(R.string.ON);
//--------------------切换图标------------------------------------------------------
                int olf = 0;// 是否显示睡眠
                int olf2 = 0;
                if (!isShowSleep) {// 如果显示正常，就显示二级
                    olf = 1;
                }
                LogUtils.i("------ABCDEFGHJK----------------------列表被改变---->");
                //----------------------------灯具类型判断-----------------------------
                if (BCDDecode.mJZZH(LEDAPPOINTTYPE) >= 1010101 && BCDDecode.mJZZH(LEDAPPOINTTYPE) <= 1019999) {
                    titlePopup.cleanAction(5);
                    titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.LED_Options, R.drawable.led_dengju_hui,
                            android.R.color.darker_gray), 5);
                } else {
                    //----------------推荐值---------------------------------------------------------
                    titlePopup.cleanAction(4 - olf2 - olf);
                    titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.led_Luminance_value_Recommend, R.drawable.led_recommend_hui,
                            android.R.color.darker_gray), 4 - olf2 - olf);
                    // This is set after the recommend slot has been used, so it only moves the
                    // Demo and Options slots that follow. Those two drop by one only in this
                    // branch.
                    olf2 = 1;
                }


                //----------------Demo---------------------------------------------------------
                titlePopup.cleanAction(1 - olf2);
                titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.DEMO, R.drawable.demofalse,
                        android.R.color.darker_gray), 1 - olf2);
                //--------------option---------------------------------------------------------------

                titlePopup.cleanAction(4 - olf2 - olf);
                titlePopup.addAction(new ActionItem(LEDMainActivity.this, R.string.Options, R.drawable.optionfalse,
                        android.R.color.darker_gray), 4 - olf2 - olf);


                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst,WhichDevice);
                LogUtils.i("LEDMainActivity-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                isSleep_Time(cmd);
                break;
            case 0x09:// 闪电
            case 0x19:// 闪电
                LogUtils.i("LEDMainActivity--------LEDMainActivity----------------->闪电  ");
                // Flash and cloud skip setFlashAndCloudShow, because that call would clear the
                // flag just set here and hide isShowStateIMG again. The 0x0B and 0x0E branches
                // skip it too, so any flash or cloud state stays in place through them.
                isFlash = true;
                // 闪电状态置为true
//----------------切换------------------------------------------------
                FlashBt.setImageResource(R.drawable.flashtrue);
                isShowStateIMG.setVisibility(View.VISIBLE);
                isShowStateIMG.setImageResource(R.drawable.is_show_state_img_flash);
                FlashText.setTextColor(Color.parseColor("#e8a94f"));

                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst,WhichDevice);
                LogUtils.i("LEDMainActivity-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);
                setImageChanged();
                setCurrentItem();
                isSleep_Time(cmd);
                break;
            case 0x0A:// 云彩
            case 0x1A:// 云彩
                LogUtils.i("LEDMainActivity--------LEDMainActivity-----------------> 云彩  ");
                isCloud = true;
//--------------切换-----------

                CloudBt.setImageResource(R.drawable.cloudtrue);
                isShowStateIMG.setVisibility(View.VISIBLE);
                isShowStateIMG.setImageResource(R.drawable.is_show_state_img_cloud);
                CloudText.setTextColor(Color.parseColor("#e8a94f"));
                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst,WhichDevice);
                LogUtils.i("LEDMainActivity-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);
                setImageChanged();
                setCurrentItem();
                isSleep_Time(cmd);
                break;
            case 0x0B:// 编辑
            case 0x1B:// 编辑
                LogUtils.i("LEDMainActivity--------LEDMainActivity----------------->编辑  ");
                // The start command is sent before the page is recalculated and shown.
                sendStartCmd();
                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst,WhichDevice);
                LogUtils.i("LEDMainActivity-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);
                setImageChanged();
                setCurrentItem();
                isSleep_Time(cmd);
                break;
            case 0x0E:// 对码
            case 0x1E:// 对码
                LogUtils.i("LEDMainActivity--------LEDMainActivity-----------------> 对码 ");

                if (matching_Popup == null) {
                    // The popup is built once and reused. A repeated 0x0E while it is showing does
                    // not open it a second time.
                    matching_Popup = new Matching_piar_Popup(LEDMainActivity.this, true, 0);
                }
                if (!matching_Popup.isShowing()) {
                    matching_Popup.showDialogWindow();
                }
                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst,WhichDevice);
                LogUtils.i("LEDMainActivity-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);
                setImageChanged();
                setCurrentItem();
                isSleep_Time(cmd);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the state icon and resets one of flash or cloud to its normal look. Because of the
     * else-if, at most one flag is cleared per call. If both are set, flash is cleared now and
     * cloud on the next call.
     */
    private void setFlashAndCloudShow() {
        isShowStateIMG.setVisibility(View.GONE);
        LogUtils.i("----OFF图标------------------->设置闪电和云彩的显示");

        if (isFlash) {
            isFlash = false;
            FlashBt.setImageResource(R.drawable.flash);
            isShowStateIMG.setImageResource(R.drawable.flash);
            FlashText.setTextColor(Color.WHITE);
        } else if (isCloud) {
            // 关闭云彩
            isCloud = false;
            CloudBt.setImageResource(R.drawable.cloud);
            isShowStateIMG.setImageResource(R.drawable.cloud);
            CloudText.setTextColor(Color.WHITE);
        }
    }

    private void setOpthionImage() {

        // Entries start at 0, and the loop below hides any slot still holding 0. Slots 0 to 2 are
        // always filled. Slot 3 is only filled for the product codes tested below, so every other
        // code leaves the moon-light view invisible.
        int SwitchOpthionImage[] = new int[4];

        //-------------------------------------A 相位工模式---------------------------------
        if (BaseUntil.LEDTarget.getPhaseModeSwitchStatus() == 1) {
            SwitchOpthionImage[0] = R.mipmap.phase_mode_true;
        } else {//等于0

            SwitchOpthionImage[0] = R.mipmap.phase_mode_false;

        }
        //----------------------B 喂鱼模式---------------------------------------
        if (BaseUntil.LEDTarget.getFeedingModeSwitchStatus() == 1) {
            SwitchOpthionImage[1] = R.mipmap.feeding_mode_true;
        } else {
            SwitchOpthionImage[1] = R.mipmap.feeding_mode_false;

        }
        //-------------------C 智能云增值模式---------------------------------------
        if (BaseUntil.LEDTarget.getAutoCloudSwitchStatus() == 1) {
            SwitchOpthionImage[2] = R.mipmap.auto_cloud_true;
        } else {
            SwitchOpthionImage[2] = R.mipmap.auto_cloud_false;
        }
        //------------对月光的显示 进行了版本功能的重新筛选
        String TypeLed = BaseUntil.LEDTarget.getChanpingCode();
        // 产品码不足 8 位时补前导 0
        if (TypeLed.length() <= 7) {
            // A leading zero does not change what Long.parseLong returns, so all the code
            // comparisons below are unaffected by this padding. A code that is not numeric throws
            // NumberFormatException.
            TypeLed = "0" + BaseUntil.LEDTarget.getChanpingCode();
        } else {
            TypeLed = BaseUntil.LEDTarget.getChanpingCode();
        }
        // The lower bound is included and the upper one is not, so codes 1020700 to 1020799 show
        // the moon-light icon.
        if (Long.parseLong(TypeLed) >= 1020700 && Long.parseLong(TypeLed) < 1020800) {
            if (BaseUntil.LEDTarget.getMoonLightSwitchStatus() == 1) {
                SwitchOpthionImage[3] = R.mipmap.moon_light_true;
            } else {
                SwitchOpthionImage[3] = R.mipmap.moon_light_false;
            }
        } else if (Long.parseLong(TypeLed) == 1029901) {
            // The software version is parsed as a double, so a version string that is not numeric
            // throws here.
            if (Double.parseDouble(BaseUntil.LEDTarget.getSoftwareVersions()) >= 2.5) {
                if (BaseUntil.LEDTarget.getMoonLightSwitchStatus() == 1) {
                    SwitchOpthionImage[3] = R.mipmap.moon_light_true;
                } else {
                    SwitchOpthionImage[3] = R.mipmap.moon_light_false;
                }
            } else {
                if (BaseUntil.LEDTarget.getMoonLightSwitchStatus() == 1) {
                    SwitchOpthionImage[3] = R.mipmap.moon_light_true;
                } else {
                    SwitchOpthionImage[3] = R.mipmap.moon_light_false;
                }
            }
        } else if (Long.parseLong(TypeLed) == 1029902) {
            if (Double.parseDouble(BaseUntil.LEDTarget.getSoftwareVersions()) >= 2.5) {
                if (BaseUntil.LEDTarget.getMoonLightSwitchStatus() == 1) {
                    SwitchOpthionImage[3] = R.mipmap.moon_light_true;
                } else {
                    SwitchOpthionImage[3] = R.mipmap.moon_light_false;
                }
            } else {
                if (BaseUntil.LEDTarget.getMoonLightSwitchStatus() == 1) {
                    SwitchOpthionImage[3] = R.mipmap.moon_light_true;
                } else {
                    SwitchOpthionImage[3] = R.mipmap.moon_light_false;
                }
            }
        } else if (Long.parseLong(TypeLed) == 1024604) {
            if (BaseUntil.LEDTarget.getMoonLightSwitchStatus() == 1) {
                SwitchOpthionImage[3] = R.mipmap.moon_light_true;
            } else {
                SwitchOpthionImage[3] = R.mipmap.moon_light_false;
            }
        } else if (Long.parseLong(TypeLed) == 1024605) {
            if (BaseUntil.LEDTarget.getMoonLightSwitchStatus() == 1) {
                SwitchOpthionImage[3] = R.mipmap.moon_light_true;
            } else {
                SwitchOpthionImage[3] = R.mipmap.moon_light_false;
            }
        } else if (Long.parseLong(TypeLed) == 1024603) {
            if (BaseUntil.LEDTarget.getMoonLightSwitchStatus() == 1) {
                SwitchOpthionImage[3] = R.mipmap.moon_light_true;
            } else {
                SwitchOpthionImage[3] = R.mipmap.moon_light_false;
            }
        } else if (Long.parseLong(TypeLed) == 1024613) {
            if (BaseUntil.LEDTarget.getMoonLightSwitchStatus() == 1) {
                SwitchOpthionImage[3] = R.mipmap.moon_light_true;
            } else {
                SwitchOpthionImage[3] = R.mipmap.moon_light_false;
            }
        } else if (Long.parseLong(TypeLed) == 1024606) {
            if (BaseUntil.LEDTarget.getMoonLightSwitchStatus() == 1) {
                SwitchOpthionImage[3] = R.mipmap.moon_light_true;
            } else {
                SwitchOpthionImage[3] = R.mipmap.moon_light_false;
            }
        } else if (Long.parseLong(TypeLed) == 1024607) {
            if (BaseUntil.LEDTarget.getMoonLightSwitchStatus() == 1) {
                SwitchOpthionImage[3] = R.mipmap.moon_light_true;
            } else {
                SwitchOpthionImage[3] = R.mipmap.moon_light_false;
            }
        } else if (Long.parseLong(TypeLed) == 1024602) {
            if (BaseUntil.LEDTarget.getMoonLightSwitchStatus() == 1) {
                SwitchOpthionImage[3] = R.mipmap.moon_light_true;
            } else {
                SwitchOpthionImage[3] = R.mipmap.moon_light_false;
            }
        }
        // mOptionImage must hold at least four views, one for each slot here.
        for (int i = 0; i < SwitchOpthionImage.length; i++) {
            if (SwitchOpthionImage[i] != 0) {
                mOptionImage[i].setVisibility(View.VISIBLE);
                mOptionImage[i].setImageDrawable(getResources().getDrawable(SwitchOpthionImage[i]));
            } else {
                mOptionImage[i].setVisibility(View.INVISIBLE);
            }


        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults is treated as a refusal. Only the first permission's
                // result decides whether the scan screen opens.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goScanActivity();
                } else {
                    ToastUtils.showToast(LEDMainActivity.this, getString(R.string.nopower), 0);
                }
                break;
            default:
                break;
        }
    }



}
