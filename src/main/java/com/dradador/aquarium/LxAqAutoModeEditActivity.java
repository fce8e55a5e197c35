/*
 * Edits the automatic dosing schedule for one aquarium dosing device: tank capacity, daily dose
 * time, dose percentage and the resulting millilitres per dose. On create it reads the device
 * object from the intent and fills the views. It then queries the LeanCloud "Product" table by
 * barcode to load images, text and the two factors used in the dose formula. Typing in either
 * volume field, moving the seek bar or switching gallon units recomputes the other field and the
 * dose through MlPerGallon or GallonToHouse. The confirm button builds a new AqariumClass, sends
 * it with SendAquariumXorByte and shows a progress dialog. The reply arrives on the static
 * AutoModeHandler, which copies the settings back and returns them to LxAQMainActivity;
 * connectHandler closes the dialog if no reply comes within 5 seconds.
 */
package com.dradador.aquarium;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dradador.R;
import com.dradador.aquarium.entiny.AqariumClass;
import com.dradador.aquarium.mInterface.mSimpleImageLoadingListener;
import com.dradador.aquarium.mInterface.mTextWatcher;
import com.dradador.aquarium.tool.SendAquariumXorByte;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.CircularProgressBar.CustomProgressDialog;
import com.dradador.view.CircularProgressBar.RateTextCircularProgressBar;
import com.dradador.view.Popup.Error_Popup;
import com.dradador.view.simpleTooltip.SimpleTooltip;
import com.dradador.view.simpleTooltip.SimpleTooltipUtils;
import com.dradador.view.wheelpicker.WheelPicker;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LxAqAutoModeEditActivity extends Activity implements View.OnClickListener, NetworkToolsBroadCastReciver.MonitoringNetwork {

    private String TAG = LxAqAutoModeEditActivity.class.getSimpleName();
    private ImageView Image1, Image2;

    /**
     * ac comes from the "AUTODATA" extra and ScanItme from the "ScanItme" extra; most branches use
     * ac when present and fall back to ScanItme. aqc holds the values sent by the confirm button
     * and is read again by the reply handler, so the reply handler depends on a confirm having run
     * first.
     */
    private AqariumClass ac, aqc, ScanItme;//传进来的类,以及设置的参数类
    private TextView NameText;//药品名字
    private TextView InfoText;//药品的说明
    private Button GALLONSelectBT;//选择美加仑英加仑的单位
    private EditText MLEditText;//毫升
    private EditText GallonEditText;//加仑
    private TextView TimeEditText;//时间
    private TextView MilliliterText;//一次添加多少毫升
    private SeekBar ProportionSeekBar;//添加比例条
    private TextView SeekBarProportionText;//添加比例条对应百分比
    /**
     * Both are read from the product record in initData (lite from YB_param2, literMl from
     * YB_param1) and feed the dose formula capacity / lite × percent / 100 × literMl; until that
     * query returns they hold the float default 0.
     */
    private float lite;//几加仑对应多少升
    private float literMl;//几加仑对应多少毫升

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private SimpleTooltip tooltip;//定制弹框
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;

    //选择哪个单位的判断
    private boolean isUK = true;//英加仑
    /**
     * Both flags are loaded from and saved to the "selectgrll" preferences; the unit buttons
     * always write them as a pair with exactly one true. If both were false, neither conversion
     * branch would run and the fields would not be recomputed.
     */
    private boolean isUS = false;//美加仑
    /**
     * Records which volume field last gained focus. True means the mL field is the source and
     * MlPerGallon fills the gallon field; false means GallonToHouse fills the mL field. The seek
     * bar and the unit buttons use it to pick the direction.
     */
    private boolean isMLOrGallon = true;//毫升->升或者升->毫升
    private DisplayImageOptions options;

    /*
     * 时间选择
     * */
    private int Hour;
    /**
     * Hour and Minute are what the confirm button sends as the dose time; they start from ac's
     * saved time and change only in the time pickers' onWheelSelected.
     */
    private int Minute;
    /**
     * Set by startProgressDialog and set back to null by stopProgressDialog, so a non-null value
     * means a wait is in progress; onResume relies on this to re-arm the timeout.
     */
    private CustomProgressDialog progress;

    /**
     * Raw scanned barcode. initData left-pads it with zeros to 13 characters, and that padded
     * value is what the confirm button sends when the screen was opened from ScanItme.
     */
    private String bar_code;//扫描到的bar_code参数数值
    private String medicineInfo;
    //定义一个圆形bar
    private RateTextCircularProgressBar circularProgressBar1, circularProgressBar2;
    private Error_Popup errorPopup;
    public static final int AUTOMODE_RESULT_CODE = 0x03;
    public static final int MAINRESULT_CODE = 0x04;
    /**
     * Kept in a public static field so replies can be posted to this screen without a reference to
     * the activity; created in initHandler and cleared in onDestroy.
     */
    public static Handler AutoModeHandler;//设置自动添加参教的回复
    //用于连接状态的判断
    private Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.i("---------------->开始关机定时器");
            stopProgressDialog();//关闭点击操作的加载对话框
            sendTimerUtils.stopSend();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_lx_aq_auto_mode_edit);
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        initHandler();
        initView();
        bindEvent();
        initData();
    }

    /*
     * 设备回复的处理
     * */
    private void initHandler() {
        // Only the low byte of msg.what selects the case; for example what = 275 (0x113) & 0xff =
        // 19 and is treated like 19.
        AutoModeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                byte[] datas = (byte[]) msg.obj;//回复的数据

                switch (msg.what & 0xff) {
                    case 19:
                    case 35:
                    case 67:
                    case 131:
                        // Each of the four codes is reported to sendTimerUtils.receiveMessage even
                        // when msg.obj is null; only a non-null payload goes on to save and close
                        // the screen.
                        sendTimerUtils.receiveMessage(msg.what);
                        if (datas != null) {
                            try {
                                LogUtils.e(TAG + "接收到设定自动添加参数的回复");
                                // Copies the values just sent (held in aqc) into whichever object
                                // opened this screen, so the caller receives the new schedule
                                // rather than the one it passed in.
                                if (ac != null) {
                                    ac.setAoutAddHour(aqc.getAoutAddHour());
                                    ac.setAoutAddMinute(aqc.getAoutAddMinute());
                                    ac.setAoutAddPercentage(aqc.getAoutAddPercentage());
                                    ac.setAutoEachAddedAmount(aqc.getAutoEachAddedAmount());
                                    ac.setFishTankCapacity(aqc.getFishTankCapacity());
                                    ac.setBarCode(aqc.getBarCode());
                                } else {
                                    if (ScanItme != null) {
                                        ScanItme.setAoutAddHour(aqc.getAoutAddHour());
                                        ScanItme.setAoutAddMinute(aqc.getAoutAddMinute());
                                        ScanItme.setAoutAddPercentage(aqc.getAoutAddPercentage());
                                        ScanItme.setAutoEachAddedAmount(aqc.getAutoEachAddedAmount());
                                        ScanItme.setFishTankCapacity(aqc.getFishTankCapacity());
                                        ScanItme.setBarCode(aqc.getBarCode());
                                    }
                                }
                                stopProgressDialog();
                                /*@把设定后的类传回主页面*/
                                Intent intent = new Intent(LxAqAutoModeEditActivity.this, LxAQMainActivity.class);
                                // Operation mode 1 is set on the returned object before it goes
                                // back under "AUTOITEM" with MAINRESULT_CODE; if both ac and
                                // ScanItme are null, the intent carries no item.
                                if (ac != null) {
                                    ac.setOperationMode(1);
                                    intent.putExtra("AUTOITEM", ac);
                                } else if (ScanItme != null) {
                                    ScanItme.setOperationMode(1);
                                    intent.putExtra("AUTOITEM", ScanItme);
                                }
                                /*@返回结果并关闭该页面*/
                                setResult(MAINRESULT_CODE, intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /*
     * 获取各种控件
     * */
    private void initView() {
        // The unit choice persists in the "selectgrll" preferences; with nothing saved, the
        // defaults select UK gallons.
        sp = getSharedPreferences("selectgrll", MODE_PRIVATE);
        ed = sp.edit();
        isUK = sp.getBoolean("isUK", true);
        isUS = sp.getBoolean("isUS", false);

        // These options are shared by both product images: uilogo shows for an empty URI or a
        // failed load, and images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.uilogo)
                .showImageOnFail(R.drawable.uilogo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(0)
                .build();

        Intent intent = getIntent();
        //获取药品类
        ac = (AqariumClass) intent.getSerializableExtra("AUTODATA");
        ScanItme = (AqariumClass) intent.getSerializableExtra("ScanItme");
        bar_code = intent.getStringExtra("bar_code");

        Image1 = (ImageView) findViewById(R.id.Image1);
        Image2 = (ImageView) findViewById(R.id.Image2);
        TextView TitleText = (TextView) findViewById(R.id.TitleText);
        if (ac != null) {
            if (ac.getChangeName() == null) {
                TitleText.setText(ac.getFacilityName());
                LogUtils.i("-----------LxAqAutoModeEditActivity------------->" + ac.getFacilityName());
            } else {
                TitleText.setText(ac.getChangeName());
                LogUtils.i("----------LxAqAutoModeEditActivity-------------->" + ac.getChangeName());
            }

            // The saved time is stored as strings and parsed here, so it must be a plain integer
            // string; when opened from ScanItme, Hour and Minute keep their int default 0 until a
            // wheel is moved.
            Hour = Integer.parseInt(ac.getAoutAddHour());
            Minute = Integer.parseInt(ac.getAoutAddMinute());
        } else {
            //设备命名
            if (ScanItme.getChangeName() == null) {
                TitleText.setText(ScanItme.getFacilityName());
                LogUtils.i("---------LxAqAutoModeEditActivity--------------->" + ScanItme.getFacilityName());
            } else {
                TitleText.setText(ScanItme.getChangeName());
                LogUtils.i("---------LxAqAutoModeEditActivity--------------->" + ScanItme.getChangeName());
            }

        }
        findViewById(R.id.Hoem).setOnClickListener(this);
        findViewById(R.id.Image).setVisibility(View.GONE);//图片隐藏

        NameText = (TextView) findViewById(R.id.MedicineNameText);
        InfoText = (TextView) findViewById(R.id.InfoText);
        InfoText.setOnClickListener(this);
        MLEditText = (EditText) findViewById(R.id.MLEditText);
        GallonEditText = (EditText) findViewById(R.id.GallonEditText);

        GALLONSelectBT = (Button) findViewById(R.id.GALLONSelectBT);
        GALLONSelectBT.setOnClickListener(this);
        // The unit label is set only when ac is present; when opened from a scan, the button keeps
        // the text from its layout.
        if (ac != null) {
            if (isUK) {
                GALLONSelectBT.setText(getResources().getString(R.string.UK));
            } else {
                if (isUS) {
                    GALLONSelectBT.setText(getResources().getString(R.string.US));
                }
            }
        }

        TimeEditText = (TextView) findViewById(R.id.DailyDoseTimeEditText);
        TimeEditText.setOnClickListener(this);

        MilliliterText = (TextView) findViewById(R.id.Milliliter);
        if (ac != null) {
            //一次添加毫升
            MilliliterText.setText(replacNumToStr(ac.getAutoEachAddedAmount() + " mL"));
        } else {
            MilliliterText.setText(replacNumToStr("0.0 mL"));
        }

        SeekBarProportionText = (TextView) findViewById(R.id.SeekBarProportionText);
        SeekBarProportionText.setOnClickListener(this);
        ProportionSeekBar = (SeekBar) findViewById(R.id.ProportionSeekBar);
        if (ac != null) {
            ProportionSeekBar.setProgress(ac.getAoutAddPercentage());
            //百分比
            SeekBarProportionText.setText(format2LenStr(ac.getAoutAddPercentage()) + "%");
        }
        findViewById(R.id.auotModeOKBT).setOnClickListener(this);
        circularProgressBar1 = (RateTextCircularProgressBar) findViewById(R.id.circularProgressBar1);
        circularProgressBar2 = (RateTextCircularProgressBar) findViewById(R.id.circularProgressBar2);

        // The capacity is written before MlPerGallon so the gallon field and dose derive from it.
        // At this point lite and literMl are still 0, because the query started in initData has
        // not returned yet.
        if (ac != null) {
            //鱼缸容量
            MLEditText.setText(replacNumToStr(ac.getFishTankCapacity() + ""));
            // Moves the cursor to the end of the restored text.
            MLEditText.setSelection(MLEditText.getText().length());
            MlPerGallon();
            ///时间
            TimeEditText.setText(
                    format2LenStr(Integer.parseInt(ac.getAoutAddHour())) + ":" +
                            format2LenStr(Integer.parseInt(ac.getAoutAddMinute())));
            //一次添加毫升
            MilliliterText.setText(replacNumToStr(ac.getAutoEachAddedAmount() + " mL"));
        }

        // The popup is prepared once here and shown by the query's onError; its OK button
        // dismisses it and closes the activity.
        errorPopup = new Error_Popup(this, R.layout.aq_error_dialog);
        errorPopup.setmShowListener(popupView -> {
            TextView errorContentTextView = popupView.findViewById(R.id.Aq_error_content);
            errorContentTextView.setText(R.string.Request_data_timeout_please_check_the_network);
            popupView.findViewById(R.id.aq_error_ok).setOnClickListener(v -> {
                errorPopup.dismiss();
                finish();
            });
        });

    }

    /*
     * 输入框或单选框等的监听
     * */
    private void bindEvent() {
        //毫升文本值改变监听者
        final mTextWatcher MilliliterTextWatcher =
                new mTextWatcher(10000, true, 4, MLEditText, new mTextWatcher.onafterTextChangedListener() {
                    @Override
                    public void onafterTextChanged(EditText view) {
                        /*输入文字后的状态*/
                        MlPerGallon();
                    }
                });
        //英加仑文本改变的监听者
        final mTextWatcher UKTextWatcher =
                new mTextWatcher(2199.6f, true, 4, GallonEditText, new mTextWatcher.onafterTextChangedListener() {
                    @Override
                    public void onafterTextChanged(EditText view) {
                        /*输入文字后的状态*/
                        GallonToHouse();
                    }
                });
        //美加仑
        final mTextWatcher USTextWatcher =
                new mTextWatcher(2641.7f, true, 4, GallonEditText, new mTextWatcher.onafterTextChangedListener() {
                    @Override
                    public void onafterTextChanged(EditText view) {
                        /*输入文字后的状态*/
                        GallonToHouse();
                    }
                });

        // Each watcher is attached only while its field has focus and removed when focus leaves.
        // MlPerGallon writes the gallon field and GallonToHouse writes the mL field, so with both
        // watchers attached each programmatic update would retrigger the other conversion.
        MLEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isMLOrGallon = true;//毫升转加仑
                    MLEditText.addTextChangedListener(MilliliterTextWatcher);
                } else {
                    MLEditText.removeTextChangedListener(MilliliterTextWatcher);
                }
            }
        });

        // Only one gallon watcher is added, chosen by the unit selected at the moment of focus;
        // both are removed on focus loss.
        GallonEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isMLOrGallon = false;//加仑转毫升
                    if (isUK) {
                        GallonEditText.addTextChangedListener(UKTextWatcher);
                    } else {
                        if (isUS) {
                            GallonEditText.addTextChangedListener(USTextWatcher);
                        }
                    }
                } else {
                    GallonEditText.removeTextChangedListener(UKTextWatcher);
                    GallonEditText.removeTextChangedListener(USTextWatcher);
                }
            }
        });

        // Every progress change, whether from touch or from the percentage wheel in onClick,
        // relabels the percentage and recomputes the dose in the current direction.
        ProportionSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SeekBarProportionText.setText(progress + "%");
                if (isMLOrGallon) {
                    //毫升转升
                    MlPerGallon();
                } else {
                    //升转毫升
                    GallonToHouse();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /*
     * 升转美加仑,加仓转毫升的代码逻辑*/
    protected void GallonToHouse() {
        // Converts the gallon field into the mL field by dividing by the selected unit's factor,
        // then recomputes the dose from the mL text it just wrote. US example: "10" / 0.2641721 ≈
        // 37.85, formatted as "37.9". A non-numeric gallon value throws in parseFloat before
        // anything is written, and the catch leaves both fields unchanged.
        try {
            if (isUS) {//美加仑
                String gallonValue = GallonEditText.getText().toString();
                if (!"".equals(gallonValue) && gallonValue != null) {
                    float f = (float) (Float.parseFloat(gallonValue) / 0.2641721);
                    DecimalFormat df = new DecimalFormat("0.0");// 格式化小数，不足的补0
                    String filesize = df.format(f);// 返回的是String类型
                    MLEditText.setText(replacNumToStr(filesize));
                    //每天天加的药水
                    String everyDay = df.format((Float.parseFloat(MLEditText.getText().toString()) / lite) * (
                            ProportionSeekBar.getProgress() / 100f)
                            * literMl);
                    MilliliterText.setText(replacNumToStr(everyDay + " mL"));
                    Log.e(TAG, "美加仑转升 = " + filesize);
                    Log.e(TAG, "每天天加的药水 = " + everyDay);
                } else {
                    // An empty gallon field clears the mL field and resets the dose text.
                    MLEditText.setText("");
                    MilliliterText.setText("0.0 mL");
                }
            } else {
                if (isUK) {//英加仑
                    String gallonValue = GallonEditText.getText().toString();
                    if (!"".equals(gallonValue) && gallonValue != null) {
                        float f = (float) (Float.parseFloat(gallonValue) / 0.2199692);
                        DecimalFormat df = new DecimalFormat("0.0");// 格式化小数，不足的补0
                        String filesize = df.format(f);// 返回的是String类型
                        MLEditText.setText(replacNumToStr(filesize));
                        //每天天加的药水
                        String everyDay = df.format((Float.parseFloat(MLEditText.getText().toString()) / lite) * (
                                ProportionSeekBar.getProgress() / 100f)
                                * literMl);
                        MilliliterText.setText(replacNumToStr(everyDay + " mL"));
                        Log.e(TAG, "英加仑转升 = " + filesize);
                        Log.e(TAG, "每天天加的药水 = " + everyDay);
                    } else {
                        MLEditText.setText("");
                        MilliliterText.setText("0.0 mL");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /*
     * 毫升转升,升转毫升的判断
     * */
    private void MlPerGallon() {
        // Mirrors GallonToHouse in the other direction: it divides the mL field by
        // 3.78541110132372 (US) or 4.546090998194293 (UK) to fill the gallon field. UK example:
        // 45.5 / 4.546 ≈ 10.01, giving "10.0". The dose here is computed from the typed mL string
        // itself, with the same formula and percentage.
        try {
            if (isUS) {//美加仑
                String milliliterValue = MLEditText.getText().toString();//输入框的毫升值
                if (!"".equals(milliliterValue) && milliliterValue != null) {
                    float f = (float) (Float.parseFloat(milliliterValue) / 3.78541110132372);//换算成加仑
                    DecimalFormat df = new DecimalFormat("0.0");// 格式化小数，不足的补0
                    String filesize = df.format(f);// 返回的是String类型
                    GallonEditText.setText(replacNumToStr(filesize));
                    //每天天加的药水
                    String everyDay = df.format((Float.parseFloat(milliliterValue) / lite) * (
                            ProportionSeekBar.getProgress() / 100f)
                            * literMl);
                    MilliliterText.setText(replacNumToStr(everyDay + " mL"));
                    Log.e(TAG, "升转美加仑 = " + filesize);
                    Log.e(TAG, "每天天加的药水 = " + everyDay);
                } else {
                    GallonEditText.setText("");
                    MilliliterText.setText("0.0 mL");
                }
            } else {
                if (isUK) {//英加仑
                    String milliliterValue = MLEditText.getText().toString();//输入框的毫升值
                    if (!"".equals(milliliterValue) && milliliterValue != null) {
                        float f = (float) (Float.parseFloat(milliliterValue) / 4.546090998194293);//换算成加仑
                        DecimalFormat df = new DecimalFormat("0.0");// 格式化小数，不足的补0
                        String filesize = df.format(f);// 返回的是String类型
                        GallonEditText.setText(replacNumToStr(filesize));
                        //每天天加的药水
                        String everyDay = df.format((Float.parseFloat(milliliterValue) / lite) * (
                                ProportionSeekBar.getProgress() / 100f)
                                * literMl);
                        MilliliterText.setText(replacNumToStr(everyDay + " mL"));
                        Log.e(TAG, "升转美加仑 = " + filesize);
                        Log.e(TAG, "每天天加的药水 = " + everyDay);
                    } else {
                        // An empty mL field clears the gallon field and resets the dose text.
                        GallonEditText.setText("");
                        MilliliterText.setText("0.0 mL");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 数据的初始显示
     * 药品的设置
     * */
    private void initData() {
        //加载数据
        startProgressDialog();
        //**获取服务器上的数据*//
        LCQuery<LCObject> query = new LCQuery<>("Product");
        if (ac != null) {
            query.whereEqualTo("YB_barCode", ac.getBarCode());
            LogUtils.i("---------设备bar_code条形码------------------>" + ac.getBarCode());
        } else {
            if (bar_code != null && !bar_code.equals("")) {
                //补0到13位
                while (bar_code.length() < 13) {
                    bar_code = "0" + bar_code;
                }
                query.whereEqualTo("YB_barCode", bar_code);
                LogUtils.e(TAG + "扫描出来的bar_code结果=" + bar_code);
            }
        }
        //**根据条件查询*//
        query.findInBackground().subscribe(new Observer<List<LCObject>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(List<LCObject> todos) {
                // An empty result only closes the dialog; lite and literMl stay 0 and the product
                // views stay unfilled.
                if (todos == null || todos.isEmpty()) {
                    stopProgressDialog();
                    return;
                }
                LCObject o = todos.get(0);
                Log.i(TAG, "object.getString(YB_brandImage)=" + o.getString("YB_brandImage"));
                Log.e(TAG, "object=" + o.toJSONObject());

                // Each image has its own circular bar, which is passed to
                // mSimpleImageLoadingListener together with the view. The progress lambda turns
                // bytes loaded into a percentage; for example, 512 of 2048 gives 25.
                imageLoader.displayImage(o.getString("YB_brandImage"), Image1, options, new mSimpleImageLoadingListener(circularProgressBar1, Image1),
                        (imageUri, view, current, total) -> {
                            //更新进度值
                            circularProgressBar1.setProgress(Math.round(current * 100.0f / total));
                        });


                imageLoader.displayImage(o.getString("YB_image"), Image2, options, new mSimpleImageLoadingListener(circularProgressBar2, Image2)
                        , (imageUri, view, current, total) -> {
                            //更新进度值
                            circularProgressBar2.setProgress(Math.round(current * 100.0f / total));
                        });
                NameText.setText(getResources().getString(R.string.NAME) + " " +
                        o.getString("YB_name"));

                medicineInfo = o.getString("YB_direction");
                InfoText.setText(medicineInfo);
                stopProgressDialog();
                // The factors are set after the dialog closes, and nothing recomputes the dose
                // here; the dose text shown earlier changes only on the next edit, seek bar move
                // or unit switch.
                lite = Float.parseFloat(o.getString("YB_param2"));
                literMl = Float.parseFloat(o.getString("YB_param1"));

            }

            @Override
            public void onError(Throwable throwable) {
                // A failed query shows the error popup prepared in initView, whose OK closes the
                // screen.
                stopProgressDialog();
                errorPopup.showDialogWindow();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 确保数字为2位数
     *
     * @param str 值
     * @return 小于10时前面补0的字符串
     */
    public static String format2LenStr(int str) {
        // Pads only values below 10: 5 gives "05", 12 gives "12", 100 gives "100", and -3 gives
        // "0-3".
        return str < 10 ? "0" + str : String.valueOf(str);
    }

    /*
     * 点击的相应
     * */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Hoem://主页的点击
                finish();
                break;
            case R.id.GALLONSelectBT://升转美加仑,加仑转升
                // Each opening builds a new tooltip into the shared field, so the lookups that
                // follow find this popup's buttons. Each unit button saves both flags, updates the
                // label and hint, and recomputes in the current direction before dismissing.
                PopupDialog(v, Gravity.BOTTOM, R.layout.aq_tooltip_bottom_selectbt_popup);
                View UKBT = tooltip.findViewById(R.id.UKBt);//英加仑
                UKBT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isUK = true;
                        isUS = false;
                        GALLONSelectBT.setText(getResources().getString(R.string.UK));
                        GallonEditText.setHint(getResources().getString(R.string.UKHINT));
                        ed.putBoolean("isUK", isUK);
                        ed.putBoolean("isUS", isUS);
                        ed.commit();
                        if (isMLOrGallon) {//毫升转升
                            MlPerGallon();
                        } else {//升转毫升
                            GallonToHouse();
                        }
                        tooltip.dismiss();
                    }
                });
                View USBT = tooltip.findViewById(R.id.USBt);//美加仑
                USBT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isUK = false;
                        isUS = true;
                        GALLONSelectBT.setText(getResources().getString(R.string.US));
                        GallonEditText.setHint(getResources().getString(R.string.USHINT));
                        ed.putBoolean("isUK", isUK);
                        ed.putBoolean("isUS", isUS);
                        ed.commit();
                        if (isMLOrGallon) {//毫升转升
                            MlPerGallon();
                        } else {//升转毫升
                            GallonToHouse();
                        }
                        tooltip.dismiss();
                    }
                });
                break;
            case R.id.SeekBarProportionText://tooltip的比例文本
                PopupDialog(v, Gravity.TOP, R.layout.aq_tooltip_top_select_popup);

                WheelPicker wheelPicker = (WheelPicker) tooltip.findViewById(R.id.Tooltip_wheelPicker);
                // getList(101) yields "00" to "100", so the wheel position equals the percentage.
                // Setting the seek bar from here fires its listener when the value changes, which
                // recomputes the dose.
                wheelPicker.setData(getList(101));
                wheelPicker.setSelectedItemPosition(ProportionSeekBar.getProgress());
                wheelPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                    @Override
                    public void onWheelScrolled(int offset) {
                    }

                    @Override
                    public void onWheelSelected(int position) {
                        ProportionSeekBar.setProgress(position);
                        SeekBarProportionText.setText(position + "%");
                    }

                    @Override
                    public void onWheelScrollStateChanged(int state) {

                    }
                });
                break;
            case R.id.DailyDoseTimeEditText://每日给药时的弹框
                PopupDialog(v, Gravity.TOP, R.layout.aq_tooltip_top_select_time_popup);
                final WheelPicker tooltip_Picker_hour = (WheelPicker) tooltip.findViewById(R.id.Tooltip_Picker_hour);
                final WheelPicker tooltip_Picker_minute = (WheelPicker) tooltip.findViewById(R.id.Tooltip_Picker_minute);
                // Hours run "00" to "23" and minutes "00" to "59", so each wheel position is the
                // value itself. Only ac's saved time is preselected; with ScanItme, no selection
                // is set here.
                tooltip_Picker_hour.setData(getList(24));
                if (ac != null) {
                    tooltip_Picker_hour.setSelectedItemPosition(Integer.parseInt(ac.getAoutAddHour()));
                }
                tooltip_Picker_minute.setData(getList(60));
                if (ac != null) {
                    tooltip_Picker_minute.setSelectedItemPosition(Integer.parseInt(ac.getAoutAddMinute()));
                }

                tooltip_Picker_hour.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                    @Override
                    public void onWheelScrolled(int offset) {

                    }

                    @Override
                    public void onWheelSelected(int position) {
                        // The label is built from both wheels' current positions, so it shows the
                        // full time after either wheel moves.
                        Hour = position;
                        TimeEditText.setText(
                                format2LenStr(tooltip_Picker_hour.getCurrentItemPosition()) + ":" +
                                        format2LenStr(tooltip_Picker_minute.getCurrentItemPosition()));
                    }

                    @Override
                    public void onWheelScrollStateChanged(int state) {

                    }
                });
                tooltip_Picker_minute.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                    @Override
                    public void onWheelScrolled(int offset) {

                    }

                    @Override
                    public void onWheelSelected(int position) {
                        Minute = position;
                        TimeEditText.setText(
                                format2LenStr(tooltip_Picker_hour.getCurrentItemPosition()) + ":" +
                                        format2LenStr(tooltip_Picker_minute.getCurrentItemPosition()));
                    }

                    @Override
                    public void onWheelScrollStateChanged(int state) {

                    }
                });
                break;
            case R.id.InfoText://药品信息的弹框
                // This popup is not animated and closes on an outside touch; it shows the
                // instructions loaded from the product record in initData.
                PopupAnimatedDialog(v, Gravity.BOTTOM, R.layout.aq_tooltip_bottom_text_popup, false);
                TextView Popup_InfoText = (TextView) tooltip.findViewById(R.id.Popup_InfoText);
                Popup_InfoText.setText(medicineInfo);

                break;
            case R.id.auotModeOKBT://确认设置按钮
                // The checks run in order: a non-positive dose, then a trailing dot in the mL
                // field, then in the gallon field. length − indexOf(".") − 1 is 0 when the dot is
                // the last character, e.g. "12." gives 3 − 2 − 1 = 0. An empty field gives 0 −
                // (−1) − 1 = 0 and is rejected the same way.
                String floatmilliliterValue2 = MLEditText.getText().toString().trim();//用于判断最后有没有小数点的数字
                int floatmilliliternum = floatmilliliterValue2.indexOf(".");
                String floatGallonValue = GallonEditText.getText().toString().trim();//用于判断最后有没有小数点的数字
                int floatGallonnum = floatGallonValue.indexOf(".");
                String everyDay = MilliliterText.getText().toString();//每天用的水量
                //每天的添加量不大于0时不进行设定
                float everyDaynum = Float.parseFloat(everyDay.substring(0, everyDay.indexOf(".") + 2).trim());
                if (everyDaynum <= 0.0f) {
                    ToastUtils.showToast(this, getResources().getString(R.string.Auto_add_amount_can_not_be_zero), Toast.LENGTH_LONG);
                } else {
                    if (floatmilliliterValue2.length() - floatmilliliternum - 1 == 0) {
                        ToastUtils.showToast(this, getResources().getString(R.string.Input_format_error), Toast.LENGTH_LONG);
                    } else {
                        if (floatGallonValue.length() - floatGallonnum - 1 == 0) {
                            ToastUtils.showToast(this, getResources().getString(R.string.Input_format_error), Toast.LENGTH_LONG);
                        } else {
                            startProgressDialog();
                            // aqc carries the time, percentage, dose and capacity, with the
                            // address from ac or ScanItme; the barcode is ac's stored one or the
                            // padded scan. The dialog's timeout ends the wait if no reply arrives,
                            // and a reply completes through AutoModeHandler.
                            aqc = new AqariumClass();
                            aqc.setAoutAddHour(String.valueOf(Hour));
                            aqc.setAoutAddMinute(String.valueOf(Minute));
                            aqc.setAoutAddPercentage(ProportionSeekBar.getProgress());
                            aqc.setAutoEachAddedAmount(Float.parseFloat(everyDay.substring(0, everyDay.indexOf(".") + 2).trim()));
                            aqc.setFishTankCapacity(Float.parseFloat(floatmilliliterValue2));
                            if (ac != null) {
                                aqc.setAddress(ac.getAddress());
                                aqc.setBarCode(ac.getBarCode());
                            } else {
                                if (ScanItme != null) {
                                    aqc.setAddress(ScanItme.getAddress());
                                    aqc.setBarCode(bar_code);
                                }
                            }
                            LogUtils.i("---------------sendAutoAddParameterCmd----------------->" + aqc.toString());
                            SendAquariumXorByte.sendAutoAddParameterCmd(aqc, aqc.getAddress());
                        }

                    }

                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A dialog still open after a pause gets its dropped timeout again.
        if (progress != null && connectHandler != null) {
            connectHandler.removeCallbacksAndMessages(null);
            connectHandler.sendEmptyMessageDelayed(1, 5000);
        }
        //注册广播监听
        BaseUntil.CURRENT_ACTIVITY = "LxAqAutoModeEditActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
        BaseUntil.reciver.setmListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != connectHandler) {
            // Any pending timeout is dropped; onResume or startProgressDialog schedules a new one.
            connectHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handler so it no longer points at this activity's handler. Pending
        // timeouts are removed and connectHandler is nulled; startProgressDialog and onPause check
        // it for null.
        AutoModeHandler = null;
        if (null != connectHandler) {
            connectHandler.removeCallbacksAndMessages(null);
            connectHandler = null;
        }
    }

    /*
     * 提示框的弹出
     * */
    private void PopupDialog(View anchorView, int Gravity, int contentViewLaytou) {
        // A modal tooltip that stays open on inside touches; it is kept in the tooltip field so
        // onClick can look up views inside its content.
        tooltip = new SimpleTooltip.Builder(this)
                .anchorView(anchorView)
                .gravity(Gravity)
                .dismissOnInsideTouch(false)
                .modal(true)
                .animationDuration(2000)
                .animationPadding(SimpleTooltipUtils.pxFromDp(50))
                .contentView(contentViewLaytou)
                .build();
        tooltip.show();
    }

    /*
     * 提示框的弹出,可选动画
     * */
    private void PopupAnimatedDialog(View anchorView, int Gravity, int contentViewLaytou, boolean animated) {
        // Differs from PopupDialog by having no transparent overlay, closing on an outside touch
        // and taking the animation flag from the caller.
        tooltip = new SimpleTooltip.Builder(this)
                .anchorView(anchorView)
                .gravity(Gravity)
                .dismissOnInsideTouch(false)
                .transparentOverlay(false)
                .dismissOnOutsideTouch(true)
                .modal(true)
                .animated(animated)
                .animationDuration(2000)
                .animationPadding(SimpleTooltipUtils.pxFromDp(50))
                .contentView(contentViewLaytou)
                .build();
        tooltip.show();
    }

    /*
     * 获取时间列表
     * */
    private List<String> getList(int i) {
        // Returns i zero-padded labels from "00" up to i − 1; for example, getList(24) ends at
        // "23".
        List<String> list = new ArrayList<>();
        for (int v = 0; v < i; v++) {
            list.add(format2LenStr(v));
        }
        return list;
    }

    /*
     * 开启点击操作的加载对话框
     * */
    private void startProgressDialog() {
        try {
            // Removing earlier messages first keeps only one 5-second timeout pending. The dialog
            // is created only when none exists and is reused otherwise; any exception during show
            // is swallowed.
            if (null != connectHandler) {
                connectHandler.removeCallbacksAndMessages(null);
                connectHandler.sendEmptyMessageDelayed(1, 5000);
            }

            if (progress == null) {
                progress = CustomProgressDialog.createDialog(this, R.layout.customprogress_text_dialog);
                progress.setCancelable(false);
                progress.setCanceledOnTouchOutside(false);
                progress.setMessage(getResources().getString(R.string.please_wait));
            }
            progress.show();

        } catch (Exception e) {
        }

    }

    /*
     * 关闭点击操作的加载对话框
     * */
    private void stopProgressDialog() {
        // Setting progress to null lets the next start create a fresh dialog and tells onResume
        // that no wait is pending.
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    /*
     * 文字转换,把 "," 对应转成 "."
     */
    private String replacNumToStr(String numString) {
        // Turns "1,5" into "1.5". DecimalFormat follows the default locale and may write a comma,
        // while the later parseFloat calls need a dot. A null argument becomes the text "null".
        String numberString = String.valueOf(numString);
        if (numberString.contains(",")) {
            numberString = numberString.replaceAll(",", ".");
        }
        return numberString;
    }

    /*
     * 无网络的处理
     * */
    @Override
    public void noNetwork() {
        // Losing the network closes this screen.
        finish();
    }

    /**
     * The network-available notice is ignored here.
     */
    @Override
    public void haveNetwork(int aa, String string) {

    }
}
