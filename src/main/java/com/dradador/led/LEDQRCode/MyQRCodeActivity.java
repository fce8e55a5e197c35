/*
 * Shows a QR code built from the "QRCodeData" intent extra, labelled with a device name and the
 * creation time, and lets the user rename the label, save the watermarked image to storage, or
 * share it. onCreate reads the extras and turns an optional JSON extra into an LEDTarget. It then
 * binds the views, creates the handler, and starts encoding on a worker thread. The result comes
 * back through the handler to the main thread, which enables save and share. The rename dialog,
 * the text watcher and the click handlers share QrCodeName and the measured height fields.
 */
package com.dradador.led.LEDQRCode;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradador.R;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.utlis.BaseDialog;
import com.dradador.utlis.BitmapUtlis;
import com.dradador.utlis.DporXp;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.zxing.zxiangUtlis.QRCodeEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyQRCodeActivity extends Activity implements View.OnClickListener {

    private RelativeLayout my_qrcode_Relat;
    private TextView edit_qrcode_name;
    private TextView edit_qrcode_time;
    private ImageView iv2Code;
    private ImageView edit_qrcode_image;
    private Handler HoemHandler;
    private BaseDialog exitdialog;
    private Button save;
    private Bitmap bitmap;
    private Button share;
    private EditText updae_qrcode_name;
    /**
     * Stays an empty instance unless the "LEDTarget" extra holds non-empty JSON; init reads its
     * names for the label.
     */
    public LEDTarget mLEDTarget=new LEDTarget();
    /**
     * Directory for saved images; the file name is appended by plain concatenation, with no
     * separator added here.
     */
    public static String SDPATH = MyApplication.getSDLEDPATH();
    /**
     * Current label; used as the dialog's starting text and as the watermark text when saving or
     * sharing.
     */
    private String QrCodeName="";
    /**
     * Height of the rename field on its first layout, measured once per dialog; zero until that
     * layout has happened.
     */
    private int mHeight;
    private int middleHeight;
    private int maxHeight;
    private boolean lenTips = true;
    private int MAX_LENGTH = 100;


    /**
     * Grows the rename field as its text wraps, choosing among the three heights measured when the
     * dialog was laid out.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trimmed here, so the length check below ignores leading and trailing spaces.
            temp = s.toString().trim();
        }

        @Override
        public void afterTextChanged(Editable s) {
            int number = temp.length();
            int line = updae_qrcode_name.getLineCount();
            if (number != 0 && number > MAX_LENGTH) {
                if (lenTips) {
                    lenTips = false;
                }
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) updae_qrcode_name.getLayoutParams();
            // Example: with a measured height of 50 px, one line keeps 50, two lines use 80
            // (50*8/5) and three or more use 105 (50*21/10).
            if (line <= 1) {
                lp.height = mHeight;
                updae_qrcode_name.setLayoutParams(lp);
            } else if (line == 2) {
                lp.height = middleHeight;
                updae_qrcode_name.setLayoutParams(lp);
            } else {
                lp.height = maxHeight;
                updae_qrcode_name.setLayoutParams(lp);
            }
        }

    };

    /**
     * The order below matters: the handler must exist before create2Code starts the thread that
     * posts to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        LanguageUtil.isLanguageChanged(MyQRCodeActivity.this, WelcomZetlightMainActivity.class);
        Intent intent=getIntent();
        String str2Code=intent.getStringExtra("QRCodeData");
        String mLEDTarget_json=intent.getStringExtra("LEDTarget");
        // A null or empty extra leaves the default LEDTarget in place.
        if(mLEDTarget_json!=null&&!mLEDTarget_json.equals("")){
            Type type = new TypeToken<LEDTarget>() {
            }.getType();
            mLEDTarget = new Gson().fromJson(mLEDTarget_json, type);
        }
        LogUtils.i("---------MyQRCodeActivity---------------->"+str2Code);
        init();
        init_Handler();
        create2Code(str2Code);
    }

    private void init_Handler() {
        // Created on the main thread in onCreate, so handleMessage runs there and may touch views.
        HoemHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bitmap bmp = (Bitmap) msg.obj;
                switch (msg.what) {
                    // The only message handled; a null bitmap means encoding failed, so save and
                    // share stay disabled and a toast is shown.
                    case 1:
                        if (bmp != null) {
                            iv2Code.setImageBitmap(bmp);
                            // Kept for the save and share handlers, which watermark this bitmap.
                            bitmap=bmp;
                            save.setEnabled(true);
                            share.setEnabled(true);
                        }else {
                            ToastUtils.showToast(MyQRCodeActivity.this,getResources().getString(R.string.Failed_to_generate_two_dimensional_code), Toast.LENGTH_LONG);
                        }
                        break;
                }
            }
        };
    }

    /**
     * Encodes the string into a square of 300 dp converted to pixels, black on white, passing the
     * uilogo drawable to the encoder as its logo.
     */
    private void create2Code(final String str2Code) {
        new Thread(() -> {
            //从资源文件拿到一个Bitmap对象
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.uilogo);
            //生成二维码，这里需要异步执行，不能在主线程中执行
            Bitmap bitmap2Code = QRCodeEncoder.syncEncodeQRCode(str2Code, DporXp.dp2px(MyQRCodeActivity.this, 300f), Color.BLACK, Color.WHITE, bitmap);
            // Hands the result, null or not, to the main thread under code 1.
            Message message = new Message();
            message.what=1;
            message.obj=bitmap2Code;
            HoemHandler.sendMessage(message);
        }).start();
    }

    /**
     * Binds the views, sets the label and timestamp, and disables save and share until the QR
     * bitmap arrives.
     */
    private void init() {
        my_qrcode_Relat = (RelativeLayout) findViewById(R.id.my_qrcode_Relat);
        edit_qrcode_name = (TextView) findViewById(R.id.edit_qrcode_name);
        edit_qrcode_time = (TextView) findViewById(R.id.edit_qrcode_time);
        edit_qrcode_image = (ImageView) findViewById(R.id.edit_qrcode_image);
        iv2Code = (ImageView) findViewById(R.id.iv_2_code);
        save = findViewById(R.id.save);
        LogUtils.i("------查询数据结构------------->"+mLEDTarget.toString());
        // The changed name wins; without one the facility name is shown.
        if(mLEDTarget.getChangeName()!=null){
            QrCodeName=mLEDTarget.getChangeName();
        }else {
            QrCodeName=mLEDTarget.getFacilityName();
        }
        edit_qrcode_name.setText(QrCodeName);
        //获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String createtime = formatter.format(curDate);
        edit_qrcode_time.setText(createtime);
        my_qrcode_Relat.setOnClickListener(this);
        edit_qrcode_image.setOnClickListener(this);
        save.setOnClickListener(this);
        save.setEnabled(false);
        share=findViewById(R.id.share);
        share.setOnClickListener(this);
        share.setEnabled(false);

    }

    /**
     * Save and share both write a PNG named after the current milliseconds into SDPATH; an empty
     * imagePath means that write failed.
     */
    @Override
    public void onClick(View view) {
        Uri uri=null;
        String daoruimgName=System.currentTimeMillis()+".jpg";
        String imagePath="";
        ByteArrayOutputStream baos = null;
        baos = new ByteArrayOutputStream();
        switch (view.getId()) {
            case R.id.edit_qrcode_image:
                // Builds the rename dialog; its listener wires the edit field, the height
                // measurement and the two buttons.
                exitdialog = new BaseDialog.Builder(this, R.layout.edit_qrcode_name_dialog, true, new BaseDialog.Builder.OnShowDialogListener() {
                    @Override
                    public void onShowDialog(View view) {
                        Button qrcode_cancel = view.findViewById(R.id.qrcode_cancel);
                        Button qrcode_OK = view.findViewById(R.id.qrcode_OK);
                        updae_qrcode_name = view.findViewById(R.id.updae_qrcode_name);
                        updae_qrcode_name.setText(QrCodeName);
                        updae_qrcode_name.setHint(QrCodeName);
                        // Puts the cursor after the existing name.
                        updae_qrcode_name.setSelection(QrCodeName.length());
                        updae_qrcode_name.addTextChangedListener(mTextWatcher);
                        updae_qrcode_name.getViewTreeObserver().
                                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        // Removed at once, so the base heights are measured only
                                        // on the first layout of this dialog.
                                        updae_qrcode_name.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                        mHeight = updae_qrcode_name.getHeight();
                                        // Two-line height is 1.6 times the single-line height and
                                        // the maximum is 2.1 times it.
                                        middleHeight = mHeight * 8 / 5;
                                        maxHeight = mHeight * 21 / 10;
                                    }
                                });
                        qrcode_cancel.setOnClickListener(view1 -> {
                            exitdialog.dismiss();
                        });
                        qrcode_OK.setOnClickListener(view1 -> {
                            // Both the visible label and QrCodeName take the trimmed text, so
                            // later watermarks use the new name.
                            edit_qrcode_name.setText(updae_qrcode_name.getText().toString().trim());
                            QrCodeName=updae_qrcode_name.getText().toString().trim();
                            exitdialog.dismiss();
                        });
                    }
                }).create();
                Window window = exitdialog.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                window.setGravity(Gravity.CENTER);
                window.setAttributes(attributes);
                // The dialog closes only through its two buttons.
                exitdialog.setCanceledOnTouchOutside(false);
                exitdialog.setCancelable(false);
                exitdialog.show();
                break;
            case R.id.share:
                // Draws the name and timestamp onto the QR bitmap, then encodes it as PNG; PNG is
                // lossless, so the quality value has no effect.
                Bitmap bitmap1= BitmapUtlis.Watermark(bitmap,QrCodeName,edit_qrcode_time.getText().toString().trim(),MyQRCodeActivity.this);
                bitmap1.compress(Bitmap.CompressFormat.PNG, 100, baos);
                if (ToolUtli.createFileWithByte(MyQRCodeActivity.this, baos.toByteArray(),SDPATH, daoruimgName)) {
                    imagePath=SDPATH + daoruimgName;
                }
                if(!imagePath.equals("")){
                    LogUtils.i("uri:"+uri);
                    Intent intent = new Intent();
                    // Below API 24 a file Uri is shared; from 24 the file path is inserted into
                    // MediaStore through the DATA column and the returned content Uri is shared.
                    if (Build.VERSION.SDK_INT < 24) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, (Uri) null);
                        uri = Uri.fromFile(new File(imagePath));
                    } else {
                        ContentValues contentValues = new ContentValues(1);
                        contentValues.put(MediaStore.Images.Media.DATA, imagePath);
                        uri = MyQRCodeActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    }
                    // Sends the image through a system chooser titled with the Share_to string.
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM,uri);
                    intent.setType("image/*");
                    startActivity(Intent.createChooser(intent, getResources().getString(R.string.Share_to)));
                }else {
                    ToastUtils.showToastLong(MyQRCodeActivity.this, MyQRCodeActivity.this.getResources().getString(R.string.No_picture_path_found));
                }
                break;
            case R.id.save:
                // Same watermark and write as share, but the result is only reported to the user.
                Bitmap bitmap2= BitmapUtlis.Watermark(bitmap,QrCodeName,edit_qrcode_time.getText().toString().trim(),MyQRCodeActivity.this);
                bitmap2.compress(Bitmap.CompressFormat.PNG, 100, baos);
                if (ToolUtli.createFileWithByte(MyQRCodeActivity.this, baos.toByteArray(), SDPATH, daoruimgName)) {
                    imagePath=SDPATH + daoruimgName;
                }
                // Shows the path even when empty, before the success or failure toast.
                ToastUtils.showToastLong(MyQRCodeActivity.this, "图片路径：" + imagePath);
                if(!imagePath.equals("")){
                    ToastUtils.showToastLong(MyQRCodeActivity.this, MyQRCodeActivity.this.getResources().getString(R.string.Save_successful));
                }else {
                    ToastUtils.showToastLong(MyQRCodeActivity.this, MyQRCodeActivity.this.getResources().getString(R.string.Save_failure));
                }
                // Closes the screen whether or not the write succeeded.
                finish();
                break;

        }
    }

    /**
     * Any touch-down that no child view consumes closes the screen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == event.ACTION_DOWN) {
            finish();
        }
        return false;
    }

}
