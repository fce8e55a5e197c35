/*
 * Reads a lighting controller's per-channel brightness values, shows them, and lets the user send
 * new ones. The new values can be computed from typed standard and test readings, taken from the
 * edited labels, or reset to the first table entry. Replies arrive through mValidateHandler: a
 * settings acknowledgement (code 13) sets mFinalValue and starts a fresh read, and the read reply
 * (code 12) fills the labels, closes the progress dialog and, depending on the isReset and
 * mFinalValue flags, clears or overwrites the result views. onResume always starts a read, so the
 * labels match the device whenever the screen returns. The calculation ranks channels B, C and D
 * by test-to-standard ratio and maps each channel's percentage gap to an entry of
 * getStandarValuesList.
 */
package com.dradador.led;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.base.BaseActivity;
import com.dradador.led.entiny.StandardValues;
import com.dradador.led.entiny.ValidateLightingData;
import com.dradador.led.tool.SendLEDAndAlgaeXorByte2;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.DialogUtils;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.LedView.MyTextWatcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One activity handles every button click itself through onClick, and every device reply through
 * the static handler created in init_handle.
 */
public class ValidateLightingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView Hoem;     //返回
    private TextView TitleText; //顶部标题

    private int mPagePos = 0;
    /**
     * Replaced in initView by the "code" intent extra; it is passed with mIP to every read and
     * settings command.
     */
    private String mCode = "00000000"; //MAC码
    private String mIP = "255.255.255.255";

    /**
     * Static so replies can be posted to it through the class without an activity instance;
     * onDestroy clears its queue and nulls it.
     */
    public static Handler mValidateHandler;

    /**
     * 效验
     */
    private EditText mEditB_B, mEditB_T, mEditC_B, mEditC_T, mEditD_B, mEditD_T;

    /**
     * Index 0, 1 and 2 hold channels B, C and D in all three arrays; getStandardValus refills the
     * first two on each calculation.
     */
    private double[] mStandard_V = new double[3]; //标准值
    private double[] mTest_V = new double[3]; //测试值
    /**
     * Test value divided by standard value per channel; the smallest ratio picks the reference
     * channel.
     */
    private double[] mProportion_V = new double[3]; //比例值
    /**
     * mFinalValue1 shows the percentage gaps; mFinalValue2 first shows the table values picked for
     * them, then the device's own B/C/D values once the read after a settings reply arrives.
     */
    private TextView mFinalValue1, mFinalValue2;

    private TextView mPassagewayV;

    private Button mSettingPower;

    /**
     * The four upper fields show the large A–D values from the device and the four lower fields
     * show the small A–D values; A maps to white, B to blue, C to red and D to green.
     */
    private TextView whiteLabelInput,
                    blueLabelInput,
                    redLabelInput,
                    greenLabelInput,
                    whiteLowLabelInput,
                    blueLowLabelInput,
                    redLowLabelInput,
                    greenLowLabelInput;

    /**
     * Entries sent for channels B, C and D; set from the table by the calculation, or rebuilt from
     * the label text by the adjust button.
     */
    private StandardValues mStandarV_B;
    private StandardValues mStandarV_C;
    private StandardValues mStandarV_D;

    private Button adjustButton;
    private Button mLighting10,mLighting100,mLightingAll100,mManufactorName;
    //恢复设置微调
    private Button mReset;
    /**
     * Set only by the reset button; the next code 13 reply then closes the dialog itself, and the
     * next code 12 reply clears mFinalValue1 and clears the flag.
     */
    private boolean isReset = false;
    /**
     * Set by each code 13 reply so that only the following code 12 reply writes the device's B/C/D
     * values into mFinalValue2.
     */
    private boolean mFinalValue = false;

    @Override
    public void initBindingID() {
        Hoem = (ImageView) findViewById(R.id.Hoem);
        TitleText = (TextView) findViewById(R.id.TitleText);

        mEditB_B = (EditText) findViewById(R.id.mEditB_B);
        mEditB_T = (EditText) findViewById(R.id.mEditB_T);
        mEditC_B = (EditText) findViewById(R.id.mEditC_B);
        mEditC_T = (EditText) findViewById(R.id.mEditC_T);
        mEditD_B = (EditText) findViewById(R.id.mEditD_B);
        mEditD_T = (EditText) findViewById(R.id.mEditD_T);

        mFinalValue1 = (TextView) findViewById(R.id.mFinalValue1);
        mFinalValue2 = (TextView) findViewById(R.id.mFinalValue2);

        mPassagewayV = (TextView) findViewById(R.id.mPassagewayV);

        mSettingPower = (Button) findViewById(R.id.mSettingPower);

        whiteLabelInput = (TextView) findViewById(R.id.whiteLabelInput);
        blueLabelInput = (TextView) findViewById(R.id.blueLabelInput);
        redLabelInput = (TextView) findViewById(R.id.redLabelInput);
        greenLabelInput = (TextView) findViewById(R.id.greenLabelInput);
        whiteLowLabelInput = (TextView) findViewById(R.id.whiteLowLabelInput);
        blueLowLabelInput = (TextView) findViewById(R.id.blueLowLabelInput);
        redLowLabelInput = (TextView) findViewById(R.id.redLowLabelInput);
        greenLowLabelInput = (TextView) findViewById(R.id.greenLowLabelInput);

        adjustButton = (Button) findViewById(R.id.adjustButton);
        mLighting10 = (Button) findViewById(R.id.mLighting10);
        mLighting100 = (Button) findViewById(R.id.mLighting100);
        mLightingAll100= (Button) findViewById(R.id.mLightingAll100);
        mManufactorName = (Button) findViewById(R.id.mManufactorName);

        //恢复设置微调
        mReset = (Button) findViewById(R.id.mReset);

        Hoem.setOnClickListener(this);
        mSettingPower.setOnClickListener(this);
        adjustButton.setOnClickListener(this);
        mReset.setOnClickListener(this);
        mLighting10.setOnClickListener(this);
        mLighting100.setOnClickListener(this);
        mLightingAll100.setOnClickListener(this);
        mManufactorName.setOnClickListener(this);

        // Refills the three standard fields from values stored under the keys "B", "C" and "D",
        // leaving a field untouched when nothing is stored.
        if (!MyApplication.getOtherData("B").equals("")){
            mEditB_B.setText(MyApplication.getOtherData("B"));
        }
        if (!MyApplication.getOtherData("C").equals("")){
            mEditC_B.setText(MyApplication.getOtherData("C"));
        }
        if (!MyApplication.getOtherData("D").equals("")){
            mEditD_B.setText(MyApplication.getOtherData("D"));
        }

        // The standard fields get the same key used for restoring them above; the test fields get
        // no key.
        mEditB_B.addTextChangedListener(new MyTextWatcher("B",mEditB_B,100));
        mEditC_B.addTextChangedListener(new MyTextWatcher("C",mEditC_B,100));
        mEditD_B.addTextChangedListener(new MyTextWatcher("D",mEditD_B,100));

        mEditB_T.addTextChangedListener(new MyTextWatcher(mEditB_T,100));
        mEditC_T.addTextChangedListener(new MyTextWatcher(mEditC_T,100));
        mEditD_T.addTextChangedListener(new MyTextWatcher(mEditD_T,100));

    }

    /**
     *  标题
     */
    @Override
    public void initValue() {
        TitleText.setText("效验灯光");
    }

    @Override
    public void initView() {
        // Must run before onResume sends its read, since the read and every later command use
        // these two values.
        mCode = getIntent().getStringExtra("code");
        mIP = getIntent().getStringExtra("ip");
        init_handle();
    }


    /**
     * 消息接收处理
     */
    private void init_handle() {

        mValidateHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                byte[] bt = (byte[]) msg.obj;
                // Masking to the low byte turns the message code into 0–255 before matching the
                // cases.
                switch (msg.what & 0xFF) {
                    case 3://时间设置
                        ToastUtils.showToastLong(ValidateLightingActivity.this,"时间设置成功！");
                        break;

                    // Reply to a read: it ends the progress dialog started by onResume, by the
                    // adjust or set button, or by the reset button, and refreshes every label.
                    case 12: //读取控制盒中的当前值
                        DialogUtils.stopProgressDialog();
                        sendTimerUtils.receiveMessage(msg.what);
                        LogUtils.i("--------mValidateHandler-------------->" + BCDDecode.Bytes2HexString(bt));

                        if (bt != null) {
                            byte[] bs = new byte[8];
                            // The reply needs at least 22 bytes; a shorter array makes arraycopy
                            // throw. Bytes 14–17 are the small A–D values and bytes 18–21 the
                            // large A–D values.
                            System.arraycopy(bt, 14, bs, 0, 8); //从14位开始读取8位数据
                            LogUtils.i("--------mValidateHandler-------------->" + BCDDecode.Bytes2HexString(bs));

                            ValidateLightingData mLightingData = new ValidateLightingData();

                            // Each byte passes through its hex text before conversion, and the
                            // result is stored as a decimal string, which the labels show
                            // directly.
                            mLightingData.setmSmallA(BCDDecode.hexStringToAlgorism(BCDDecode.Bytes2HexString(bs[0])) + "");
                            mLightingData.setmSmallB(BCDDecode.hexStringToAlgorism(BCDDecode.Bytes2HexString(bs[1])) + "");
                            mLightingData.setmSmallC(BCDDecode.hexStringToAlgorism(BCDDecode.Bytes2HexString(bs[2])) + "");
                            mLightingData.setmSmallD(BCDDecode.hexStringToAlgorism(BCDDecode.Bytes2HexString(bs[3])) + "");

                            mLightingData.setmLargeA(BCDDecode.hexStringToAlgorism(BCDDecode.Bytes2HexString(bs[4])) + "");
                            mLightingData.setmLargeB(BCDDecode.hexStringToAlgorism(BCDDecode.Bytes2HexString(bs[5])) + "");
                            mLightingData.setmLargeC(BCDDecode.hexStringToAlgorism(BCDDecode.Bytes2HexString(bs[6])) + "");
                            mLightingData.setmLargeD(BCDDecode.hexStringToAlgorism(BCDDecode.Bytes2HexString(bs[7])) + "");

                            mPassagewayV.setText("当前通道值："
                                            + " A:" + mLightingData.getmLargeA()
                                            + "  B:" + mLightingData.getmLargeB()
                                            + "  C:" + mLightingData.getmLargeC()
                                            + "  D:" + mLightingData.getmLargeD()
                            );

                            // These labels are what the adjust button later sends back, so an edit
                            // made here is what reaches the device.
                            whiteLabelInput.setText(mLightingData.getmLargeA());
                            blueLabelInput.setText(mLightingData.getmLargeB());
                            redLabelInput.setText(mLightingData.getmLargeC());
                            greenLabelInput.setText(mLightingData.getmLargeD());

                            whiteLowLabelInput.setText(mLightingData.getmSmallA());
                            blueLowLabelInput.setText(mLightingData.getmSmallB());
                            redLowLabelInput.setText(mLightingData.getmSmallC());
                            greenLowLabelInput.setText(mLightingData.getmSmallD());

                            // After a reset the computed gaps no longer apply, so they are cleared
                            // once the device has been read again.
                            if (isReset) {
                                isReset = false;
                                mFinalValue1.setText("");
                            }

                            // Replaces the table values shown by the calculation with what the
                            // device reports it actually stored.
                            if (mFinalValue) {
                                mFinalValue = false;
                                mFinalValue2.setText("B = " + mLightingData.getmLargeB() + "\n"
                                        + "C = " + mLightingData.getmLargeC() + "\n"
                                        + "D = " + mLightingData.getmLargeD() + "\n"
                                );
                            }

                        }

                        break;
                    // Only a reply that carries a payload closes the dialog; an empty message is
                    // ignored.
                    case 7:
                        if (bt != null) {
                            DialogUtils.stopProgressDialog();
                            sendTimerUtils.receiveMessage(msg.what);
                        }
                        break;

                    // Acknowledgement of a settings command sent by the adjust, set or reset
                    // button.
                    case 13:   // 效验值设置
                        if (bt != null) {
                            LogUtils.i("--------mValidateHandler-------------->" + BCDDecode.Bytes2HexString(bt));
                            // On reset the dialog closes here; in the other cases it stays open
                            // until the read reply below arrives.
                            if (isReset) {
                                DialogUtils.stopProgressDialog();
                                sendTimerUtils.receiveMessage(msg.what);
                            }
                            // Must be set before the read is sent, so that the code 12 reply it
                            // triggers knows to fill mFinalValue2.
                            mFinalValue = true;
                            sendTimerUtils.stopSend();
                            //设置后重新读取当前值
                            SendLEDAndAlgaeXorByte2.sendReadDeviceLighting(mCode, mIP);
                        }
                        break;

                    // Only stops the resend timer when a payload is present; no view changes.
                    case 19:
                        if (bt != null) {
                            LogUtils.i("--------mValidateHandler-------------->" + BCDDecode.Bytes2HexString(bt));
                            sendTimerUtils.stopSend();
                        }
                        break;
                    default:
                        break;

                }
            }
        };

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Hoem://返回
                finish();
                break;

            /**
             * 算法逻辑
             */
            case R.id.mSettingPower:
            // Both buttons share the calculation below and only split at the command they send.
            // Example: standard B=100, C=80, D=90 and test B=90, C=80, D=81 give ratios 0.9, 1.0
            // and 0.9.
            case R.id.adjustButton:
                getStandardValus(); //获得标准和测试值
                //比例巡正
                mProportion_V[0] = mTest_V[0] / mStandard_V[0];
                mProportion_V[1] = mTest_V[1] / mStandard_V[1];
                mProportion_V[2] = mTest_V[2] / mStandard_V[2];

                //找出最小比例值
                double mMinVlaue = mProportion_V[0];
                int mMinVlauePos = 0;
                for (int i = 0; i < mProportion_V.length; i++) {
                    if (mProportion_V[i] < mMinVlaue) {
                        mMinVlaue = mProportion_V[i];
                        mMinVlauePos = i;
                    }
                }

                LogUtils.i(TAG + "--------最小值的位置---->最小值：" + mMinVlaue + "     最小值位置索引：" + mMinVlauePos);

                //用标准值的最小校正
                double[] mStandardESPV = new double[3];
                // Cross-multiplies so each channel can be compared with the reference channel
                // without dividing. In the example the test value of B is 90, giving 9000, 7200
                // and 8100.
                mStandardESPV[0] = mStandard_V[0] * mTest_V[mMinVlauePos];
                mStandardESPV[1] = mStandard_V[1] * mTest_V[mMinVlauePos];
                mStandardESPV[2] = mStandard_V[2] * mTest_V[mMinVlauePos];

                LogUtils.i(TAG + "----------------->B通道差值(标准)：" + mStandardESPV[0] + "   C通道差值(标准)：" + mStandardESPV[1] + "   C通道差值(标准)：" + mStandardESPV[2]);

                //用测试值的最小校正
                double[] mTestESPV = new double[3];
                // Same scaling using the reference standard value of 100, giving 9000, 8000 and
                // 8100.
                mTestESPV[0] = mTest_V[0] * mStandard_V[mMinVlauePos];
                mTestESPV[1] = mTest_V[1] * mStandard_V[mMinVlauePos];
                mTestESPV[2] = mTest_V[2] * mStandard_V[mMinVlauePos];

                LogUtils.i(TAG + "----------------->B通道差值(测试)：" + mTestESPV[0] + "   C通道差值(测试)：" + mTestESPV[1] + "   C通道差值(测试)：" + mTestESPV[2]);

                //比较值一大一小的精度值
                double[] mESPV = new double[3];
                // Equals floor(|1 − ratio_min / ratio_i| × 100), the gap of each channel's ratio
                // from the smallest one. In the example the gaps are 0, 10 and 0. The reference
                // channel always gets 0, and with positive inputs every gap stays within 0–99.
                mESPV[0] = Math.floor((Math.abs(mTestESPV[0] - mStandardESPV[0]) / mTestESPV[0]) * 100);        //B通道阈值
                mESPV[1] = Math.floor((Math.abs(mTestESPV[1] - mStandardESPV[1]) / mTestESPV[1]) * 100);        //C通道阈值
                mESPV[2] = Math.floor((Math.abs(mTestESPV[2] - mStandardESPV[2]) / mTestESPV[2]) * 100);        //D通道阈值

                mFinalValue1.setText(
                        "B = " + mESPV[0] + "\n"
                                + "C = " + mESPV[1] + "\n"
                                + "D = " + mESPV[2] + "\n"
                );

                // The gap is used directly as a list index. In the example B and D get entry 0
                // ("250") and C gets entry 10 ("227").
                mStandarV_B = getStandarValuesList().get((int) mESPV[0]);
                mStandarV_C = getStandarValuesList().get((int) mESPV[1]);
                mStandarV_D = getStandarValuesList().get((int) mESPV[2]);


                mFinalValue2.setText(
                        "B = " + mStandarV_B.getValues() + "\n"
                                + "C = " + mStandarV_C.getValues() + "\n"
                                + "D = " + mStandarV_D.getValues() + "\n"
                );

                LogUtils.i(TAG + "----------------->B通道差值：" + mESPV[0]);
                LogUtils.i(TAG + "----------------->C通道差值：" + mESPV[1]);
                LogUtils.i(TAG + "----------------->D通道差值：" + mESPV[2]);


                // Cleared so that a leftover reset flag can neither close the dialog early on the
                // next code 13 reply nor clear the freshly computed gaps.
                isReset = false;

                if (v.getId() == R.id.adjustButton) {
                    /**
                     * 微调设置
                     */
                    DialogUtils.startProgressDialog(this, "设置设备微调命令......");

                    // Here the computed entries are only displayed; the values sent come from the
                    // large B/C/D labels, and an empty label sends "0".
                    mStandarV_B = new StandardValues("-1", blueLabelInput.getText().toString().equals("") ? "0" : blueLabelInput.getText().toString());
                    mStandarV_C = new StandardValues("-1", redLabelInput.getText().toString().equals("") ? "0" : redLabelInput.getText().toString());
                    mStandarV_D = new StandardValues("-1", greenLabelInput.getText().toString().equals("") ? "0" : greenLabelInput.getText().toString());

                    // Only the large white label gets the empty-to-"0" default; the four small
                    // labels are sent exactly as shown.
                    SendLEDAndAlgaeXorByte2.sendSettingDeviceLighting(
                            mCode,
                            mIP,
                            //这里使用微调的值,直接填写
                            whiteLowLabelInput.getText().toString(),
                            blueLowLabelInput.getText().toString(),
                            redLowLabelInput.getText().toString(),
                            greenLowLabelInput.getText().toString(),
                            whiteLabelInput.getText().toString().equals("") ? "0" : whiteLabelInput.getText().toString(),
                            mStandarV_B,
                            mStandarV_C,
                            mStandarV_D
                    );

                } else {
                    /**
                     * 计算出的值
                     */
                    DialogUtils.startProgressDialog(this, "设置设备最高最低亮度命令......");
                    // The five plain values are sent as "0" and the three channel entries come
                    // from the table lookup above.
                    SendLEDAndAlgaeXorByte2.sendSettingDeviceLighting(
                            mCode,
                            mIP,
                            "0",
                            "0",
                            "0",
                            "0",
                            "0",

                            //这里使用计算出的值
                            mStandarV_B,
                            mStandarV_C,
                            mStandarV_D
                    );
                }


                break;

            /**
             * 10%亮度
             */
            case R.id.mLighting10:
                // Each of these buttons sends fixed values to mIP only; no progress dialog is
                // opened and no reply is handled for them.
                SendLEDAndAlgaeXorByte2.sendlight(0, 0, 0, 10, 10, 0, mIP, 0, false);
                break;

            /**
             * 100%亮度
             */
            case R.id.mLighting100:
                SendLEDAndAlgaeXorByte2.sendlight(0, 0, 100, 100, 100, 0, mIP, 0, false);
                break;

            /**
             * 全部通道100%
             */
            case R.id.mLightingAll100:
                // Differs from the 100% button only in the second argument, 100 instead of 0.
                SendLEDAndAlgaeXorByte2.sendlight(0, 100, 100, 100, 100, 0, mIP, 0, false);
                break;

            /**
             * 设置当前时间
             */
            case R.id.mManufactorName:
                //24时制
                Calendar mNow = Calendar.getInstance();
                // The four-digit year is cut to its last two digits, which fit in a byte. Calendar
                // months start at 0, hence the +1. The hour comes from HOUR_OF_DAY, so it is sent
                // in 24-hour form.
                SendLEDAndAlgaeXorByte2.sendCurrentTimeAndDateCmd(
                        Byte.parseByte(String.valueOf( mNow.get(Calendar.YEAR)).substring(2)),  //截除前两位
                        (byte)(mNow.get(Calendar.MONTH) + 1),
                        (byte)mNow.get(Calendar.DAY_OF_MONTH) ,
                        (byte)mNow.get(Calendar.HOUR_OF_DAY),
                        (byte)mNow.get(Calendar.MINUTE),
                        (byte)mNow.get(Calendar.SECOND),
                        mIP,
                        0
                );

                break;

            case R.id.mReset:
                /**
                 * 恢复设置微调
                 */

                isReset = true;
                // Each call builds a new list, so t1, t2 and t3 are separate objects holding the
                // first entry ("0", "250").
                StandardValues t1 = getStandarValuesList().get(0);
                StandardValues t2 = getStandarValuesList().get(0);
                StandardValues t3 = getStandarValuesList().get(0);

                DialogUtils.startProgressDialog(this, " 恢复设置......");
                // Sends "250" in the fifth plain slot and the first table entry for B, C and D;
                // isReset, set just before, governs how the replies are handled.
                SendLEDAndAlgaeXorByte2.sendSettingDeviceLighting(
                        mCode,
                        mIP,

                        "0",
                        "0",
                        "0",
                        "0",
                        "250",

                        //这里使用默认的值
                        t1,
                        t2,
                        t3
                );


                break;
        }
    }


    /**
     * 输入为空时返回0
     */
    private double getEditValus(EditText EditTextView) {
        // Blank or whitespace-only text becomes 0; any other text that is not a number makes
        // parseDouble throw NumberFormatException.
        String mVlue = EditTextView.getText().toString().trim();
        mVlue = mVlue.isEmpty() ? "0" : mVlue;
        return Double.parseDouble(mVlue);
    }


    /**
     * Reads all six fields on each click, so the calculation always uses the current text rather
     * than values cached from earlier.
     */
    private void getStandardValus() {

        double mStandardV_B_B, is;
        double mStandardV_C_B, it;
        double mStandardV_D_B, iu;

        mStandardV_B_B = getEditValus(mEditB_B);
        mStandardV_C_B = getEditValus(mEditC_B);
        mStandardV_D_B = getEditValus(mEditD_B);

        is = getEditValus(mEditB_T);
        it = getEditValus(mEditC_T);
        iu = getEditValus(mEditD_T);

        /**
         * 标准值
         */
        mStandard_V[0] = mStandardV_B_B;
        mStandard_V[1] = mStandardV_C_B;
        mStandard_V[2] = mStandardV_D_B;

        /**
         * 测试值
         */
        mTest_V[0] = is;
        mTest_V[1] = it;
        mTest_V[2] = iu;
    }


    /**
     * 根据索引ID，返回值
     */
    private List<StandardValues> getStandarValuesList() {
        // Rebuilt on every call. Index i maps to a value that falls from 250 at index 0 to 106 at
        // index 59, then stays at 89 for indexes 60 through 100.
        List<StandardValues> mStandarValuesList = new ArrayList<>();

        mStandarValuesList.add(new StandardValues("0","250"));
        mStandarValuesList.add(new StandardValues("1","248"));
        mStandarValuesList.add(new StandardValues("2","246"));
        mStandarValuesList.add(new StandardValues("3","244"));
        mStandarValuesList.add(new StandardValues("4","241"));
        mStandarValuesList.add(new StandardValues("5","238"));
        mStandarValuesList.add(new StandardValues("6","235"));
        mStandarValuesList.add(new StandardValues("7","233"));
        mStandarValuesList.add(new StandardValues("8","231"));
        mStandarValuesList.add(new StandardValues("9","229"));
        mStandarValuesList.add(new StandardValues("10","227"));
        mStandarValuesList.add(new StandardValues("11","225"));
        mStandarValuesList.add(new StandardValues("12","223"));
        mStandarValuesList.add(new StandardValues("13","220"));
        mStandarValuesList.add(new StandardValues("14","218"));
        mStandarValuesList.add(new StandardValues("15","216"));
        mStandarValuesList.add(new StandardValues("16","213"));
        mStandarValuesList.add(new StandardValues("17","210"));
        mStandarValuesList.add(new StandardValues("18","206"));
        mStandarValuesList.add(new StandardValues("19","204"));
        mStandarValuesList.add(new StandardValues("20","202"));
        mStandarValuesList.add(new StandardValues("21","199"));
        mStandarValuesList.add(new StandardValues("22","197"));
        mStandarValuesList.add(new StandardValues("23","194"));
        mStandarValuesList.add(new StandardValues("24","191"));
        mStandarValuesList.add(new StandardValues("25","189"));
        mStandarValuesList.add(new StandardValues("26","187"));
        mStandarValuesList.add(new StandardValues("27","185"));
        mStandarValuesList.add(new StandardValues("28","181"));
        mStandarValuesList.add(new StandardValues("29","179"));
        mStandarValuesList.add(new StandardValues("30","177"));
        mStandarValuesList.add(new StandardValues("31","174"));
        mStandarValuesList.add(new StandardValues("32","172"));
        mStandarValuesList.add(new StandardValues("33","169"));
        mStandarValuesList.add(new StandardValues("34","166"));
        mStandarValuesList.add(new StandardValues("35","163"));
        mStandarValuesList.add(new StandardValues("36","160"));
        mStandarValuesList.add(new StandardValues("37","157"));
        mStandarValuesList.add(new StandardValues("38","154"));
        mStandarValuesList.add(new StandardValues("39","152"));
        mStandarValuesList.add(new StandardValues("40","150"));
        mStandarValuesList.add(new StandardValues("41","148"));
        mStandarValuesList.add(new StandardValues("42","146"));
        mStandarValuesList.add(new StandardValues("43","144"));
        mStandarValuesList.add(new StandardValues("44","142"));
        mStandarValuesList.add(new StandardValues("45","140"));
        mStandarValuesList.add(new StandardValues("46","138"));
        mStandarValuesList.add(new StandardValues("47","135"));
        mStandarValuesList.add(new StandardValues("48","132"));
        mStandarValuesList.add(new StandardValues("49","129"));
        mStandarValuesList.add(new StandardValues("50","126"));
        mStandarValuesList.add(new StandardValues("51","124"));
        mStandarValuesList.add(new StandardValues("52","122"));
        mStandarValuesList.add(new StandardValues("53","120"));
        mStandarValuesList.add(new StandardValues("54","117"));
        mStandarValuesList.add(new StandardValues("55","114"));
        mStandarValuesList.add(new StandardValues("56","112"));
        mStandarValuesList.add(new StandardValues("57","109"));
        mStandarValuesList.add(new StandardValues("58","107"));
        mStandarValuesList.add(new StandardValues("59","106"));
        mStandarValuesList.add(new StandardValues("60","89"));
        mStandarValuesList.add(new StandardValues("61","89"));
        mStandarValuesList.add(new StandardValues("62","89"));
        mStandarValuesList.add(new StandardValues("63","89"));
        mStandarValuesList.add(new StandardValues("64","89"));
        mStandarValuesList.add(new StandardValues("65","89"));
        mStandarValuesList.add(new StandardValues("66","89"));
        mStandarValuesList.add(new StandardValues("67","89"));
        mStandarValuesList.add(new StandardValues("68","89"));
        mStandarValuesList.add(new StandardValues("69","89"));
        mStandarValuesList.add(new StandardValues("70","89"));
        mStandarValuesList.add(new StandardValues("71","89"));
        mStandarValuesList.add(new StandardValues("72","89"));
        mStandarValuesList.add(new StandardValues("73","89"));
        mStandarValuesList.add(new StandardValues("74","89"));
        mStandarValuesList.add(new StandardValues("75","89"));
        mStandarValuesList.add(new StandardValues("76","89"));
        mStandarValuesList.add(new StandardValues("77","89"));
        mStandarValuesList.add(new StandardValues("78","89"));
        mStandarValuesList.add(new StandardValues("79","89"));
        mStandarValuesList.add(new StandardValues("80","89"));
        mStandarValuesList.add(new StandardValues("81","89"));
        mStandarValuesList.add(new StandardValues("82","89"));
        mStandarValuesList.add(new StandardValues("83","89"));
        mStandarValuesList.add(new StandardValues("84","89"));
        mStandarValuesList.add(new StandardValues("85","89"));
        mStandarValuesList.add(new StandardValues("86","89"));
        mStandarValuesList.add(new StandardValues("87","89"));
        mStandarValuesList.add(new StandardValues("88","89"));
        mStandarValuesList.add(new StandardValues("89","89"));
        mStandarValuesList.add(new StandardValues("90","89"));
        mStandarValuesList.add(new StandardValues("91","89"));
        mStandarValuesList.add(new StandardValues("92","89"));
        mStandarValuesList.add(new StandardValues("93","89"));
        mStandarValuesList.add(new StandardValues("94","89"));
        mStandarValuesList.add(new StandardValues("95","89"));
        mStandarValuesList.add(new StandardValues("96","89"));
        mStandarValuesList.add(new StandardValues("97","89"));
        mStandarValuesList.add(new StandardValues("98","89"));
        mStandarValuesList.add(new StandardValues("99","89"));
        mStandarValuesList.add(new StandardValues("100","89"));

        return mStandarValuesList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen as the current one in shared static state each time it comes to the
        // front.
        BaseUntil.CURRENT_ACTIVITY = "ValidateLightingActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = ValidateLightingActivity.this;

        // The dialog stays open until the code 12 reply to this read arrives.
        DialogUtils.startProgressDialog(this, "读取设备最高最低亮度命令......");
        SendLEDAndAlgaeXorByte2.sendReadDeviceLighting(mCode, mIP);
    }

    @Override
    protected void onDestroy() {
        // Drops queued replies and releases the static reference, so messages posted after this
        // point go nowhere instead of reaching a destroyed screen.
        if (mValidateHandler != null) {
            mValidateHandler.removeCallbacksAndMessages(null);
            mValidateHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_validate_lighting;
    }

}
