/*
 * Shows and edits the wave settings of one device, which arrives as a serialized WaveModle under
 * the "modle" extra. onCreate reads the product code to decide how many of the four channel
 * switches stay usable. It then copies the model's values into the switches, the seekbar, the
 * "00"/"01" status strings and the static tempdata array. Once the seekbar is laid out, a posted
 * task builds the minutes label and attaches every listener, and those listeners keep the strings
 * and tempdata in step. Pressing ok joins the fields into a hex command string and queues its
 * bytes for the model's IP address.
 */
package com.dradador.wave;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseBcdOrInt;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.SwitchView.SwitchView;
import com.dradador.wave.modle.WaveModle;
import com.dradador.wave.view.BaseTextMoveLayout;

/**
 * Implements the radio group listener, so switching between separate and linked mode lands in
 * onCheckedChanged.
 */
public class WaveSettingActivity extends Activity implements RadioGroup.OnCheckedChangeListener {
    private String TAG = "WaveSettingActivity";
    private RadioGroup rg;
    private RadioButton rb1;
    SwitchView switch1, switcha, switchb, switchc, switchd;
    private SeekBar seekbar;
    private BaseTextMoveLayout progress;
    private TextView text;
    /**
     * Seekbar width in pixels, read only after layout inside the posted task.
     */
    private int width;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Pixels the minutes label shifts per progress step. It stays 0 until the posted task runs.
     */
    private float moveStep = 0;
    private WaveModle modle;
    /**
     * Stays true unless the decoded product type falls in 1030101 to 1030199. Only then are
     * channels limited by the code's last two digits.
     */
    private boolean ZLBTYPE = true;

    /***
     * 总共时间
     */
    private int turntime;
    /**
     * Each channel string is "00" or "01" and is pasted into the command unchanged. lineway is
     * "00" for separate (rb1) and "01" for linked.
     */
    private String swatchastatus, swatchbstatus, swatchcstatus, swatchdstatus, lineway;
    /**
     * 当前页面activity
     */
    public static Activity activity;
    /**
     * Channel labels that are dimmed together with their switches when a device has fewer
     * channels.
     */
    private TextView texta, textb, textc, textd;
    //0                   1           2               3                  4           5
    //swatchastatus  swatchbstatus swatchcstatus   swatchdstatus  lineway  turntime
    public static int[] tempdata = new int[6];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_wave_setting);
        initview();
        ///语言改变需要改变title
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        // The extra is required. Without it, the next line throws when it reads the product code.
        modle = (WaveModle) getIntent().getSerializableExtra("modle");
        // The decoded product type goes into the shared static BaseUntil.A200TYPE, so other code
        // reading it sees this device.
        long type = BCDDecode.mJZZH( modle.getChanPinCode());
        BaseUntil.A200TYPE = type;
        if (BaseUntil.A200TYPE >= 1030101 && BaseUntil.A200TYPE < 1030200) {
            this.ZLBTYPE = false;
        }

        if (!ZLBTYPE) {
            // The last two characters of the product code are taken as the channel count. A code
            // ending in "02" gives 2, so C and D are closed, disabled and dimmed. Any count other
            // than 1, 2 or 3 leaves all four usable, and non-digits throw NumberFormatException.
            int lengpp = Integer.valueOf((String) modle.getChanPinCode().subSequence(modle.getChanPinCode().length() - 2, modle.getChanPinCode().length()));
            if (lengpp == 1) {//波浪只有一路
                switchb.setOpened(false);
                switchc.setOpened(false);
                switchd.setOpened(false);
                switchb.setEnabled(false);
                switchc.setEnabled(false);
                switchd.setEnabled(false);
                switchb.setAlpha(0.2f);
                switchc.setAlpha(0.2f);
                switchd.setAlpha(0.2f);
                textb.setAlpha(0.2f);
                textc.setAlpha(0.2f);
                textd.setAlpha(0.2f);

            } else if (lengpp == 2) {//波浪只有两路
                switchc.setOpened(false);
                switchd.setOpened(false);
                switchc.setEnabled(false);
                switchd.setEnabled(false);

                switchc.setAlpha(0.2f);
                switchd.setAlpha(0.2f);

                textc.setAlpha(0.2f);
                textd.setAlpha(0.2f);

            } else if (lengpp == 3) {//波浪只有三路
                switchd.setOpened(false);
                switchd.setEnabled(false);
                switchd.setAlpha(0.2f);
                textd.setAlpha(0.2f);


            }

        }

        ///类型赋值
        if (modle.getWave_Link() == 0) {
            /***
             * 分离
             */
            rb1.setChecked(true);
            // Separate mode turns the ramp off. The model's Turn_Time is zeroed so the check below
            // also closes the switch.
            switch1.setEnabled(false);
            switch1.setOpened(false);
            seekbar.setEnabled(false);
            modle.setTurn_Time(0);
            lineway = "00";
            tempdata[4] = 0;//数值
        } else {
            /***
             * 联动
             */
            rb1.setChecked(false);
            switch1.setEnabled(true);
            lineway = "01";
            tempdata[4] = 1;//数值

        }
         /*****
          * 时间是否开启
          * */
        if (modle.getTurn_Time() == 0) {
            switch1.setOpened(false);
            seekbar.setEnabled(false);
        } else {
            switch1.setOpened(true);
            seekbar.setEnabled(true);
        }

        // Maps the stored time to progress, so time 3 gives 20. Time 0 gives -10, which SeekBar
        // clamps to 0. The max is still the default 100 here, because setMax(50) runs only in the
        // posted task.
        seekbar.setProgress((modle.getTurn_Time() - 1) * 10);
        // turntime holds raw progress at this point, not minutes.
        turntime = seekbar.getProgress();

        // A model value of 1 means on, and any other value means off. The same rule applies to B,
        // C and D below.
        if (modle.getWaveopen_A() == 1) {
            ///A
            switcha.setOpened(true);
            swatchastatus = "01";
            tempdata[0] = 1;//数值
        } else {
            switcha.setOpened(false);
            swatchastatus = "00";

            tempdata[0] = 0;
        }

        if (modle.getWaveopen_B() == 1) {
            ///B
            switchb.setOpened(true);
            swatchbstatus = "01";

            tempdata[1] = 1;
        } else {
            switchb.setOpened(false);
            swatchbstatus = "00";
            tempdata[1] = 0;

        }
        if (modle.getWaveopen_C() == 1) {
            ///C
            switchc.setOpened(true);
            swatchcstatus = "01";
            tempdata[2] = 1;

        } else {
            switchc.setOpened(false);
            swatchcstatus = "00";
            tempdata[2] = 0;
        }

        if (modle.getWaveopen_D() == 1) {
            ///D
            switchd.setOpened(true);
            swatchdstatus = "01";
            tempdata[3] = 1;

        } else {
            switchd.setOpened(false);
            swatchdstatus = "00";
            tempdata[3] = 0;
        }
        /**
         * 进度条
         */
        seekbar.post(new Runnable() {
            @Override
            public void run() {
                text = new TextView(WaveSettingActivity.this);
                text.setTextSize(12);
                text.setTextColor(Color.WHITE);
                // The label shows progress plus 10, so progress 20 reads "30min".
                text.setText(seekbar.getProgress() + 10 + "min");
                width = seekbar.getWidth();
                layoutParams = new ViewGroup.LayoutParams(width, 50);
                progress.addView(text, layoutParams);
                setlistener();
                // setMax comes after setlistener, so if a stored progress above 50 is clamped,
                // onProgressChanged relabels the text.
                seekbar.setMax(50);
                // Only 80% of the width is used for travel. A 500 px bar gives 8 px per step and a
                // 400 px maximum shift, which leaves room for the label.
                moveStep = (float) ((width / 50.0f) * 0.8);
                // The label is placed by hand through layout(), with its left edge at the step
                // offset.
                text.layout((int) (moveStep * seekbar.getProgress()), 0, width, 50);

            }
        });

    }

    private void setlistener() {
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                text.layout((int) (progress * moveStep), 0, width, 50);
                // Integer division snaps the label to tens: progress 27 gives 20 + 10 = "30min".
                // This matches the (27 + 10) / 10 = 3 that doclick sends.
                text.setText(seekbar.getProgress() / 10 * 10 + 10 + "min");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // turntime keeps raw progress here, not minutes; the send step reads the bar again.
                turntime = seekbar.getProgress();

            }
        });
        // The ramp switch only enables the seekbar and sets turntime. doclick recomputes the value
        // from isOpened() anyway.
        switch1.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                seekbar.setEnabled(true);
                turntime = seekbar.getProgress();

                switch1.setOpened(true);
            }

            @Override
            public void toggleToOff(View view) {
                seekbar.setEnabled(false);
                turntime = 0;
                switch1.setOpened(false);
            }
        });
        // Each channel listener updates its string, its tempdata slot and its opened state
        // together. This keeps the command and tempdata agreeing with what the switch shows.
        switcha.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                ///A
                swatchastatus = "01";
                tempdata[0] = 1;//数值
                switcha.setOpened(true);

            }

            @Override
            public void toggleToOff(View view) {
                swatchastatus = "00";
                tempdata[0] = 0;


                switcha.setOpened(false);
            }
        });

        switchb.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                ///B
                swatchbstatus = "01";
                tempdata[1] = 1;
                switchb.setOpened(true);

            }

            @Override
            public void toggleToOff(View view) {
                swatchbstatus = "00";
                tempdata[1] = 0;

                switchb.setOpened(false);
            }
        });


        switchc.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {

                ///C
                switchc.setOpened(true);
                swatchcstatus = "01";
                tempdata[2] = 1;


            }

            @Override
            public void toggleToOff(View view) {

                switchc.setOpened(false);
                swatchcstatus = "00";
                tempdata[2] = 0;

            }
        });


        switchd.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {

                ///D
                swatchdstatus = "01";
                tempdata[3] = 1;
                switchd.setOpened(true);

            }

            @Override
            public void toggleToOff(View view) {
                swatchdstatus = "00";
                tempdata[3] = 0;
                switchd.setOpened(false);
            }
        });
        // Registered after onCreate's rb1.setChecked call, so that initial selection never reaches
        // onCheckedChanged.
        rg.setOnCheckedChangeListener(this);


    }

    /**
     * Must run right after setContentView, since onCreate uses these views straight away.
     */
    private void initview() {
        //标题赋值
        TextView viewById = (TextView) findViewById(R.id.TitleText);
        viewById.setText(getString(R.string.setting));
        rb1 = (RadioButton) findViewById(R.id.rb1);

        switch1 = (SwitchView) findViewById(R.id.switch1);
        switcha = (SwitchView) findViewById(R.id.switcha);
        switchb = (SwitchView) findViewById(R.id.switchb);
        switchc = (SwitchView) findViewById(R.id.switchc);
        switchd = (SwitchView) findViewById(R.id.switchd);
        seekbar = (SeekBar) findViewById(R.id.seekbar);
        progress = (BaseTextMoveLayout) findViewById(R.id.progress);
        rg = (RadioGroup) findViewById(R.id.rg);
        texta = (TextView) findViewById(R.id.texta);
        textb = (TextView) findViewById(R.id.textb);
        textc = (TextView) findViewById(R.id.textc);
        textd = (TextView) findViewById(R.id.textd);
    }

    /**
     * Handles two ids: Hoem closes the screen, and ok builds and queues the settings command.
     */
    public void doclick(View view) {
        switch (view.getId()) {
            case R.id.Hoem:
                this.finish();
                break;
            case R.id.ok:
                //0                   1           2               3                  4           5
                //swatchastatus  swatchbstatus swatchcstatus   swatchdstatus  lineway  turntime
                if (modle.getWorkStatus() == 5) {
                    // Work status 5 shows a toast and sends nothing.
                    ToastUtils.showToastLong(WaveSettingActivity.this, getResources()
                            .getString(R.string.closed));

                } else {
                    // The seekbar progress (0 to 50) is converted here, so progress 20 gives (20 +
                    // 10) / 10 = 3; the division is on ints, so Math.round has nothing left to
                    // round. A ramp switched off sends 0, which the screen reads back as off.
                    turntime = switch1.isOpened() ? Math.round((seekbar.getProgress() + 10) / 10) : 0;
                    // Only the first byte from BaseBcdOrInt.str2Bcd is used below, both in the
                    // command and in tempdata[5].
                    byte[] bytes = BaseBcdOrInt.str2Bcd(turntime + "");
                    String chanPinCode = modle.getChanPinCode();
                    // A single "0" is prepended, so a 7-character code becomes 8. Shorter codes
                    // still come out shorter than 8.
                    if (chanPinCode.length() < 8) {
                        chanPinCode = "0" + chanPinCode;
                    }
                    // "0" is followed by the decimal form of bytes[0], so a byte of 3 gives "03".
                    String turntimestr = 0 + "" + bytes[0];
                    String orderfirst = "EE000C" + chanPinCode + "22";//总长  编号
                    // The body order is A, B, C, D, mode, time and then "CC". This is the same
                    // order as tempdata indexes 0 to 5.
                    String orderend = swatchastatus + swatchbstatus + swatchcstatus + swatchdstatus
                            + lineway + turntimestr + "CC"; //关关关关  模式  时间
                    tempdata[5] = bytes[0];
                    Log.i("tagsetting", "发送设置命令" + orderfirst + orderend);
                    String orderstr = orderfirst + orderend;
                    byte[] bytes1 = BaseMethods.senddatacode(orderstr);
                    LogUtils.i("--------------R.id.ok----------------->" + StringUtil.byte2String(bytes1));
                    LogUtils.i("--------------R.id.ok----------------->" + modle.getIpAddress());
                    // The bytes go to the model's IP address through sendTimerUtils, with -1 as
                    // the third argument.
                    sendTimerUtils.setSendTimer(bytes1, modle.getIpAddress(), -1);

                    // The static field is set only when a command is queued, so it holds nothing
                    // from this instance before the first send.
                    activity = this;
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // rb1 means separate and any other id means linked. Unlike onCreate, choosing linked here
        // also forces the ramp switch open.
        switch (i) {
            case R.id.rb1:
                lineway = "00";
                tempdata[4] = 0;//数值
                switch1.setOpened(false);
                switch1.setEnabled(false);
                seekbar.setEnabled(false);

                break;
            default:
                lineway = "01";

                tempdata[4] = 1;//数值

                if (!switch1.isOpened()) {
                    switch1.setOpened(true);
                }
                switch1.setEnabled(true);
                seekbar.setEnabled(true);
                break;

        }
    }

    @Override
    protected void onResume() {
        // Both lifecycle overrides only call super.
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
