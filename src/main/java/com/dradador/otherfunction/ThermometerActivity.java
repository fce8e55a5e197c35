/*
 * Shows two thermometer widgets whose starting readings come from the first number in each label's
 * text, and sends a read-device command to the shared LED target's address when the first
 * thermometer is tapped. While resumed, the activity registers itself with the shared network
 * receiver, closes itself when the network is lost, and shows a toast when a request times out.
 * The back button finishes the screen, and the message handler only logs.
 */
package com.dradador.otherfunction;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradador.R;
import com.dradador.led.tool.SendLEDAndAlgaeXorByte;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.MyThermometer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThermometerActivity extends Activity implements sendTimerUtils.RequestTimeout, NetworkToolsBroadCastReciver.MonitoringNetwork {
    private String TAG = "ThermometerActivity";

    private TextView mtv_thermomter1,mtv_thermomter2;
    private MyThermometer  mThermometer1,mThermometer2;
    private ImageView Image;
    /**
     * Device-type value passed with the read command sent from the first thermometer's click.
     */
    private int WhichDevice = 7;

    private Handler mHandler ;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_thermometer);
        Image = findViewById(R.id.Image);

        Image.setVisibility(View.INVISIBLE);
        //头部的标题
        ((TextView)findViewById(R.id.TitleText)).setText("Temperature Control");

        mtv_thermomter1 = (TextView)findViewById(R.id.tv_thermometer1);
        mtv_thermomter2 = (TextView)findViewById(R.id.tv_thermomter2);
        mThermometer1 = (MyThermometer)findViewById(R.id.temperature1);
        mThermometer2 = (MyThermometer)findViewById(R.id.temperature2);


        //这里我利用正则表达式  将字符串里面的数字 取出来
        String source1 = mtv_thermomter1.getText().toString();
        String source2 = mtv_thermomter2.getText().toString();
        // The pattern matches each run of digits, and find() followed by group() takes the first
        // run, so a label reading "Temp 26" gives "26". Each label's text must contain a digit, or
        // group() throws IllegalStateException because find() found no match.
        Pattern pLetter1 = Pattern.compile("\\d+");
        Matcher mLetter1 = pLetter1.matcher(source1);
        Matcher mLetter2 = pLetter1.matcher(source2);
        mLetter1.find(); // 仅取第一个
        mLetter2.find(); // 仅取第一个
        mThermometer1.setInitTemperature(mLetter1.group());
        mThermometer2.setInitTemperature(mLetter2.group());

        findViewById(R.id.Hoem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.i(TAG,"-----ThermometerActivity---1--------------------------");
                // Only the low byte of what is compared, so 0x101 is handled like 0x01, and that
                // case only logs.
                switch (msg.what & 0xff) {
                    case 0x01:
                        Log.i(TAG,"-----ThermometerActivity----2---------------------");

                        break;
                }
            }
        };



        mThermometer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is read from BaseUntil.LEDTarget at click time, so that target must
                // be set before the user taps.
                SendLEDAndAlgaeXorByte.sendReadDeviceCommand(BaseUntil.LEDTarget.getAddress(),WhichDevice);

            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the receiver's listener on each resume, so noNetwork and
        // haveNetwork calls reach this screen while it is in front; onPause does not unregister
        // it.
        BaseUntil.reciver.setmListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void noNetwork() {
        finish();
    }

    @Override
    public void haveNetwork(int timeoutCode, String thread_names) {

    }



    @Override
    public void Timeout(int TimeoutIndex) {
        // TimeoutIndex is ignored, so every timeout shows the same toast.
        ToastUtils.showToast(this,"请求超时", Toast.LENGTH_SHORT);
    }
}
