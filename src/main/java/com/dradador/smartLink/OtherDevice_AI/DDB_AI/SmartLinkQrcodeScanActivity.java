/*
 * Scans a barcode or QR code with the camera view, or decodes one from a gallery picture, and
 * hands the text back to the calling screen as result code RESULT_SCAN_CODE with the extra
 * "bar_code". Camera recognition starts in onStart and stops in onStop, and a camera hit arrives
 * through onScanQRCodeSuccess. A picked image is decoded on a worker thread in onActivityResult,
 * and a failed decode is reported through the Handler built in onCreate. A shortcut button returns
 * the fixed code "00" without scanning. Losing the network, reported through the shared receiver
 * listener set in onResume, closes the screen.
 */
package com.dradador.smartLink.OtherDevice_AI.DDB_AI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradador.R;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.led.LEDQRCode.utlis.FileAndSDKUtils;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.zxing.view.ZXingView;
import com.dradador.zxing.zxiangUtlis.QRCodeDecoder;
import com.dradador.zxing.zxiangUtlis.QRCodeView;

/**
 * 二维码扫描界面
 */
public class SmartLinkQrcodeScanActivity extends Activity implements QRCodeView.Delegate, View.OnClickListener, NetworkToolsBroadCastReciver.MonitoringNetwork {

    /**
     * Request code for the gallery pick; onActivityResult decodes only a result that carries this
     * code.
     */
    private static final int PHOTOREQUESTCODE = 0;
    /**
     * Result code the caller receives with every returned "bar_code" extra, whether it came from
     * the camera, the gallery or the fixed-code button.
     */
    public static final int RESULT_SCAN_CODE=3;

    private String TAG = "LxAqQrcodeScanActivity";
    private ZXingView mQRCodeView;
    private ImageView iv_light, iv_cencer;
    private boolean switchLight = false;   //控制闪光灯开关
    private TextView MyQrText;
    /**
     * Created on the main thread in onCreate, so messages sent from the decoding thread run their
     * toast on the main thread.
     */
    private Handler QrcodeScanHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scan);
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);

        findViewById(R.id.Image).setVisibility(View.GONE);
        findViewById(R.id.Hoem).setOnClickListener(this);
        ((TextView) findViewById(R.id.TitleText)).setText(getString(R.string.Bar_code_scanning));

        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);  //设置二维码的代理回调
        iv_light = (ImageView) findViewById(R.id.iv_light);
        iv_light.setOnClickListener(this);
        findViewById(R.id.qrcode_g_gallery).setOnClickListener(this);
        iv_cencer = (ImageView) findViewById(R.id.MyQr);
        MyQrText = (TextView) findViewById(R.id.MyQrText);
        iv_cencer.setOnClickListener(this);
        MyQrText.setText(getResources().getString(R.string.ddb_dropspotion));

        // Must run before any gallery decode can post to QrcodeScanHandler.
        init_Handler();
    }

    private void init_Handler() {
        QrcodeScanHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only what == 0 is handled; it is sent when the chosen picture yields no code.
                switch (msg.what) {
                    case 0://NO_Picture_path
                        ToastUtils.showToast(SmartLinkQrcodeScanActivity.this, getResources().getString(R.string.No_picture_path_found), Toast.LENGTH_LONG);
                        break;
                }
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Scan style and frame are set again on every start, before recognition begins, so coming
        // back from the gallery or the background resumes scanning.
        mQRCodeView.changeToScanBarcodeStyle();
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();   //开始识别
    }

    @Override
    protected void onStop() {
        // Stopping before super.onStop keeps the camera from recognising while the screen is
        // hidden, including while the gallery picker is open.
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
        vibrator.vibrate(200);  //振动200ms
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Empty text counts as a failure: the user is warned, the phone still vibrates, and
        // recognition restarts so scanning continues on the same screen.
        if (result!=null && !"".equals(result)){
            vibrate();
            // The target class is not launched; the intent only carries the result back to the
            // activity that started this one.
            Intent intent = new Intent(this,SmartLinkDDBActivity.class);
            LogUtils.i("--------扫描后的结果----------->"+result);
            intent.putExtra("bar_code", result);
            setResult(RESULT_SCAN_CODE, intent);
            finish();
        }else {
            ToastUtils.showToast(this, getResources().getString(R.string.Picture_is_wrong_or_image_fuzzy), Toast.LENGTH_LONG);
            vibrate();
            mQRCodeView.startSpot();   //重新开始
        }

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Hoem:
                finish();
                break;
            case R.id.MyQr://DDB滴瓶
                Intent intent = new Intent(this,SmartLinkDDBActivity.class);
                // Returns the fixed code "00" through the same result path as a scan, so the
                // caller handles it like a scanned value.
                intent.putExtra("bar_code", "00");
                setResult(RESULT_SCAN_CODE, intent);
                finish();
                break;
            case R.id.iv_light:
                // switchLight mirrors the flashlight state; the icon shows light_down while the
                // light is on and light_up while it is off.
                if (!switchLight) {
                    mQRCodeView.openFlashlight();
                    iv_light.setImageResource(R.drawable.light_down);
                    switchLight = true;
                } else {
                    mQRCodeView.closeFlashlight();
                    iv_light.setImageResource(R.drawable.light_up);
                    switchLight = false;
                }
                break;
            case R.id.qrcode_g_gallery:
                // Turns the flashlight off before leaving for the gallery and resets the flag, so
                // the next tap on the light button opens it again.
                iv_light.setImageResource(R.drawable.light_up);
                if (switchLight) {
                    mQRCodeView.closeFlashlight();
                    switchLight = false;
                }
                Intent openPhotoIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(openPhotoIntent, PHOTOREQUESTCODE);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen with the shared network receiver each time it resumes, so
        // noNetwork and haveNetwork reach the screen that resumed last.
        BaseUntil.reciver.setmListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives a result other than RESULT_OK and is ignored; scanning then
        // resumes through onStart.
        if (resultCode == RESULT_OK) { //选取图片成功
            if (requestCode == PHOTOREQUESTCODE) {//从图库中选择图片
                // Converts the picked content URI to a file path; a null or empty path skips
                // decoding without any message.
                final String imagePicturePath = FileAndSDKUtils.getImageAbsolutePath(this, data.getData());
                Log.e(TAG, "=====imagePicturePath=" + imagePicturePath);
                if (imagePicturePath!=null && !"".equals(imagePicturePath)){
                    // Decoding runs off the main thread; an empty result posts message 0 so the
                    // toast shows on the main thread, otherwise the text is returned as with a
                    // camera scan.
                    new Thread(() -> {
                        // 子线程中解析二维码
                        String result = QRCodeDecoder.syncDecodeQRCode(imagePicturePath);
                        if (TextUtils.isEmpty(result)) {
                            Message msg = new Message();
                            msg.what = 0;//NO_Picture_path
                            QrcodeScanHandler.sendMessage(msg);

                        } else {
                            //通过返回结果把数据带回来
                            vibrate();
                            Intent intent = new Intent(this,SmartLinkDDBActivity.class);
                            intent.putExtra("bar_code", result);
                            setResult(RESULT_SCAN_CODE, intent);
                            finish();
                        }
                    }).start();

                }

            }
        }
    }

    @Override
    public void noNetwork() {
        // Losing the network closes the scanner without setting a result.
        finish();
    }

    @Override
    public void haveNetwork(int what, String className) {

    }
}
