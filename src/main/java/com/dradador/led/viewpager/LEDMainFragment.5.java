package com.dradador.led.viewpager;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.dradador.R;
import com.dradador.led.LEDMainActivity;
import com.dradador.led.adapter.LEDMainAdapter;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.tool.CurrentTimePageUtlis;
import com.dradador.led.view.Pupop.Matching_piar_Popup;
import com.dradador.led.viewpager.fragment_adapter.FragmentPagerAdapter;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.LogUtils;
import com.dradador.view.titlePopup.ActionItem;
import com.dradador.view.titlePopup.TitlePopup;

/**
 * Fragment for the LED main screen. ifState maps a state command from the device onto the current
 * page, the button icons and the popup menu entries.
 */
public class LEDMainFragment extends Fragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener,
        LEDMainAdapter.LEDSeekBarListener,
        FragmentPagerAdapter.UpdateAble {

    private final ImageView[] mOptionImage;
    private boolean isSwitch;
    private boolean isCloud;
    private boolean isFlash;
    private ImageView FlashBt;
    private ImageView CloudBt;
    private ImageView SwitchBt;
    private ImageView ledlock;
    private TextView CloudText;
    private TextView SwitchText;
    private ImageView isShowStateIMG;

    private TextView FlashText;

    private RelativeLayout gradientLayout;
    private TextView gradientTimeText;

    private LEDTarget mLEDTarget;

    private int timeFirst;

    /**
     * Keeps the full command last passed to ifState, including any bits above the low byte that
     * the switch ignores.
     */
    private int isSeelpCmd;
    private Matching_piar_Popup matching_Popup;
    private TitlePopup titlePopup;//更多的弹出列表


    private boolean isShowSleep;//是否在睡眠时间段
    /**
     * Page index chosen by ifState, set before setImageChanged and setCurrentItem are called.
     */
    private int PagePos;

    //判断什么状态
    protected void ifState(int cmd) {
        isSeelpCmd = cmd;
        LogUtils.i("LEDMainFragment--------判断当前在那个时间段----------------->编辑黎明 " + isSeelpCmd);
        switch (cmd & 0xff) {
            // The dawn, sunrise, day, dusk and night codes map straight to pages 0 to 4.
            case 0x00:
            case 0x10: // 编辑黎明---编辑黎明
                LogUtils.i("LEDMainFragment--------LEDMainActivity----------------->编辑黎明 ");
                PagePos = 0;
                isSleep_Time(cmd);
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                break;

            case 0x01:
            case 0x11: // 编辑日出---编辑日出
                LogUtils.i("LEDMainFragment--------LEDMainActivity----------------->编辑日出 ");
                PagePos = 1;
                isSleep_Time(cmd);
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                break;

            case 0x02:
            case 0x12: // 编辑白天---编辑白天
                LogUtils.i("LEDMainFragment--------LEDMainActivity----------------->编辑白天 ");
                PagePos = 2;
                isSleep_Time(cmd);
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                break;

            case 0x03:
            case 0x13: // 编辑黄昏---编辑黄昏
                LogUtils.i("LEDMainFragment--------LEDMainActivity----------------->编辑黄昏 ");
                PagePos = 3;
                isSleep_Time(cmd);
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                break;

            case 0x04:
            case 0x14: // 编辑晚上---编辑晚上
                LogUtils.i("LEDMainFragment--------LEDMainActivity----------------->编辑晚上 ");
                PagePos = 4;
                isSleep_Time(cmd);
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                break;
            // This rest code has no page of its own and shares the night page, 4.
            case (byte) 0x15:
            case 0x05:
                LogUtils.i("LEDMainFragment--------LEDMainActivity判断当前状态----------------->休眠 ");

                PagePos = 4;
                isSleep_Time(cmd);
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                break;
            case (byte) 0x17:
            case 0x07:
                LogUtils.i("LEDMainFragment--------LEDMainActivity----------------->睡眠时间 ");

                // From here on, a state code has no fixed page, so the page comes from timeFirst.
                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst, 0);

                LogUtils.i("LEDMainFragment-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);
                isSleep_Time(cmd);
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();
                break;

            case (byte) 0x18:
            case 0x08://关机
                LogUtils.i("LEDMainFragment--------LEDMainActivity----------------->关机 ");
                isSwitch = true;
                ledlock.setImageResource(R.drawable.lockfalse);
                SwitchBt.setImageResource(R.drawable.switchdown);
                SwitchText.setTextColor(Color.WHITE);
                SwitchText.setText(R.string.ON);

                LogUtils.i("------ABCDEFGHJK----------------------列表被改变---->");
                // endNum is 0 when the mJZZH value is in 1010101..1019999 and 1 otherwise.
                // judgment is true outside the sleep period. Each addAction goes to the index just
                // passed to cleanAction.
                int endNum = 0;
                boolean judgment = false;
                judgment = !isShowSleep;
                if (BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) >= 1010101 && BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE) <= 1019999) {

                    endNum = 0;
                    titlePopup.cleanAction(5);
                    titlePopup.addAction(new ActionItem(getContext(), R.string.LED_Options, R.drawable.led_dengju_hui, android.R.color.darker_gray),5);

                } else {
                    endNum = 1;
                    titlePopup.cleanAction(4 - (judgment ? 1 : 0));
                    titlePopup.addAction(new ActionItem(getContext(), R.string.led_Luminance_value_Recommend, R.drawable.led_recommend_hui, android.R.color.darker_gray),4 - (judgment ? 1 : 0));
                }

                // Worked indexes: with endNum 1 and judgment true, Recommend goes to 3, DEMO to 0
                // and Options to 2. With endNum 0 and judgment false, LED_Options goes to 5, DEMO
                // to 1 and Options to 4.
                titlePopup.cleanAction(1 - endNum);
                titlePopup.addAction(new ActionItem(getContext(), R.string.DEMO, R.drawable.demofalse, android.R.color.darker_gray),1 - endNum);
                titlePopup.cleanAction(4 - endNum - (judgment ? 1 : 0));
                titlePopup.addAction(new ActionItem(getContext(), R.string.Options, R.drawable.optionfalse, android.R.color.darker_gray),4 - endNum - (judgment ? 1 : 0));

                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst, 0);

                LogUtils.i("LEDMainFragment-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);
                isSleep_Time(cmd);
                setImageChanged();
                setCurrentItem();
                setFlashAndCloudShow();

                break;
            case 0x09://闪电
            case (byte) 0x19:
                LogUtils.i("LEDMainFragment--------LEDMainActivity----------------->闪电  ");
                // The flash and cloud cases do not call setFlashAndCloudShow. That keeps the state
                // image they just showed visible until a later state hides it.
                isFlash = true;
                isSleep_Time(cmd);
                FlashBt.setImageResource(R.drawable.flashtrue);
                isShowStateIMG.setVisibility(View.VISIBLE);
                isShowStateIMG.setImageResource(R.drawable.is_show_state_img_flash);
                FlashText.setTextColor(Color.parseColor("#e8a94f"));
                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst, 0);

                LogUtils.i("LEDMainFragment-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);
                setImageChanged();
                setCurrentItem();

                break;
            case (byte) 0x1a:
            case 0x0a: //云彩
                LogUtils.i("LEDMainFragment--------LEDMainActivity-----------------> 云彩  ");
                isCloud = true;
                isSleep_Time(cmd);
                CloudBt.setImageResource(R.drawable.cloudtrue);
                isShowStateIMG.setVisibility(View.VISIBLE);
                isShowStateIMG.setImageResource(R.drawable.is_show_state_img_cloud);
                CloudText.setTextColor(Color.parseColor("#e8a94f"));
                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst, 0);

                LogUtils.i("LEDMainFragment-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);

                setImageChanged();
                setCurrentItem();
                break;
            case 0x0b:
            case 0x1b://编辑
                LogUtils.i("LEDMainFragment--------LEDMainActivity----------------->编辑  ");
                if((cmd&0x00ff) != 0x10) {
                    sendStartCmd();//控制回复
                }
                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst, 0);

                LogUtils.i("LEDMainFragment-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);
                isSleep_Time(cmd);
                setImageChanged();
                setCurrentItem();

                break;
            case 0x0e:
            case 0x1e://对码
                LogUtils.i("LEDMainFragment--------LEDMainActivity-----------------> 对码 ");
                if (matching_Popup == null) {
                    matching_Popup = new Matching_piar_Popup(getActivity(), true, 0, mLEDTarget.getAddress());
                }
                if (!matching_Popup.isShowing()) {
                    matching_Popup.showDialogWindow();
                }
                PagePos = CurrentTimePageUtlis.CalculateCurrentTimePage(timeFirst, 0);

                LogUtils.i("LEDMainFragment-------------当前时间的位置------------->BaseUntil.SYNC_TIME=" + PagePos);
                isSleep_Time(cmd);
                setImageChanged();
                setCurrentItem();
                break;

            default:
                break;
        }

    }

    /**
     * Hides the state image and restores the flash or cloud button to its idle look. Only one is
     * restored per call: if both flags are set, flash is cleared and cloud stays set until the
     * next call.
     */
    private void setFlashAndCloudShow(){

        isShowStateIMG.setVisibility(View.GONE);
        LogUtils.i("----OFF图标------------------->设置闪电和云彩的显示");

        if (isFlash) {
            isFlash = false;
            FlashBt.setImageResource(R.drawable.flash);
            isShowStateIMG.setImageResource(R.drawable.flash);
            FlashText.setTextColor(Color.WHITE);

        } else if (isCloud) {
            isCloud = false;
            CloudBt.setImageResource(R.drawable.cloud);
            isShowStateIMG.setImageResource(R.drawable.cloud);
            CloudText.setTextColor(Color.WHITE);
        }
    }//setFlashAndCloudShow

    /**
     * Fills five option slots. Each img index drives the mOptionImage view with the same index, so
     * mOptionImage needs at least five entries. A slot left at 0 is hidden.
     */
    private void setOpthionImage() {
        int[] img = new int[5];
        // "01029904" 单独判断

        if (mLEDTarget.getChanpingCode().equals("01029904")) {
            img[0] = 0;
            if (mLEDTarget.getFeedingModeSwitchStatus() == 1) {
                img[1] = R.mipmap.zhuangtaiyun2;
            } else {
                img[1] = R.mipmap.zhuangtaiyun_noram2;
            }
        } else {
            // 相位模式
            if (mLEDTarget.getPhaseModeSwitchStatus() == 1) {
                img[0] = R.mipmap.phase_mode_true;
            } else {
                img[0] = R.mipmap.phase_mode_false;
            }
            // 喂食模式
            if (mLEDTarget.getFeedingModeSwitchStatus() == 1) {
                img[1] = R.mipmap.feeding_mode_true;
            } else {
                img[1] = R.mipmap.feeding_mode_false;
            }
        }
        // 云彩控制
        if (mLEDTarget.getAutoCloudSwitchStatus() == 1) {
            img[2] = R.mipmap.auto_cloud_true;
        } else {
            img[2] = R.mipmap.auto_cloud_false;
        }
        // Slot 4 appears only when isHideTimeStart is true. Its icon then follows
        // isHideTimeSwitch.
        if (mLEDTarget.isHideTimeStart()) {
            if (mLEDTarget.isHideTimeSwitch()) {
                img[4] = R.mipmap.zhuangtaiyun5;
            } else {
                img[4] = R.mipmap.zhuangtaiyun_noram5;
            }
        } else {
            img[4] = 0;
        }
        // 逐月序列控制   没有就隐藏
      String chanpingCode;
        // Codes of seven characters or fewer get a leading "0". Long.parseLong ignores it, so
        // "1020750" still parses as 1020750. An empty code becomes "0" and parses as 0, which
        // leaves slot 3 hidden. A non-numeric code throws NumberFormatException.
        if (mLEDTarget.getChanpingCode().length() <=7) {
            chanpingCode = "0"+mLEDTarget.getChanpingCode();

        }else{
            chanpingCode = mLEDTarget.getChanpingCode();
        }

        // Moon light slot: codes 1020700 through 1020799, plus the listed single codes. Every
        // other code leaves img[3] at 0, so that slot is hidden.
        if (Long.parseLong(chanpingCode) >= 1020700
                && Long.parseLong(chanpingCode) < 1020800) {
            if (mLEDTarget.getMoonLightSwitchStatus() == 1) {
                img[3] = R.mipmap.moon_light_true;
            } else {
                img[3] = R.mipmap.moon_light_false;
            }
        } else if (Long.parseLong(chanpingCode) == 1029901
                || Long.parseLong(chanpingCode) == 1029902
                || Long.parseLong(chanpingCode) == 1024604
                || Long.parseLong(chanpingCode) == 1024605
                || Long.parseLong(chanpingCode) == 1024603
                || Long.parseLong(chanpingCode) == 1024613
                || Long.parseLong(chanpingCode) == 1024606
                || Long.parseLong(chanpingCode) == 1024607
                || Long.parseLong(chanpingCode) == 1024602
                ) {
            if (Long.parseLong(chanpingCode) == 1024604
                    || Long.parseLong(chanpingCode) == 1024605
                    || Long.parseLong(chanpingCode) == 1024603
                    || Long.parseLong(chanpingCode) == 1024613
                    || Long.parseLong(chanpingCode) == 1024606
                    || Long.parseLong(chanpingCode) == 1024607
                    || Long.parseLong(chanpingCode) == 1024602) {
                if (mLEDTarget.getMoonLightSwitchStatus() == 1) {
                    img[3] = R.mipmap.moon_light_true;
                } else {
                    img[3] = R.mipmap.moon_light_false;
                }
            } else {
                // The version must parse as a number, or Double.parseDouble throws
                // NumberFormatException.
                if (Double.parseDouble(mLEDTarget.getSoftwareVersions()) >= 2.5) {
                    if (mLEDTarget.getMoonLightSwitchStatus() == 1) {
                        img[3] = R.mipmap.moon_light_true;
                    } else {
                        img[3] = R.mipmap.moon_light_false;
                    }
                } else {
                    if (mLEDTarget.getMoonLightSwitchStatus() == 1) {
                        img[3] = R.mipmap.moon_light_true;
                    } else {
                        img[3] = R.mipmap.moon_light_false;
                    }
                }

            }
        }

        for (int i = 0; i < img.length; i++) {
            if (img[i] != 0) {
                mOptionImage[i].setVisibility(View.VISIBLE);
                mOptionImage[i].setImageDrawable(getResources()
                        .getDrawable(img[i]));
            } else {
                mOptionImage[i].setVisibility(View.GONE);
            }
        }
        //渐变编辑
        if (mLEDTarget.isGradient()&&mLEDTarget.isGradientSwitch()) {
            gradientLayout.setVisibility(View.VISIBLE);

            gradientTimeText.setText("" + mLEDTarget.getGradientTime());

        }else {
            gradientLayout.setVisibility(View.GONE);
        }
    }



}//类结束
