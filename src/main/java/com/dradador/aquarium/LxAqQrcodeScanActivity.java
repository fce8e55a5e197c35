/*
 * A scan screen that reads a code either from the live camera view or from a picture picked in the
 * gallery, and hands the decoded text back to the activity that started it. Camera results arrive
 * through the QRCodeView.Delegate callbacks, and gallery pictures are decoded on a worker thread
 * in onActivityResult. Both paths finish with result code RESULT_SCAN_CODE and the text in the
 * "bar_code" extra. Spotting starts in onStart and stops in onStop, and switchLight keeps the
 * torch and its icon in step across the two buttons.
 */
package com.dradador.aquarium;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToastUtils;
import com.dradador.zxing.view.ZXingView;
import com.dradador.zxing.zxiangUtlis.QRCodeDecoder;
import com.dradador.zxing.zxiangUtlis.QRCodeView;

public class LxAqQrcodeScanActivity extends Activity implements QRCodeView.Delegate, View.OnClickListener {
    private String TAG = "LxAqQrcodeScanActivity";
    private ZXingView mQRCodeView;
    private ImageView iv_light;
    /**
     * True while the flashlight is on; the light button toggles it, and the gallery button turns
     * the light off and clears it.
     */
    private boolean switchLight = false;//开关灯
    /**
     * Request code for the gallery pick; onActivityResult only decodes when the returned request
     * code matches it.
     */
    private static final int PHOTOREQUESTCODE = 0;
    /**
     * Value 3, the same as the result code ProductListActivity checks before reading "bar_code".
     */
    public static final int RESULT_SCAN_CODE = 0x03;// 扫描的结果

    /**
     * Created in onCreate; the decoding thread sends what==0 through it so the toast runs on the
     * main thread.
     */
    private Handler QrcodeScanHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scan);

        LanguageUtil.isLanguageChanged(LxAqQrcodeScanActivity.this, WelcomZetlightMainActivity.class);
        findViewById(R.id.Image).setVisibility(View.GONE);
        findViewById(R.id.Hoem).setOnClickListener(this);
        TextView titleText = findViewById(R.id.TitleText);
        titleText.setText(getString(R.string.Bar_code_scanning));

        mQRCodeView = findViewById(R.id.zxingview);
        // Routes decoded text to onScanQRCodeSuccess and camera failures to
        // onScanQRCodeOpenCameraError.
        mQRCodeView.setDelegate(this);


        iv_light = findViewById(R.id.iv_light);
        iv_light.setOnClickListener(this);

        findViewById(R.id.qrcode_g_gallery).setOnClickListener(this);
        findViewById(R.id.MyQrLayout).setVisibility(View.GONE);

        init_Handler();
    }

    private void init_Handler() {
        // A Handler built without a Looper binds to the calling thread's looper, here the main
        // thread, because init_Handler runs from onCreate.
        QrcodeScanHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    ToastUtils.showToast(LxAqQrcodeScanActivity.this, LxAqQrcodeScanActivity.this.getResources().getString(R.string.No_picture_path_found), Toast.LENGTH_LONG);
                }
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so scanning resumes after returning from the gallery picker,
        // which triggers onStop and then onStart again.
        mQRCodeView.changeToScanBarcodeStyle();
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopSpot();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();

        super.onDestroy();
    }

    /**
     * 震动
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // An empty result gives a toast and a vibration, then startSpot is called so the camera
        // keeps scanning.
        if (result == null || "".equals(result)) {
            ToastUtils.showToast(this, this.getResources().getString(R.string.Picture_is_wrong_or_image_fuzzy), Toast.LENGTH_LONG);
            vibrate();
            mQRCodeView.startSpot();
        } else {
            vibrate();
            // The intent is only passed to setResult, so its target class is never launched; the
            // caller reads just the "bar_code" extra.
            Intent intent = new Intent(this, ProductListActivity.class);
            LogUtils.i("--------扫描后的结果----------->" + result);

            intent.putExtra("bar_code", result);
            setResult(RESULT_SCAN_CODE, intent);
            finish();
        }
    }


    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    /**
     * 点击事件执行方法
     *
     * @param view
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qrcode_g_gallery:
                // Opening the gallery forces the torch off and resets the icon, so the state
                // matches the hardware when the user comes back.
                iv_light.setImageResource(R.drawable.light_up);
                if (switchLight) {
                    mQRCodeView.closeFlashlight();
                    switchLight = false;
                }
                Intent getAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(getAlbum, PHOTOREQUESTCODE);
                break;

            case R.id.iv_light:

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
            case R.id.Hoem:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here with no message.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PHOTOREQUESTCODE) {
            Uri uri = data.getData();
            String imagePicturePath = FileAndSDKUtils.getImageAbsolutePath(this, uri);
            Log.e(TAG, "=====imagePicturePath=" + imagePicturePath);
            // An unresolved path returns silently without the "no picture path" toast.
            if (imagePicturePath == null || "".equals(imagePicturePath)) {
                return;
            }
            // Decoding a file is done off the main thread; an empty result goes through the
            // handler for a toast, otherwise the result is returned the same way as a camera scan.
            new Thread(() -> {

                // 在后台线程中识别图片里的二维码
                String result = QRCodeDecoder.syncDecodeQRCode(imagePicturePath);

                if (TextUtils.isEmpty(result)) {
                    Message msg = new Message();
                    msg.what = 0;
                    QrcodeScanHandler.sendMessage(msg);
                } else {
                    vibrate();
                    Intent phto_intent = new Intent(this, LxAQMainActivity.class);
                    phto_intent.putExtra("bar_code", result);
                    setResult(RESULT_SCAN_CODE, phto_intent);
                    finish();
                }


            }).start();
        }
    }


}
