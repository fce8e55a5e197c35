/*
 * Lets the user rename a device opened from one of eight list screens, pick a colour on a wheel,
 * and, for the TAG1 device kind, enter a water total in millilitres or one of two gallon units.
 * initView reads the caller's tag and the serialized device from the intent into a static
 * BaseUntil field, then fills the name box, the ID label and the title. On confirm, saveUserName
 * either saves the new name and colour locally as JSON and returns the device to the caller, or
 * first sends a command to the device and returns early. Messages posted to the static
 * colorWheelHandler then continue that pending step, save, set the result and finish.
 */
package com.dradador.aquarium;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dradador.R;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.aquarium.entiny.AqariumClass;
import com.dradador.aquarium.tool.SendAquariumXorByte;
import com.dradador.aquarium.view.ColorPickerView.ColorPickView;
import com.dradador.base.BaseActivity;
import com.dradador.dcPump.eggs.entiny.Eggs;
import com.dradador.dcPump.entiny.UpWaterBen;
import com.dradador.entiny.AllDeviceBean;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.led.algae.entiny.AlgaeTarget;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.otherfunction.entiny.CalciumReactorClass;
import com.dradador.smartLink.entiny.SmartLinkClass;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.DporXp;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolDialog;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.wave.modle.WaveModle;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
    * @value : 颜色轮类，用来配置颜色轮的东西
    */
public class ColorWheelActivity extends BaseActivity  implements View.OnClickListener, sendTimerUtils.RequestTimeout{
    /**
     * Result code passed to setResult on each save path, both in saveUserName and in the handler,
     * so the calling list screen can recognise a returned device.
     */
    public static final int RESULT_CODE = 5;
    private static final String TAG = "ColorWheelActivity";
    private ColorPickView colorPickView;
    private TextView colorText;
    private Button ColorBt;
    /**
     * Tag of the calling list screen, read from the "activity" intent extra. It is compared with
     * TAG1 to TAG8 to choose which device type and which BaseUntil field this screen works on,
     * both when filling the views and when saving.
     */
    private String activity = "";
    /**
     * Device for the TAG1 branch. It is assigned only in initView's TAG1 branch, so it stays null
     * for every other tag, which is why the 0x18 handler case checks it before use.
     */
    private AqariumClass ACdate;
    /**
     * Static so code outside this activity can post device messages to it. init_Handler replaces
     * it each time an instance initialises.
     */
    public static Handler colorWheelHandler;
    /**
     * Each TAGn value is matched against the "activity" extra; the order TAG1 to TAG8 is the order
     * of the branches in initView and saveUserName.
     */
    private static final String TAG1 = "LxAquariumListActivity";
    private static final String TAG2 = "PumpListActivity";
    private static final String TAG3 = "EggsListActivity";
    private static final String TAG4 = "LEDListActivity";
    private static final String TAG5 = "CalciumReactorListActivity";
    private static final String TAG6 = "AlgaeListActivity";
    private static final String TAG7 = "WAveListActivity";
    private static final String TAG8 = "SmartLinkListActivity";
    /**
     * Latest colour from the wheel as an ARGB int. It stays 0 if the wheel is never touched, and
     * it is saved as a decimal string, so opaque red 0xFFFF0000 is stored as "-65536".
     */
    private int color = 0;
    private ImageView devicesizeiv;
    private RadioButton sheng, yingjialun, meijialun;
    private EditText total_water_txt;
    /**
     * Factor that turns millilitres into the unit shown in the water box: 1 for ml, and the two
     * gallon factors set by the radio listeners. Shown value = ml × devicesize and ml = shown
     * value ÷ devicesize. The water watcher and saveUserName compare it with these exact float
     * literals, so it must only ever hold one of them.
     */
    private float devicesize = 1;
    private RelativeLayout tatal_water_rll, tatal_water_Company_rll,otherrl;
    private byte[] namePassword;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_color_wheel;
    }

    @Override
    public void initBindingID() {

    }

    @Override
    public void initValue() {
        //语言类型切换工具类
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        // Creates the handler that receives device messages; it has to exist before saveUserName
        // sends any command, or replies would have no handler of this instance to reach.
        init_Handler();

    }


    private EditText NameEditText;
    private TextView IDText;
    private int position;
    /**
     * Set by saveUserName when the typed name differs from the device's current name part. The
     * 0x18 handler case reads it to decide whether to send the rename next or to save straight
     * away.
     */
    private boolean updateNameState = false;
    private boolean updateTotalState = false;
    private boolean isXLDVersionDevice = false;

    @Override
    public void initView() {
        BaseMethods.statusBarTint(this.getWindow()); //状态设置颜色
        Intent intent =  getIntent();
        activity = intent.getStringExtra("activity");
        // position is read from the intent with a default of 0.
        position = intent.getIntExtra("position", 0);
        colorPickView = (ColorPickView) this.findViewById(R.id.ColorPickView);
        colorText = (TextView) this.findViewById(R.id.ColorText);
        ColorBt = (Button) this.findViewById(R.id.ColorBt);
        sheng = (RadioButton) this.findViewById(R.id.sheng);
        yingjialun = (RadioButton) this.findViewById(R.id.yingjialun);
        meijialun = (RadioButton) this.findViewById(R.id.meijialun);
        devicesizeiv = (ImageView) this.findViewById(R.id.devicesizeiv);
        NameEditText = (EditText) this.findViewById(R.id.NameEditText);
        IDText = (TextView)this.findViewById(R.id.IDText);
        tatal_water_rll= (RelativeLayout) findViewById(R.id.tatal_water_rll);
        tatal_water_Company_rll= (RelativeLayout) findViewById(R.id.tatal_water_Company_rll);
        otherrl= (RelativeLayout) findViewById(R.id.otherrl);

        // All three water rows start hidden; only otherrl can be shown again, in the TAG1 branch
        // below, so other device kinds never see the water input.
        tatal_water_rll.setVisibility(View.GONE);
        tatal_water_Company_rll.setVisibility(View.GONE);
        otherrl.setVisibility(View.GONE);
        total_water_txt=(EditText)findViewById(R.id.total_water_txt);

        TextView TitleText = (TextView) this.findViewById(R.id.TitleText);

        findViewById(R.id.ColorWheelBTOK).setOnClickListener(this);
        findViewById(R.id.Hoem).setOnClickListener(this);

        //修改命名页面,是不需要图形的
        findViewById(R.id.Image).setVisibility(View.GONE);
        //水箱量变换
        bindEvent();
        // bindEvent has already attached the text watchers, so every setText on NameEditText below
        // also passes through the 16-byte limit and the comma filter. Each branch stores the
        // received device in its BaseUntil field, where saveUserName reads it again.
        if (activity.equals(TAG1)){
             // ACdate and BaseUntil.aqariumClass point to the same object, so changes made through
             // either are seen by both the handler and saveUserName.
             BaseUntil.aqariumClass = (AqariumClass) intent.getSerializableExtra("Items");
            ACdate = BaseUntil.aqariumClass;
            if(ACdate.getChanpingCode().equals("01030204")){
                isXLDVersionDevice = true;
            }
            LogUtils.i(TAG + "查看滴定数据：" + BaseUntil.aqariumClass.toString());
            String codeddb = BaseUntil.aqariumClass.getChanpingCode();
            // keyTime is 0 when the factory name has no comma; otherwise ToolUtli.getKeyTime
            // supplies it. The version checks here and in saveUserName treat keyTime == 0 as the
            // plain name form.
            int keyTime = 0;
            if(BaseUntil.aqariumClass.getFacilityName().contains(",")) {
                keyTime = ToolUtli.getKeyTime(BaseUntil.aqariumClass.getFacilityName(), ",");
            }
            // && binds tighter than ||, so the water row shows when (version is at least 0.3 and
            // keyTime is 0) or the product code matches, whatever the version. Example: version
            // "0.2" with that product code still shows it. The version string is parsed with
            // Float.valueOf, which throws NumberFormatException on non-numeric text.
            if(Float.valueOf(BaseUntil.aqariumClass.getSoftwareVersions()) >= 0.3&& keyTime == 0||codeddb.equals("01030204")){
                tatal_water_rll.setVisibility(View.GONE);
                tatal_water_Company_rll.setVisibility(View.GONE);
                otherrl.setVisibility(View.VISIBLE);

            }
            // A null changed name means the device has never been renamed here, so the factory
            // name is shown; otherwise the saved changed name, stored by this screen as "name_id",
            // is used.
            if (BaseUntil.aqariumClass.getChangeName() == null) {
                // With a comma, the first comma part is the name and the part at index keyTime1
                // supplies the ID through getStringTOSub(…, 1). The two are joined as "name_id"
                // and split again for the box and the label, while the title shows the joined
                // form.
                if(BaseUntil.aqariumClass.getFacilityName().contains(",")) {
                    int keyTime1 = ToolUtli.getKeyTime(BaseUntil.aqariumClass.getFacilityName(), ",");
                    String changeName = BaseUntil.aqariumClass.getFacilityName().split(",")[0];
                    String changeID = BaseUntil.aqariumClass.getFacilityName().split(",")[keyTime1];
                    String changeName1 = changeName + "_" + ToolUtli.getStringTOSub(changeID,1);
                    NameEditText.setText(ToolUtli.getStringTOSub(changeName1,0));
                    IDText.setText(ToolUtli.getStringTOSub(changeName1,1));
                    //设置标题
                    TitleText.setText(changeName1);
                }else {
                    // Without a comma, the name and ID pieces from getStringTOSub are rejoined
                    // with "_", so the title always shows the "name_id" form.
                    String changeName =ToolUtli.getStringTOSub(BaseUntil.aqariumClass.getFacilityName(),0)+"_"+ToolUtli.getStringTOSub(BaseUntil.aqariumClass.getFacilityName(),1);
                    NameEditText.setText(ToolUtli.getStringTOSub(changeName,0));
                    IDText.setText(ToolUtli.getStringTOSub(changeName,1));
                    //设置标题
                    TitleText.setText(changeName);
                }
            } else {
                // Same splitting as the factory-name case above, applied to the changed name, so a
                // comma-form changed name is shown the same way.
                if(BaseUntil.aqariumClass.getChangeName().contains(",")) {
                    int keyTime1 = ToolUtli.getKeyTime(BaseUntil.aqariumClass.getChangeName(), ",");
                    String changeNamea = BaseUntil.aqariumClass.getChangeName().split(",")[0];
                    String changeIDa = BaseUntil.aqariumClass.getChangeName().split(",")[keyTime1];
                    String changeName1 = changeNamea + "_" + ToolUtli.getStringTOSub(changeIDa,1);
                    NameEditText.setText(ToolUtli.getStringTOSub(changeName1,0));
                    IDText.setText(ToolUtli.getStringTOSub(changeName1,1));
                    TitleText.setText(changeName1);
                }else {
                    String changeName = ToolUtli.getStringTOSub(BaseUntil.aqariumClass.getChangeName(), 0)+"_"+ToolUtli.getStringTOSub(BaseUntil.aqariumClass.getChangeName(),1);
                    NameEditText.setText(ToolUtli.getStringTOSub(changeName,0));
                    IDText.setText(ToolUtli.getStringTOSub(changeName,1));
                    TitleText.setText(changeName);
                }
            }

        }else if (activity.equals(TAG2)){
            BaseUntil.upWaterBen = (UpWaterBen) intent.getSerializableExtra("Items");
            if (BaseUntil.upWaterBen.getChangeName()==null){
                NameEditText.setText(ToolUtli.getStringTOSub(BaseUntil.upWaterBen.getFacilityName(),0));
                IDText.setText(ToolUtli.getStringTOSub(BaseUntil.upWaterBen.getFacilityName(),1));
                TitleText.setText(BaseUntil.upWaterBen.getFacilityName());
            }else {
                NameEditText.setText(ToolUtli.getStringTOSub(BaseUntil.upWaterBen.getChangeName(),0));
                IDText.setText(ToolUtli.getStringTOSub(BaseUntil.upWaterBen.getChangeName(),1));
                TitleText.setText(BaseUntil.upWaterBen.getChangeName());
            }
        }else if (activity.equals(TAG3)){
            BaseUntil.eggs = (Eggs) intent.getSerializableExtra("Items");
            if (BaseUntil.eggs.getChangeName()==null){
                NameEditText.setText(ToolUtli.getStringTOSub(BaseUntil.eggs.getFacilityName(),0));
                IDText.setText(ToolUtli.getStringTOSub(BaseUntil.eggs.getFacilityName(),1));
                TitleText.setText(BaseUntil.eggs.getFacilityName());
            }else {
                NameEditText.setText(ToolUtli.getStringTOSub(BaseUntil.eggs.getChangeName(),0));
                IDText.setText(ToolUtli.getStringTOSub(BaseUntil.eggs.getChangeName(),1));
                TitleText.setText(BaseUntil.eggs.getChangeName());
            }
        }else if (activity.equals(TAG4)){
            BaseUntil.LEDTarget = (LEDTarget) intent.getSerializableExtra("Items");
            if (BaseUntil.LEDTarget.getChangeName()==null){
                NameEditText.setText(ToolUtli.getStringTOSub(BaseUntil.LEDTarget.getFacilityName(),0));
                IDText.setText(ToolUtli.getStringTOSub(BaseUntil.LEDTarget.getFacilityName(),1));
                TitleText.setText(BaseUntil.LEDTarget.getFacilityName());
            }else {
                NameEditText.setText(ToolUtli.getStringTOSub(BaseUntil.LEDTarget.getChangeName(),0));
                IDText.setText(ToolUtli.getStringTOSub(BaseUntil.LEDTarget.getChangeName(),1));
                TitleText.setText(BaseUntil.LEDTarget.getChangeName());
            }
        }else if (activity.equals(TAG5)){
            BaseUntil.CalciumReactor = (CalciumReactorClass) intent.getSerializableExtra("Items");
            if (BaseUntil.CalciumReactor.getChangeName()==null){
                NameEditText.setText(ToolUtli.getStringTOSub(BaseUntil.CalciumReactor.getFacilityName(),0));
                IDText.setText(ToolUtli.getStringTOSub(BaseUntil.CalciumReactor.getFacilityName(),1));
                TitleText.setText(BaseUntil.CalciumReactor.getFacilityName());
            }else {
                NameEditText.setText(ToolUtli.getStringTOSub(BaseUntil.CalciumReactor.getChangeName(),0));
                IDText.setText(ToolUtli.getStringTOSub(BaseUntil.CalciumReactor.getChangeName(),1));
                TitleText.setText(BaseUntil.CalciumReactor.getChangeName());
            }
        }else if (activity.equals(TAG6)){
            BaseUntil.AlgaeTarget = (AlgaeTarget) intent.getSerializableExtra("Items");
            if (BaseUntil.AlgaeTarget.getChangeName()==null){
                NameEditText.setText(ToolUtli.getStringTOSub(BaseUntil.AlgaeTarget.getFacilityName(),0));
                IDText.setText(ToolUtli.getStringTOSub(BaseUntil.AlgaeTarget.getFacilityName(),1));
                TitleText.setText(BaseUntil.AlgaeTarget.getFacilityName());
            }else {
                NameEditText.setText(ToolUtli.getStringTOSub(BaseUntil.AlgaeTarget.getChangeName(),0));
                IDText.setText(ToolUtli.getStringTOSub(BaseUntil.AlgaeTarget.getChangeName(),1));
                TitleText.setText(BaseUntil.AlgaeTarget.getChangeName());
            }
        }else if (activity.equals(TAG7)){
            // The wave device exposes its factory name through getDeviceName instead of
            // getFacilityName, here and in saveUserName.
            BaseUntil.wavemole = (WaveModle) intent.getSerializableExtra("Items");
            if (BaseUntil.wavemole.getChangeName()==null){
                NameEditText.setText(ToolUtli.getStringTOSub(BaseUntil.wavemole.getDeviceName(),0));
                IDText.setText(ToolUtli.getStringTOSub(BaseUntil.wavemole.getDeviceName(),1));
                TitleText.setText(BaseUntil.wavemole.getDeviceName());
            }else {
                NameEditText.setText(ToolUtli.getStringTOSub(BaseUntil.wavemole.getChangeName(),0));
                IDText.setText(ToolUtli.getStringTOSub(BaseUntil.wavemole.getChangeName(),1));
                TitleText.setText(BaseUntil.wavemole.getChangeName());
            }
        }else if (activity.equals(TAG8)){
            BaseUntil.smartLinkClass = (SmartLinkClass) intent.getSerializableExtra("Items");
            if (BaseUntil.smartLinkClass.getChangeName()==null){
                NameEditText.setText(ToolUtli.getStringTOSub(BaseUntil.smartLinkClass.getFacilityName(),0));
                IDText.setText(ToolUtli.getStringTOSub(BaseUntil.smartLinkClass.getFacilityName(),1));
                TitleText.setText(BaseUntil.smartLinkClass.getFacilityName());
            }else {
                NameEditText.setText(ToolUtli.getStringTOSub(BaseUntil.smartLinkClass.getChangeName(),0));
                IDText.setText(ToolUtli.getStringTOSub(BaseUntil.smartLinkClass.getChangeName(),1));
                TitleText.setText(BaseUntil.smartLinkClass.getChangeName());
            }
        }else {
            // An unmatched tag leaves both fields empty; saveUserName then matches no branch and
            // returns an empty result Intent.
            NameEditText.setText(null);
            IDText.setText(null);
        }
        //将光标定位到最后部分
        NameEditText.setSelection(NameEditText.getText().length());
        // Switching to millilitres: the current text is first turned back into ml with the old
        // factor, then devicesize is set to 1 and the value is rewritten with no decimals.
        // Example: 0.2642 in US gallons gives 0.2642 ÷ 0.0002641792 ≈ 1000.08, shown as "1000".
        // devicesize must change before setText, because setText runs the water watcher, which
        // filters by the current unit.
        sheng.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    float temp = 0f;
                    total_water_txt.setHint(getString(R.string .input_value_range_ml));
                    // Conversion runs only when the box has text; an empty box leaves temp at 0
                    // and only the hint changes.
                    if(!getTotal().equals("")) {
                        temp = Float.valueOf(getTotal()) / devicesize;
                    }else{
                        total_water_txt.setHint(getString(R.string.input_value_range_ml));
                    }
                    devicesize = 1;
                    // Slides the unit indicator image from 5 dp left of its current x to the x of
                    // the chosen button over 500 ms.
                    ObjectAnimator rotate = ObjectAnimator.ofFloat(devicesizeiv, "translationX", devicesizeiv.getX() - DporXp.Dp2Px(ColorWheelActivity.this, 5), sheng.getX());
                    rotate.setDuration(500);
                    rotate.start();
                    if(!getTotal().equals("")) {
                        String s = String.format("%.0f", temp * devicesize);
                        if (s.contains(",")) {
                            s = s.replaceAll(",", ".");
                        }
                        total_water_txt.setText(s);
                    }
                }
            }
        });
        // Switching to the first gallon unit converts through ml with the old factor. Example:
        // 1000 in ml gives 1000 × 0.000219969 = 0.2200, shown with four decimals.
        yingjialun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    float temp = 0f;
                    total_water_txt.setHint(getString(R.string.input_value_range_yjl));
                    if(!getTotal().equals("")) {
                        temp = Float.valueOf(getTotal()) / devicesize;
                    }else{
                        total_water_txt.setHint(getString(R.string.input_value_range_yjl));
                    }
                    devicesize = 0.000219969f;
                    ObjectAnimator rotate = ObjectAnimator.ofFloat(devicesizeiv, "translationX", devicesizeiv.getX() - DporXp.Dp2Px(ColorWheelActivity.this, 5), yingjialun.getX());
                    rotate.setDuration(500);
                    rotate.start();
                    if(!getTotal().equals("")) {
                        String s = String.format("%.4f", temp * devicesize);
                        // String.format uses the default locale, which may write a decimal comma;
                        // it is turned back into a dot so the watcher keeps it and Float.valueOf
                        // can parse it later.
                        if (s.contains(",")) {
                            s = s.replaceAll(",", ".");
                        }
                        total_water_txt.setText(s);
                    }
                }
            }
        });
        // Switching to the second gallon unit. Example: 0.2200 in the first gallon unit gives
        // 0.2200 ÷ 0.000219969 ≈ 1000.14 ml, then × 0.0002641792 ≈ 0.2642.
        meijialun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    float temp = 0f;
                    total_water_txt.setHint(getString(R.string.input_value_range_mjl));
                    if (!getTotal().equals("")) {
                        temp = Float.valueOf(getTotal()) / devicesize;
                    } else {
                        total_water_txt.setHint(getString(R.string.input_value_range_mjl));
                    }
                    devicesize = 0.0002641792f;
                    ObjectAnimator rotate = ObjectAnimator.ofFloat(devicesizeiv, "translationX", devicesizeiv.getX() - DporXp.Dp2Px(ColorWheelActivity.this, 5), meijialun.getX());
                    rotate.setDuration(500);
                    rotate.start();
                    if (!getTotal().equals("")) {
                        String s = String.format("%.4f", temp * devicesize);
                        if (s.contains(",")) {
                            s = s.replaceAll(",", ".");
                        }
                        total_water_txt.setText(s);
                    }
                }
            }
        });

    }

    /**
     * The anonymous Handler binds to the looper of the thread that builds it, so when built during
     * activity setup handleMessage runs on the UI thread and may touch views. Only the low byte of
     * what picks the case, so 0x104 & 0xff is treated as 0x04. Both cases use the name field set
     * in onClick, so they only give sensible results after a confirm has started a save.
     */
    private void init_Handler() {
        colorWheelHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // obj is cast to byte[] for every message; only case 0x04 looks at the payload,
                // case 0x18 ignores it.
                byte[]recData= (byte[]) msg.obj;
                switch (msg.what&0x0ff){
                    case 0x04:
                        // Reports the code to sendTimerUtils and stops its sending before the
                        // payload is handled.
                        sendTimerUtils.receiveMessage(msg.what);
                        LogUtils.i("------------为什么停止发送任何消息--------------->0x04");
                        sendTimerUtils.stopSend();
                        // A null payload ends the case without saving or finishing, so the screen
                        // and any progress dialog remain as they are.
                        if(recData != null){
                            try {
                                // For TAG1 the typed name is joined with the current ID label as
                                // "name_id", saved with the colour, and ACdate is returned to the
                                // list screen; setCount(-1) and the update flag set to false are
                                // written the same way on every save path in this class.
                                if(activity.equals(TAG1)) {
                                    ToolDialog.stopProgressDialog();
                                    Gson gson = new Gson();
                                    ACdate.setChangeName(name + "_" + IDText.getText().toString().trim());
                                    ACdate.setColor(color + "");//设置颜色
                                    ACdate.setCount(-1l);
                                    ACdate.setIsUpdate(false);
                                    String Result = gson.toJson(ACdate);
                                    AllDeviceBean allDeviceBean=new AllDeviceBean();
                                    // The stored row is keyed by the ID part of the factory name,
                                    // not of the changed name, so renaming does not change the
                                    // key.
                                    allDeviceBean.setDevice_name_id(ToolUtli.getStringTOSub(ACdate.getFacilityName(),1));
                                    allDeviceBean.setDevice_list_String(Result);
                                    allDeviceBean.setDevice_list_type("DDB");
                                    // Storage failures are swallowed so the result is still
                                    // returned and the screen still closes.
                                    try {
                                        // getOperation is called before the static UpdateDevice,
                                        // and its return value is not used.
                                        MyApplication.getOperation();
                                        MyOperation.UpdateDevice(new Gson().toJson(allDeviceBean));
                                    }catch (Exception e){ }
                                    Intent ACItems = new Intent(ColorWheelActivity.this, LxAquariumListActivity.class);
                                    ACItems.putExtra("ACItems", ACdate);
                                    setResult(RESULT_CODE, ACItems);
                                    finish();
                                }else if (activity.equals(TAG8)){
                                    ToolDialog.stopProgressDialog();

                                    Intent SlItems = new Intent();
                                    Gson gson = new Gson();
                                    BaseUntil.smartLinkClass.setChangeName(name + "_" + IDText.getText().toString().trim());
                                    BaseUntil.smartLinkClass.setColor(color + "");
                                    BaseUntil.smartLinkClass.setCount(-1);
                                    BaseUntil.smartLinkClass.setUpdate(false);
                                    String SLResult = gson.toJson(BaseUntil.smartLinkClass);
                                    AllDeviceBean allDeviceBean=new AllDeviceBean();
                                    allDeviceBean.setDevice_name_id(ToolUtli.getStringTOSub(BaseUntil.smartLinkClass.getFacilityName(),1));
                                    allDeviceBean.setDevice_list_String(SLResult);
                                    allDeviceBean.setDevice_list_type("XLD");
                                    try {
                                        MyApplication.getOperation();
                                        MyOperation.UpdateDevice(new Gson().toJson(allDeviceBean));
                                    }catch (Exception e){ }
                                    LogUtils.i("ColorWheelActivity--------readLocalData------------>"+BaseUntil.smartLinkClass.toString());
                                    LogUtils.i("ColorWheelActivity--------readLocalData------------>"+name + "_" + IDText.getText().toString().trim());
                                    SlItems.putExtra("SlItems", BaseUntil.smartLinkClass);
                                    setResult(RESULT_CODE, SlItems);
                                    finish();
                        }

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 0x18:
                        sendTimerUtils.receiveMessage(msg.what);
                        // When saveUserName marked the name as changed, this case sends the rename
                        // and leaves the screen open; otherwise it saves the TAG1 device and
                        // finishes.
                        if (updateNameState ){
                            //立即用硬件名字改变名字
                            try {
                                LogUtils.i("ColorWheelActivityjson----->执行wifi名称修改提交");
                                // The payload is the new name and the fixed string "00000000",
                                // each in double quotes and joined by a comma, encoded as UTF-8.
                                // Example: name Tank gives "Tank","00000000", 17 bytes.
                                String merString = "\"" + name + "\",\"" + "00000000" + "\"";
                                byte[] password = new byte[0];
                                password = merString.getBytes("UTF8");
                                LogUtils.i("ColorWheelActivityjson----------------->" + merString);
                                SendAquariumXorByte.sendModifyNameAndPassword(password, ACdate.getChanpingCode(), ACdate.getAddress());
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }else{
                            // ACdate is null unless the tag was TAG1, so for any other tag this
                            // case only reports to sendTimerUtils.
                            if(ACdate != null){
                                ToolDialog.stopProgressDialog();


                                Gson gson = new Gson();
                                ACdate.setChangeName(name + "_" + IDText.getText().toString().trim());
                                ACdate.setColor(color + "");//设置颜色
                                ACdate.setCount(-1l);
                                ACdate.setIsUpdate(false);
                                String Result = gson.toJson(ACdate);
                                AllDeviceBean allDeviceBean=new AllDeviceBean();
                                allDeviceBean.setDevice_name_id(ToolUtli.getStringTOSub(ACdate.getFacilityName(),1));
                                allDeviceBean.setDevice_list_String(Result);
                                allDeviceBean.setDevice_list_type("DDB");
                                try {
                                    MyApplication.getOperation();
                                    MyOperation.UpdateDevice(new Gson().toJson(allDeviceBean));
                                }catch (Exception e){ }
                                Intent ACItems = new Intent(ColorWheelActivity.this, LxAquariumListActivity.class);
                                ACItems.putExtra("ACItems", ACdate);
                                setResult(RESULT_CODE, ACItems);
                                finish();
                            }
                        }
                        break;
                }
            }
        };
    }

    private void bindEvent(){
        // The wheel listener keeps the latest colour for the save paths and previews it on the
        // text and on the button.
        colorPickView.setOnColorChangedListener(new ColorPickView.OnColorChangedListener() {
            @Override
            public void onColorChange(int color) {
                ColorWheelActivity.this.color = color;
                colorText.setTextColor(color);
                ColorBt.setBackgroundColor(color);
            }
        });
        //命名输入框
        NameEditText.addTextChangedListener(new TextWatcher() {
            // start, add and remove hold the last edit reported by onTextChanged; afterTextChanged
            // uses them to cut out just-inserted text.
            int start = 0;
            int add = 0;
            int remove = 0;
            @Override
            public void onTextChanged(CharSequence s, int start, int remove, int add) {
                this.start = start;
                this.add = add;
                this.remove = remove;
                // Cuts the whole text to 16 bytes; setText re-enters this watcher, which then
                // finds text within the limit and stops. Example: 17 ASCII letters are cut to 16;
                // six CJK characters, 3 bytes each in UTF-8, make 18 bytes and are cut to five (15
                // bytes).
                String editTextString = NameEditText.getText().toString();
                String result = ColorWheelActivity.stringFilterInByteLength(editTextString.toString(),16);
                if (!editTextString.equals(result)) {
                    NameEditText.setText(result);
                    NameEditText.setSelection(result.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // A comma is never kept in the name, since names are split on "," elsewhere in
                    // this class: the characters from start to start + add, the ones just
                    // inserted, are deleted. Example: typing "," after "abc" gives start 3 and add
                    // 1, so delete(3, 4) removes it; pasting "x,y" removes all three pasted
                    // characters.
                    String result = s + "";
                    if (result.equals("")) {
                        return;
                    }
                    if (result.contains(",")) {
                        s.delete(start, add + start);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Filters the water total as it is typed, using devicesize to tell the unit.
        total_water_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s1 = total_water_txt.getText().toString();
                // In ml only digits are kept, and any value of 10000 or more becomes "9999".
                // Example: "12a3" becomes "123", and "12345" becomes "9999". Each setText
                // re-enters the watcher with text that is already valid.
                if (devicesize == 1){  //ml单位
                    if (s1.equals("")|| s1.length() == 0) //当输入为空，直接返回
                        return;
                    String all = Pattern.compile("[^0-9]").matcher(s1).replaceAll("").trim();
                    //替换非数字的数据
                    if (!s1.equals(all)){
                        total_water_txt.setText(all);
                        total_water_txt.setSelection(all.length());
                    }

                    if(!all.equals("") && Float.valueOf(all)>=10000){      //数值最大值 设置多少
                        total_water_txt.setText("9999");
                        total_water_txt.setSelection(4);
                    }
                }
                else if(devicesize == 0.000219969f || devicesize == 0.0002641792f ) {        // 英制加仑和美制加仑单位
                    if (s1.equals("") || s1.length() == 0){  //当输入为空，直接返回
                        return;
                    }
                    if (total_water_txt.getText().toString().indexOf(".")>=0){        // 当包含小数点的个数大于0
                        if((total_water_txt.getText().toString().indexOf(".",total_water_txt.getText().toString().indexOf(".") + 1)) > 0){      //当小数点的个数，大于第二个时
                            total_water_txt.setText(total_water_txt.getText().toString().substring(0,total_water_txt.getText().toString().length() - 1));
                            total_water_txt.setSelection(total_water_txt.getText().toString().length());
                        }
                        else{
                            LogUtils.i(TAG + "-----json--------------------------没有或者有小数点------->");
                            String all = Pattern.compile("[^0-9.]").matcher(s1).replaceAll("").trim();
                                //替换数字 或者点以外的数据
                            if (!s1.equals(all)){
                                total_water_txt.setText(all);
                                total_water_txt.setSelection(all.length());
                            }
                        }
                    }else{
                        LogUtils.i(TAG + "-----json--------------------------------->小数点的个数" + total_water_txt.getText().toString().indexOf("."));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    //去掉所有字符
    public static String StringFilter(String str)throws PatternSyntaxException {
        // "." matches every character except line terminators, so single-line input always comes
        // back as an empty string.
        String regEx = ".";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceAll("").trim();
    }
    /**
    * @value : 过滤中文字符
    * @param str ：输入字符串
    * @return
    */
    public static String stringFilter(String str)throws PatternSyntaxException{
        // Removes every character from U+4E00 to U+9FA5, the main CJK ideograph block; other
        // characters are kept and nothing is trimmed. Example: "A中B" becomes "AB".
        String regEx = "[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }


    /**
     * 控制字节数，汉字占用两个或者三个字节
     */
    public static String stringFilterInByteLength(String str,int length) throws PatternSyntaxException {
        // Drops one trailing character at a time until the byte length in the default charset
        // (UTF-8 on Android) is at most length. A single remaining character is returned as it is,
        // even when it is longer than length bytes. Example: length 16 and "abcdefghijklmnopq" (17
        // bytes) gives "abcdefghijklmnop". Input already within the limit, including the empty
        // string, is returned unchanged.
        int len = str.length();
        while (len>=0 && str.getBytes().length>length){
            if(len==1){
                return str;
            }
            if(len==0){
                return "";
            }
            str=str.substring(0,len-1);
            len--;
        }
        return str;
    }

    /**
     * Trimmed text of the name box, set in onClick. saveUserName and the handler build the stored
     * "name_id" from it.
     */
    private String name;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ColorWheelBTOK:
                name = NameEditText.getText().toString().trim();
                // The text is trimmed first, so a name made only of spaces also counts as empty
                // and nothing is saved.
                if (name.equals("") || name == null) {
                    //如果名字为空，直接不提交
                    ToastUtils.showToast(this, this.getResources().getString(R.string.Can_not_be_empty), Toast.LENGTH_LONG);
                } else {
                    LogUtils.i(TAG+"---------readLocalData----------->名字："+name);
                    this.saveUserName();
                }
                break;

            case R.id.Hoem:
                // Closes without setResult, so the caller gets Android's default cancelled result
                // and nothing is saved.
                this.finish();
                break;
        }
    }


    /**
     * 保存提交
     */
    public void saveUserName() {
        // Continues only when ToolUtli.isFastClick() returns true; otherwise the tap is ignored
        // and the screen stays open.
        if (!ToolUtli.isFastClick()){
            return;
        }
        // Items carries the updated device back to the caller. Paths that send a command return
        // early without using it, and the handler later sets its own result.
        Intent Items = new Intent();
        LogUtils.i("修改LED名字为" + name+ " ac为"+activity);
            // For TAG1 one of three branches applies: the water-total branch for the plain name
            // form from version 0.3, the rename check for the comma form from version 1.0, or a
            // plain local save.
            if(activity.equals(TAG1)) {
                String keyTime_total = total_water_txt.getText().toString().trim();
                int keyTime = 0;
                if(BaseUntil.aqariumClass.getFacilityName().contains(",")) {
                    keyTime = ToolUtli.getKeyTime(BaseUntil.aqariumClass.getFacilityName(), ",");
                }

                // The box is turned back into whole millilitres with Math.rint(text ÷ devicesize).
                // Example: 0.5 in the first gallon unit gives 0.5 ÷ 0.000219969 ≈ 2273.05, sent as
                // 2273; 2.6418 in the second gives about 10000.03, rounds to 10000 and is refused
                // with a toast naming the unit. In ml the watcher already caps the text at 9999,
                // so only the two gallon toasts are needed. An empty box gives 0, meaning no total
                // is sent.
                if(Float.valueOf(BaseUntil.aqariumClass.getSoftwareVersions()) >= 0.3&& keyTime == 0) {   //大于0.3版本  0.3及以上版本
                    int total = 0;
                    if (keyTime_total.length() == 0 || keyTime_total.equals("")) {
                        total = 0;
                    } else {
                        total = (int) Math.rint(Float.valueOf(Float.valueOf(keyTime_total) / devicesize));
                        if (total >= 10000) {
                            if (devicesize == 0.000219969f) {
                                ToastUtils.showToastLong(getApplicationContext(), getResources().getString(R.string.input_value_range_max) + getString(R.string.input_value_range_yjl));
                            } else if (devicesize == 0.0002641792f) {
                                ToastUtils.showToastLong(getApplicationContext(), getResources().getString(R.string.input_value_range_max) + getString(R.string.input_value_range_mjl));
                            }
                            return;
                        }
                    }


                    // The name counts as changed when it differs from the factory name up to its
                    // first "_". Example: factory name "Tank_01" and typed "Tank" count as
                    // unchanged.
                    if(!name.equals(BaseUntil.aqariumClass.getFacilityName().substring(0,BaseUntil.aqariumClass.getFacilityName().indexOf("_")))){ //判断名字有没有改变
                        LogUtils.i("ColorWheelActivityABCD----->数据不相同");
                        updateNameState = true;
                    }else{
                        updateNameState = false;
                    }
                    LogUtils.i(TAG1 + "---------------------->3");
                    // With a total, only the total command is sent here, under a progress dialog;
                    // the rename or the local save is left to the 0x18 handler case, which reads
                    // updateNameState.
                    if(total != 0) {    //判断加药是否在输入框
                        //先修改加药，再修改命名
                        LogUtils.i(TAG1 + "---------------------->3----》");
                        updateTotalState = true;
                        ToolDialog.startProgressDialog(this);
                        SendAquariumXorByte.sendAddTotalPotionCmd(ACdate.getAddress(), total + "", 0x05);
                        return;
                    }else{  //这个判断加药框没有输入数值;
                        LogUtils.i(TAG1 + "---------------------->4");
                        updateTotalState = false;

                        // No total but a new name: the rename is sent and the method returns, so
                        // the screen stays open until the handler closes it. If encoding fails,
                        // execution falls through to setResult and finish with no device in Items.
                        if (updateNameState){ // 这个判断名字有没有被修改过  如果有被修改过
                            //立即用硬件名字改变名字
                            try {
                                LogUtils.i(TAG1 + "---------------------->5");
                                String merString = "\"" + name + "\",\"" + "00000000" + "\"";
                                byte[] password = new byte[0];
                                password = merString.getBytes("UTF8");
                                LogUtils.i("ColorWheelActivityABCD----------------->" + merString);
                                SendAquariumXorByte.sendModifyNameAndPassword(password,ACdate.getChanpingCode(), ACdate.getAddress());
                                return;
                            } catch (UnsupportedEncodingException e) {
                                LogUtils.i(TAG1 + "---------------------->e=" + e.getMessage());
                                e.printStackTrace();
                            }
                        }else{
                            //当输入框没有被点击或者是 被点击后又取消输入了
                            LogUtils.i("ColorWheelActivityABCD----->退出计算");
                            Gson gson = new Gson();
                            ACdate.setChangeName(name + "_" + IDText.getText().toString().trim());
                            ACdate.setColor(color + "");//设置颜色
                            ACdate.setCount(-1l);
                            ACdate.setIsUpdate(false);
                            String Result = gson.toJson(ACdate);
                            AllDeviceBean allDeviceBean=new AllDeviceBean();
                            allDeviceBean.setDevice_name_id(ToolUtli.getStringTOSub(ACdate.getFacilityName(),1));
                            allDeviceBean.setDevice_list_String(Result);
                            allDeviceBean.setDevice_list_type("DDB");
                            try {
                                MyApplication.getOperation();
                                MyOperation.UpdateDevice(new Gson().toJson(allDeviceBean));
                            }catch (Exception e){ }

                            Items.putExtra("ACItems", ACdate);
                        }
                    }
                }else if(Float.valueOf(BaseUntil.aqariumClass.getSoftwareVersions()) >= 1.0&& keyTime > 0){
                    LogUtils.i(TAG1+"---------------------->6");
                    String changeName = "";
                    if(BaseUntil.aqariumClass.getFacilityName().contains(",")) {
                        int keyTime1 = ToolUtli.getKeyTime(BaseUntil.aqariumClass.getFacilityName(), ",");
                         changeName = BaseUntil.aqariumClass.getFacilityName().split(",")[0];
                        String changeIDa = BaseUntil.aqariumClass.getFacilityName().split(",")[keyTime1];
                        String changeName1 = changeName + "_" + changeIDa.split("_")[1];
                        changeName = changeName1;
                    }else {
                        changeName = BaseUntil.aqariumClass.getFacilityName();
                    }
                    // deviceName holds the device's current name part. The edited text is read
                    // again from NameEditText for both the comparison and the payload.
                    String deviceName = changeName.substring(0,changeName.indexOf("_"));
                    if(!deviceName.equals(NameEditText.getText().toString().trim())){
                        try {
                            LogUtils.i(TAG1+"---------------------->7");
                            String merString = "\"" + NameEditText.getText().toString().trim() + "\",\"" + "00000000" + "\"";
                            byte[] password = new byte[0];
                            password = merString.getBytes("UTF8");
                            LogUtils.i("ColorWheelActivityABCD----------------->" + merString);
                            SendAquariumXorByte.sendModifyNameAndPassword(password,ACdate.getChanpingCode(), ACdate.getAddress());
                            return;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }else{
                        Gson gson = new Gson();
                        ACdate.setChangeName(name + "_" + IDText.getText().toString().trim());
                        ACdate.setColor(color + "");//设置颜色
                        ACdate.setCount(-1l);
                        ACdate.setIsUpdate(false);
                        String Result = gson.toJson(ACdate);
                        AllDeviceBean allDeviceBean=new AllDeviceBean();
                        allDeviceBean.setDevice_name_id(ToolUtli.getStringTOSub(ACdate.getFacilityName(),1));
                        allDeviceBean.setDevice_list_String(Result);
                        allDeviceBean.setDevice_list_type("DDB");
                        try {
                            MyApplication.getOperation();
                            MyOperation.UpdateDevice(new Gson().toJson(allDeviceBean));
                        }catch (Exception e){ }
                        LogUtils.i(TAG1+"---------------------->7.1");
                        Items.putExtra("ACItems", ACdate);
                    }
                }
                else{
                    // Any other TAG1 case, including comma-form names below version 1.0, only
                    // saves locally and ignores the water box.
                    LogUtils.i(TAG1+"---------------------->8");
                    Gson gson = new Gson();
                    ACdate.setChangeName(name + "_" + IDText.getText().toString().trim());
                    ACdate.setColor(color + "");//设置颜色
                    ACdate.setCount(-1l);
                    ACdate.setIsUpdate(false);
                    String Result = gson.toJson(ACdate);
                    AllDeviceBean allDeviceBean=new AllDeviceBean();
                    allDeviceBean.setDevice_name_id(ToolUtli.getStringTOSub(ACdate.getFacilityName(),1));
                    allDeviceBean.setDevice_list_String(Result);
                    allDeviceBean.setDevice_list_type("DDB");
                    try {
                        MyApplication.getOperation();
                        MyOperation.UpdateDevice(new Gson().toJson(allDeviceBean));
                    }catch (Exception e){ }
                    Items.putExtra("ACItems", ACdate);
                }



            }else if (activity.equals(TAG2)){
                // TAG2 to TAG7 only save locally: each updates the shared BaseUntil device, stores
                // it as JSON under its own type tag, and returns it under its own extra key, which
                // the caller must read under the same key.
                UpWaterBen UPitem = BaseUntil.upWaterBen;
                Gson gson = new Gson();
                UPitem.setChangeName(name + "_" + IDText.getText().toString().trim());
                UPitem.setColor(color + "");//设置颜色
                UPitem.setCount(-1l);
                UPitem.setIsUpdate(false);
                String Result = gson.toJson(UPitem);
                AllDeviceBean allDeviceBean=new AllDeviceBean();
                allDeviceBean.setDevice_name_id(ToolUtli.getStringTOSub(UPitem.getFacilityName(),1));
                allDeviceBean.setDevice_list_String(Result);
                allDeviceBean.setDevice_list_type("SSB");
                try {
                    MyApplication.getOperation();
                    MyOperation.UpdateDevice(new Gson().toJson(allDeviceBean));
                }catch (Exception e){ }
                Items.putExtra("UPItems", UPitem);
            }else if(activity.equals(TAG3)) {
                Eggs EgsItem = BaseUntil.eggs;
                Gson gson = new Gson();
                EgsItem.setChangeName(name + "_" + IDText.getText().toString().trim());
                EgsItem.setColor(color + "");//设置颜色
                EgsItem.setCount(-1l);
                EgsItem.setIsUpdate(false);
                String Result = gson.toJson(EgsItem);
                AllDeviceBean allDeviceBean = new AllDeviceBean();
                allDeviceBean.setDevice_name_id(ToolUtli.getStringTOSub(EgsItem.getFacilityName(), 1));
                allDeviceBean.setDevice_list_String(Result);
                allDeviceBean.setDevice_list_type("DF");
                try {
                    MyApplication.getOperation();
                    MyOperation.UpdateDevice(new Gson().toJson(allDeviceBean));
                } catch (Exception e) {
                }
                Items.putExtra("EgsItems", EgsItem);
            }else if(activity.equals(TAG4)) {
                LEDTarget LEDitem = BaseUntil.LEDTarget;
                Gson gson = new Gson();
                LEDitem.setChangeName(name + "_" + IDText.getText().toString().trim());
                LEDitem.setColor(color + "");//设置颜色
                LEDitem.setCount(-1l);
                LEDitem.setIsUpdate(false);
                String Result = gson.toJson(LEDitem);
                AllDeviceBean allDeviceBean = new AllDeviceBean();
                allDeviceBean.setDevice_name_id(ToolUtli.getStringTOSub(LEDitem.getFacilityName(), 1));
                allDeviceBean.setDevice_list_String(Result);
                allDeviceBean.setDevice_list_type("LED");
                try {
                    MyApplication.getOperation();
                    MyOperation.UpdateDevice(new Gson().toJson(allDeviceBean));
                } catch (Exception e) {
                }
                Items.putExtra("LEDItems", LEDitem);
            }else if(activity.equals(TAG5)) {
                CalciumReactorClass CalciumReactorClassitem = BaseUntil.CalciumReactor;
                Gson gson = new Gson();
                CalciumReactorClassitem.setChangeName(name + "_" + IDText.getText().toString().trim());
                CalciumReactorClassitem.setColor(color + "");//设置颜色
                CalciumReactorClassitem.setCount(-1l);
                CalciumReactorClassitem.setIsUpdate(false);
                String Result = gson.toJson(CalciumReactorClassitem);
                AllDeviceBean allDeviceBean = new AllDeviceBean();
                allDeviceBean.setDevice_name_id(ToolUtli.getStringTOSub(CalciumReactorClassitem.getFacilityName(), 1));
                allDeviceBean.setDevice_list_String(Result);
                allDeviceBean.setDevice_list_type("GF");
                try {
                    MyApplication.getOperation();
                    MyOperation.UpdateDevice(new Gson().toJson(allDeviceBean));
                } catch (Exception e) {
                }
                Items.putExtra("CCItems", CalciumReactorClassitem);
            }else if(activity.equals(TAG6)) {
                AlgaeTarget LTItem = BaseUntil.AlgaeTarget;
                Gson gson = new Gson();
                LogUtils.i("提交修改名字"+name);
                LTItem.setChangeName(name + "_" + IDText.getText().toString().trim());
                LTItem.setColor(color + "");//设置颜色
                LTItem.setCount(-1l);
                LTItem.setIsUpdate(false);
                String Result = gson.toJson(LTItem);
                AllDeviceBean allDeviceBean=new AllDeviceBean();
                allDeviceBean.setDevice_name_id(ToolUtli.getStringTOSub(LTItem.getFacilityName(),1));
                allDeviceBean.setDevice_list_String(Result);
                allDeviceBean.setDevice_list_type("ZGD");
                try {
                    MyApplication.getOperation();
                    MyOperation.UpdateDevice(new Gson().toJson(allDeviceBean));
                }catch (Exception e){ }
                Items.putExtra("LTItems", LTItem);
            }else if(activity.equals(TAG7)) {
                WaveModle wavemole = BaseUntil.wavemole;
                Gson gson = new Gson();
                wavemole.setChangeName(name + "_" + IDText.getText().toString().trim());
                wavemole.setColor(color + "");//设置颜色
                wavemole.setCount(-1l);
                wavemole.setIsUpdate(false);
                String Result = gson.toJson(wavemole);
                AllDeviceBean allDeviceBean=new AllDeviceBean();
                // The row key for the wave device comes from getDeviceName, matching how initView
                // reads its factory name.
                allDeviceBean.setDevice_name_id(ToolUtli.getStringTOSub(wavemole.getDeviceName(),1));
                allDeviceBean.setDevice_list_String(Result);
                allDeviceBean.setDevice_list_type("ZLB");
                try {
                    MyApplication.getOperation();
                    MyOperation.UpdateDevice(new Gson().toJson(allDeviceBean));
                }catch (Exception e){ }
                Items.putExtra("WmlItems", wavemole);
            }else if(activity.equals(TAG8)) {

                // The device's current name part is rebuilt as in the TAG1 comma case. A different
                // name sends the rename under a progress dialog and returns, leaving the save to
                // the handler's 0x04 case, which has a TAG8 branch; an equal name is saved locally
                // here.
                String changeName = "";
                if(BaseUntil.smartLinkClass.getFacilityName().contains(",")) {
                    int keyTime = ToolUtli.getKeyTime(BaseUntil.smartLinkClass.getFacilityName(), ",");
                    changeName = BaseUntil.smartLinkClass.getFacilityName().split(",")[0];
                    String changeIDa = BaseUntil.smartLinkClass.getFacilityName().split(",")[keyTime];
                    String changeName1 = changeName + "_" + changeIDa.split("_")[1];
                    changeName = changeName1;
                }else {
                    changeName = BaseUntil.smartLinkClass.getFacilityName();
                }
                String TitleName =  changeName.substring(0,changeName.indexOf("_"));
                LogUtils.i(TAG+"TitleName.substrin----------------->"+name);
                try {
                    if (!TitleName.equals(NameEditText.getText().toString().trim())){
                        //立即用硬件名字改变名字
                        String merString = "\"" + NameEditText.getText().toString().trim() + "\",\"" + "00000000" + "\"";
                        byte[] password = new byte[0];
                        password = merString.getBytes("UTF8");
                        LogUtils.i(TAG+"TitleName.substrin----------------->"+merString);
                        ToolDialog.startProgressDialog(this);
                        SendAquariumXorByte.sendModifyNameAndPassword(password, BaseUntil.smartLinkClass.getChanpingCode(),BaseUntil.smartLinkClass.getAddress());
                        return;
                    }else {
                        Gson gson = new Gson();
                        BaseUntil.smartLinkClass.setChangeName(name + "_" + IDText.getText().toString().trim());
                        BaseUntil.smartLinkClass.setColor(color + "");//设置颜色
                        BaseUntil.smartLinkClass.setCount(-1);
                        BaseUntil.smartLinkClass.setUpdate(false);
                        String Result = gson.toJson(BaseUntil.smartLinkClass);
                        AllDeviceBean allDeviceBean=new AllDeviceBean();
                        allDeviceBean.setDevice_name_id(ToolUtli.getStringTOSub(BaseUntil.smartLinkClass.getFacilityName(),1));
                        allDeviceBean.setDevice_list_String(Result);
                        allDeviceBean.setDevice_list_type("XLD");
                        try {
                            MyApplication.getOperation();
                            MyOperation.UpdateDevice(new Gson().toJson(allDeviceBean));
                        }catch (Exception e){ }
                        Items.putExtra("SlItems", BaseUntil.smartLinkClass);
                    }
                }catch (Exception e){
                    LogUtils.i("------------------------------------------->"+e.getMessage());
                }

            }
        // Reached by every local-save path and by paths whose command step failed; an unmatched
        // tag returns an empty Intent.
        setResult(RESULT_CODE, Items);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen as the current one in shared static state that other code can read
        // while it is in the foreground.
        BaseUntil.CURRENT_ACTIVITY = TAG;
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Returns the trimmed text of the water box, or "" when it is empty; the radio listeners check
     * for "" before calling Float.valueOf on it.
     */
    private String getTotal() {
        String temp = total_water_txt.getText().toString().trim();
        if (temp.length() == 0 && temp.equals("")) {
            return "";
        } else {
            return temp;
        }
    }


    @Override
    public void Timeout(int order_id) {

    }
}
