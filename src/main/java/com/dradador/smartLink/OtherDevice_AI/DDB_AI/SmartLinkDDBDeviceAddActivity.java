/*
 * Sets up a dosing schedule for one device. The user picks working dates on a calendar and dose
 * times with amounts. When isPattern is not 0, the user first picks a product and enters tank
 * readings, from which a dose is computed. initValue reads the intent extras and a product list
 * parsed from XML. initView wires the spinners, text fields, calendar callbacks and time table.
 * The Complete button packs dates and times into xldProtDDBClass and sends them. A static Handler
 * takes the save reply, returns the record as the result and closes the screen. The date, time and
 * date-record lists are public static, so they are emptied at startup.
 */
package com.dradador.smartLink.OtherDevice_AI.DDB_AI;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dradador.R;
import com.dradador.aquarium.entiny.AqariumManualClass;
import com.dradador.aquarium.mInterface.mTextWatcher;
import com.dradador.aquarium.tool.ComparatorUtlis;
import com.dradador.aquarium.view.Popup.AddTime_Popup;
import com.dradador.base.BaseActivity;
import com.dradador.smartLink.CalendarView.BaseDateEntity;
import com.dradador.smartLink.CalendarView.CalendarRecycleView;
import com.dradador.smartLink.CalendarView.DateEntity;
import com.dradador.smartLink.CalendarView.OnCalendarDateListener;
import com.dradador.smartLink.CalendarView.SolarUtil;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.adapter.ParameterAdapter;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.adapter.ParameterClassAdapter;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.adapter.SmartLinkDDBAddapter;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.entiny.XLDDeviceAddBean;
import com.dradador.smartLink.entiny.XKDProtYMDClass;
import com.dradador.smartLink.entiny.XLDProtDDBClass;
import com.dradador.smartLink.tool.SendSmartLinkXorByte;
import com.dradador.smartLink.tool.XmlXLDPullParse;
import com.dradador.utlis.BaseDialog;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolDialog;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.LxAquariumView.VibrateHelp;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Implements MonitoringNetwork so that a lost connection closes the screen. It registers itself
 * with BaseUntil.reciver in onResume.
 */
public class SmartLinkDDBDeviceAddActivity extends BaseActivity implements View.OnClickListener , NetworkToolsBroadCastReciver.MonitoringNetwork {

    private View view;
    private ImageView Hoem;
    private ImageView Image;
    private TextView TitleText;
    private LinearLayout sdmsLinear;
    private LinearLayout zdmsLinear;
    private LinearLayout mAnimationBottom;
    private TextView smart_edit, smart_delete;

    private ImageView PotionImage0;
    private ImageView PotionImage1;
    private Spinner PotionPinPai0;
    private Spinner PotionPinPai1;
    private EditText PotionRL;
    private EditText PotionCS;
    private EditText PotionMB;
    private EditText PotionSH;
    private TextView PotionJL;
    private TextView PotionShow;

    private CalendarRecycleView CalendarRecyView;
    /**
     * True while the whole-month box is ticked. onResume resets it to false, and its value is
     * passed to the save call together with the record.
     */
    public static boolean isAllCalendar = false;
    private RecyclerView TimeRecyView;
    private TextView textTime;
    private ImageView addTime;
    private ImageView last;
    private ImageView next;
    private Button cancel;
    private Button complete;

    /**
     * Port, ChanPinCode and Ip keep these values only until initValue copies the intent extras
     * over them. Ip and ChanPinCode address the save request.
     */
    private String Port = "0";
    private String ChanPinCode = "";
    private String Ip = "255.255.255.255";
    /**
     * 0 opens the single-panel mode, which has no product inputs. Any other value (1 when the
     * extra is missing) runs the two-step flow. The remaining-amount logic tests for exactly 1.
     */
    public static int isPattern;

    //当前品牌下的型号列表
    private List<XLDDeviceAddBean.XLDDeviceAddClass> mSpinnerClassList = new ArrayList<>();
    private ParameterAdapter mSpinneradapter;
    private ParameterClassAdapter mSpinnerClassadapter;

    //选中的工作日期
    public static ArrayList<BaseDateEntity> list = new ArrayList<>();
    //工作时间点
    public static ArrayList<AqariumManualClass> TimeList = new ArrayList<>();
    /**
     * Rebuilt from list each time Complete is pressed. Each date is held as separate year, month
     * and day strings.
     */
    public static List<XKDProtYMDClass> YMDList = new ArrayList<>();

    private XmlXLDPullParse parser;
    private InputStream in;
    /**
     * Brands parsed from XML, each carrying its models through getDate(). The first spinner binds
     * this list, and the second binds the models of the entry at pp_position.
     */
    private List<XLDDeviceAddBean> XLDList = new ArrayList<>();
    private SmartLinkDDBAddapter adapter;
    private LinearLayout smartlink_liner_device;//编辑的时候不可见
    private TextView smartlink_ddb_today;//今天

    /**
     * pp_position indexes XLDList and ys_position indexes the chosen brand's model list. Both
     * start at 0, and initValue may move them to the entry whose barcode matches the intent.
     */
    private int pp_position = 0;
    private int ys_position = 0;
    private String url = "";
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * Record passed in under the "date" extra. The screen fills it in place and hands the same
     * object back as the result.
     */
    private XLDProtDDBClass xldProtDDBClass;

    private BaseDialog syncDialog;
    private BaseDialog exitdialog;

    //产品条形码
    private String barcode = "0";
    /**
     * Sum of the amounts of all time entries. It is recomputed by adapterNotifyDataSetChanged and
     * NotifySYSJD and read by isItemEnabled.
     */
    private int itmeAmout = 0;

    @Override
    public void initBindingID() {
        // Only looks up views and makes this activity their click listener. All click handling is
        // done in onClick.
        view = findViewById(R.id.smartlink_ddb_sy);
        Hoem = (ImageView) findViewById(R.id.Hoem);
        Image = (ImageView) findViewById(R.id.Image);
        TitleText = (TextView) findViewById(R.id.TitleText);
        sdmsLinear = (LinearLayout) findViewById(R.id.layout_smartlin_linear0);
        zdmsLinear = (LinearLayout) findViewById(R.id.layout_smartlin_linear1);
        mAnimationBottom = (LinearLayout) findViewById(R.id.linearSmartLinkList);
        smart_edit = (TextView) findViewById(R.id.smart_edit);
        smart_delete = (TextView) findViewById(R.id.smart_delete);

        PotionImage0 = (ImageView) findViewById(R.id.smartlink_ddb_add_image1);
        PotionImage1 = (ImageView) findViewById(R.id.smartlink_ddb_add_image2);
        PotionPinPai0 = (Spinner) findViewById(R.id.smartlink_ddb_add_spinner1);
        PotionPinPai1 = (Spinner) findViewById(R.id.smartlink_ddb_add_spinner2);
        PotionRL = (EditText) findViewById(R.id.smartlink_ddb_add_edit1);
        PotionCS = (EditText) findViewById(R.id.smartlink_ddb_add_edit2);
        PotionMB = (EditText) findViewById(R.id.smartlink_ddb_add_edit3);
        PotionSH = (EditText) findViewById(R.id.smartlink_ddb_add_edit4);
        PotionJL = (TextView) findViewById(R.id.smartlink_ddb_add_text);
        PotionShow = (TextView) findViewById(R.id.smartlink_ddb_add_text2);

        CalendarRecyView = (CalendarRecycleView) findViewById(R.id.smartlink_ddb_add_recycle_view);
        TimeRecyView = (RecyclerView) findViewById(R.id.smartlink_ddb_add_recycle_time);
        textTime = (TextView) findViewById(R.id.smartlink_ddb_add_text1);
        addTime = (ImageView) findViewById(R.id.smartlink_ddb_add_add);
        last = (ImageView) findViewById(R.id.smartlink_ddb_add_last);
        next = (ImageView) findViewById(R.id.smartlink_ddb_add_next);
        cancel = (Button) findViewById(R.id.smartlink_ddb_add_bt1);
        complete = (Button) findViewById(R.id.smartlink_ddb_add_bt2);
        smartlink_liner_device = (LinearLayout) findViewById(R.id.smartlink_liner_device);
        smartlink_ddb_today = (TextView) findViewById(R.id.smartlink_ddb_today);

        Hoem.setOnClickListener(this);
        addTime.setOnClickListener(this);
        last.setOnClickListener(this);
        next.setOnClickListener(this);
        cancel.setOnClickListener(this);
        complete.setOnClickListener(this);
        addTime.setOnClickListener(this);
        smart_edit.setOnClickListener(this);
        smart_delete.setOnClickListener(this);
        smartlink_ddb_today.setOnClickListener(this);
    }

    @Override
    public void initValue() {
        try {
            // The static lists outlive any one activity instance, so they are emptied before
            // anything is parsed or shown.
            Dateempty();
            parser = new XmlXLDPullParse(this);
            in = parser.readXml2(url);
            // XLDList is replaced by the parsed result. Later code indexes it directly, so it must
            // hold at least one brand with at least one model. Any exception in this block skips
            // the remaining steps without notice, leaving their fields at their defaults.
            XLDList = parser.pullParse(in);
            options = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisk(true).showImageForEmptyUri(R.drawable.watermark_image).showImageOnFail(R.drawable.watermark_image)
                    .showImageOnLoading(R.drawable.watermark_image).build();
            // Mode, address values and the record to edit arrive by intent. "Pattern" defaults to
            // 1 when missing.
            Port = getIntent().getStringExtra("Port");
            ChanPinCode = getIntent().getStringExtra("ChanPinCode");
            Ip = getIntent().getStringExtra("Ip");
            isPattern = getIntent().getIntExtra("Pattern", 1);
            xldProtDDBClass = (XLDProtDDBClass) getIntent().getSerializableExtra("date");
            // In the two-step mode, the incoming barcode preselects a brand and model. Only
            // all-digit barcodes are compared, after BigDecimal normalises both sides to whole
            // numbers, so "00123" matches "123". If several entries match, the last one scanned
            // wins; if none match, both indices stay 0.
            if(isPattern != 0){
                Pattern pattern = Pattern.compile("[0-9]*");
                barcode = getIntent().getStringExtra("bar_code");
                for(int i=0;i<XLDList.size();i++){
                    for(int j=0;j<XLDList.get(i).getDate().size();j++){
                        int parameter = 0;
                        boolean isNum = pattern.matcher(XLDList.get(i).getDate().get(j).getYB_barCode()).matches();
                        if (isNum) {
                            String strA =""+new BigDecimal(""+XLDList.get(i).getDate().get(j).getYB_barCode()).setScale(parameter, BigDecimal.ROUND_HALF_UP);
                            String strB =""+new BigDecimal(""+barcode).setScale(parameter, BigDecimal.ROUND_HALF_UP);
                            if (strA.equals(strB)) {
                                pp_position = i;
                                ys_position = j;
                            }
                        }
                    }
                }
            }
            // The calendar's shown year and month start at the application's current date. They
            // are kept in BaseUntil, where initAllList and initNO read them.
            BaseUntil.year = MyApplication.getYear();
            BaseUntil.month = MyApplication.getMonth();
            textTime.setText(MyApplication.getYear() + "-" + MyApplication.getMonth());//保存标题时间日历日期信息

        } catch (Exception e) {

        }
    }

    @Override
    public void initView() {
        // The handler is created first so the save reply can be delivered. It replaces any earlier
        // static instance.
        init_handler();
        Image.setVisibility(View.INVISIBLE);
        // Mode 0 opens straight on the schedule panel with a single Complete button. Other modes
        // open on the parameter panel, where Cancel closes the screen and Next validates and
        // switches panels. onClick tells the steps apart only by the button labels set here.
        if (isPattern == 0) {
            BaseUntil.CalendarMode = 1;
            sdmsLinear.setVisibility(View.VISIBLE);
            zdmsLinear.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            complete.setText(getResources().getString(R.string.smartlink_complete));
            TitleText.setText(getResources().getString(R.string.smartlink_ddb_sdms));
        } else {
            BaseUntil.CalendarMode = 2;
            sdmsLinear.setVisibility(View.GONE);
            zdmsLinear.setVisibility(View.VISIBLE);
            TitleText.setText(getResources().getString(R.string.smartlink_ddb_zdms));
            cancel.setVisibility(View.VISIBLE);
            complete.setVisibility(View.VISIBLE);
            cancel.setText(getResources().getString(R.string.feeder_Select_N));
            complete.setText(getResources().getString(R.string.smartlink_ddb_add_device_next));
        }

        // Order matters. The time adapter is built first, then the brand spinner, then the model
        // spinner, which reads pp_position. The two selections then apply the indices found in
        // initValue.
        adapterNotifyDataSetChanged();
        adapterNotifyDataSpinner0();
        adapterNotifyDataSpinner1();
        PotionPinPai0.setSelection(pp_position, true);
        PotionPinPai1.setSelection(ys_position, true);

        //禁用日历的嵌套滚动
        CalendarRecyView.setNestedScrollingEnabled(false);
        CalendarRecyView.setOnCalendarDateListener(new OnCalendarDateListener() {
            @Override
            public void onDateChange(Point array, int itemCount, int currentPostion, boolean isTrue, boolean isComparator) {
                // Each month change records the shown year and month. When the whole-month option
                // is on, the selection is rebuilt from that month's days.
                BaseUntil.year = array.x;
                BaseUntil.month = array.y;
                textTime.setText(array.x + "-" + array.y);//保存标题时间日历日期信息
                if (isAllCalendar) {
                    CalendarRecyView.initRecordList(initAllList());
                }
            }

            @Override
            public void onDateItemClick(DateEntity dateEntity) {
                // Tapping a date already chosen removes it, unless it is the only one left, so one
                // picked date cannot be cleared this way. Tapping a new date adds it if
                // isItemEnabled allows it and fewer than 31 dates are chosen; otherwise a toast
                // shows.
                LogUtils.i(TAG +"-=----------------SmartLinkDDBDeviceAddActivity-------------------->"+(""+dateEntity.getYear()).substring(2,4));
                boolean isYear = true;
                // The scan runs backwards so that a removal does not shift the entries still to be
                // checked.
                for (int i = list.size() - 1; i >= 0; i--) {
                    BaseDateEntity entity = list.get(i);
                    if (entity.getYear() == dateEntity.getYear() && entity.getMonth() == dateEntity.getMonth() && entity.getDay() == dateEntity.getDay()) {
                        if (list.size() != 1) {
                            list.remove(i);
                        }
                        isYear = false;
                    }
                }
                if (isYear) {
                    if (!isItemEnabled()) {
                        return;
                    }
                    // The cap counts dates across all months. With 31 already chosen, the 32nd tap
                    // only shows the toast.
                    if (list.size() < 31) {
                        CalendarRecyView.initRecordList(initRecordList(dateEntity.getYear(), dateEntity.getMonth(), dateEntity.getDay()));
                    } else {
                        Toast.makeText(SmartLinkDDBDeviceAddActivity.this, SmartLinkDDBDeviceAddActivity.this.getResources().getString(R.string.smartlink_ddb_add_gzts), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    CalendarRecyView.initRecordList(list);
                }
                // A changed day count changes the per-day remainder, so mode 1 refreshes it. Other
                // modes clear the remainder text.
                if (isPattern == 1) {
                    adapterNotifyDataSetChanged();
                } else {
                    PotionShow.setText("");
                }
            }

            @Override
            public void OnDateItemChokeBox(boolean isTrue) {
                LogUtils.i(TAG + "-----------OnDateItemChokeBox------------------->" + isTrue);
                // Ticking the box fills the shown month through initAllList. Unticking removes
                // only that month's dates through initNO.
                isAllCalendar = isTrue;
                if (isAllCalendar) {
                    CalendarRecyView.initRecordList(initAllList());
                } else {
                    CalendarRecyView.initRecordList(initNO());
                }
            }
        });

        // The adapter exists by this point because adapterNotifyDataSetChanged ran above.
        adapter.setOnItemClickListener(new SmartLinkDDBAddapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {//编辑
                // Opens the time popup in mode 2 on the tapped entry, passing that entry's amount.
                // The returned list replaces TimeList, then the table and remainder are refreshed.
                AddTime_Popup addTime_popup = new AddTime_Popup(SmartLinkDDBDeviceAddActivity.this, 2, position, TimeList,  Integer.valueOf(TimeList.get(position).getManualAddAmount()), new AddTime_Popup.onAddTimeListener() {
                    @Override
                    public void addTime(ArrayList<AqariumManualClass> list) {
                        LogUtils.i("--------------AddTime_Popup------------------------->" + list.toString());
                        TimeList = list;
                        adapterNotifyDataSetChanged();
                    }
                    @Override
                    public void cancel() {
                    }
                });
                addTime_popup.isSDZD(isPattern == 1);
                addTime_popup.showPopupWindow();
            }

            @Override
            public void onClickDelect(int position, boolean isDelect) {
                // Counts the ticked entries after the change. Only when every entry is ticked does
                // the select-all label switch to feeder_Select_N with the ticked icon. A later tap
                // on that label then unticks them all.
                TimeList.get(position).setCheck(isDelect);
                Drawable drawable;
                int k = 0;
                for (int i = 0; i < TimeList.size(); i++) {
                    if (TimeList.get(i).isCheck()) {
                        k++;
                    }
                }
                if (k == TimeList.size()) {
                    smart_edit.setText(getResources().getString(R.string.feeder_Select_N));
                    drawable = getResources().getDrawable(R.mipmap.smartlink_checkbox_true);
                } else {
                    smart_edit.setText(getResources().getString(R.string.feeder_Select_Y));
                    drawable = getResources().getDrawable(R.mipmap.smartlink_checkbox_falst);
                }
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                smart_edit.setCompoundDrawables(null, drawable, null, null);
            }

            @Override
            public void onLongClick() {
                // A long press toggles edit mode after a 60 ms vibration.
                VibrateHelp.vSimple(SmartLinkDDBDeviceAddActivity.this, 60);//让手机震动
                if (isEditType) {
                    isAnimationBottom(false);
                } else {
                    isAnimationBottom(true);
                }
            }
        });

        PotionPinPai0.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new brand resets the model index to 0. It refills mSpinnerClassList in place
                // rather than replacing it, because that list object is the one given to the model
                // adapter.
                pp_position = position;
                ys_position = 0;
                mSpinnerClassList.clear();
                mSpinnerClassList.addAll(XLDList.get(position).getDate());
                adapterNotifyDataSpinner1();
                PotionPinPai1.setSelection(ys_position, true);
                PotionJL.setText(getCalculation());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        PotionPinPai1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a model changes the barcode, which selects the formula in
                // getCalculationValue. So the dose is recomputed and both product images are
                // reloaded.
                ys_position = position;
                barcode = XLDList.get(pp_position).getDate().get(ys_position).getYB_barCode();
                PotionJL.setText(getCalculation());
                imageLoader.displayImage(mSpinnerClassList.get(ys_position).getYB_image(), PotionImage0, options);
                imageLoader.displayImage(mSpinnerClassList.get(ys_position).getYB_brandImage(), PotionImage1, options);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        PotionRL.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone "." becomes "0." with the cursor after it. That setText re-enters this
                // watcher, which now sees one dot and passes. When a second dot is present, the
                // last character is deleted, e.g. "1.2." becomes "1.2". Every edit recomputes the
                // dose.
                String a = s.toString();
                if (a.length() == 1 && a.contains(".")) {
                    PotionRL.setText("0.");
                    PotionRL.setSelection(2);
                } else {
                    if (a.indexOf(".") >= 0 && a.indexOf(".", a.indexOf(".") + 1) > 0) {
                        s.delete(a.length() - 1, a.length());
                    }
                }
                PotionJL.setText(getCalculation());
            }
        });
        PotionCS.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same dot handling as the volume field; this reading also feeds the dose.
                String a = s.toString();
                if (a.length() == 1 && a.contains(".")) {
                    PotionCS.setText("0.");
                    PotionCS.setSelection(2);
                } else {
                    if (a.indexOf(".") >= 0 && a.indexOf(".", a.indexOf(".") + 1) > 0) {
                        s.delete(a.length() - 1, a.length());
                    }
                }
                PotionJL.setText(getCalculation());
            }
        });
        PotionMB.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same dot handling as the volume field, followed by a dose refresh.
                String a = s.toString();
                if (a.length() == 1 && a.contains(".")) {
                    PotionMB.setText("0.");
                    PotionMB.setSelection(2);
                } else {
                    if (a.indexOf(".") >= 0 && a.indexOf(".", a.indexOf(".") + 1) > 0) {
                        s.delete(a.length() - 1, a.length());
                    }
                }
                PotionJL.setText(getCalculation());
            }
        });
        PotionSH.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same dot handling as the volume field, followed by a dose refresh.
                String a = s.toString();
                if (a.length() == 1 && a.contains(".")) {
                    PotionSH.setText("0.");
                    PotionSH.setSelection(2);
                } else {
                    if (a.indexOf(".") >= 0 && a.indexOf(".", a.indexOf(".") + 1) > 0) {
                        s.delete(a.length() - 1, a.length());
                    }
                }
                PotionJL.setText(getCalculation());
            }
        });
        // A second watcher from mTextWatcher is attached to the same field. It is built with the
        // 240 that the hint below also shows as the upper end.
        mTextWatcher myWatcher = new mTextWatcher(240, false,3, PotionSH,
                new mTextWatcher.onafterTextChangedListener() {
                    @Override
                    public void onafterTextChanged(EditText str) {
                    }
                });
        PotionSH.addTextChangedListener(myWatcher);
        PotionSH.setHint("" + "1~" + 240 + "ml");
    }

    /**
     * @param boo true 显示编辑栏；false 隐藏编辑栏并清除所有选择
     */
    private boolean isEditType = false;

    /**
     * Entering edit mode slides the bottom bar in and hides smartlink_liner_device. Leaving it
     * slides the bar out and also unticks every time entry. The adapter is refreshed last so it
     * picks up the new isEditType.
     */
    private void isAnimationBottom(boolean boo) {
        isEditType = boo;
        if (boo) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.tranlate_dialog_out);
            mAnimationBottom.startAnimation(animation);
            mAnimationBottom.setVisibility(View.VISIBLE);
            smartlink_liner_device.setVisibility(View.GONE);
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.tranlate_dialog_in);
            mAnimationBottom.startAnimation(animation);
            mAnimationBottom.setVisibility(View.GONE);
            smartlink_liner_device.setVisibility(View.VISIBLE);
            for (int i = 0; i < TimeList.size(); i++) {//刷新成为编辑前数据
                TimeList.get(i).setCheck(false);
            }
        }
        adapterNotifyDataSetChanged();
    }

    public static Handler DdbAddHandler;

    private void init_handler() {
        // msg.what is masked to its low byte before the switch. On reply 19, sendTimerUtils is
        // given the code and the progress dialog opened by Complete is closed. The edited record
        // is then set as result data with code 1, and the screen finishes.
        DdbAddHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                byte[] bytes = (byte[]) msg.obj;
                switch (0xff & msg.what) {
                    case 19://保存工作数据的应答
                        sendTimerUtils.receiveMessage(msg.what);
                        ToolDialog.stopProgressDialog();
                        Intent intent = new Intent(SmartLinkDDBDeviceAddActivity.this,SmartLinkDDBActivity.class);
                        intent.putExtra("date", xldProtDDBClass);
                        setResult(1, intent);
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Empties the static lists and the instance lists. XLDList and mSpinnerClassList are refilled
     * from the XML; the static ones are refilled only by the user's choices.
     */
    private void Dateempty() {
        list.clear();
        TimeList.clear();
        YMDList.clear();
        XLDList.clear();
        mSpinnerClassList.clear();
    }

    /**
     * Builds the brand adapter on the first call; later calls only notify it.
     */
    private void adapterNotifyDataSpinner0() {
        if (mSpinneradapter == null) {
            mSpinneradapter = new ParameterAdapter(this, XLDList);
            PotionPinPai0.setAdapter(mSpinneradapter);
        } else {
            mSpinneradapter.notifyDataSetChanged();
        }
    }
    /**
     * On the first call, the model list is filled from the brand at pp_position before the adapter
     * is built. Later calls only notify, so callers refill mSpinnerClassList first, as the brand
     * listener does. Either way, the barcode and both images follow ys_position, which must be a
     * valid index in that brand's models.
     */
    private void adapterNotifyDataSpinner1() {
        if (mSpinnerClassadapter == null) {
            mSpinnerClassList.addAll(XLDList.get(pp_position).getDate());
            mSpinnerClassadapter = new ParameterClassAdapter(this, mSpinnerClassList);
            PotionPinPai1.setAdapter(mSpinnerClassadapter);
        } else {
            mSpinnerClassadapter.notifyDataSetChanged();
        }

        barcode = XLDList.get(pp_position).getDate().get(ys_position).getYB_barCode();
        imageLoader.displayImage(mSpinnerClassList.get(ys_position).getYB_image(), PotionImage0, options);
        imageLoader.displayImage(mSpinnerClassList.get(ys_position).getYB_brandImage(), PotionImage1, options);
    }
    /**
     * Reads the dose back from PotionJL, which getCalculation fills with a whole-number string. An
     * empty label gives 0.
     */
    public int getSYJL(){//剂量
        String Str = PotionJL.getText().toString().trim();
        int jl = 0;
        if (Str.length() != 0) {
            jl = Integer.valueOf(PotionJL.getText().toString().trim());
        }
        return jl;
    }
    /**
     * Remaining amount per day. The dose is split evenly over the chosen dates by integer
     * division, each time entry's amount is subtracted, and the result is floored at 0. Example: a
     * dose of 100 over 4 dates gives 25; entries of 10 and 5 leave "10" and set itmeAmout to 15. A
     * zero dose returns "0" and leaves itmeAmout untouched.
     */
    public String NotifySYSJD(){//剩余数据
        String str = "0";
        if(getSYJL()!= 0){
            int ray = getSYJL();
            if(list.size() != 0){
                ray = ray/list.size();
            }
            LogUtils.i(TAG+"------------------------------------->剂量："+ray);
            LogUtils.i(TAG+"------------------------------------->剂量："+itmeAmout);
            itmeAmout = 0 ;
            for(int i=0;i<TimeList.size();i++){
                ray = ray - Integer.valueOf(TimeList.get(i).getManualAddAmount());
                itmeAmout = itmeAmout + Integer.valueOf(TimeList.get(i).getManualAddAmount());
            }
            str = ray<0?"0":""+ray;
        }
        return str;
    }

    //计算 μg/ml，公式按产品条码选择
    private String getCalculation() {
        // Empty fields count as 0. A zero volume, test or target value, or a result at or below 0,
        // gives "0". Otherwise the result is rounded half-up to a whole number. Example with an
        // unlisted barcode: volume 100, target 10, test 5 gives 5 × (100 / 5 / 10) = 10, shown as
        // "10".
        double yg = getEditVlaue(0);//  鱼缸L
        double cs = getEditVlaue(1);//测试值
        double mb = getEditVlaue(2);//目标值
        double sh = getEditVlaue(3);//损耗值
        if (yg == 0 || cs == 0 || mb == 0) {
            return "" + new BigDecimal(""+0).setScale(0, BigDecimal.ROUND_HALF_UP);
        }
        LogUtils.i("----------getCalculation----------------->鱼缸容量："+yg);
        LogUtils.i("----------getCalculation----------------->目标值："+mb);
        LogUtils.i("----------getCalculation----------------->损耗值："+cs);
        double sum = getCalculationValue(yg, mb, cs, barcode);
        if(sum <= 0){
            return "" + new BigDecimal(""+0).setScale(0, BigDecimal.ROUND_HALF_UP);
        }
        return "" + new BigDecimal(""+sum).setScale(0, BigDecimal.ROUND_HALF_UP);
    }

    //计算溶液ml
    private double getCalculationValue(double volume, double aquarium,double detection, String code) {
        // Called as (volume, target, test, barcode), so aquarium holds the target and detection
        // holds the test value. The barcode picks the factor applied to the volume and to (target
        // − test); unlisted barcodes use volume / 50. Example for a /100 branch: volume 200,
        // target 12, test 10 gives 2 × 2 = 4. The /0.03 branch on the same inputs gives 4 / 0.03 ≈
        // 133.3, which getCalculation rounds to 133.
        double sum = 0;
        if (code.equals("8715897258992") || code.equals("8715897259005")) {
            //鱼缸升数 /5/10*（目标值 - 测试值）
            sum = volume / 5.0 / 10.0 * (aquarium - detection);
        } else if (code.equals("8715897259012") || code.equals("8715897259029")) {
            //鱼缸升数/10*（目标值 - 测试值）
            sum = (aquarium - detection) * (volume / 10.0);
        } else if (code.equals("8715897259043") || code.equals("8715897259050")) {
            //鱼缸升数/5/35*（目标值 - 测试值）
            sum = (aquarium - detection) * (volume / 5.0 / 35.0);
        } else if (code.equals("8715897259074") || code.equals("8715897259081")) {
            //鱼缸升数/5/10*（目标值 - 测试值）
            sum = (aquarium - detection) * (volume / 5.0 / 10.0);
        } else if (code.equals("8715897259104") || code.equals("8715897259111")) {
            //鱼缸升数/5/10*（目标值 - 测试值）
            sum = (aquarium - detection) * (volume / 5.0 / 10.0);

        } else if (code.equals("8715897273568") || code.equals("8715897273575")) {
            //鱼缸升数/100*（目标值 - 测试值）
            sum = (aquarium - detection) * (volume / 100.0);
        } else if (code.equals("8715897259128") || code.equals("8715897259135")) {
            //鱼缸升数/50*（目标值 - 测试值）*10
            sum = (aquarium - detection) * (volume / 50.0) * 10;
        } else if (code.equals("8715897273582") || code.equals("8715897273599")) {
            //鱼缸升数/100*（目标值 - 测试值）
            sum = (aquarium - detection) * (volume / 100.0);
        } else if (code.equals("8715897259142"))   {
            //鱼缸升数/100*（目标值 - 测试值）/0.03
            sum = (aquarium - detection) * (volume / 100.0) / 0.03;
        } else if (code.equals("8715897259159")) {
            //鱼缸升数/100*（目标值 - 测试值）/2
            sum = (aquarium - detection) * (volume / 100.0) / 2;
        } else if (code.equals("8715897259166")) {
            //鱼缸升数/100*（目标值 - 测试值）/0.02
            sum = (aquarium - detection) * (volume / 100.0) / 0.02;
        } else {
            //其余条码：鱼缸升数/5/10*（目标值 - 测试值）
            sum = (aquarium - detection) * (volume / 5.0 / 10.0);
        }
        return sum;
    }

    //获取输入组分的值
    private double getEditVlaue(int k) {
        // Index 0 to 3 picks PotionRL, PotionCS, PotionMB or PotionSH. Any other index, or an
        // empty field, gives 0; other text is parsed with Double.valueOf.
        double sum = 0;
        String str = "";
        if (k == 0) {
            str = PotionRL.getText().toString().trim();
        } else if (k == 1) {
            str = PotionCS.getText().toString().trim();
        } else if (k == 2) {
            str = PotionMB.getText().toString().trim();
        } else if (k == 3) {
            str = PotionSH.getText().toString().trim();
        }
        sum = str.equals("")?0:Double.valueOf(str);
        return sum;
    }

    private void adapterNotifyDataSetChanged() {
        // In mode 1, the remainder line is rebuilt with the same arithmetic as NotifySYSJD.
        // itmeAmout is reset to 0 first and stays 0 when the dose label is empty. The time adapter
        // is created on the first call with a vertical layout; later calls pass the current edit
        // mode and notify.
        if (isPattern == 1) {
            itmeAmout = 0;
            if (PotionJL.getText().toString().trim().length() != 0) {
                int ray = getSYJL();
                if(list.size() != 0){
                    ray=ray/list.size();
                }
                for(int i=0;i<TimeList.size();i++){
                    ray=ray-Integer.valueOf(TimeList.get(i).getManualAddAmount());
                    itmeAmout = itmeAmout + Integer.valueOf(TimeList.get(i).getManualAddAmount());
                }
                LogUtils.i("---------------------->" + ray);
                PotionShow.setText(getResources().getString(R.string.XLD_subDeviceParameters_RemainingAmount) + ":" + (ray < 0 ? "0" : "" + ray) + " ml");
            }
        }
        if (adapter == null) {
            adapter = new SmartLinkDDBAddapter(this, TimeList);
            adapter.setEditType(isEditType);
            LinearLayoutManager Manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            TimeRecyView.setLayoutManager(Manager);
            TimeRecyView.setAdapter(adapter);
        } else {
            adapter.setEditType(isEditType);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rounds a decimal string half-up to a whole-number string, e.g. "12.5" gives "13" and "2.4"
     * gives "2". A non-numeric string makes BigDecimal throw NumberFormatException.
     */
    public String setStringToInt(String str){
        String newStr = ""+new BigDecimal(""+str).setScale(0, BigDecimal.ROUND_HALF_UP);
        String age =""+new BigDecimal(""+str).setScale(0, BigDecimal.ROUND_HALF_UP);
        return newStr;
    }

    /***
     * 添加日历
     */
    private ArrayList initRecordList(int year, int month, int day) {
        // Appends the date to the shared list and returns that same list, so the calendar receives
        // the live selection.
        list.add(new BaseDateEntity(year, month, day));
        return list;
    }
    /**
     * When isAllCalendar is true the previous selection is discarded first, so moving to another
     * month replaces the selection rather than adding to it. Years before the current one add
     * nothing, and neither do past months. The current month adds only today onward, and later
     * months, of this year or a later one, add every day not already in the list.
     */
    private ArrayList initAllList() {
        if (isAllCalendar) {
            list.clear();
        }
        // The record keeps the current whole-month flag alongside the dates.
        xldProtDDBClass.setCalendarAll(isAllCalendar);
        // Loops over every day of the shown month; the day number is i + 1.
        for (int i = 0; i < SolarUtil.getMonthDays(BaseUntil.year, BaseUntil.month); i++) {
            if (BaseUntil.year < MyApplication.getYear()) {
            } else if (BaseUntil.year > MyApplication.getYear() || BaseUntil.month >= MyApplication.getMonth()) {
                if (BaseUntil.year == MyApplication.getYear() && BaseUntil.month == MyApplication.getMonth()) {
                    //当前月份只添加今天及以后的日期
                    if ((i + 1) >= MyApplication.getDay()) {
                        // A day is added only if no entry with the same year, month and day is
                        // already present. Example: if today is the 20th of a 30-day month, days
                        // 20 to 30 are added, eleven entries.
                        boolean isN = true;
                        for (int j = 0; j < list.size(); j++) {
                            BaseDateEntity entity = list.get(j);
                            if (entity.getYear() == MyApplication.getYear() && entity.getMonth() == MyApplication.getMonth() && entity.getDay() == (i + 1)) {
                                isN = false;
                            }
                        }
                        if (isN) {
                            list.add(new BaseDateEntity(MyApplication.getYear(), MyApplication.getMonth(), i + 1));
                        }
                    }
                } else {
                    boolean isN = true;
                    for (int j = 0; j < list.size(); j++) {
                        BaseDateEntity entity = list.get(j);
                        if (entity.getYear() == BaseUntil.year && entity.getMonth() == BaseUntil.month && entity.getDay() == (i + 1)) {
                            isN = false;
                        }
                    }
                    if (isN) {
                        list.add(new BaseDateEntity(BaseUntil.year, BaseUntil.month, i + 1));
                    }
                }
            }
        }
        LogUtils.i("------------------initAllList---------------------->" + list.toString());
        return list;
    }
    /**
     * Clears the record's whole-month flag and drops only the dates in the month now shown. Dates
     * picked in other months stay selected.
     */
    private ArrayList initNO() {
        LogUtils.i(TAG + "--------------删除所有的日期------------------->");
        xldProtDDBClass.setCalendarAll(false);
        for (int i = list.size() - 1; i >= 0; i--) {
            BaseDateEntity entity = list.get(i);
            if (entity.getYear() == BaseUntil.year && entity.getMonth() == BaseUntil.month) {
                list.remove(i);
            }
        }
        return list;
    }

    /**
     * In mode 1, a new date is refused when the dose split over one more date would not exceed the
     * amount already scheduled per day. Example: a dose of 100 with 3 dates gives 100 / 4 = 25;
     * with itmeAmout at 25 the fourth date is refused, and with 20 it is allowed. Other modes
     * always return true.
     */
    public boolean isItemEnabled(){
        if(isPattern == 1){
            int ray = getSYJL()/(list.size()+1);
            if(ray <= itmeAmout){
                LogUtils.i(TAG+"-----------------isItemEnabled-------------------->剂量："+(list.size()+1));
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        // Each resume marks this activity as current in BaseUntil, clears the whole-month flag and
        // makes this activity the network listener, so noNetwork reaches it.
        super.onResume();
        BaseUntil.CURRENT_ACTIVITY = "SmartLinkDDBDeviceAddActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
        isAllCalendar = false;
        BaseUntil.reciver.setmListener(this);
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed and the static field is cleared, so the finished activity
        // is no longer reachable through DdbAddHandler.
        super.onDestroy();
        if (DdbAddHandler != null) {
            DdbAddHandler.removeCallbacksAndMessages(null);
            DdbAddHandler = null;
        }
    }

    /**
     * Checks in order: the barcode must be all digits and not "0"; volume, test and target must
     * each be above 0; the target must exceed the test value. The first failure shows its toast
     * and returns false. Example: test 8 and target 8 pass the zero checks but fail the last one.
     */
    private boolean isEditDate() {
        Pattern pattern = Pattern.compile("[0-9]*");
        boolean isNum = pattern.matcher(barcode).matches();
        if (isNum) {
            if (barcode.equals("0")) {
                ToastUtils.showToast(SmartLinkDDBDeviceAddActivity.this, getString(R.string.XLD_ShuRuYaoShuiMingCheng), 1000);
                return false;
            } else{
                LogUtils.i("----------isEditDate--------------->"+barcode);
                    if (getEditVlaue(0) <= 0) {
                    ToastUtils.showToast(SmartLinkDDBDeviceAddActivity.this, getResources().getString(R.string.pleaseinput)+getResources().getString(R.string.XLD_ShuRuYuGangRongLiang), 1000);
                    return false;//XLD_ShuRuYuGangRongLiang
                } else if (getEditVlaue(1) <= 0) {
                    ToastUtils.showToast(SmartLinkDDBDeviceAddActivity.this, getResources().getString(R.string.pleaseinput)+getResources().getString(R.string.XLD_ShuCeShiZhi), 1000);
                    return false;//XLD_ShuCeShiZhi
                } else if (getEditVlaue(2) <= 0) {
                    ToastUtils.showToast(SmartLinkDDBDeviceAddActivity.this, getResources().getString(R.string.pleaseinput)+getString(R.string.XLD_ShuMuBiaoiZhi), 1000);
                    return false;//XLD_ShuMuBiaoiZhi
                } else if (getEditVlaue(2) <= getEditVlaue(1)) {
                    ToastUtils.showToast(SmartLinkDDBDeviceAddActivity.this, getResources().getString(R.string.smartlink_ddb_mbzbnxycsz), 1000);
                    return false;
                }
            }
        } else {
            ToastUtils.showToast(SmartLinkDDBDeviceAddActivity.this, getString(R.string.XLD_ShuRuYaoShuiMingCheng), 1000);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Title-bar back leaves edit mode first. Otherwise it closes at once only when no
            // dates and no times were chosen; if anything was chosen, showTitle asks first.
            case R.id.Hoem:
                if (isEditType) {
                    isAnimationBottom(false);
                } else {
                    if (list.size() == 0 && TimeList.size() == 0) {
                        finish();
                    } else {
                        showTitle();
                    }
                }
                break;
            case R.id.smart_delete://删除
                LogUtils.i("---------------smart_delete----------------------->TimeList:"+TimeList.size());
                // Removal runs backwards so the indices of entries not yet visited stay valid.
                for (int i = TimeList.size() - 1; i >= 0; i--) {
                    if (TimeList.get(i).isCheck()) {
                        TimeList.remove(i);
                    }
                }
                // In mode 1, the loss value, rounded to a whole number, is shared out again. Each
                // entry gets the integer quotient and the last entry also takes the remainder.
                // Example: a loss of 10 over 3 entries gives 3, 3 and 4. With no entries left, the
                // loop does nothing.
                if(isPattern == 1){//重新分配损耗值
                    int count = TimeList.size();
                    int jl=Integer.valueOf(""+setStringToInt(""+getEditVlaue(3)));
                    int wz = 0;
                    for(int i=0;i<TimeList.size();i++){
                        if(count > 0){
                            if(jl%count == 0){
                                wz = jl/count;
                            }else{
                                wz =  (jl/count);
                            }
                        }
                        if(i == TimeList.size()-1){
                            TimeList.get(i).setManualLoss(""+(jl-wz*(TimeList.size()-1)));
                        }else {
                            TimeList.get(i).setManualLoss("" + wz);
                        }
                    }
                }
                // The record held in BaseUntil receives the trimmed list before edit mode closes.
                BaseUntil.xldProtDDBClass.setTimeList(TimeList);
                isAnimationBottom(false);
                break;
            case R.id.smart_edit://全选
                Drawable drawable;
                boolean isTrue;
                // The label decides the direction. Select_Y ticks every entry and switches the
                // label to Select_N; Select_N unticks every entry and switches it back.
                if (smart_edit.getText().toString().trim().equals(getResources().getString(R.string.feeder_Select_Y))) {
                    smart_edit.setText(getResources().getString(R.string.feeder_Select_N));
                    drawable= getResources().getDrawable(R.mipmap.smartlink_checkbox_true);
                    isTrue=true;
                } else if (smart_edit.getText().toString().trim().equals(getResources().getString(R.string.feeder_Select_N))) {
                    smart_edit.setText(getResources().getString(R.string.feeder_Select_Y));
                    drawable = getResources().getDrawable(R.mipmap.smartlink_checkbox_falst);
                    isTrue=false;
                } else {
                    drawable = null;
                    isTrue=false;
                }
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                smart_edit.setCompoundDrawables(null, drawable, null, null);
                for (int i = 0; i < TimeList.size(); i++) {
                    TimeList.get(i).setCheck(isTrue);
                }
                adapterNotifyDataSetChanged();
                break;
            case R.id.smartlink_ddb_add_add:
                //必须先选择工作日期
                if (list.size() <= 0) {
                    ToastUtils.showToast(SmartLinkDDBDeviceAddActivity.this, SmartLinkDDBDeviceAddActivity.this.getResources().getString(R.string.smartlink_ddb_qxzgzrq), 1000);
                    return;
                }
                // In mode 1, adding is refused when the per-day remainder is 0. This also covers a
                // zero dose, since NotifySYSJD then returns "0".
                if (Integer.valueOf(NotifySYSJD()) == 0&&SmartLinkDDBDeviceAddActivity.isPattern==1) {
                    ToastUtils.showToast(SmartLinkDDBDeviceAddActivity.this, SmartLinkDDBDeviceAddActivity.this.getResources().getString(R.string.XLD_YaoShuiShengYuLiangBuZu), 1000);
                    return;
                }
                LogUtils.i("-------------addTime_popup-------------------->" + getCalculation());
                // The popup opens in mode 4 with the current per-day remainder. Its result is
                // sorted by ComparatorUtlis, and the loss is then redistributed with the same
                // split used after a delete.
                AddTime_Popup addTime_popup = new AddTime_Popup(SmartLinkDDBDeviceAddActivity.this, 4, 0, TimeList, Integer.valueOf(NotifySYSJD()), new AddTime_Popup.onAddTimeListener() {
                    @Override
                    public void addTime(ArrayList<AqariumManualClass> list) {
                        TimeList = list;
                        TimeList = ComparatorUtlis.Comparator(TimeList);
                        if(isPattern == 1){//重新分配损耗值
                            int count = TimeList.size();
                            int jl=Integer.valueOf(""+setStringToInt(""+getEditVlaue(3)));
                            int wz = 0;
                            for(int i=0;i<TimeList.size();i++){
                                if(count > 0){
                                    if(jl%count == 0){
                                        wz = jl/count;
                                    }else{
                                        wz =  (jl/count);
                                    }
                                }
                                if(i == TimeList.size()-1){
                                    TimeList.get(i).setManualLoss(""+(jl-wz*(TimeList.size()-1)));
                                }else {
                                    TimeList.get(i).setManualLoss(""+wz);
                                }
                            }
                        }
                        adapterNotifyDataSetChanged();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                addTime_popup.setTitleText(getResources().getString(R.string.smartlink_ddb_add_device_szgzcs));
                addTime_popup.isSDZD(SmartLinkDDBDeviceAddActivity.isPattern == 1);
                addTime_popup.showPopupWindow();
                break;
            case R.id.smartlink_ddb_add_bt1:
                // Cancel's label tells the step. feeder_Select_N closes the screen.
                // smartlink_ddb_add_device_last returns from the schedule panel to the parameter
                // panel and restores the first-step labels.
                if (cancel.getText().equals(getString(R.string.feeder_Select_N))) {
                    finish();
                } else if (cancel.getText().equals(getString(R.string.smartlink_ddb_add_device_last))) {
                    cancel.setText(getString(R.string.feeder_Select_N));
                    complete.setText(getString(R.string.smartlink_ddb_add_device_next));
                    sdmsLinear.setVisibility(View.GONE);
                    zdmsLinear.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.smartlink_ddb_add_bt2:
                // On the parameter panel, Next moves to the schedule panel only when isEditDate
                // passes. On the schedule panel, the same button reads Complete and saves.
                if (complete.getText().equals(getString(R.string.smartlink_ddb_add_device_next))) {
                    if (isEditDate()) {
                        cancel.setText(getString(R.string.smartlink_ddb_add_device_last));
                        complete.setText(getString(R.string.smartlink_complete));
                        sdmsLinear.setVisibility(View.VISIBLE);
                        zdmsLinear.setVisibility(View.GONE);
                        adapterNotifyDataSetChanged();
                    }
                } else if (complete.getText().equals(getString(R.string.smartlink_complete))) {
                    // Every chosen date becomes a YMDList entry. At least one date and one time
                    // are required before anything is sent.
                    YMDList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        XKDProtYMDClass entity = new XKDProtYMDClass();
                        entity.setYear("" + list.get(i).getYear());
                        entity.setMonth("" + list.get(i).getMonth());
                        entity.setDay("" + list.get(i).getDay());
                        YMDList.add(entity);
                    }
                    if (YMDList.size() == 0) {
                        ToastUtils.showToastShort(SmartLinkDDBDeviceAddActivity.this, getString(R.string.smartlink_ddb_qxzgzrq));
                    } else if (TimeList.size() == 0) {
                        ToastUtils.showToastShort(SmartLinkDDBDeviceAddActivity.this, getString(R.string.smartlink_ddb_add_device_szgzcs));
                    } else {//发送数据
                        // Mode 0 stores zeros for the product and readings. Mode 1 stores the
                        // barcode and each reading rounded half-up to a whole number, e.g. a
                        // volume of 120.6 is sent as "121".
                        if (isPattern == 0) {
                            xldProtDDBClass.setDDBbarcode("0");//产品描述编码
                            xldProtDDBClass.setVolume("0");//鱼缸容量
                            xldProtDDBClass.setRealPotionvalue("0");//测试值
                            xldProtDDBClass.setExpectPotionvalue("0");//目标值
                            xldProtDDBClass.setDailyWastage("0");//损耗值
                        } else if (isPattern == 1) {
                            LogUtils.i("-------barcode------------------------------>" + barcode);
                            xldProtDDBClass.setDDBbarcode("" + barcode);//产品条码
                            xldProtDDBClass.setVolume("" + setStringToInt("" + getEditVlaue(0)));//鱼缸容量
                            xldProtDDBClass.setRealPotionvalue("" + setStringToInt("" + getEditVlaue(1)));//测试值
                            xldProtDDBClass.setExpectPotionvalue("" + setStringToInt("" + getEditVlaue(2)));//目标值
                            xldProtDDBClass.setDailyWastage("" + setStringToInt("" + getEditVlaue(3)));//损耗值
                        }
                        xldProtDDBClass.setYMDList(YMDList);
                        xldProtDDBClass.setTimeList(TimeList);
                        // The progress dialog opened here is closed by the handler when reply 19
                        // arrives; the handler also ends the screen.
                        ToolDialog.startProgressDialog(SmartLinkDDBDeviceAddActivity.this);
                        SendSmartLinkXorByte.sendSaveXLDProtWorkingData(Ip,ChanPinCode,xldProtDDBClass,isAllCalendar);
                    }
                }
                break;
            case R.id.smartlink_ddb_add_last://上一个月
                CalendarRecyView.setLeft();
                LogUtils.i("--------------CalendarRecyView----------------------->" + list.toString());
                break;
            case R.id.smartlink_ddb_add_next://下一个月
                CalendarRecyView.setRight();
                LogUtils.i("--------------CalendarRecyView----------------------->" + list.toString());
                break;
            case R.id.smartlink_ddb_today://今天
                CalendarRecyView.setToday();
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key gets the same handling as the title-bar button. false is returned in every
        // case, so the key event is not reported as consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isEditType) {
                    isAnimationBottom(false);
                } else {
                    if (list.size() == 0 && TimeList.size() == 0) {
                        finish();
                    } else {
                        showTitle();
                    }
                }
                break;
        }
        return false;
    }

    private void showTitle() {
        // Confirm dialog shown before leaving with choices made. Sure closes the screen without
        // saving; Cancel only dismisses the dialog.
        exitdialog = new BaseDialog.Builder(this, R.layout.home_exit_dialog, true, new BaseDialog.Builder.OnShowDialogListener() {
            @Override
            public void onShowDialog(View view) {
                TextView title = (TextView) view.findViewById(R.id.tips);
                TextView message = (TextView) view.findViewById(R.id.message);
                Button cancel = (Button) view.findViewById(R.id.cancel);
                Button sure = (Button) view.findViewById(R.id.sure);
                title.setText(getResources().getString(R.string.addcameratitle));
                message.setText(getResources().getString(R.string.smartlink_ddb_add_szcs_no));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitdialog.dismiss();
                    }
                });
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
        }).create();
        exitdialog.show();
        // Window settings are applied after show, centering the dialog with zero decor padding.
        Window window = exitdialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(window.getAttributes());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_smart_link_ddbdevice_add;
    }

    @Override
    public void haveNetwork(int netType, String netMode) {

    }

    @Override
    public void noNetwork() {
        // Losing the network closes the screen, while haveNetwork does nothing.
        finish();
    }
}
