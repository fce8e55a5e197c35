package com.dradador.led.viewpager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dradador.R;
import com.dradador.led.CustomLinearLayoutManager;
import com.dradador.led.LEDMainActivity;
import com.dradador.led.LEDMainTestActivity;
import com.dradador.led.adapter.LEDMainAdapter;
import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDMainDeviceData;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.entiny.LEDTimeChannelValues;
import com.dradador.led.view.Pupop.Matching_piar_Popup;
import com.dradador.led.viewpager.adapter.LEDMainFragmentAdapter;
import com.dradador.led.viewpager.fragment_adapter.FragmentPagerAdapter;
import com.dradador.listener.OnRecyclerViewScrollListener;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.view.LedView.CanvasView;
import com.dradador.view.titlePopup.ActionItem;
import com.dradador.view.titlePopup.TitlePopup;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for one of five time-of-day pages of an LED device: a pager of five page images, a list
 * of channel seek bars filtered to the current page, and a handler for messages from the rest of
 * the app.
 */
public class LEDMainFragment extends Fragment
        implements View.OnClickListener, ViewPager.OnPageChangeListener, LEDMainAdapter.LEDSeekBarListener,
        FragmentPagerAdapter.UpdateAble {

    /**
     * Static, so only the most recently created fragment's handler is reachable, and each
     * initHandle call replaces it.
     */
    public static Handler mMainOtherHandler;

    public String ip;               //设备的IP地址，最后用于区分蓝牙设备的标记
    private boolean isCloud = false;
    private boolean isFlash = false;
    private boolean isSwitch = false;

    public int SEEKBAR_PROGRESS = 0;                //seekbar的个数
    private final int[] timesrange = new int[7];   //分割的时间段
    private boolean isEditor = false;                //是否处于编辑状态
    private int PagePos;
    private SharedPreferences sp;
    private boolean syncTag = false;        //是否开启了同步功能

    private ViewPager ledViewPager;
    private LinearLayout group;
    private final ArrayList<Integer> frgList = new ArrayList<Integer>();         //图标的序号

    private final List<LEDChannelValues> data = new ArrayList<>();
    private RecyclerView ledRecycler;
    private LEDMainAdapter ledAdapter;


    private ImageView sunImage, dayImage, duskImage, dawnImage, nightImage, led_num_image, dormancyView, OptionImage1, OptionImage2,
            OptionImage3, OptionImage4, OptionImage5;
    private Runnable TimeRun;
    private CanvasView led_canvasview;
    private TextView TimeRangeText;
    private final ImageView[] TimeImage = new ImageView[5];    //表示时间段图标
    private final ImageView[] mOptionImage = new ImageView[5];
    private RelativeLayout CurrentTimeLayout;//当前时间图标的布局

    private Matching_piar_Popup matching_Popup;
    private TitlePopup titlePopup;

    private boolean isShowSleep = true;             //剩余时间和休眠时间灯的布局是否显示
    private int timeFirst;              //第一个点的位置
    private boolean isCNOrUS;
    private SharedPreferences ledsp;
    private ImageView[] diandian;       //表示有多少页
    //是否处于保存状态下定时器
    private final Boolean[] needsaveing = new Boolean[5];

    private LEDTarget mLEDTarget;
    private List<LEDTimeChannelValues> ledList;
    private LEDMainDeviceData mMainDeviceData;
    private final Runnable runnable;

    /**
     * Must run before init_Timer or stopTime, which both use mMainOtherHandler.
     */
    private void initHandle() {
        //初始化弹出框
        titlePopup = new TitlePopup(getActivity(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titlePopup.addAction(new ActionItem(getActivity(), R.string.Matching,
                R.drawable.menu_matching_false, android.R.color.darker_gray));
        titlePopup.addAction(new ActionItem(getActivity(), R.string.DEMO, R.drawable.demofalse,
                android.R.color.darker_gray));
        LogUtils.e("-------refreshMofifiedPageData---------------->" + LEDMainActivity.LEDAPPOINTTYPE);
        // For these two type codes no Sleep time item is added and isShowSleep stays true; for
        // every other type the item sits third, so the items after it move down one position.
        if (LEDMainActivity.LEDAPPOINTTYPE.equals("01021204") || LEDMainActivity.LEDAPPOINTTYPE.equals("01029904")) {
        } else {
            isShowSleep = false;
            titlePopup.addAction(new ActionItem(getActivity(), R.string.Sleep_time,
                    R.drawable.menu_sleep_time_image_false, android.R.color.darker_gray));
        }
        titlePopup.addAction(new ActionItem(getActivity(), R.string.WIFI_Settings,
                R.drawable.menu_wifisetfalse, android.R.color.darker_gray));
        titlePopup.addAction(new ActionItem(getActivity(), R.string.Options, R.drawable.optionfalse,
                android.R.color.darker_gray));
        titlePopup.addAction(new ActionItem(getActivity(), R.string.Default_Settings,
                R.drawable.menu_default_settings_false, android.R.color.darker_gray));

        // The no-argument Handler binds to the looper of the calling thread, so this must be
        // created on the main thread.
        mMainOtherHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only the low byte of msg.what is compared, so 0x166 is handled the same as 0x66.
                switch (msg.what & 0xff) {
                    case 0x66:         //0x66=102
                        // matching_Popup must already exist when 0x66 arrives.
                        matching_Popup.dismissWithOutAnima();
                        sendDataToLEDMainAcitivty(151, "finish");
                        break;
                    case 0x99:         //0x99=153
                        // The timer is stopped before the command is applied; a low byte of 0x10
                        // in arg1 then also asks the activity to remove this device.
                        StopTimer();
                        functionCmd(msg.arg1);
                        if ((msg.arg1 & 0xff) == 0x10) {
                            sendDataToLEDMainAcitivty(149, "remove");
                            LogUtils.i("--------0x95---------->当前设备无响应，么有任何消息接收");
                        }
                        break;
                    case 0x74:
                        changeA200Type_Main();
                        break;

                    default:
                        break;

                }
            }

        };

    }

    private void initData() {

        // isCNOrUS is only ever set to true here, never back to false.
        int language = BaseMethods.isLanguage(getActivity());
        if (language == 1 || language == 2 || language == 3) {
            isCNOrUS = true;
        }
        ledsp = getActivity().getSharedPreferences("name", Context.MODE_PRIVATE);
        sp = getActivity().getSharedPreferences("chooseledtype", Context.MODE_PRIVATE);

        syncTag = ledsp.getBoolean("LEDsync", false);
        ip = mLEDTarget.getAddress();
        // Any address containing "Bluetooth" turns sync off, whatever the saved LEDsync value.
        if (ip.contains("Bluetooth")) {//如果时蓝牙设备不用进行同步
            syncTag = false;
        }

        LogUtils.i("--------10进制数据------------------->" + mLEDTarget.getChanpingCode());

        if (BaseUntil.login_led) {//登录状态下允许点击画布
            led_canvasview.setOnClickListener(this);
        }

        TimeImage[0] = dawnImage;
        TimeImage[1] = sunImage;
        TimeImage[2] = dayImage;
        TimeImage[3] = duskImage;
        TimeImage[4] = nightImage;

        final CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getActivity());
        // Scrolling is only possible with more than four seek bars and not on a tablet; onTop and
        // onBottom below follow the same rule.
        if (SEEKBAR_PROGRESS <= 4) {//seekbar不超过4个时禁止滑动
            linearLayoutManager.setScrollEnabled(false);
        } else {
            if (ToolUtli.isPad(getActivity())) {//平板禁止滑动
                linearLayoutManager.setScrollEnabled(false);
            }
        }
        ledRecycler.setLayoutManager(linearLayoutManager);

        // Appends rather than replaces, so ledList must be non-null and a second call duplicates
        // entries in ledList and data.
        ledList.addAll(mLEDTarget.getLEDTCV());

        // Keeps only channel values whose own time type and whose parent's time type both equal
        // PagePos.
        for (int i = 0; i < ledList.size(); i++) {
            if (Integer.valueOf(ledList.get(i).getTimeType()) == PagePos) {
                for (int j = 0; j < ledList.get(i).getList().size(); j++) {
                    if (Integer.valueOf(((LEDChannelValues) ledList.get(i).getList().get(j)).getTimeType()) == PagePos) {
                        data.add((LEDChannelValues) ledList.get(i).getList().get(j));
                    }
                }
            }
        }


        LogUtils.i("----------控件的高度大小--------------------->" + ToolUtli.getScreenSize(getActivity())[1]);
        //测量时间段图标的高度
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED gives the icon's natural height before layout has run.
        dawnImage.measure(w, h);
        int dayHeight = dawnImage.getMeasuredHeight();
        // Example: a 1920 px screen, 50 dp at 150 px and a 120 px icon leave 1650 px for the seek
        // bars.
        int height = ToolUtli.getScreenSize(getActivity())[1] - ToolUtli.dip2px(getActivity(), 50.0F) - dayHeight;

        LogUtils.i("----------控件的高度大小--------------------->" + SEEKBAR_PROGRESS);
        LogUtils.i("----------控件的高度大小--------------------->" + data.size());

        ledAdapter = new LEDMainAdapter(getActivity(), data, ToolUtli.getScreenSize(getActivity())[0],
                height, SEEKBAR_PROGRESS);
        ledAdapter.setLEDSeekBarListener(this);
        ledRecycler.setAdapter(ledAdapter);

        mOptionImage[0] = OptionImage1;
        mOptionImage[1] = OptionImage2;
        mOptionImage[2] = OptionImage3;
        mOptionImage[3] = OptionImage4;
        mOptionImage[4] = OptionImage5;

        timeFirst = 330;
        // The six values add up to 1440; timesrange[6] is left at 0.
        timesrange[0] = 120;
        timesrange[1] = 90;
        timesrange[2] = 300;
        timesrange[3] = 270;
        timesrange[4] = 270;
        timesrange[5] = 390;

        //设置时间段的初始化值
        TimeRangeText.setText(getTimeRangeString(PagePos));

        // The Boolean array starts as nulls, so it must be filled before any entry is unboxed.
        for (int o = 0; o < 5; o++) {//编辑保存点击事件初始化
            needsaveing[o] = false;
        }

        diandian = new ImageView[5];
        // 动态添加指示小圆点
        for (int i = 0; i < 5; i++) {
            diandian[i] = new ImageView(getActivity());
            // Only the first dot starts highlighted, whatever PagePos is.
            if (i == 0) {
                diandian[i].setImageResource(R.drawable.guide_indicator);
                group.addView(diandian[i]);
            } else {
                diandian[i].setImageResource(R.drawable.mlsw);
                group.addView(diandian[i]);
            }
            diandian[i].setPadding(8, 8, 8, 8);
        }

        frgList.add(R.drawable.horizon_gif01);
        frgList.add(R.drawable.horizon_gif02);
        frgList.add(R.drawable.horizon_gif03);
        frgList.add(R.drawable.horizon_gif04);
        frgList.add(R.drawable.horizon_gif05);

        ledViewPager.setAdapter(new LEDMainFragmentAdapter(frgList, getContext()));
        ledViewPager.setOnPageChangeListener(this);
        // A limit of 5 keeps all five pages alive, so none is rebuilt while swiping.
        ledViewPager.setOffscreenPageLimit(5);
        // PagePos must be in 0..4 to match the five images above.
        ledViewPager.setCurrentItem(PagePos);

        setEnabled(false);

        ledRecycler.addOnScrollListener(new OnRecyclerViewScrollListener() {

            @Override
            public void onTop() {
                super.onTop();
                if (ToolUtli.isPad(getActivity())) {//平板禁止滑动事件监听
                    return;
                } else {
                    if (SEEKBAR_PROGRESS <= 4) {
                        return;
                    } else {
                        led_num_image.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onBottom() {
                super.onBottom();
                if (ToolUtli.isPad(getActivity())) {//平板禁止滑动事件监听
                    return;
                } else {
                    if (SEEKBAR_PROGRESS <= 4) {
                        return;
                    } else {
                        led_num_image.setVisibility(View.GONE);
                    }
                }

            }
        });

        TimeRun = () -> {
            LogUtils.i("----------TimeRun--------------------->isFastClick= 3秒时间以过");
            CurrentTimeLayout.setVisibility(View.GONE);
        };

    }

    //******************根据不通模式，来判断是否显示休眠灯模式**************************
    private void isSleep_Time(int cmdType) {

        // Only modes 0x07 and 0x17 (by low byte) can show the dormancy view, and only while not
        // editing, flashing, in cloud mode or switching.
        switch (cmdType & 0xff) {
            case 0x07:
            case 0x17:
                if (isEditor || isFlash || isCloud || isSwitch) {
                    dormancyView.setVisibility(View.GONE);
                } else {
                    dormancyView.setVisibility(View.VISIBLE);
                }
                break;

            default:
                dormancyView.setVisibility(View.GONE);
                break;
        }

    }

    //********************初始化定时器*************************
    private void init_Timer() {
        mMainOtherHandler.post(runnable);
    }

    //***********************发送数据更新当前页*****************
    private void sendDataToLEDMainAcitivty(int mCode, String state) {
        LogUtils.i("----------数据更新------sendDataToLEDMainAcitivty---->" + mCode + ":" + state);
        Bundle bundle = new Bundle();
        // A "remove" message carries the device code, id and name instead of a command, so
        // mMainDeviceData must be set.
        if (state.equals("remove")) {                    //移除设备时附带设备信息
            bundle.putString("mCode", mMainDeviceData.getmCode());
            bundle.putString("mId", mMainDeviceData.getmDeviceId());
            bundle.putString("mName", mMainDeviceData.getmDeviceName());
        } else {
            bundle.putString("command", state);
        }

        // Needs LEDMainTestActivity.mLEDMainHandler to be non-null; the message is delivered on
        // that handler's thread.
        Message msg = LEDMainTestActivity.mLEDMainHandler.obtainMessage();
        msg.what = mCode;
        msg.setData(bundle);
        msg.sendToTarget();

    }

    //*********************** 移除定时任务 *****************
    private void stopTime() {
        // Removes only pending posts of this same runnable; a run already in progress is not
        // stopped.
        mMainOtherHandler.removeCallbacks(runnable);
    }

}
