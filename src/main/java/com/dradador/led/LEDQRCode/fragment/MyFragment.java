/*
 * Shows one time slot of the LED schedule as a read-only page. onCreateView parses the static
 * rawResult with QrDataUlits into a time string (newResult) and a channel string (BarData).
 * setView then builds ledList, with one LEDTimeChannelValues per slot, and fills the page's seek
 * bars, percentage labels, icon, background and time range for its pos. The channel values are
 * sent through SendHttpOrUDPLEDXorByte.sendlightH when the view is created and again when the
 * adapter calls OnPagerChangeListener. mLEDTarget, rawResult, WhichDevice and FragmentHandler are
 * static and shared by all pages. setData and rawResult must therefore be set before any page view
 * is created.
 */
package com.dradador.led.LEDQRCode.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nineoldandroids.view.ViewHelper;
import com.dradador.R;
import com.dradador.led.LEDQRCode.SyncActivity;
import com.dradador.led.LEDQRCode.adapter.MyPagerAdapter;
import com.dradador.led.LEDQRCode.view.MyLinearLayout;
import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.entiny.LEDTimeChannelValues;
import com.dradador.led.tool.QrDataUlits;
import com.dradador.led.tool.SendHttpOrUDPLEDXorByte;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.sendTimerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager中的一个Fragment
 */
public class MyFragment extends Fragment implements MyPagerAdapter.MyPagerAdapterListener {
    private static final String TAG = "MyFragment";

    private static final int TIMESTRING = 902;
    private int pos;

    //时间段数量
    private static int TIME_SLOT = 5;
    //通道数量
    private static int SEEKBAR_PROGRESS = 4;

    /**
     * Static, so each newInstance call overwrites it for all pages.
     */
    private static int WhichDevice = -1;

    private SeekBar SyncSb_White;
    private SeekBar Syncsb_blue;
    private SeekBar Syncsb_purple;
    private SeekBar Syncsb_colors;

    //LED的通道值
    private TextView Synctv_blue_value;
    private TextView Synctv_colors_value;
    private TextView Synctv_purple_value;
    private TextView Synctv_white_value;

    //黎明
    private ImageView syucTvDawn;
    //日出
    private ImageView SyncTvSunup;
    //白天
    private ImageView SyncTvDay;
    //傍晚
    private ImageView SyncTvDusk;
    //黑天
    private ImageView SyncTvNight;

    //背景
    private ImageView SyncFraImage;

    //时间
    private TextView SynctvTimeRange;
    //编辑按钮
    private ImageButton SyncBtModify;


    /**
     * Shared by every page; replaced as a whole by setData.
     */
    public static LEDTarget mLEDTarget = new LEDTarget();

    /**
     * Parsed in onCreateView; a page view built before it is set parses null.
     */
    public static String rawResult;
    private String newResult;
    private String BarData;


    /**
     * One entry per time slot, indexed by page position.
     */
    private List<LEDTimeChannelValues> ledList;

    /**
     * Static; each onCreateView replaces it with a new handler, so the last created page's handler
     * is the one exposed.
     */
    public static Handler FragmentHandler;

    /**
     * 生成对象
     */
    public static Fragment newInstance(SyncActivity context, int pos, float scale, boolean IsBlured,int WhichDevice) {
        // WhichDevice is stored statically. The other values go into the arguments Bundle that
        // Fragment.instantiate attaches, so they are still there when the fragment is recreated.
        MyFragment.WhichDevice= WhichDevice;

        Bundle b = new Bundle();
        b.putInt("pos", pos);
        b.putFloat("scale", scale);
        b.putBoolean("IsBlured", IsBlured);

        return Fragment.instantiate(context, MyFragment.class.getName(), b);
    }

    /**
     * Copies the target's slot and channel counts into TIME_SLOT and SEEKBAR_PROGRESS.
     * onCreateView later passes these to getSeekBarData.
     */
    public static void setData(LEDTarget led) {
        mLEDTarget = led;
        TIME_SLOT=mLEDTarget.getLed_device_time();
        SEEKBAR_PROGRESS=mLEDTarget.getLed_device_passageway();

    }


    //获取视图
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container no view is built, and nothing is sent.
        if (container == null) {
            return null;
        }
        // These three fields must be set before setView, which reads all of them.
        ledList = new ArrayList<>();
        newResult = QrDataUlits.parseQrData(rawResult);
        BarData = QrDataUlits.getSeekBarData(rawResult, TIME_SLOT, SEEKBAR_PROGRESS);
        Log.e(TAG,"rawResult="+rawResult);
        Log.e(TAG,"newResult="+newResult);
        Log.e(TAG,"BarData="+BarData);
        LinearLayout l = init(inflater, container);

        // pos must be read before setView, which indexes ledList with it.
        pos = getArguments().getInt("pos");

        setView();

        //获取根视图
        MyLinearLayout root = (MyLinearLayout) l.findViewById(R.id.root);
        //设置根视图缩放
        root.setScaleBoth(getArguments().getFloat("scale"));


        //设置视图的透明度
        if (getArguments().getBoolean("IsBlured")) {
            // Pages other than 0 start at minAlpha and rotated by -minDegree, the same pose
            // onPageScrolled gives the next page at rest.
            ViewHelper.setAlpha(root, MyPagerAdapter.getMinAlpha());
            ViewHelper.setRotationY(root, -MyPagerAdapter.getMinDegree());
        }
        Fragment_handler();

        // Every page view creation sends slot 0's values (page 0's) to the device, whichever page
        // is being built.
        SendHttpOrUDPLEDXorByte.sendlightH(mLEDTarget.getmData(),0,ledList.get(0).getList(),1,mLEDTarget.getAddress(),mLEDTarget.getSoftwareVersions());

        return l;
    }

    /**
     * Builds a handler for device replies. The low byte of msg.what selects the reply type, and
     * msg.obj carries the raw bytes.
     */
    private static void Fragment_handler() {
        FragmentHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                byte[] byte2 = (byte[]) msg.obj;
                // Keeps only the low 8 bits: a what of 275 (0x113) becomes 19.
                int model = msg.what & 0xFF;
                switch (model) {
                    //设置时间亮度的回复
                    case 19:
                        sendTimerUtils.receiveMessage(msg.what);
                        if (byte2 != null) {
                            byte[] temp2 = new byte[6];
                            try {
                                // Takes bytes 8 to 13 of the reply as the id. A reply shorter than
                                // 14 bytes throws here; the exception is caught and printed. A
                                // matching id only produces a log line.
                                System.arraycopy(byte2, 8, temp2, 0, 6);
                                String id2 = new String(temp2, "UTF-8");
                                if (ToolUtli.getStringTOSub(mLEDTarget.getFacilityName(), 1).equals(id2)) {
                                    Log.e(TAG, "接收到设置时间亮度的回复");
                                }


                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        break;

                }
            }
        };

    }


    private void setView() {
        // Clearing first means a rebuilt view holds exactly one entry per slot rather than
        // appending to the old list.
        ledList.clear();
        // These loops use the BaseUntil constants, not the TIME_SLOT and SEEKBAR_PROGRESS fields
        // that setData fills.
        for (int i = 0; i < BaseUntil.TIME_SLOT; i++) {
            LEDTimeChannelValues led = new LEDTimeChannelValues();
            List<LEDChannelValues> list = new ArrayList<>();
            for (int j = 0; j < BaseUntil.SEEKBAR_PROGRESS; j++) {
                LEDChannelValues ledChannelValues = new LEDChannelValues();
                int seekbarProgress;
                // Each page's channel values sit in BarData as two-character fields,
                // BaseUntil.SEEKBAR_PROGRESS of them per page. With 4 channels, page 2 channel 1
                // reads characters 18 to 20. "AA" means 100; anything else is parsed as a decimal
                // number. Slot entry i holds page i's values.
                if(BarData.substring(j * 2 + i * BaseUntil.SEEKBAR_PROGRESS * 2, (j + 1) * 2 + i * BaseUntil.SEEKBAR_PROGRESS * 2).equals("AA")){
                    seekbarProgress = 100;
                }else{
                    // A field that is neither "AA" nor decimal throws NumberFormatException. So
                    // does a BarData string too short for all slots, through substring. Either one
                    // propagates out of onCreateView.
                    seekbarProgress = Integer.parseInt(BarData.substring(j * 2 + i * BaseUntil.SEEKBAR_PROGRESS * 2, (j + 1) * 2 + i * BaseUntil.SEEKBAR_PROGRESS * 2));
                }
                ledChannelValues.setSeekBerProgress(seekbarProgress);
                ledChannelValues.setTimeType(i + "");
                ledChannelValues.setChannelColor("null");
                // ToolUtli.Letter needs at least BaseUntil.SEEKBAR_PROGRESS entries.
                ledChannelValues.setChannel(ToolUtli.Letter[j]);
                list.add(ledChannelValues);
            }
            led.setTimeType(i + "");
            led.setList(list);
            ledList.add(led);
        }



        //LED中的数据
        SyncSb_White.setProgress(ledList.get(pos).getList().get(0).getSeekBerProgress());
        // Channel entries map to controls as 0 white, 1 blue, 2 colors, 3 purple. A slot with
        // fewer than four channels throws IndexOutOfBoundsException in these lines.
        Synctv_white_value.setText(ledList.get(pos).getList().get(0).getSeekBerProgress() + "%");
        Syncsb_blue.setProgress(ledList.get(pos).getList().get(1).getSeekBerProgress());
        Synctv_blue_value.setText(ledList.get(pos).getList().get(1).getSeekBerProgress() + "%");
        Syncsb_colors.setProgress(ledList.get(pos).getList().get(2).getSeekBerProgress());
        Synctv_colors_value.setText(ledList.get(pos).getList().get(2).getSeekBerProgress() + "%");
        Syncsb_purple.setProgress(ledList.get(pos).getList().get(3).getSeekBerProgress());
        Synctv_purple_value.setText(ledList.get(pos).getList().get(3).getSeekBerProgress() + "%");

        // Each page's time range takes four two-character fields of newResult, starting at 40 + 8
        // * pos. For page 2 that is characters 56 to 64, shown as "HH:MM-HH:MM". A pos outside 0
        // to 4 leaves the icon, background and time text unchanged.
        if (pos == 0) {
            syucTvDawn.setImageResource(R.drawable.dawndown);
            SyncFraImage.setImageResource(R.drawable.led_dawnbac);
            String startHour = newResult.substring(40, 42);
            String startMinute = newResult.substring(42, 44);
            String endHour = newResult.substring(44, 46);
            String endMinute = newResult.substring(46, 48);
            SynctvTimeRange.setText(startHour + ":" + startMinute + "-" + endHour + ":" + endMinute);
        } else if (pos == 1) {
            SyncTvSunup.setImageResource(R.drawable.sundown);
            SyncFraImage.setImageResource(R.drawable.led_sunbac);
            String startHour = newResult.substring(48, 50);
            String startMinute = newResult.substring(50, 52);
            String endHour = newResult.substring(52, 54);
            String endMinute = newResult.substring(54, 56);
            SynctvTimeRange.setText(startHour + ":" + startMinute + "-" + endHour + ":" + endMinute);
        } else if (pos == 2) {
            SyncTvDay.setImageResource(R.drawable.daydown);
            SyncFraImage.setImageResource(R.drawable.led_daybac);
            String startHour = newResult.substring(56, 58);
            String startMinute = newResult.substring(58, 60);
            String endHour = newResult.substring(60, 62);
            String endMinute = newResult.substring(62, 64);
            SynctvTimeRange.setText(startHour + ":" + startMinute + "-" + endHour + ":" + endMinute);
        } else if (pos == 3) {
            SyncTvDusk.setImageResource(R.drawable.duskdown);
            SyncFraImage.setImageResource(R.drawable.led_duskbac);
            String startHour = newResult.substring(64, 66);
            String startMinute = newResult.substring(66, 68);
            String endHour = newResult.substring(68, 70);
            String endMinute = newResult.substring(70, 72);
            SynctvTimeRange.setText(startHour + ":" + startMinute + "-" + endHour + ":" + endMinute);
        } else if (pos == 4) {
            SyncTvNight.setImageResource(R.drawable.nightdown);
            SyncFraImage.setImageResource(R.drawable.led_nightbac);
            String startHour = newResult.substring(72, 74);
            String startMinute = newResult.substring(74, 76);
            String endHour = newResult.substring(76, 78);
            String endMinute = newResult.substring(78, 80);
            SynctvTimeRange.setText(startHour + ":" + startMinute + "-" + endHour + ":" + endMinute);
        }

    }

    /**
     * Inflates R.layout.mf without attaching it, because the pager adds it. It then disables the
     * seek bars, value labels, time text, edit button and most images, so the page only displays
     * values.
     */
    private LinearLayout init(LayoutInflater inflater, ViewGroup container) {

        LinearLayout l = (LinearLayout) inflater.inflate(
                R.layout.mf, container, false);


        syucTvDawn = (ImageView) l.findViewById(R.id.Syuctvdawn);
        SyncTvSunup = (ImageView) l.findViewById(R.id.Synctvsunup);
        SyncTvDay = (ImageView) l.findViewById(R.id.Synctvday);
        SyncTvDusk = (ImageView) l.findViewById(R.id.Synctvdusk);
        SyncTvNight = (ImageView) l.findViewById(R.id.Synctvnight);

        SyncFraImage = (ImageView) l.findViewById(R.id.SyncFraImage);

        SynctvTimeRange = (TextView) l.findViewById(R.id.Synctv_time_range);
        SyncBtModify = (ImageButton) l.findViewById(R.id.SyncbtModify);

        SyncSb_White = (SeekBar) l.findViewById(R.id.Syncsb_white);
        Syncsb_blue = (SeekBar) l.findViewById(R.id.Syncsb_blue);
        Syncsb_purple = (SeekBar) l.findViewById(R.id.Syncsb_purple);
        Syncsb_colors = (SeekBar) l.findViewById(R.id.Syncsb_colors);

        Synctv_blue_value = (TextView) l.findViewById(R.id.Synctv_light_blue_value);
        Synctv_colors_value = (TextView) l.findViewById(R.id.Synctv_light_colors_value);
        Synctv_purple_value = (TextView) l.findViewById(R.id.Synctv_light_purple_value);
        Synctv_white_value = (TextView) l.findViewById(R.id.Synctv_light_white_value);

        SyncTvDay.setEnabled(false);
        SyncTvSunup.setEnabled(false);
        SyncTvDusk.setEnabled(false);
        SyncTvNight.setEnabled(false);
        SyncFraImage.setEnabled(false);
        SynctvTimeRange.setEnabled(false);
        SyncBtModify.setEnabled(false);

        SyncSb_White.setEnabled(false);
        Syncsb_blue.setEnabled(false);
        Syncsb_purple.setEnabled(false);
        Syncsb_colors.setEnabled(false);


        SyncTvDay.setEnabled(false);
        Synctv_blue_value.setEnabled(false);
        Synctv_colors_value.setEnabled(false);
        Synctv_purple_value.setEnabled(false);
        Synctv_white_value.setEnabled(false);


        return l;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called by the adapter 300 ms after this page's position is selected. It sends the slot at
     * the given position, so ledList must already be filled by onCreateView.
     */
    @Override
    public void OnPagerChangeListener(int pos) {
        LogUtils.i("LED 同步灯光测试 MyFragment");
        SendHttpOrUDPLEDXorByte.sendlightH(mLEDTarget.getmData(), pos, ledList.get(pos).getList(), 1, mLEDTarget.getAddress(), mLEDTarget.getSoftwareVersions());
    }

}
