/*
 * Runs a packet-by-packet firmware update of a networked device, using an image passed in the
 * intent, and then reads the image back to check it. The start button sends an update request.
 * Each device reply arrives on the static handler, tagged by its message code, and the handler
 * answers with the next send, so the whole exchange is a chain of reply-driven steps. Writing
 * walks packet indexes from 0 to the last. Reading then repeats that walk, comparing each returned
 * block with the local one, and a match on the last block sends a final function command. The
 * image, the packet count, the write and read indexes and the view status are shared across
 * replies, and the status also decides whether back is allowed.
 */
package com.dradador.smartLink.OtherDevice_AI.UpdateDevice_AI;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.base.BaseActivity;
import com.dradador.biz_8899.BaseSocket_8899;
import com.dradador.smartLink.OtherDevice_AI.UpdateDevice_AI.entiny.ReadModle;
import com.dradador.smartLink.OtherDevice_AI.UpdateDevice_AI.entiny.WriteModle;
import com.dradador.smartLink.biz.SmartLink_ProcessingData;
import com.dradador.smartLink.tool.SendIAPUpDeviceXorByte;
import com.dradador.smartLink.view.ProgressBarView;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils_8899;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DeviceUpdateActivity extends BaseActivity implements NetworkToolsBroadCastReciver.MonitoringNetwork, View.OnClickListener {


    /**
     * Assigned in init_Handler and set back to null in onDestroy after its pending messages are
     * removed. Being static, it can be reached without a reference to this activity.
     */
    public static Handler DeviceUpdateHandle;

    private ImageView back;
    private ProgressBarView roundProgressBar;         //进度环
    private ImageView device_update_image;            //图片
    private LinearLayout device_update_linear1;       //升级中....
    private LinearLayout device_update_linear2;       //有新版本...
    private TextView device_update_old_version;       //当前版本
    private TextView device_update_new_version;       //新版升级
    private Button device_update_bt;
    private TextView led_title;                       //标题
    private TextView text_up_tv;                     //文本内容显示


    /**
     * Packet size in bytes. The handler also uses the literal 512 for block sizes, so the two must
     * change together.
     */
    private int mWriteSize = 512;
    /**
     * Index of the packet being written, taken from the index the device echoes in write replies.
     */
    private int mFrequency = 0;    //次数
    /**
     * Index of the block being read back for verification.
     */
    private int mReadFrequency = 0;   //读
    /**
     * Number of packets, rounded up. It is held as a float so that the per-packet percentage
     * divides in floating point.
     */
    private float mProgressLength = 0;   //进度条总数
    /**
     * Percentage of the ring covered by one packet, 100 divided by the packet count.
     */
    private float mProgressPX = 0;   //进度条每次的比例
    private byte[] mWriteByte = null;    //分包数据
    private String mDeviceCode = "00000000";
    private String mAddress = "192.198.4.1";

    private String version_old = "0";   //老版本
    private String version_new = "0";   //新版本
    private String FacilityID = "000000";

    /**
     * View state: "0" before starting, "1" while updating, and any other value once finished.
     */
    private String mStatu = "0";

    @Override
    public void initBindingID() {
        back = findViewById(R.id.back);
        roundProgressBar = findViewById(R.id.round_progressbar1);
        device_update_image = findViewById(R.id.device_update_image);
        device_update_linear1 = findViewById(R.id.device_update_linear1);
        device_update_linear2 = findViewById(R.id.device_update_linear2);
        device_update_old_version = findViewById(R.id.device_update_old_version);
        device_update_new_version = findViewById(R.id.device_update_new_version);
        device_update_bt = findViewById(R.id.device_update_bt);
        led_title = findViewById(R.id.led_title);
        text_up_tv = findViewById(R.id.text_up_tv);

        back.setOnClickListener(this);
        device_update_bt.setOnClickListener(this);
    }

    @Override
    public void initValue() {
        // Replies from the device are reported to this utility by their code in the handler, and
        // the finish reply stops it.
        new sendTimerUtils_8899(this);
        BaseUntil.CURRENT_ACTIVITY = "DeviceUpdateActivity";
        // Each extra overwrites the field default. A missing string extra gives null here, not the
        // default.
        mDeviceCode = getIntent().getStringExtra("item_code");
        mAddress = getIntent().getStringExtra("item_ip");
        version_old = getIntent().getStringExtra("version_old");
        version_new = getIntent().getStringExtra("version_new");
        FacilityID = getIntent().getStringExtra("FacilityID");
    }

    @Override
    public void initView() {
        device_update_old_version.setText(getResources().getString(R.string.device_update_old_version) + " V" + version_old);
        device_update_new_version.setText(getResources().getString(R.string.device_update_new_version) + " V" + version_new);
        // The handler is created before the image is loaded, so it exists before the start button
        // can trigger a request.
        init_Handler();

        try {
            mWriteByte = readLocalFile();

            LogUtils.i("initView-------------------------->"+ StringUtil.byte2String(mWriteByte));

            // Ceiling division for the packet count. For a 1300-byte image, 1300 % 512 = 276, so
            // the count is 1300 / 512 + 1 = 3. For 1024 bytes it is exactly 2.
            if (mWriteByte.length % mWriteSize != 0) {
                mProgressLength = mWriteByte.length / mWriteSize + 1;
            } else {
                mProgressLength = mWriteByte.length / mWriteSize;
            }

            // With 3 packets this is 100 / 3 ≈ 33.33 percent per packet.
            mProgressPX = 100 / mProgressLength;

            int dateSize = mWriteByte.length % mWriteSize;
            byte[] bytes = new byte[dateSize];

            System.arraycopy(mWriteByte, mWriteByte.length - dateSize, bytes, 0, dateSize);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Starts on the offer layout that shows both versions and the start button.
        setStatu("0");
    }

    /**
     * Switches between the offer layout ("0"), the in-progress layout ("1") and, for any other
     * value, the success layout whose button reads back. onClick recognises completion by that
     * button text.
     */
    private void setStatu(String statu) {
        mStatu = statu;

        if (mStatu.equals("0")) {
            device_update_linear1.setVisibility(View.GONE);
            device_update_linear2.setVisibility(View.VISIBLE);
        } else if (mStatu.equals("1")) {
            device_update_linear1.setVisibility(View.VISIBLE);
            device_update_linear2.setVisibility(View.GONE);
        } else {
            device_update_linear1.setVisibility(View.GONE);
            device_update_linear2.setVisibility(View.VISIBLE);
            device_update_old_version.setVisibility(View.VISIBLE);
            device_update_new_version.setVisibility(View.GONE);
            device_update_image.setImageDrawable(getResources().getDrawable(R.drawable.xld_device_update_ok));
            device_update_old_version.setText(getResources().getString(R.string.device_update_new_version_ok) + ": V" + version_new);
            device_update_bt.setText(getResources().getString(R.string.back));
        }
    }

    private void init_Handler() {
        // Created without a Looper argument, so it handles messages on the looper of the thread
        // that calls init_Handler.
        DeviceUpdateHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Scratch block for full 512-byte packets. msg.obj carries the raw reply bytes
                // that the parsing helpers decode.
                byte[] writeByte = new byte[512];
                byte[] byte1 = (byte[]) msg.obj;
                // Only the low eight bits of msg.what select the reply type.
                switch (msg.what & 0Xff) {
                    // The device accepted the update request, so the write index restarts at 0 and
                    // the first full 512 bytes of the image are sent.
                    case 0XA0:     //升级
                        sendTimerUtils_8899.receiveMessage(msg.what);
                        SmartLink_ProcessingData.SuccessPrograMes(byte1, mAddress);
                        mFrequency = 0;
                        roundProgressBar.setProgress(0);
                        System.arraycopy(mWriteByte, mFrequency * mWriteSize, writeByte, 0, 512);
                        SendIAPUpDeviceXorByte.sendIpWriteDate(mDeviceCode, writeByte, mFrequency, mAddress);

                        break;
                    case 0XA1:
                        sendTimerUtils_8899.receiveMessage(msg.what);
                        break;
                    // Write acknowledgement. The echoed index decides whether to send another
                    // packet or to switch to verification.
                    case 0XA2:
                        sendTimerUtils_8899.receiveMessage(msg.what);
                        LogUtils.i("Suress----------------->收到应答");
                        WriteModle writeModle = SmartLink_ProcessingData.SuccessWriteMes(byte1, mAddress);
                        int writeFrequency = Integer.valueOf(writeModle.getWrite_frequency());
                        // An index outside 0 to count-1 is ignored, which leaves mFrequency
                        // unchanged and sends nothing further for this reply.
                        if (writeFrequency < 0 || writeFrequency >= mProgressLength) {
                            break;
                        }
                        mFrequency = writeFrequency;

                        LogUtils.i("Suress---------------------->" + writeModle.getWrite_frequency());
                        // mFrequency was just set to the acknowledged index, so this branch runs
                        // while that index is not the last packet, and it advances to the next
                        // packet.
                        if (Integer.valueOf(writeModle.getWrite_frequency()) == mFrequency && Integer.valueOf(writeModle.getWrite_frequency()) != mProgressLength - 1) {
                            mFrequency = mFrequency + 1;
                            DecimalFormat df = new DecimalFormat("0");
                            df.setRoundingMode(RoundingMode.HALF_DOWN);
                            // Math.rint rounds to the nearest whole number, with ties going to
                            // even, and the format prints it without decimals before it is parsed
                            // back to an int. With 33.33 per packet, index 1 gives 33 and index 2
                            // gives 67.
                            double round = Math.rint(mFrequency * mProgressPX);
                            roundProgressBar.setProgress(Integer.valueOf("" + df.format(round)));

                            showTextContent(getResources().getString(R.string.device_update_tv1));

                            // When the next packet is the last, only the bytes left over are sent,
                            // padded to 512 with 0xff. For 1300 bytes, index 2 gets 1300 - 1024 =
                            // 276 real bytes. For 1024 bytes, index 1 gets a full 512 bytes.
                            if (Integer.valueOf(writeModle.getWrite_frequency()) + 1 == mProgressLength - 1) {
                                int dateSize = mWriteByte.length - mFrequency * mWriteSize;
                                byte[] bytes = new byte[dateSize];
                                System.arraycopy(mWriteByte, mFrequency * mWriteSize, bytes, 0, dateSize);
                                SendIAPUpDeviceXorByte.sendIpWriteDate(mDeviceCode, ByteForDate(bytes), mFrequency, mAddress);
                            } else {
                                System.arraycopy(mWriteByte, mFrequency * mWriteSize, writeByte, 0, 512);
                                SendIAPUpDeviceXorByte.sendIpWriteDate(mDeviceCode, writeByte, mFrequency, mAddress);
                            }
                        } else {
                            // The last packet was acknowledged. Writing is complete, the ring
                            // shows 100, and read-back verification starts at block 0.
                            mFrequency = 0;
                            roundProgressBar.setProgress(100);
                            mReadFrequency = 0;

                            showTextContent(getResources().getString(R.string.device_update_tv2));

                            SendIAPUpDeviceXorByte.sendIPAReadDate(mDeviceCode, mReadFrequency, mAddress);
                        }

                        break;
                    // A read reply. Each returned block is checked against the same slice of the
                    // local image.
                    case 0XA3:     //验证
                        sendTimerUtils_8899.receiveMessage(msg.what);
                        ReadModle readModle = SmartLink_ProcessingData.SuccessReadMes(byte1, mAddress);
                        int readFrequency = Integer.valueOf(readModle.getRead_frequency());
                        // Out-of-range read indexes are dropped in the same way as write indexes.
                        if (readFrequency < 0 || readFrequency >= mProgressLength) {
                            break;
                        }
                        mReadFrequency = readFrequency;

                        LogUtils.i("Suress---------------------->" + "收到的次数：" + mReadFrequency);

                        // For the last block, the local tail is padded with 0xff exactly as it was
                        // when written, so both sides compare as 512 bytes.
                        if (Integer.valueOf(readModle.getRead_frequency()) >= mProgressLength - 1) {

                            LogUtils.i("Suress---------------------->" + "验证最后一步");

                            int dateSize = mWriteByte.length - mReadFrequency * mWriteSize;
                            byte[] bytes = new byte[dateSize];
                            System.arraycopy(mWriteByte, mReadFrequency * mWriteSize, bytes, 0, dateSize);
                            // Only a match moves the update on. On a mismatch no further request
                            // is sent from this reply.
                            if (ToolUtli.memcmp(ByteForDate(bytes), (readModle.getRead_data()), 512)) {
                                LogUtils.i("Suress---------------------->" + "验证成功第" + mReadFrequency + "次");
                                mReadFrequency = 0;
                                // The function command goes to the broadcast address, not to
                                // mAddress, and carries the FacilityID taken from the intent.
                                SendIAPUpDeviceXorByte.sendFunctionDate(mDeviceCode, "255.255.255.255", FacilityID);
                            }

                        } else {
                            // A full 512-byte slice of the image is compared for every block
                            // before the last.
                            System.arraycopy(mWriteByte, mReadFrequency * mWriteSize, writeByte, 0, 512);
                            if (ToolUtli.memcmp(writeByte, (readModle.getRead_data()), 512)) {
                                LogUtils.i("Suress---------------------->" + "验证成功第" + mReadFrequency + "次");
                                DecimalFormat df = new DecimalFormat("0");
                                df.setRoundingMode(RoundingMode.HALF_DOWN);
                                // Uses index + 1 because this block is now verified. With 33.33
                                // per packet, block 0 shows 33.
                                double round = Math.rint((mReadFrequency + 1) * mProgressPX);
                                roundProgressBar.setProgress(Integer.valueOf("" + df.format(round)));
                                SendIAPUpDeviceXorByte.sendIPAReadDate(mDeviceCode, mReadFrequency + 1, mAddress);
                            }

                        }
                        break;
                    // Completion reply: stops the send utility, fills the ring and switches to the
                    // success layout.
                    case 0XA4:
                        sendTimerUtils_8899.stopSend();
                        roundProgressBar.setProgress(100);
                        showTextContent(getResources().getString(R.string.device_update_tv3));

                        setStatu("2");
                        break;
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the network listener. Its network callbacks below do nothing.
        BaseUntil.reciver.setmListener(this);
        BaseUntil.CURRENT_ACTIVITY = "DeviceUpdateActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
        // Lazily creates the socket and runs it on its own thread. onStop tears it down, so
        // returning to this screen creates a fresh one.
        if (null == BaseUntil.baseSocket_8899) {
            BaseUntil.baseSocket_8899 = new BaseSocket_8899();
            new Thread(BaseUntil.baseSocket_8899).start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops and releases the shared socket whenever the activity leaves the foreground.
        if (null != BaseUntil.baseSocket_8899) {
            BaseUntil.baseSocket_8899.stop();
            BaseUntil.baseSocket_8899 = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != DeviceUpdateHandle) {
            // A null token removes every pending callback and message before the static reference
            // is cleared.
            DeviceUpdateHandle.removeCallbacksAndMessages(null);
            DeviceUpdateHandle = null;
        }
        if (null != BaseUntil.baseSocket_8899) {
            BaseUntil.baseSocket_8899.stop();
            BaseUntil.baseSocket_8899 = null;
        }
    }

    @Override
    public void haveNetwork(int networkType, String networkname) {

    }

    @Override
    public void noNetwork() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Back is ignored while an update is in progress, state "1".
                if (mStatu.equals("1")) {
                    return;
                }
                finish();
                break;
            case R.id.device_update_bt:
                // After success the same button reads back and closes the screen. Otherwise it
                // switches to the in-progress layout and sends the update request.
                if (device_update_bt.getText().toString().equals(getResources().getString(R.string.back))) {
                    finish();
                } else {
                    setStatu("1");
                    SendIAPUpDeviceXorByte.sendIAPUpdateDate(mDeviceCode, mAddress);
                }
                break;
        }
    }

    private void showTextContent(String str) {
        text_up_tv.setText(str);
    }

    // copies a chunk into a 512-byte block, padding the rest with 0xff
    private byte[] ByteForDate(byte[] buffer) {
        byte[] writeByte = new byte[512];
        // A buffer longer than 512 bytes is cut at index 511, so the result is always exactly 512
        // bytes.
        for (int i = 0; i < 512; i++) {
            if (i >= buffer.length) {
                writeByte[i] = (byte) 0xff;
            } else {
                writeByte[i] = buffer[i];
            }
        }
        return writeByte;
    }

    private byte[] readLocalFile() throws IOException {
       // Returns the image passed under version_data. Android returns null when that extra is
       // absent.
       return getIntent().getByteArrayExtra("version_data");
    }

    private byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 4];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_device_update;
    }
}
