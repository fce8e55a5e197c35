/*
 * Estimates how many hours a UPS can run a chosen pump and lets the user pick start and stop
 * hours. initView builds the fixed pump list and binds it to the spinner. Each selection runs
 * setCalculation, which divides the fixed total by the pump's per-item value, floors the result
 * into Device_time and resets the start and stop labels. The start and stop buttons open a dialog
 * at the bottom of the screen. Its hour picker is capped by Device_time for start and by 24 for
 * stop, and confirming writes the chosen hour into num and into the matching label.
 */
package com.dradador.otherfunction;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.base.BaseActivity;
import com.dradador.otherfunction.entiny.UPSWiFiBean;
import com.dradador.utlis.BaseDialog;
import com.dradador.utlis.LogUtils;
import com.dradador.view.LedView.HorizontalselectedView;
import com.dradador.wave.adapter.UPSWiFIAdapter;

import java.util.ArrayList;
import java.util.List;

public class UPSWifiActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Numerator for every runtime estimate; with the per-pump values 1 to 5 the estimates range
     * from 24 down to 4 hours.
     */
    private float TotalW = 24;//设定总功率
    /**
     * Upper bound for the start-hour picker: 24 until a pump is selected, then the floored
     * estimate.
     */
    private int Device_time=24;//设定可用小时
    private List<UPSWiFiBean> list ;
    /**
     * position is the last selected spinner index; num is reset to 0 on each selection and later
     * holds the hour picked in the dialog.
     */
    private int  position = 0 , num = 1 ;


    private BaseDialog exitdialog;
    private ImageView Hoem, Image ,start_bt ,stop_bt;
    private TextView TitleText ,tv_syTime ,ky_time,start_time ,stop_time;
    private Spinner sp_Device;
    private UPSWiFIAdapter upsAdapter ;
    private SeekBar ke_seekBar ;

    @Override
    public int getLayoutResId() {
        return R.layout.ups_wifi_activity;
    }

    @Override
    public void initBindingID() {
        Hoem = findViewById(R.id.Hoem);
        Image = findViewById(R.id.Image);
        Image.setVisibility(View.INVISIBLE);
        TitleText = findViewById(R.id.TitleText);
        Hoem.setOnClickListener(this);

        tv_syTime =  findViewById(R.id.tv_syTime);
        ky_time =  findViewById(R.id.ky_time);
        start_time =  findViewById(R.id.start_time);
        stop_time =  findViewById(R.id.stop_time);
        sp_Device = findViewById(R.id.sp_Device);

        start_bt = findViewById(R.id.start_bt);
        stop_bt = findViewById(R.id.stop_bt);

        start_bt.setOnClickListener(this);
        stop_bt.setOnClickListener(this);

        ke_seekBar = findViewById(R.id.ke_seekBar);
        // Consuming every touch keeps the user from dragging the bar, so its progress changes only
        // through setCalculation.
        ke_seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void initValue() {
        TitleText.setText("UPS");

    }

    @Override
    public void initView() {
        // Five fixed entries, where the spinner index equals the list index; setCalculation relies
        // on this when it reads list.get(position).
        list = new ArrayList<>() ;
        UPSWiFiBean wiFiBean1 = new UPSWiFiBean();
        UPSWiFiBean wiFiBean2 = new UPSWiFiBean();
        UPSWiFiBean wiFiBean3 = new UPSWiFiBean();
        UPSWiFiBean wiFiBean4 = new UPSWiFiBean();
        UPSWiFiBean wiFiBean5 = new UPSWiFiBean();


        wiFiBean1.setUPSName("POWER HIIPO 3000L/h 水泵");
        wiFiBean1.setUPSTimr(1f);

        wiFiBean2.setUPSName("POWER HIIPO 5000L/h 水泵");
        wiFiBean2.setUPSTimr(2f);

        wiFiBean3.setUPSName("POWER HIIPO 8000L/h 水泵");
        wiFiBean3.setUPSTimr(3f);

        wiFiBean4.setUPSName("POWER HIIPO 10000L/h 水泵");
        wiFiBean4.setUPSTimr(4f);

        wiFiBean5.setUPSName("POWER HIIPO 12000L/h 水泵");
        wiFiBean5.setUPSTimr(5f);

        list.add(wiFiBean1);
        list.add(wiFiBean2);
        list.add(wiFiBean3);
        list.add(wiFiBean4);
        list.add(wiFiBean5);

        upsAdapter = new UPSWiFIAdapter(this,list);
        sp_Device.setAdapter(upsAdapter);
        sp_Device.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                       long l) {
                // The callback's position parameter shadows the field, and setCalculation copies
                // it into the field.
                setCalculation(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }


    //设备计算
    private void setCalculation(int position){
        this.position = position;
        num = 0 ;
        // Example: the third entry has 3f, so 24 / 3 = 8.0, floored to 8. That gives 8h on the
        // label and seek bar and a start picker of 1 to 8. The fifth entry gives 24 / 5 = 4.8,
        // floored to 4.
        double f = TotalW / list.get(position).getUPSTimr();
        LogUtils.i("------------setCalculation-------------------------->"+list.get(position).getUPSTimr()+"     结果：:"+f);
        int szNum = (int) Math.floor(f);
        ke_seekBar.setProgress(szNum);
        ky_time.setText(szNum+"h");
        Device_time = szNum ;
        // Picking a new pump makes earlier hour choices stale, so both labels go back to 0h.
        start_time.setText("开：0h");
        stop_time.setText("关：0h");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Hoem:
                finish();
                break;
            case R.id.start_bt:
                isLoginDialog(0);
                break;
            case R.id.stop_bt:
                isLoginDialog(1);
                break;
        }
    }

    /**
     * type 0 sets the start hour and any other value sets the stop hour. Any existing dialog is
     * dismissed first, so only one stays open.
     */
    public void isLoginDialog(final int type) {
        if (exitdialog != null) {
            exitdialog.dismiss();
        }

        exitdialog = new BaseDialog.Builder(this,R.layout.ups_wifi_dialog,true,new BaseDialog.Builder.OnShowDialogListener() {
            @Override
            public void onShowDialog(View view) {
                HorizontalselectedView matching_hsMain = view.findViewById(R.id.matching_edit);
                TextView led_matching_title =  view.findViewById(R.id.led_matching_title);
                if (type == 0){
                    led_matching_title.setText("设置启动工作时间");
                }else {
                    led_matching_title.setText("设置关闭工作时间");
                }
                List<String> hoursList = new ArrayList<>();
                hoursList.clear();
                // Hours start at 1, so the start list has Device_time entries and the stop list
                // has 24.
                for (int i = 1 ; i <= (type==0?Device_time:24) ; i++){
                    hoursList.add(i+"");
                }
                matching_hsMain.setData(hoursList, 1);

                view.findViewById(R.id.led_matching_Cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitdialog.dismiss();
                    }
                });

                view.findViewById(R.id.led_matching_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitdialog.dismiss();
                        // The picker's strings are the decimal hour numbers built above, which
                        // Integer.valueOf parses. The same num field receives both start and stop
                        // picks.
                        num = Integer.valueOf(matching_hsMain.getSelectedString());
                        if (type == 0){
                            start_time.setText("开："+matching_hsMain.getSelectedString()+"h");
                        }else {
                            stop_time.setText("关："+matching_hsMain.getSelectedString()+"h");
                        }

                    }
                });
            }
        }).create();
        exitdialog.show();
        // getWindow is used after show(). Bottom gravity, zero decor padding and a match-parent
        // width and height make the dialog fill the screen from the bottom edge.
        Window window = exitdialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//这里让dialog显示在底部
        //去除默认的四个边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

}
