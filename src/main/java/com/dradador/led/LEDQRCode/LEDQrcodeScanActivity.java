/*
 * Scans a QR code with the camera or decodes one from a gallery image, checks that its first 16
 * characters decode to the expected product name, and returns the raw text to the caller through
 * setResult before finishing. Device data arrives as JSON in the launching Intent and sets the
 * time-slot and channel counts, the firmware version used by the gallery check and the payload
 * passed to MyQRCodeActivity. Gallery images are decoded on a worker thread, and failures go back
 * to the main thread as RESULT1–RESULT3 messages on QrcodeScanHandler. onCreate must run first,
 * because it builds that handler and binds the scanner view.
 */
package com.dradador.led.LEDQRCode;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradador.R;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.led.LEDMainTestActivity;
import com.dradador.led.LEDQRCode.utlis.FileAndSDKUtils;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.tool.QrDataUlits;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseDialog;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.zxing.zxiangUtlis.QRCodeDecoder;
import com.dradador.zxing.zxiangUtlis.QRCodeView;

import java.io.UnsupportedEncodingException;

public class LEDQrcodeScanActivity extends Activity implements QRCodeView.Delegate ,View.OnClickListener {

    private static final String TAG = "QrcodeScanActivity";
    /**
     * Message codes sent to QrcodeScanHandler. 1 means the gallery image gave no text, 2 means the
     * text was shorter than 64 characters, and 3 means a wrong product name or an unsupported
     * time-slot layout.
     */
    public static final int RESULT1 = 1;
    public static final int RESULT2 = 2;
    public static final int RESULT3 = 3;
    private QRCodeView mQRCodeView;
    private ImageView iv_light;
    private BaseDialog exitdialog;
    /**
     * Replaced in onCreate by the object deserialized from the "LEDTarget" extra. It supplies the
     * counts behind mByteNum, the product code and software version for the gallery check, and the
     * JSON forwarded to MyQRCodeActivity.
     */
    public LEDTarget mLEDTarget = new LEDTarget();

    /**
     * Taken from getLed_device_time() and used only in the mByteNum formula, at four units per
     * slot.
     */
    private int TIME_SLOT = 0;

    //路数
    private int SEEKBAR_PROGRESS = 0;

    /**
     * Tracks whether the flashlight is on, so the gallery and MyQr actions switch it off before
     * leaving the screen and iv_light shows the right icon.
     */
    private boolean switchLight = false;
    private static final int PHOTOREQUESTCODE = 0;
    /**
     * Created in onCreate on the main thread, so its messages run there even when the gallery
     * decoding thread sends them.
     */
    private Handler QrcodeScanHandler;
    private int mByteNum=0;
    private String QRCodeData;
    /**
     * Defaults to true when the extra is absent. When false, the MyQr button shows an error dialog
     * and does not open MyQRCodeActivity.
     */
    private boolean isLEDTimeSlotState=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_qrcode_scan);
        BaseMethods.statusBarTint(getWindow());
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        QRCodeData=getIntent().getStringExtra("QRCodeData");
        isLEDTimeSlotState=getIntent().getBooleanExtra("time_slot_state",true);

        String json = getIntent().getStringExtra("LEDTarget");
        mLEDTarget = new Gson().fromJson(json, new TypeToken<LEDTarget>() {}.getType());
        TIME_SLOT = mLEDTarget.getLed_device_time();
        SEEKBAR_PROGRESS = mLEDTarget.getLed_device_passageway();

        findViewById(R.id.Image).setVisibility(View.GONE);
        findViewById(R.id.Hoem).setOnClickListener(this);
        ImageView imageView=(ImageView)findViewById(R.id.MyQr);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.shouquan_qrcode_ic_back));
        TextView QRCodeTitle=(TextView)findViewById(R.id.TitleText);
        QRCodeTitle.setText(getString(R.string.QR_code_scan));
        mQRCodeView = (QRCodeView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
        iv_light=(ImageView)findViewById(R.id.iv_light);

        // Four units per time slot, five per channel, plus 24 fixed, doubled. For example, 2 slots
        // and 3 channels give (20+8+15+4)*2 = 94. The result is written only to the short-code log
        // in onScanQRCodeSuccess.
        mByteNum = (20 + TIME_SLOT * 4 + SEEKBAR_PROGRESS * 5 + 4) * 2;
        init_handler();
    }

    private void init_handler() {
        // The no-argument Handler binds to the Looper of the thread that builds it, which is the
        // main thread here. Each case shows a toast and calls startSpot so that the camera scan
        // continues after a rejected image.
        QrcodeScanHandler= new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case RESULT1:
                        ToastUtils.showToast(LEDQrcodeScanActivity.this, getResources().getString(R.string.No_picture_path_found), Toast.LENGTH_LONG);
                        mQRCodeView.startSpot();
                        break;
                    case RESULT2:
                        ToastUtils.showToast(LEDQrcodeScanActivity.this, getResources().getString(R.string.Picture_is_wrong_or_image_fuzzy), Toast.LENGTH_LONG);
                        mQRCodeView.startSpot();
                        break;
                    case RESULT3:
                        ToastUtils.showToast(LEDQrcodeScanActivity.this, getResources().getString(R.string.Scan_result_error), Toast.LENGTH_LONG);
                        mQRCodeView.startSpot();
                        break;
                }
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera is opened and recognition started on every onStart, so returning from the
        // gallery or from MyQRCodeActivity resumes scanning.
        mQRCodeView.startCamera();
        mQRCodeView.startSpot();
    }

    @Override
    protected void onStop() {
        // Only recognition is stopped here. The camera view itself is released in onDestroy.
        mQRCodeView.stopSpot();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * Camera path: results shorter than 64 characters are rejected with a toast and scanning
     * resumes. Longer ones are accepted when characters 0–16, after parseQrData and hex-to-bytes,
     * read as BaseUntil.NameProductCode in UTF-8. Unlike the gallery path, there is no time-slot
     * or firmware version check here.
     */
    @Override
    public void onScanQRCodeSuccess(String rawResult) {
        vibrate();
        try {
            // The 64-character minimum keeps substring(0, 16) and substring(16, 24) below in
            // range. The null and empty tests are covered by the same rule.
            if(rawResult==null||"".equals(rawResult)||rawResult.length()<64){
                LogUtils.i(TAG + "扫描的名称rawResult" + "-=-=-=-=-=" + rawResult);
                LogUtils.i(TAG + "扫描的名称rawResult" + "-=-=-=-=-=" + (rawResult == null ? 0 : rawResult.length()));
                LogUtils.i(TAG + "扫描的名称rawResult" + "-=-=-=-=-=" + mByteNum);
                ToastUtils.showToast(LEDQrcodeScanActivity.this, getResources().getString(R.string.Picture_is_wrong_or_image_fuzzy), Toast.LENGTH_LONG);
                mQRCodeView.startSpot();
            } else {
                String two = rawResult.substring(0, 16);
                String two2 = QrDataUlits.parseQrData(two);
                byte[] bytes = BCDDecode.HexString2Bytes(two2);
                String name = new String(bytes, "UTF-8");
                // productCode is decoded from characters 16–24 but is only logged. The accept
                // decision rests on the name alone.
                String productCode = QrDataUlits.parseQrData(rawResult.substring(16, 24));
                LogUtils.i(TAG + "扫描的名称rawResult111" + "-=-=-=-=-=" + StringUtil.byte2String(bytes));
                LogUtils.i(TAG + "扫描的名称rawResult222" + "-=-=-=-=-=" + rawResult.length());
                LogUtils.i(TAG + "扫描的名称rawResult" + "-=-=-=-=-=" + name);
                LogUtils.i(TAG + "扫描的名称rawResult" + "-=-=-=-=-=" + name);
                LogUtils.i(TAG + "productCode" + "-=-=-=-=-=" + productCode);
                LogUtils.i(TAG + "得到扫描的结果rawResult" + "-=-=-=-=-=" + rawResult);
                if (name.equals(BaseUntil.NameProductCode)) {
                    Intent intent = new Intent(LEDQrcodeScanActivity.this, LEDMainTestActivity.class);
                    intent.putExtra("rawResult", rawResult);
                    // QR_CODE = 1 is added only on this camera path. The gallery path returns
                    // "rawResult" without it.
                    intent.putExtra("QR_CODE", 1);
                    setResult(RESULT_QECODE_CODE, intent);
                    finish();
                } else {
                    ToastUtils.showToast(LEDQrcodeScanActivity.this, getResources().getString(R.string.Scan_result_error), Toast.LENGTH_LONG);
                    mQRCodeView.startSpot();
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Result code sent back to the caller for an accepted code. Its value, 2, equals RESULT2, but
     * the two are used on separate channels: setResult here and handler messages there.
     */
    public static final int RESULT_QECODE_CODE = 2;

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK) {
            switch (requestCode) {
                case PHOTOREQUESTCODE:
                    if (data != null) {
                        //获取选择图片的路径：
                        Uri uri = data.getData();
                        String imagePicturePath = FileAndSDKUtils.getImageAbsolutePath(this, uri);
                        LogUtils.i(TAG+"=====imagePicturePath=" + imagePicturePath);
                        if (imagePicturePath != null && !"".equals(imagePicturePath)) {
                            // Decoding a file can be slow, so it runs off the main thread. From
                            // here, all user feedback goes through QrcodeScanHandler messages
                            // rather than direct toasts.
                            new Thread(() -> {
                                    String rawResult = QRCodeDecoder.syncDecodeQRCode(imagePicturePath);
                                    vibrate();
                                    try {
                                        // An empty decode gives RESULT1. A non-empty string under
                                        // 64 characters gives RESULT2 in the next branch.
                                        if (TextUtils.isEmpty(rawResult)) {
                                            Message message = new Message();
                                            message.what = RESULT1;
                                            QrcodeScanHandler.sendMessage(message);
                                        } else {
                                            if(rawResult==null||"".equals(rawResult)||rawResult.length()<64){
                                                Message message = new Message();
                                                message.what = RESULT2;
                                                QrcodeScanHandler.sendMessage(message);
                                            } else {
                                                String two = rawResult.substring(0, 16);
                                                String two_code = QrDataUlits.parseQrData(two);
                                                byte[] bytes = BCDDecode.HexString2Bytes(two_code);
                                                String name = new String(bytes, "UTF-8");
                                                String productCode = QrDataUlits.parseQrData(rawResult.substring(16, 24));
                                                LogUtils.i("-----------扫描的名称-------------->" + name);
                                                LogUtils.i("-----------扫描的名称-------------->" + BaseUntil.NameProductCode);
                                                // The same name test as the camera path, followed by
                                                // a version check that only the gallery path
                                                // performs.
                                                if (name.equals(BaseUntil.NameProductCode)) {
                                                    String rawHexResult = QrDataUlits.parseQrData(rawResult);

                                                    boolean timeSlotVersions = false;
                                                    // Characters 40–80 of the parsed text hold five
                                                    // 8-character groups, because 40 / 8 = 5. Each group
                                                    // is checked on its own.
                                                    String mNumTarget = rawHexResult.substring(40, 80);
                                                    int mNum = mNumTarget.length() / 8;
                                                    String  mLEDType = ToolUtli.getLEDType(mLEDTarget.getChanpingCode());
                                                    LogUtils.i("-----------扫描的名称-------------->" +  mLEDType );
                                                    LogUtils.i("-----------扫描的名称-------------->" + mLEDTarget.getSoftwareVersions());
                                                    for (int j = 0; j < mNum; j++) {
                                                        String mNumCode = mNumTarget.substring(j * 8, j * 8 + 8);
                                                        String timeSlot = mNumCode.substring(0, 2);
                                                        String timeSlot2 = mNumCode.substring(4, 6);

                                                        // A group counts when its characters 0–2 equal its
                                                        // characters 4–6. For example, "0A120A30" compares
                                                        // "0A" with "0A" and matches. One such group is
                                                        // enough for the flag to be set when the firmware
                                                        // condition also holds.
                                                        if(timeSlot.equals(timeSlot2)){
                                                            // && binds tighter than ||, so this reads as (LED
                                                            // type and version below 1.8) or (A200 type and
                                                            // version below 1.0). The software version string
                                                            // must parse as a float.
                                                            if(  mLEDType.equals("LED")&&Float.parseFloat(mLEDTarget.getSoftwareVersions()) < 1.8f
                                                             ||  mLEDType.equals("A200")&&Float.parseFloat(mLEDTarget.getSoftwareVersions()) < 1.0f){
                                                                timeSlotVersions=true;
                                                            }
                                                        }
                                                    }
                                                    // A matching group on older firmware gives RESULT3.
                                                    // Otherwise the raw, unparsed text is returned to
                                                    // the caller, just as on the camera path.
                                                    if(timeSlotVersions){
                                                        Message message = new Message();
                                                        message.what = RESULT3;
                                                        QrcodeScanHandler.sendMessage(message);
                                                    } else {
                                                        LogUtils.i("-----------扫描的名称-------------->" + rawResult );
                                                        Intent intent = new Intent(LEDQrcodeScanActivity.this, LEDMainTestActivity.class);
                                                        intent.putExtra("rawResult", rawResult);
                                                        setResult(RESULT_QECODE_CODE, intent);
                                                        finish();
                                                    }

                                                } else {
                                                    Message message = new Message();
                                                    message.what = RESULT3;
                                                    QrcodeScanHandler.sendMessage(message);
                                                }
                                            }
                                        }
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                            }).start();
                        }
                    }else {
                        ToastUtils.showToast(LEDQrcodeScanActivity.this, getResources().getString(R.string.No_picture_path_found), Toast.LENGTH_LONG);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Hoem:
                finish();
                break;
            case R.id.MyQr:
                // When the time-slot state passed in is false, an error dialog is shown instead of
                // opening the code display.
                if(!isLEDTimeSlotState){
                    TipsDialog();
                    return;
                }

                iv_light.setImageResource(R.drawable.light_up);
                // The flashlight is turned off before another screen opens. The icon is reset to
                // light_up unconditionally, whatever the flag's state.
                if (switchLight) {
                    mQRCodeView.closeFlashlight();
                    switchLight = false;
                }
                LogUtils.i("---------我的二维码------------------------------->"+ QrDataUlits.parseQrData(QRCodeData));
                Intent intent1 = new Intent(LEDQrcodeScanActivity.this, MyQRCodeActivity.class);
                intent1.putExtra("QRCodeData", QRCodeData);
                // The current LEDTarget is sent back out as JSON, the same form in which onCreate
                // received it.
                intent1.putExtra("LEDTarget", new Gson().toJson(mLEDTarget));
                LogUtils.i("---------我的二维码------------------------------->"+ QrDataUlits.parseQrData(QRCodeData));

                startActivity(intent1);
                break;

            case R.id.qrcode_g_gallery:
                //选择图片库：
                iv_light.setImageResource(R.drawable.light_up);
                if (switchLight) {
                    mQRCodeView.closeFlashlight();
                    switchLight = false;
                }
                Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); //"android.intent.action.GET_CONTENT"
                innerIntent.setType("image/*");
                // The chosen image comes back in onActivityResult under PHOTOREQUESTCODE (0).
                startActivityForResult(innerIntent, PHOTOREQUESTCODE);
                break;
            case R.id.iv_light:
                // Toggles the flashlight and keeps switchLight and the icon in step, so the other
                // buttons know whether to turn it off.
                if(!switchLight){
                    mQRCodeView.openFlashlight();
                    iv_light.setImageResource(R.drawable.light_down);
                    switchLight = true;
                } else {
                    mQRCodeView.closeFlashlight();
                    iv_light.setImageResource(R.drawable.light_up);
                    switchLight = false;
                }
                break;
        }
    }
    private void TipsDialog() {
        // Any earlier dialog is dismissed first, so repeated taps never stack two dialogs.
        if (exitdialog != null) {
            exitdialog.dismiss();
            exitdialog = null;
        }
        // The builder callback fills in the title and message text from resources and wires the
        // sure button to dismiss the dialog.
        exitdialog = new BaseDialog.Builder(LEDQrcodeScanActivity.this, R.layout.login_dialog, true, (view) -> {
            Button sure = view.findViewById(R.id.sure);
            TextView title = view.findViewById(R.id.tips);
            TextView message = view.findViewById(R.id.message);
            title.setText(LEDQrcodeScanActivity.this.getResources().getString(R.string.ERROR));
            message.setText(LEDQrcodeScanActivity.this.getResources().getString(R.string.led_time_qr_er));
            sure.setOnClickListener((sureBtn) -> {
                exitdialog.dismiss();
            });
        }).create();
        Window window = exitdialog.getWindow();
        WindowManager.LayoutParams lps = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lps);
        // Both touching outside and the back key are disabled, so the sure button is the only way
        // to close the dialog.
        exitdialog.setCanceledOnTouchOutside(false);
        exitdialog.setCancelable(false);
        exitdialog.show();
    }
}
