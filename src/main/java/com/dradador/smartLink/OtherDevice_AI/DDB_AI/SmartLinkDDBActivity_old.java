/*
 * Shows and edits the schedule of one pump port on a networked device. It reads the port's stored
 * data, fills a calendar of working days and a list of timed dose entries, and writes changes back
 * through SendSmartLinkXorByte. The current port data lives in the shared
 * BaseUntil.xldProtDDBClass. The static handler SLKDDBHandle replaces that object when a 0x12 or
 * 0x16 reply arrives, and the save, reset and add-device flows change it before sending. Each
 * outgoing save or port command first records its purpose in mRecipient or mStartXLDPort, and the
 * 0x13 and 0x20 replies read that value to choose the follow-up UI update. The calendar selection
 * is held in list and the dose entries in TimeList, and both are rebuilt from the port data after
 * each processed read or returned result. initView depends on views bound in initBindingID and on
 * intent values read in initValue.
 */
package com.dradador.smartLink.OtherDevice_AI.DDB_AI;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dradador.R;
import com.dradador.aquarium.entiny.AqariumManualClass;
import com.dradador.aquarium.tool.ComparatorUtlis;
import com.dradador.aquarium.view.Popup.AddTime_Popup;
import com.dradador.aquarium.view.Popup.Correcting_Pupop;
import com.dradador.base.BaseActivity;
import com.dradador.smartLink.CalendarView.BaseDateEntity;
import com.dradador.smartLink.CalendarView.CalendarRecycleView;
import com.dradador.smartLink.CalendarView.DateEntity;
import com.dradador.smartLink.CalendarView.OnCalendarDateListener;
import com.dradador.smartLink.CalendarView.SolarUtil;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.adapter.SmartLinkDDBAdapter;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.entiny.XLDDeviceAddBean;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.view.EditTextDialog;
import com.dradador.smartLink.biz.SmartLink_ProcessingData;
import com.dradador.smartLink.dialog.UniversalOptionsPopup;
import com.dradador.smartLink.entiny.SmartLinkXLDPortClass;
import com.dradador.smartLink.entiny.XKDProtYMDClass;
import com.dradador.smartLink.entiny.XLDProtDDBClass;
import com.dradador.smartLink.tool.SendSmartLinkXorByte;
import com.dradador.smartLink.tool.XmlXLDPullParse;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseDialog;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolDialog;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.LxAquariumView.VibrateHelp;
import com.dradador.view.SizeText.VerticalAlignTextSpan;
import com.dradador.view.titlePopup.ActionItem;
import com.dradador.view.titlePopup.RightTitlePopup;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Besides handling clicks for its own views, it implements the network monitor callback so that
 * losing the network closes the screen (see noNetwork). The receiver listener is re-registered in
 * every onResume, so this instance is the listener while it is in the foreground.
 */
public class SmartLinkDDBActivity_old extends BaseActivity implements View.OnClickListener, NetworkToolsBroadCastReciver.MonitoringNetwork {
    //跳转定时添加的ID
    public static final int AddDevice_ID = 1;
    //扫码页面
    public static final int REQUEST_SCAN_CODE = 3;

    /**
     * Buttons that page the calendar backward and forward; onClick forwards them to
     * recycle_view.setLeft and setRight.
     */
    private ImageView smartlin_ddb_last, smartlin_ddb_next;

    /**
     * Jumps the calendar back to the current month through recycle_view.setToday.
     */
    private TextView smartlink_ddb_today;

    //添加设备数据
    private ImageView sync_iv;

    /**
     * Toolbar buttons of the dose-entry edit bar. smart_edit toggles select-all and its label
     * doubles as the toggle state, so its text is compared against the feeder_Select_Y and
     * feeder_Select_N strings.
     */
    private TextView smart_edit, smart_delete;

    //主页
    private ImageView Hoem;
    //图片
    private ImageView Image;
    /**
     * Heading above the dose list; initView picks one of two strings for it depending on whether
     * the product code falls in the range that also sets isDsoingDevice.
     */
    private TextView XLD_Smart_Work_Plan;

    //适配器
    private SmartLinkDDBAdapter adapter;
    /**
     * Left shows the matched catalogue item's image and right its brand image; both are filled by
     * setImageBitMap.
     */
    private ImageView ys_imageLeft, ys_imageRight;
    //标题名称
    private TextView TitleText;
    //输入流
    private InputStream in;
    //对象解析类
    private XmlXLDPullParse parser;
    //控制显示耗材信息等显示
    private LinearLayout LinearImage, linearPP, LinearName, LinearDate, LinearGZRQ, LinearGZRQ1, LinearGZCS, LinearALL;
    /**
     * Value labels of the consumable panel. tv_jl shows the computed remaining dose, and
     * tv_GZCS_show shows either the remaining amount or the total per-day amount, depending on
     * whether a barcode is set.
     */
    private TextView tv_date, tv_ygrl, tv_csz, tv_mbz, tv_sh, tv_jl, tv_GZCS_show, tv_pp, tv_name;
    //日历控件
    private CalendarRecycleView recycle_view;
    //时间段添加按钮
    private ImageView mImageDate, mImageGZRQ;
    /**
     * Button that opens the add-entry popup; it is hidden while the entry edit bar is open and
     * shown again when the bar closes.
     */
    private Button mImageGZCS;

    //更多菜单
    private RightTitlePopup titlePopup;

    //RecycleList控件
    private RecyclerView recycler_time;


    //动画控件
    private LinearLayout mAnimationTop, mAnimationBottom;
    //判断是否有数据返回
    private boolean isReturnDate = true;
    /**
     * True when the product code decodes into the range 1030200 to 1030299. This switches the menu
     * label between copy and fast sync, changes the total-amount caption, and makes reset clear
     * only the dose list instead of sending a device reset.
     */
    private boolean isDsoingDevice = false;
    //日期集合
    private ArrayList<BaseDateEntity> list = null;
    //工作计划集合
    private ArrayList<AqariumManualClass> TimeList = null;
    //端口号
    private String Port = "0";
    //产品号
    private String ChanPinCode = "";
    /**
     * Device address used for every command. It starts as the broadcast address and is replaced by
     * the "IP" intent extra in initValue.
     */
    private String Ip = "255.255.255.255";
    /**
     * Display name from the intent. It is shown in the title and passed on to the correction
     * screen.
     */
    private String Device_name = "";
    /**
     * Port type from the intent. It is written into the port data after every read reply, and the
     * 0x01 status handler compares it with the type byte of each port record.
     */
    private String DeviceType = "0";
    /**
     * Parsed with Integer.valueOf wherever it is used. A value of 0 greys out and disables the
     * manual-add and correcting menu items, and adds the coloured suffix to the title.
     */
    private String WorkingType = "0";
    //工作计划列表是否处于编辑状态
    public boolean isEditType = false;
    /**
     * Created lazily the first time a status or read reply reports working state "4", then reused.
     * It is dismissed by a standby status or by the 0x20 reply that follows a complete or cancel.
     */
    private Correcting_Pupop correcting_pupou;
    //控制时间段，日期段，编辑显示
    //显示日期
    private boolean isDisplayDate = false;
    //显示工作日期
    private boolean isDisplayGZRQ1 = false;
    //mDate用于接收滴定泵data数据的对象
    private List<SmartLinkXLDPortClass> mDate;
    /**
     * Port chooser opened by UnKnowPort; the chosen port number is what the sync read command asks
     * for.
     */
    private UniversalOptionsPopup mUniversalOptionsPopup;
    /**
     * Tag for the pending save command, read by NotifyUI when the 0x13 reply arrives. 0 means
     * reset, 1 means calendar saved, 2 means entries edited or deleted, and 3 means an entry was
     * added. Each handled case puts it back to -1, the idle value.
     */
    private int mRecipient = -1;

    /**
     * Tag for the pending port command, read by NotifyCorrecting on the 0x20 reply. 0 means manual
     * add, 2 means correction completed and 3 means stop. Cases 2 and 3 also dismiss the
     * correction popup, and every case resets it to -1.
     */
    private int mStartXLDPort = -1;
    /**
     * Catalogue parsed from XML in initValue. It is searched by barcode to find the brand, name
     * and images for the consumable panel.
     */
    private List<XLDDeviceAddBean> XLDList = null;
    private String url = "";
    /**
     * Shared Universal Image Loader instance used with options to load the two catalogue images
     * into ys_imageLeft and ys_imageRight.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built in initValue to cache in memory and on disk and to show the watermark drawable while
     * loading, on failure and for an empty URI.
     */
    private DisplayImageOptions options;
    /**
     * Static, so its value is shared by all instances. It is true while the date edit bar from
     * isAnimationTop is open, and it decides how onDateChange, Hoem and the back key behave.
     */
    public static boolean isEditMode = false;
    /**
     * Static select-all flag for the calendar. It is set by the checkbox callback and refreshed
     * from the port data after reads, and smart_ok sends it to the device.
     */
    public static boolean isAllCalendar = false;
    /**
     * Static display mode. setDisplay sets 1 when a barcode-backed consumable is shown and 0 for
     * the manual layout. It decides what the working-date button does and whether daily loss is
     * split across entries.
     */
    public static int isPattern = 0;
    /**
     * Static handler for device replies, created in init_handler and released in onDestroy.
     * Messages carry the raw reply bytes in obj and the command code in what.
     */
    public static Handler SLKDDBHandle;
    /**
     * One field shared by the add-mode chooser, the sync confirmation and the reset confirmation.
     * The click listeners inside each dialog dismiss whatever dialog it holds at that moment.
     */
    private BaseDialog syncDialog;

    /**
     * Binds every view used by the screen and routes all button clicks to onClick. sync_iv starts
     * invisible, and every later path also sets it INVISIBLE, so it stays hidden.
     */
    @Override
    public void initBindingID() {

        tv_date = findViewById(R.id.tv_date);
        XLD_Smart_Work_Plan = findViewById(R.id.XLD_Smart_Work_Plan);
        tv_GZCS_show = findViewById(R.id.xld_smartlink_gzsjdts);
        recycle_view = findViewById(R.id.recycle_view);
        LinearALL = findViewById(R.id.smart_link_linear01);
        LinearImage = findViewById(R.id.smart_link_linear02);
        linearPP = findViewById(R.id.smart_link_linear03);
        LinearName = findViewById(R.id.smart_link_linear04);
        LinearDate = findViewById(R.id.smart_link_linear05);
        LinearGZRQ = findViewById(R.id.smart_link_linear06);
        LinearGZRQ1 = findViewById(R.id.smart_link_linear07);
        LinearGZCS = findViewById(R.id.smart_link_linear08);
        mImageDate = findViewById(R.id.linear_data_image);
        mImageGZRQ = findViewById(R.id.linear_gzrq_image);
        mImageGZCS = findViewById(R.id.linear_add_image);
        tv_ygrl = findViewById(R.id.smartlink_tv_ygrl);
        tv_csz = findViewById(R.id.smartlink_tv_csz);
        tv_mbz = findViewById(R.id.smartlink_tv_mbz);
        tv_sh = findViewById(R.id.smartlink_tv_sh);
        tv_jl = findViewById(R.id.smartlink_tv_jl);
        tv_pp = findViewById(R.id.smartlink_tv_pp);
        tv_name = findViewById(R.id.smartlink_tv_name);
        ys_imageLeft = findViewById(R.id.smart_link_image1);
        ys_imageRight = findViewById(R.id.smart_link_image2);
        mAnimationTop = findViewById(R.id.linear_smartTitle);
        mAnimationBottom = findViewById(R.id.linearSmartLinkList);

        smart_edit = findViewById(R.id.smart_edit);
        smart_delete = findViewById(R.id.smart_delete);
        smartlink_ddb_today = findViewById(R.id.smartlink_ddb_today);
        sync_iv = findViewById(R.id.sync_iv);
        Hoem = findViewById(R.id.Hoem);

        Image = findViewById(R.id.Image);
        TitleText = findViewById(R.id.TitleText);
        recycler_time = findViewById(R.id.recycle_time);


        smartlin_ddb_last = findViewById(R.id.smartlin_ddb_last);
        smartlin_ddb_next = findViewById(R.id.smartlin_ddb_next);

        sync_iv.setVisibility(View.INVISIBLE);


        Hoem.setOnClickListener(this);
        sync_iv.setOnClickListener(this);
        Image.setOnClickListener(this);
        smartlin_ddb_last.setOnClickListener(this);
        smartlin_ddb_next.setOnClickListener(this);
        mImageDate.setOnClickListener(this);
        mImageGZRQ.setOnClickListener(this);
        mImageGZCS.setOnClickListener(this);
        smart_edit.setOnClickListener(this);
        smart_delete.setOnClickListener(this);
        smartlink_ddb_today.setOnClickListener(this);


    }

    /**
     * Loads the catalogue, reads the intent extras and sets up the title and calendar header. The
     * whole body is inside one try, so an exception at any step ends the block early and leaves
     * the later fields at their initial values.
     */
    @Override
    public void initValue() {
        try {

            // A fresh port object is installed before any reply arrives. Its port type is taken
            // from the DeviceType field, which still holds its initial "0" here because the intent
            // extra is read further down; the read reply handler later sets it again from the
            // intent value.
            BaseUntil.xldProtDDBClass = new XLDProtDDBClass();
            BaseUntil.xldProtDDBClass.setDevicePortType(DeviceType);
            XLDList = new ArrayList<>();
            parser = new XmlXLDPullParse(this);
            in = parser.readXml2(url);
            XLDList = parser.pullParse(in);

            LogUtils.e("----------滴定泵------------->" + XLDList.toString());

            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)

                    .showImageForEmptyUri(R.drawable.watermark_image)
                    .showImageOnFail(R.drawable.watermark_image)
                    .showImageOnLoading(R.drawable.watermark_image)
                    .build();

            // The caller passes these as strings. Port and WorkingType are later parsed with
            // Integer.valueOf, so they must be numeric.
            Port = getIntent().getStringExtra("Port");
            ChanPinCode = getIntent().getStringExtra("Code");
            Ip = getIntent().getStringExtra("IP");
            Device_name = getIntent().getStringExtra("name");
            DeviceType = getIntent().getStringExtra("DeviceType");
            WorkingType = getIntent().getStringExtra("WorkingType");
            // List of all port records for the device. It is used only for logging in
            // notifyTitleName and by the port chooser in UnKnowPort.
            mDate = (List<SmartLinkXLDPortClass>) getIntent().getSerializableExtra("ItemDate");

            // Calendar mode 0 is set here and again at the end of the block and in onResume. The
            // add-mode chooser switches it to 1 for manual entry, and a scan result switches it to
            // 2.
            BaseUntil.CalendarMode = 0;

            list = new ArrayList<>();
            TimeList = new ArrayList<>();


            Image.setImageDrawable(getResources().getDrawable(R.drawable.smart_drag));
            sync_iv.setImageDrawable(getResources().getDrawable(R.drawable.add));
            // Phones get a 10-pixel padding on the two header icons; tablets keep the drawable's
            // own size.
            if (!ToolUtli.isPad(SmartLinkDDBActivity_old.this)) {

                Image.setPadding(10, 10, 10, 10);
                sync_iv.setPadding(10, 10, 10, 10);
            }
            // Must run after Device_name and WorkingType are read above, since the title text and
            // its styling depend on both.
            notifyTitleName();

            // The header and the shared year and month start at the current month as reported by
            // MyApplication. onDateChange keeps them in step when the user pages the calendar.
            tv_date.setText(MyApplication.getYear() + "-" + MyApplication.getMonth());
            BaseUntil.year = MyApplication.getYear();
            BaseUntil.month = MyApplication.getMonth();
            BaseUntil.CalendarMode = 0;
        } catch (Exception e) {

        }

    }

    /**
     * Builds the title. With WorkingType 0 the name is followed by a bracketed suffix string;
     * otherwise it is the plain name.
     */
    private void notifyTitleName() {

        if (Integer.valueOf(WorkingType) == 0) {

            String _end = "(" + getResources().getString(R.string.smartlink_ddb_ygb) + ")";
            SpannableString sp = new SpannableString(Device_name + " " + _end);

            // The span covers only the name part: it runs from 0 to the length minus the suffix
            // length. For a 6-character name and a 5-character suffix the string is 12 long and
            // the span covers 0 to 7, which is the name plus the joining space.
            sp.setSpan(new AbsoluteSizeSpan(18, true), 0, sp.length() - _end.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);   //设置字体大小 true表示前面的字体大小单位为dip

            VerticalAlignTextSpan span;
            // The suffix gets a vertical-alignment span of 15 on tablets and 30 on phones, plus
            // the accent colour. It covers the last _end.length() characters.
            if (ToolUtli.isPad(SmartLinkDDBActivity_old.this)) {
                span = new VerticalAlignTextSpan(15);
            } else {
                span = new VerticalAlignTextSpan(30);
            }
            span.setTextColor(getResources().getColor(R.color.e8a94f));
            sp.setSpan(span, sp.length() - _end.length(), sp.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            LogUtils.i("----------------->ABCDEFG" + mDate.toString());
            TitleText.setText(sp);
        } else {
            TitleText.setText(Device_name);
        }

    }

    /**
     * Runs after initValue. It chooses the product variant, builds the menu and the handler,
     * creates the adapter, sends the first read, and then wires the calendar and list callbacks.
     */
    @Override
    public void initView() {
        //标记当前上下文
        BaseUntil.CURRENT_ACTIVITY = "SmartLinkDDBActivity_old";
        // BCDDecode.mJZZH turns the product code into a number; codes from 1030200 up to 1030299
        // mark the variant flagged by isDsoingDevice. The same range test is repeated in getSRMax,
        // the read handler, the menu handler and onActivityResult.
        if (BCDDecode.mJZZH(ChanPinCode) >= 1030200 && BCDDecode.mJZZH(ChanPinCode) < 1030300) {

            XLD_Smart_Work_Plan.setText(getResources().getString(R.string.XLD_Smart_Work_Plan));
            isDsoingDevice = true;
        } else {
            XLD_Smart_Work_Plan.setText(getResources().getString(R.string.smartlink_ddb_gzcs));
            isDsoingDevice = false;
        }

        //初始化handle
        init_handler();
        //加载适配器
        adapterNotifyDataSetChanged();


        // The progress dialog stays up until a reply handled in SLKDDBHandle calls
        // stopProgressDialog. The handler is created above, before the read is sent, so the reply
        // has a receiver.
        ToolDialog.startProgressDialog(SmartLinkDDBActivity_old.this);
        //初始化加载数据，读取数据
        SendSmartLinkXorByte.sendReadXLDProtDDBCmd(Ip, ChanPinCode, Integer.valueOf(Port));

        // Calendar callbacks: paging updates the shared month and may auto-select it, tapping a
        // day toggles it in list, and the header checkbox selects or clears the visible month.
        recycle_view.setOnCalendarDateListener(new OnCalendarDateListener() {
            @Override
            public void onDateChange(Point currentDate, int year, int month, boolean choice, boolean choiceAll) {
                // The Point carries year in x and month in y. BaseUntil.year and month must be
                // updated before initAllList runs, because that method fills whichever month they
                // name.
                BaseUntil.year = currentDate.x;
                BaseUntil.month = currentDate.y;
                tv_date.setText(currentDate.x + "-" + currentDate.y);
                // In edit mode the local select-all flag decides whether the newly shown month is
                // filled. Outside edit mode the device's saved calendarAll flag decides.
                if (isEditMode) {

                    if (isAllCalendar) {

                        LogUtils.i(TAG + "-----------initAllList----------->全选");
                        recycle_view.initRecordList(initAllList());
                    }
                } else {
                    if (BaseUntil.xldProtDDBClass.isCalendarAll()) {
                        LogUtils.i(TAG + "-----------initAllList----------->全选");
                        recycle_view.initRecordList(initAllList());
                    }
                }

            }

            @Override
            public void onDateItemClick(DateEntity dateEntity) {

                // Toggles a day: every entry with the same year, month and day is removed, walking
                // backward so removals do not shift indexes still to be visited. If nothing was
                // removed the day is added.
                int size = list.size();
                boolean isTrue = true;

                for (int j = size - 1; j >= 0; j--) {
                    BaseDateEntity entity = list.get(j);
                    if (entity.getYear() == dateEntity.getYear() && entity.getMonth() == dateEntity.getMonth() && entity.getDay() == dateEntity.getDay()) {

                        list.remove(j);
                        isTrue = false;
                    }
                }
                if (isTrue) {
                    // A new day is added only while fewer than 31 are selected, so this path keeps
                    // at most 31 days; otherwise a toast reports the limit.
                    if (list.size() < 31) {
                        recycle_view.initRecordList(initRecordList(dateEntity.getYear(), dateEntity.getMonth(), dateEntity.getDay()));
                    } else {
                        Toast.makeText(SmartLinkDDBActivity_old.this, getResources().getString(R.string.smartlink_ddb_add_gzts), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    recycle_view.initRecordList(list);
                }


            }

            @Override
            public void OnDateItemChokeBox(boolean choiceAll) {

                // Stores the checkbox state so smart_ok can send it as the calendarAll flag.
                // Checked fills the visible month from today on; unchecked removes only the
                // visible month's days.
                isAllCalendar = choiceAll;

                if (choiceAll) {
                    LogUtils.i(TAG + "-----------initAllList----------->全选");
                    recycle_view.initRecordList(initAllList());
                } else {
                    recycle_view.initRecordList(initNO());
                }


            }
        });
        //RcycleList控件的适配器点击事件
        adapter.setOnItemClickListener(new SmartLinkDDBAdapter.ItemClickListener() {
            // Tapping an entry opens the time popup in mode 2 for that row. The popup receives the
            // current TimeList and the input ceiling from getSRMax.
            @Override
            public void onItemClick(int position) {
                //修改时间

                AddTime_Popup addTime_popup = new AddTime_Popup(SmartLinkDDBActivity_old.this, 2, position, TimeList, getSRMax(), new AddTime_Popup.onAddTimeListener() {
                    @Override
                    public void addTime(ArrayList<AqariumManualClass> TimeList) {

                        // The popup hands back the whole edited list. It replaces the field and
                        // the port data before saving, and mRecipient 2 makes NotifyUI refresh the
                        // list when the 0x13 reply arrives.
                        SmartLinkDDBActivity_old.this.TimeList = TimeList;

                        ToolDialog.startProgressDialog(SmartLinkDDBActivity_old.this);
                        mRecipient = 2;
                        BaseUntil.xldProtDDBClass.setTimeList(SmartLinkDDBActivity_old.this.TimeList);

                        SendSmartLinkXorByte.sendSaveXLDProtWorkingData(Ip, ChanPinCode, BaseUntil.xldProtDDBClass, BaseUntil.xldProtDDBClass.isCalendarAll());


                    }

                    @Override
                    public void cancel() {

                    }
                });
                addTime_popup.isSDZD(true);
                addTime_popup.showPopupWindow();

            }

            @Override
            public void onClickDelect(int position, boolean isChoice) {

                // Updates the row's check flag, then counts checked rows. The select-all button
                // shows its checked state only when every row is checked; for example 3 of 3
                // checked gives Select_N with the filled box, and 2 of 3 gives Select_Y.
                TimeList.get(position).setCheck(isChoice);

                Drawable drawable;
                int size = 0;
                for (int i = 0; i < TimeList.size(); i++) {
                    if (TimeList.get(i).isCheck()) {
                        size++;
                    }
                }
                if (size == TimeList.size()) {
                    smart_edit.setText(getResources().getString(R.string.feeder_Select_N));
                    drawable = getResources().getDrawable(R.mipmap.smartlink_checkbox_true);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    smart_edit.setCompoundDrawables(null, drawable, null, null);
                } else {
                    smart_edit.setText(getResources().getString(R.string.feeder_Select_Y));
                    drawable = getResources().getDrawable(R.mipmap.smartlink_checkbox_falst);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    smart_edit.setCompoundDrawables(null, drawable, null, null);
                }


            }

            @Override
            public void onLongClick() {

                // A long press vibrates for 60 ms and toggles the entry edit bar, using isEditType
                // as the current state.
                VibrateHelp.vSimple(SmartLinkDDBActivity_old.this, 60);
                if (isEditType) {
                    isAnimationBottom(false);
                } else {
                    isAnimationBottom(true);
                }


            }
        });
    }

    /**
     * Fills the consumable values and toggles the date panel with its arrow icon. Each call flips
     * isDisplayDate, so repeated taps open and close the panel.
     */
    public void setNotifyData() {
        tv_ygrl.setText(BaseUntil.xldProtDDBClass.getVolume());
        tv_csz.setText(BaseUntil.xldProtDDBClass.getRealPotionvalue() + "");
        tv_mbz.setText(BaseUntil.xldProtDDBClass.getExpectPotionvalue() + "");
        tv_sh.setText(BaseUntil.xldProtDDBClass.getDailyWastage() + "");
        // Remaining dose = volume / 5 / 10 × (target value − current value). For example volume
        // 500, target 8.5 and current 8.0 gives 500 / 5 / 10 = 10, times 0.5, which is 5.0 before
        // ToolUtli.setStringToInt converts it for display. getSYJL uses the same formula.
        double mConvert = (ToolUtli.getStringToDouble(BaseUntil.xldProtDDBClass.getVolume()) / 5.0) / 10.0 * (ToolUtli.getStringToDouble(BaseUntil.xldProtDDBClass.getExpectPotionvalue()) - ToolUtli.getStringToDouble(BaseUntil.xldProtDDBClass.getRealPotionvalue()));
        tv_jl.setText(ToolUtli.setStringToInt(mConvert + "") + "");

        if (!isDisplayDate) {
            isDisplayDate = true;
            LinearDate.setVisibility(View.VISIBLE);
            mImageDate.setImageDrawable(getResources().getDrawable(R.drawable.smartlink_ddb_no));
        } else {
            isDisplayDate = false;
            mImageDate.setImageDrawable(getResources().getDrawable(R.drawable.smartlink_ddb_off));
            LinearDate.setVisibility(View.GONE);
        }

    }

    public void setNotifyGZRQ() {


        // Flips isDisplayGZRQ1 and shows or hides the working-date row with the matching arrow
        // icon. onClick calls it only when isPattern is 1.
        if (!isDisplayGZRQ1) {
            isDisplayGZRQ1 = true;
            LinearGZRQ1.setVisibility(View.VISIBLE);
            mImageGZRQ.setImageDrawable(getResources().getDrawable(R.drawable.smartlink_ddb_no));
        } else {
            isDisplayGZRQ1 = false;
            LinearGZRQ1.setVisibility(View.GONE);
            mImageGZRQ.setImageDrawable(getResources().getDrawable(R.drawable.smartlink_ddb_off));
        }

    }

    /**
     * i selects the catalogue group and j the item inside it. The group supplies the brand text,
     * and the item supplies the name and both image URLs. Both indexes must be valid, because the
     * lists are read without a bounds check.
     */
    private void setImageBitMap(int i, int j) {
        tv_pp.setText(XLDList.get(i).getYB_expert());
        tv_name.setText(XLDList.get(i).getDate().get(j).getYB_name());
        imageLoader.displayImage(XLDList.get(i).getDate().get(j).getYB_image(), ys_imageLeft, options);
        imageLoader.displayImage(XLDList.get(i).getDate().get(j).getYB_brandImage(), ys_imageRight, options);

    }

    /**
     * true gives the barcode layout: consumable rows shown, date and working-date detail rows
     * collapsed with their toggles reset, and isPattern 1. false gives the manual layout:
     * consumable rows hidden, working-date row shown, the edit icon on the date button, and
     * isPattern 0.
     */
    public void setDisplay(boolean type) {

        // The select-all flag is reloaded from the device data on every layout switch, which drops
        // any unsaved checkbox state.
        isAllCalendar = BaseUntil.xldProtDDBClass.isCalendarAll();

        if (type) {
            isDisplayDate = false;
            isDisplayGZRQ1 = false;
            LinearImage.setVisibility(View.VISIBLE);
            linearPP.setVisibility(View.VISIBLE);
            LinearName.setVisibility(View.VISIBLE);
            LinearDate.setVisibility(View.GONE);
            LinearGZRQ.setVisibility(View.VISIBLE);
            LinearGZRQ1.setVisibility(View.GONE);
            LinearGZCS.setVisibility(View.VISIBLE);
            isPattern = 1;
            mImageGZRQ.setImageDrawable(getResources().getDrawable(R.drawable.smartlink_ddb_off));
            mImageDate.setImageDrawable(getResources().getDrawable(R.drawable.smartlink_ddb_off));
            tv_GZCS_show.setVisibility(View.VISIBLE);

        } else {
            LinearImage.setVisibility(View.GONE);
            linearPP.setVisibility(View.GONE);
            LinearName.setVisibility(View.GONE);
            LinearDate.setVisibility(View.GONE);
            LinearGZRQ.setVisibility(View.VISIBLE);
            LinearGZRQ1.setVisibility(View.VISIBLE);
            LinearGZCS.setVisibility(View.VISIBLE);
            isPattern = 0;

            mImageGZRQ.setImageDrawable(getResources().getDrawable(R.drawable.edit));
            tv_GZCS_show.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * 获取剩余剂量
     */
    public int getSYJL() {
        // Same formula as setNotifyData. A result of exactly 0, for example when target equals
        // current, returns 0 directly; any other value goes through setStringToInt and
        // Integer.valueOf.
        double mConvert = (ToolUtli.getStringToDouble(BaseUntil.xldProtDDBClass.getVolume()) / 5.0) / 10.0 * (ToolUtli.getStringToDouble(BaseUntil.xldProtDDBClass.getExpectPotionvalue()) - ToolUtli.getStringToDouble(BaseUntil.xldProtDDBClass.getRealPotionvalue()));
        if (mConvert != 0) {
            return Integer.valueOf(ToolUtli.setStringToInt(mConvert + ""));
        } else {
            return 0;
        }
    }

    /**
     * 获取滴定泵工作时间段的可输入范围
     */
    public int getSRMax() {

        // The variant in the 1030200 to 1030299 range always gets a fixed ceiling of 1000. Other
        // products derive the ceiling from the remaining dose.
        if (BCDDecode.mJZZH(BaseUntil.xldProtDDBClass.getChanpinCode()) >= 1030200 && BCDDecode.mJZZH(BaseUntil.xldProtDDBClass.getChanpinCode()) < 1030300) {
            return 1000;

        } else {

            // The remaining dose is spread over the selected days, and the amount already planned
            // per entry is subtracted. For example with a dose of 100, 4 selected days and entries
            // of 10 and 5, the ceiling is 100 / 4 − 15 = 10. With no days selected it is 100 − 15
            // = 85.
            int size = list.size();
            int getAddAmout = 0;
            int mTime = 0;
            // A zero remaining dose gives a ceiling of 0 without summing the entries. In barcode
            // mode the add button then refuses to open the popup.
            if (getSYJL() != 0) {
                for (int i = 0; i < TimeList.size(); i++) {

                    getAddAmout = getAddAmout + Integer.valueOf(TimeList.get(i).getManualAddAmount());
                }
                // Integer division is used, so 100 over 3 days gives 33 per day before the planned
                // amounts are subtracted.
                if (size == 0) {
                    mTime = getSYJL() - getAddAmout;
                } else {
                    mTime = getSYJL() / size - getAddAmout;
                }

                // Negative results are clamped to 0, so the popup never receives a negative limit.
                return mTime > 0 ? Integer.valueOf(ToolUtli.setStringToInt(mTime + "")) : 0;
            } else {
                return 0;
            }
        }
    }

    /**
     * Refreshes the remaining-dose captions. tv_jl shows the per-day share of the remaining dose.
     * tv_GZCS_show shows what remains after the planned amounts, or, when no barcode is set, the
     * sum of all planned amounts.
     */
    private void NotifySYSJD() {

        int size = list.size();
        int getAddAmout = 0;

        // With no selected day the whole remaining dose is shown; otherwise the dose divided by
        // the day count, using integer division.
        if (size != 0) {
            tv_jl.setText(getSYJL() / size + "");
        } else {
            tv_jl.setText(getSYJL() + "");
        }
        int mTime = 0;
        // The remaining-amount caption is rewritten only when the dose is non-zero; otherwise it
        // keeps its previous text. A negative remainder is shown as 0.
        if (getSYJL() != 0) {
            for (int i = 0; i < TimeList.size(); i++) {
                getAddAmout = getAddAmout + Integer.valueOf(TimeList.get(i).getManualAddAmount());
            }
            mTime = (size == 0 ? getSYJL() : getSYJL() / size) - getAddAmout;
            tv_GZCS_show.setText(getResources().getString(R.string.XLD_subDeviceParameters_RemainingAmount) + ":" + (mTime < 0 ? "0" : (ToolUtli.setStringToInt(mTime + ""))) + " ml");
        }


        // A barcode of "0" or empty means manual mode. The caption then becomes the sum of all
        // entries' ManualAddAmount, labelled per-day for the isDsoingDevice variant and as total
        // amount otherwise, and it overwrites the text set just above.
        if (BaseUntil.xldProtDDBClass.getDDBbarcode().equals("0") || BaseUntil.xldProtDDBClass.getDDBbarcode().equals("")) {


            getAddAmout = 0;
            for (int i = 0; i < TimeList.size(); i++) {
                getAddAmout = getAddAmout + Integer.valueOf(TimeList.get(i).getManualAddAmount());
            }

            tv_GZCS_show.setVisibility(View.VISIBLE);
            String _end = "";
            if (isDsoingDevice) {
                _end = getResources().getString(R.string.XLD_Smart_amount_add_everyday);
            } else {
                _end = getResources().getString(R.string.total_amount_of_water);
            }

            tv_GZCS_show.setText(_end + ":" + (getAddAmout < 0 ? "0" : (ToolUtli.setStringToInt(getAddAmout + ""))) + " ml");
        }

    }

    /**
     * Central refresh after any change to TimeList or the edit state. It recomputes the captions
     * first and then updates or creates the adapter.
     */
    private void adapterNotifyDataSetChanged() {

        NotifySYSJD();
        // The first call, from initView, creates the adapter with type "0" and attaches a vertical
        // layout manager. Later calls push the edit flag and the daily wastage as the adapter type
        // and then redraw. The adapter is built on the current TimeList object, so when TimeList
        // is replaced the adapter keeps the older list object.
        if (adapter == null) {
            adapter = new SmartLinkDDBAdapter(this, TimeList);
            adapter.setDDBTYPE("0");
            adapter.setEditType(isEditType);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recycler_time.setLayoutManager(linearLayoutManager);
            recycler_time.setAdapter(adapter);
        } else {
            adapter.setEditType(isEditType);
            adapter.setDDBTYPE(BaseUntil.xldProtDDBClass.getDailyWastage());
            adapter.notifyDataSetChanged();
        }

    }

    private void init_handler() {

        // The menu items are added in a fixed order that other code addresses by index: 0 sync or
        // copy, 1 manual add, 2 stop, 3 reset, 4 correcting. Items are later swapped by
        // cleanAction and addAction at index 0 and index 3 to change their icon and colour.
        titlePopup = new RightTitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first item's label depends on isDsoingDevice, so isDsoingDevice must already be set.
        // initView sets it before calling this method.
        titlePopup.addAction(new ActionItem(this, getString(isDsoingDevice ? R.string.XLD_Smart_Copy_Parameters : R.string.XLD_Fast_Synchronization), R.drawable.fast_synchronization, android.R.color.white));

        // Manual add and correcting are shown greyed when WorkingType is 0, and the click handler
        // ignores them in that case. Reset starts greyed until a read shows that there is data.
        titlePopup.addAction(new ActionItem(this, getString(R.string.smartlink_ddb_sdtj), (Integer.valueOf(WorkingType) == 0) ? R.mipmap.xld_ddb_item_false : R.mipmap.xld_ddb_item, (Integer.valueOf(WorkingType) == 0) ? android.R.color.darker_gray : android.R.color.white));
        titlePopup.addAction(new ActionItem(this, getString(R.string.smartlink_ddb_tzgz), R.mipmap.smart_link_ddb_stop, android.R.color.white));
        titlePopup.addAction(new ActionItem(this, getString(R.string.smartlink_ddb_cs), R.mipmap.smart_smarklink_ddb_claer_false, android.R.color.darker_gray));

        titlePopup.addAction(new ActionItem(this, getString(R.string.Correcting), (Integer.valueOf(WorkingType) == 0) ? R.mipmap.smart_correcting_false : R.drawable.smart_correcting, (Integer.valueOf(WorkingType) == 0) ? android.R.color.darker_gray : android.R.color.white));

        // Runs on the thread whose Looper was current when initView ran. The switch masks what to
        // its low byte, so only the bottom 8 bits of the command code select the case.
        SLKDDBHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every case here expects obj to be the reply byte array. The 0x20 and 0x13 cases
                // only read what.
                byte[] buffer = (byte[]) msg.obj;
                switch (msg.what & 0xff) {
                    // Status broadcast: byte 14 holds the record count, and records of 15 bytes
                    // start at byte 15. In record i, byte 15·i+15 is the port type and byte
                    // 15·i+16 the working state. For example port 2 reads type at 45 and state at
                    // 46.
                    case 0x01: //监听设备工作状态
                        LogUtils.i(TAG + "--------LxAqCorrectingHandler------->0x01:当前工作状态：" + BaseUntil.xldProtDDBClass.getPort());
                        LogUtils.i(TAG + "--------LxAqCorrectingHandler------->0x01:当前工作状态：" + BaseUntil.xldProtDDBClass.getDevicePortType());
                        LogUtils.i(TAG + "--------LxAqCorrectingHandler------->0x01:当前工作状态：" + StringUtil.byte2String(buffer));

                        // Filled only from this port's record, and only when that record's type
                        // byte is non-zero and equals the expected port type. Otherwise its
                        // working-type getter is queried with whatever default the class holds.
                        SmartLinkXLDPortClass mXLD = new SmartLinkXLDPortClass();
                        for (int i = 0; i < buffer[14]; i++) {
                            // Only the record whose index equals this screen's port number is
                            // examined; the records of all other ports are skipped.
                            if (i == Integer.valueOf(BaseUntil.xldProtDDBClass.getPort())) {
                                if (buffer[(15 * i) + 15] != (byte) 0x00) {

                                    if (Integer.valueOf(BaseUntil.xldProtDDBClass.getDevicePortType()) == buffer[(15 * i) + 15]) {

                                        mXLD.setXLDDeviceType((buffer[(15 * i) + 15]) + "");
                                        mXLD.setXLDWorkingType((buffer[(15 * i) + 16]) + "");
                                    }


                                }
                            }
                        }
                        // The state codes are handled as follows: "1" (standby) dismisses an open
                        // correction popup, and "4" (correction finished) opens the popup so the
                        // user can confirm or cancel the result. Other states are only logged.
                        if (mXLD.getXLDWorkingType().equals("0")) {
                            LogUtils.i(TAG + "--------LxAqCorrectingHandler------->0x01:当前工作状态：关机 0x00");
                        } else if (mXLD.getXLDWorkingType().equals("1")) {
                            LogUtils.i(TAG + "--------LxAqCorrectingHandler----->0x01:当前工作状态：待机状态0x01");
                            if (correcting_pupou != null) {
                                if (correcting_pupou.isShowing()) {
                                    correcting_pupou.dismiss();
                                }
                            }

                        } else if (mXLD.getXLDWorkingType().equals("2")) {
                            LogUtils.i(TAG + "--------LxAqCorrectingHandler------->0x01:当前工作状态：工作中0x02");
                        } else if (mXLD.getXLDWorkingType().equals("3")) {
                            LogUtils.i(TAG + "--------LxAqCorrectingHandler------->0x01:当前工作状态：校正0x03");
                        } else if (mXLD.getXLDWorkingType().equals("4")) {
                            LogUtils.i(TAG + "--------LxAqCorrectingHandler------->0x01:当前工作状态：校正结束0x04");
                            // The correction popup is built once and reused. Complete sends the
                            // measured value as an edit command with mStartXLDPort 2. Cancel sends
                            // a stop with mStartXLDPort 3. The 0x20 reply then closes the popup.
                            if (correcting_pupou == null) {
                                correcting_pupou = new Correcting_Pupop(SmartLinkDDBActivity_old.this, new Correcting_Pupop.onCorrectingValueListener() {
                                    @Override
                                    public void completeCorrecting(String m) {

                                        ToolDialog.startProgressDialog(SmartLinkDDBActivity_old.this);
                                        mStartXLDPort = 2;
                                        SendSmartLinkXorByte.sendStartXLDPortEdit(Ip, BaseUntil.xldProtDDBClass.getChanpinCode(), BaseUntil.xldProtDDBClass.getPort(), BaseUntil.xldProtDDBClass.getDevicePortType(), m, -1);

                                    }

                                    @Override
                                    public void cancelCorrecting(String m) {

                                        ToolDialog.startProgressDialog(SmartLinkDDBActivity_old.this);
                                        mStartXLDPort = 3;
                                        SendSmartLinkXorByte.sendStartXLDPortStop(Ip, BaseUntil.xldProtDDBClass.getChanpinCode(), BaseUntil.xldProtDDBClass.getPort(), BaseUntil.xldProtDDBClass.getDevicePortType(), -1);


                                    }
                                });
                            }
                            if (!correcting_pupou.isShowing()) {
                                correcting_pupou.showDialogWindow();
                            }


                        }


                        break;
                    // Read replies. 0x12 answers the initial read and 0x16 answers the read for
                    // another port started by UnKnowPort; both arrive here and replace the whole
                    // port object.
                    case 0x12: //返回数据的0x12命令
                    case 0x16:
                        // Acknowledges the reply to the send timer and drops the progress dialog
                        // before the gate below, so both happen even for replies that are ignored.
                        sendTimerUtils.receiveMessage(msg.what);
                        ToolDialog.stopProgressDialog();

                        // Only the first reply after isReturnDate is set to true is processed. The
                        // field starts true, and UnKnowPort's confirm sets it again, so duplicate
                        // or later unsolicited read replies are dropped.
                        if (!isReturnDate) {
                            return;
                        } else {
                            isReturnDate = false;
                        }

                        // The shared port object is rebuilt from the reply bytes. The port type is
                        // not taken from the bytes, so it is restored from DeviceType straight
                        // after.
                        BaseUntil.xldProtDDBClass = SmartLink_ProcessingData.ReadXLDProtDDBDate(buffer);


                        LogUtils.i("-------------0x12------------------>" + BaseUntil.xldProtDDBClass.getPort());
                        BaseUntil.xldProtDDBClass.setDevicePortType(DeviceType);
                        // A port already in working state "4" when read opens the same correction
                        // confirmation popup as the status case above.
                        if (BaseUntil.xldProtDDBClass.getDeviceWorkingType().equals("4")) {

                            if (correcting_pupou == null) {
                                correcting_pupou = new Correcting_Pupop(SmartLinkDDBActivity_old.this, new Correcting_Pupop.onCorrectingValueListener() {
                                    @Override
                                    public void completeCorrecting(String m) {

                                        ToolDialog.startProgressDialog(SmartLinkDDBActivity_old.this);
                                        mStartXLDPort = 2;
                                        SendSmartLinkXorByte.sendStartXLDPortEdit(Ip, BaseUntil.xldProtDDBClass.getChanpinCode(), BaseUntil.xldProtDDBClass.getPort(), BaseUntil.xldProtDDBClass.getDevicePortType(), m, -1);


                                    }

                                    @Override
                                    public void cancelCorrecting(String m) {

                                        LogUtils.i("LxAqCorrectingHandler------------->设备端口号：" + BaseUntil.xldProtDDBClass.getPort());
                                        LogUtils.i("LxAqCorrectingHandler------------->设备类型：" + BaseUntil.xldProtDDBClass.getDevicePortType());
                                        mStartXLDPort = 3;
                                        SendSmartLinkXorByte.sendStartXLDPortStop(Ip, BaseUntil.xldProtDDBClass.getChanpinCode(), BaseUntil.xldProtDDBClass.getPort(), BaseUntil.xldProtDDBClass.getDevicePortType(), -1);
                                    }
                                });
                            }
                            if (!correcting_pupou.isShowing()) {
                                correcting_pupou.showDialogWindow();
                            }


                        }

                        LogUtils.i("LxAqCorrectingHandler------------->设备类型：" + (BaseUntil.xldProtDDBClass.getDevicePortType()));

                        // A blank barcode with no saved days and no entries means the port is
                        // unconfigured. The reset item is greyed and the content area hidden;
                        // otherwise the reset item is enabled and the content shown.
                        if (BaseUntil.xldProtDDBClass.getDDBbarcode().trim().equals("") && BaseUntil.xldProtDDBClass.getYMDList().size() == 0 && BaseUntil.xldProtDDBClass.getTimeList().size() == 0) {
                            //重置
                            titlePopup.cleanAction(3);
                            titlePopup.addAction(new ActionItem(SmartLinkDDBActivity_old.this, getString(R.string.smartlink_ddb_cs), R.mipmap.smart_smarklink_ddb_claer_false, android.R.color.darker_gray), 3);
                            LinearALL.setVisibility(View.GONE);
                            sync_iv.setVisibility(View.INVISIBLE);
                        } else {
                            titlePopup.cleanAction(3);
                            titlePopup.addAction(new ActionItem(SmartLinkDDBActivity_old.this, getString(R.string.smartlink_ddb_cs), R.drawable.smart_smarklink_ddb_claer, android.R.color.white), 3);
                            LinearALL.setVisibility(View.VISIBLE);
                            sync_iv.setVisibility(View.INVISIBLE);


                            // Without a barcode the manual layout is used. With one, the catalogue
                            // is searched for an item whose numeric barcode matches after
                            // setStringToInt on both sides.
                            if (BaseUntil.xldProtDDBClass.getDDBbarcode().equals("0") || BaseUntil.xldProtDDBClass.getDDBbarcode().equals("")) {
                                setDisplay(false);
                            } else {
                                // The search keeps the last match. If nothing matches, a and b
                                // stay 0, so the first item of the first group is shown.
                                int a = 0, b = 0;
                                for (int i = 0; i < XLDList.size(); i++) {
                                    for (int j = 0; j < XLDList.get(i).getDate().size(); j++) {
                                        if (ToolUtli.isNnmber(XLDList.get(i).getDate().get(j).getYB_barCode())) {
                                            LogUtils.e("-------滴定泵----------------->" + XLDList.get(i).getDate().get(j).toString());
                                            LogUtils.e("-------滴定泵----------------->" + BaseUntil.xldProtDDBClass.toString());
                                            if (ToolUtli.setStringToInt(XLDList.get(i).getDate().get(j).getYB_barCode()).equals(ToolUtli.setStringToInt(BaseUntil.xldProtDDBClass.getDDBbarcode()))) {
                                                a = i;
                                                b = j;
                                            }
                                        }

                                    }
                                }

                                setImageBitMap(a, b);
                                setDisplay(true);
                                // The sync item is rebuilt at index 0: enabled with its normal
                                // icon for the 1030200 to 1030299 product range, and greyed for
                                // other products.
                                titlePopup.cleanAction(0);

                                if (BCDDecode.mJZZH(BaseUntil.xldProtDDBClass.getChanpinCode()) >= 1030200 && BCDDecode.mJZZH(BaseUntil.xldProtDDBClass.getChanpinCode()) < 1030300) {
                                    titlePopup.addAction(new ActionItem(SmartLinkDDBActivity_old.this, getString(isDsoingDevice ? R.string.XLD_Smart_Copy_Parameters : R.string.XLD_Fast_Synchronization), R.drawable.fast_synchronization, android.R.color.white), 0);
                                } else {
                                    titlePopup.addAction(new ActionItem(SmartLinkDDBActivity_old.this, getString(isDsoingDevice ? R.string.XLD_Smart_Copy_Parameters : R.string.XLD_Fast_Synchronization), R.drawable.fast_synchronization_false, android.R.color.darker_gray), 0);
                                }

                            }

                            // TimeList is emptied before the days are rebuilt and refilled from
                            // the new port data further down. The adapter's list is refreshed only
                            // by the adapterNotifyDataSetChanged call at the end of this branch.
                            TimeList.clear();


                            // With calendarAll set, the visible month is filled from today on.
                            // Otherwise list is rebuilt from the saved days, keeping only days on
                            // or after today as compared through ToolUtli.getYearMonthDay.
                            if (BaseUntil.xldProtDDBClass.isCalendarAll()) {

                                LogUtils.i(TAG + "-----------initAllList----------->全选");
                                recycle_view.initRecordList(initAllList());

                            } else {

                                list.clear();
                                for (int i = 0; i < BaseUntil.xldProtDDBClass.getYMDList().size(); i++) {
                                    XKDProtYMDClass ymdClass = BaseUntil.xldProtDDBClass.getYMDList().get(i);
                                    if (ToolUtli.getYearMonthDay(ymdClass.getYear(), ymdClass.getMonth(), ymdClass.getDay()) >= ToolUtli.getYearMonthDay(MyApplication.getYear() + "", MyApplication.getMonth() + "", MyApplication.getDay() + "")) {
                                        list.add(new BaseDateEntity(Integer.valueOf(ymdClass.getYear()), Integer.valueOf(ymdClass.getMonth()), Integer.valueOf(ymdClass.getDay())));
                                    }
                                }

                                recycle_view.initRecordList(list);
                            }

                            LogUtils.i("-------------0x12------------------>" + list.size());
                            // The local select-all flag follows the device after every read, so
                            // the calendar callbacks behave as the device data says.
                            isAllCalendar = BaseUntil.xldProtDDBClass.isCalendarAll();
                            TimeList.addAll(BaseUntil.xldProtDDBClass.getTimeList());
                            adapterNotifyDataSetChanged();
                        }


                        LogUtils.i("---------0x12----------------------->" + BaseUntil.xldProtDDBClass.toString());
                        break;
                    // Port command acknowledgement. NotifyCorrecting uses mStartXLDPort to decide
                    // whether to close the correction popup.
                    case 0x20:
                        sendTimerUtils.receiveMessage(msg.what);
                        ToolDialog.stopProgressDialog();
                        NotifyCorrecting();
                        break;
                    // Save acknowledgement. NotifyUI uses mRecipient to decide which view to
                    // rebuild.
                    case 0x13:
                        sendTimerUtils.receiveMessage(msg.what);
                        ToolDialog.stopProgressDialog();
                        NotifyUI();
                        break;
                }

            }
        };


    }

    /**
     * 添加指定日期
     */
    private ArrayList initRecordList(int year, int month, int day) {
        // Appends the day to the shared list and returns that same list, so the calendar is always
        // given the live selection.
        list.add(new BaseDateEntity(year, month, day));
        return list;
    }

    /**
     * 全选初始化数据
     */
    private ArrayList initAllList() {
        // Adds each day of the visible month from today on. If calendarAll is set on the device,
        // the list is emptied first; otherwise the new days are merged into the current selection.
        LogUtils.i(TAG + "initAllList----------------------->全选");
        // For example, if today is day 20 of a 30-day current month, days 20 to 30 are added,
        // which is 11 days. Any later month is added whole, and earlier months add nothing.
        if (BaseUntil.xldProtDDBClass.isCalendarAll()) {
            list.clear();
        }

        // Adds each day of the shown month from today on. In the current month, days before today
        // are skipped; later months are added whole. Days already in the list are not added again.
        for (int j = 0; j < SolarUtil.getMonthDays(BaseUntil.year, BaseUntil.month); j++) {


            // The check passes when the shown year is after the current year, or it is the current
            // year and the shown month is the current month or later.
            if (BaseUntil.year >= MyApplication.getYear()) {

                if (BaseUntil.year > MyApplication.getYear() || BaseUntil.month >= MyApplication.getMonth()) {
                    if (BaseUntil.year == MyApplication.getYear() && BaseUntil.month == MyApplication.getMonth()) {

                        // In the current month, days before today are skipped: j + 1 is the
                        // 1-based day number.
                        if ((j + 1) >= MyApplication.getDay()) {
                            // A day already in the list is not added again. This duplicate check
                            // compares every entry, so one pass costs the month length times the
                            // list size.
                            boolean is = true;
                            for (int l = 0; l < list.size(); l++) {
                                if (list.get(l).getYear() == MyApplication.getYear() && list.get(l).getMonth() == MyApplication.getMonth() && list.get(l).getDay() == (j + 1)) {
                                    is = false;
                                }
                            }
                            if (is) {
                                list.add(new BaseDateEntity(MyApplication.getYear(), MyApplication.getMonth(), (j + 1)));
                            }
                        }
                    } else {
                        boolean is = true;
                        for (int l = 0; l < list.size(); l++) {
                            if (list.get(l).getYear() == BaseUntil.year && list.get(l).getMonth() == BaseUntil.month && list.get(l).getDay() == (j + 1)) {
                                is = false;
                            }
                        }
                        if (is) {
                            list.add(new BaseDateEntity(BaseUntil.year, BaseUntil.month, (j + 1)));
                        }
                    }
                }


            }
        }
        LogUtils.i("------------------initAllList---------------------->" + list.toString());
        LogUtils.i("------------------initAllList---------------------->" + list.size());

        return list;
    }

    /**
     * 删除所有的日期
     */
    private ArrayList initNO() {
        // Clears the select-all flag and removes only the days of the month now shown, walking
        // backward so indexes stay valid. Days in other months stay selected.
        LogUtils.i(TAG + "--------------删除所有的日期------------------->");
        isAllCalendar = false;
        for (int j = list.size() - 1; j >= 0; j--) {


            BaseDateEntity entity = list.get(j);

            if (entity.getYear() == BaseUntil.year && entity.getMonth() == BaseUntil.month) {
                list.remove(j);
            }
        }
        return list;
    }

    /**
     * 显示或隐藏日期编辑栏
     */
    private void isAnimationTop(boolean type) {

        // Opens or closes the date edit bar and sets isEditMode. The date toggle button is hidden
        // while the bar is open.
        isEditMode = type;

        LogUtils.i("------------isAnimationTop---------------------->" + list.size());

        if (type) {
            mAnimationTop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tranlate_dialog_outtop)); // 动画出现
            mAnimationTop.setVisibility(View.VISIBLE);
            mImageGZRQ.setVisibility(View.INVISIBLE);
        } else {
            mAnimationTop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tranlate_dialog_intop));
            mAnimationTop.setVisibility(View.GONE);
            mImageGZRQ.setVisibility(View.VISIBLE);
        }
        // Either way, the selection is discarded and rebuilt from the saved port data, so opening
        // the bar starts from the device's days and closing it drops unsaved taps.
        list.clear();

        if (BaseUntil.xldProtDDBClass.isCalendarAll()) {

            recycle_view.initRecordList(initAllList());
        } else {
            for (int i = 0; i < BaseUntil.xldProtDDBClass.getYMDList().size(); i++) {
                XKDProtYMDClass ymdClass = BaseUntil.xldProtDDBClass.getYMDList().get(i);
                if (ToolUtli.getYearMonthDay(ymdClass.getYear(), ymdClass.getMonth(), ymdClass.getDay()) >= ToolUtli.getYearMonthDay(MyApplication.getYear() + "", MyApplication.getMonth() + "", MyApplication.getDay() + "")) {
                    list.add(new BaseDateEntity(Integer.valueOf(ymdClass.getYear()), Integer.valueOf(ymdClass.getMonth()), Integer.valueOf(ymdClass.getDay())));
                }
            }
            recycle_view.initRecordList(list);

        }

    }

    /**
     * 显示或隐藏工作计划编辑栏
     */
    private void isAnimationBottom(boolean type) {


        // Sets isEditType and slides the entry edit bar in or out; the add button is hidden while
        // the bar is open. The closing refresh passes the new edit flag to the adapter.
        isEditType = type;

        if (type) {
            mAnimationBottom.startAnimation(AnimationUtils.loadAnimation(SmartLinkDDBActivity_old.this, R.anim.tranlate_dialog_out)); // 动画出现
            mAnimationBottom.setVisibility(View.VISIBLE);
            mImageGZCS.setVisibility(View.GONE);
        } else {
            mAnimationBottom.startAnimation(AnimationUtils.loadAnimation(SmartLinkDDBActivity_old.this, R.anim.tranlate_dialog_in));
            mAnimationBottom.setVisibility(View.GONE);
            mImageGZCS.setVisibility(View.VISIBLE);
        }

        adapterNotifyDataSetChanged();
    }

    /**
     * Cancel of the date edit bar. It reloads the select-all flag from the device, then closes the
     * bar, which restores the saved days.
     */
    public void smart_No(View view) {

        isAllCalendar = BaseUntil.xldProtDDBClass.isCalendarAll();

        isAnimationTop(false);
        LogUtils.i("-----------smart_No------------------->" + BaseUntil.xldProtDDBClass.isCalendarAll());
        LogUtils.i("-----------smart_No------------------->" + BaseUntil.xldProtDDBClass.getYMDList());
        LogUtils.i("-----------smart_No------------------->" + list.toString());

    }

    /**
     * Confirm of the date edit bar. The selected days are converted into year, month and day
     * strings and stored with the select-all flag in the port data, and the working data is then
     * saved.
     */
    public void smart_ok(View view) {


        // Every day in list is sent, including days of months other than the one on screen.
        List<XKDProtYMDClass> ymdList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            XKDProtYMDClass ymd = new XKDProtYMDClass();
            ymd.setYear(list.get(i).getYear() + "");
            ymd.setMonth(list.get(i).getMonth() + "");
            ymd.setDay(list.get(i).getDay() + "");
            ymdList.add(ymd);
        }

        LogUtils.i("------------smart_ok---------------------->" + list.toString());
        LogUtils.i("------------smart_ok---------------------->" + ymdList.toString());

        BaseUntil.xldProtDDBClass.setYMDList(ymdList);
        BaseUntil.xldProtDDBClass.setCalendarAll(isAllCalendar);
        // Closing the bar rebuilds list from the port data, which already holds the new days
        // because setYMDList ran first.
        isAnimationTop(false);

        ToolDialog.startProgressDialog(SmartLinkDDBActivity_old.this);
        // Tag 1 makes NotifyUI reload the calendar from the saved days once the 0x13 reply
        // arrives.
        mRecipient = 1;
        SendSmartLinkXorByte.sendSaveXLDProtWorkingData(Ip, ChanPinCode, BaseUntil.xldProtDDBClass, isAllCalendar);

    }

    /**
     * Follow-up to a save reply. It branches on mRecipient and always ends by hiding the content
     * area when the port data has no days and no entries.
     */
    private void NotifyUI() {

        switch (mRecipient) {
            case -1:

                break;
            // Reset: the content area is hidden, the reset item is rebuilt, and the consumable
            // fields are zeroed with "0" values. The day and entry lists are then emptied.
            case 0://点击了重设

                mRecipient = -1;
                LogUtils.i("-------------NotifyUI--------------------------->重设");
                LinearALL.setVisibility(View.INVISIBLE);
                sync_iv.setVisibility(View.INVISIBLE);

                titlePopup.cleanAction(3);
                titlePopup.addAction(new ActionItem(this, getString(R.string.smartlink_ddb_cs), R.drawable.smart_smarklink_ddb_claer, android.R.color.darker_gray), 3);

                // These fields are set locally to match the device after a reset, so the barcode
                // check elsewhere sees "0" and treats the port as manual.
                BaseUntil.xldProtDDBClass.setVolume("0");
                BaseUntil.xldProtDDBClass.setDDBbarcode("0");
                BaseUntil.xldProtDDBClass.setRealPotionvalue("0");
                BaseUntil.xldProtDDBClass.setExpectPotionvalue("0");
                BaseUntil.xldProtDDBClass.setDailyWastage("0");
                BaseUntil.xldProtDDBClass.getYMDList().clear();
                BaseUntil.xldProtDDBClass.getTimeList().clear();

                for (int i = 0; i < BaseUntil.xldProtDDBClass.getYMDList().size(); i++) {
                    XKDProtYMDClass ymdClass = BaseUntil.xldProtDDBClass.getYMDList().get(i);
                    if (ToolUtli.getYearMonthDay(ymdClass.getYear(), ymdClass.getMonth(), ymdClass.getDay()) >= ToolUtli.getYearMonthDay(MyApplication.getYear() + "", MyApplication.getMonth() + "", MyApplication.getDay() + "")) {
                        list.add(new BaseDateEntity(Integer.valueOf(ymdClass.getYear()), Integer.valueOf(ymdClass.getMonth()), Integer.valueOf(ymdClass.getDay())));
                    }
                }

                adapterNotifyDataSetChanged();

                break;
            // Dates were saved: list is cleared and refilled from the saved days, or from the
            // whole visible month when select-all was sent.
            case 1: //点击了确定


                BaseUntil.xldProtDDBClass.setCalendarAll(isAllCalendar);
                list.clear();
                if (isAllCalendar) {
                    LogUtils.i(TAG + "-----------initAllList----------->全选");
                    recycle_view.initRecordList(initAllList());
                } else {
                    for (int i = 0; i < BaseUntil.xldProtDDBClass.getYMDList().size(); i++) {
                        XKDProtYMDClass ymdClass = BaseUntil.xldProtDDBClass.getYMDList().get(i);
                        if (ToolUtli.getYearMonthDay(ymdClass.getYear(), ymdClass.getMonth(), ymdClass.getDay()) >= ToolUtli.getYearMonthDay(MyApplication.getYear() + "", MyApplication.getMonth() + "", MyApplication.getDay() + "")) {
                            list.add(new BaseDateEntity(Integer.valueOf(ymdClass.getYear()), Integer.valueOf(ymdClass.getMonth()), Integer.valueOf(ymdClass.getDay())));
                        }
                    }
                    recycle_view.initRecordList(list);
                }

                mRecipient = -1;
                break;
            // Entries edited or deleted: the port data gets TimeList again and the adapter is
            // refreshed.
            case 2:

                BaseUntil.xldProtDDBClass.setTimeList(TimeList);
                adapterNotifyDataSetChanged();
                mRecipient = -1;
                break;
            // An entry was added: the adapter refresh picks up the new list that the add callback
            // already stored.
            case 3:

                mRecipient = -1;
                adapterNotifyDataSetChanged();

                break;
        }


        // The content area is hidden whenever the port data ends with no saved days and no
        // entries, whatever command led here.
        if (BaseUntil.xldProtDDBClass.getYMDList().size() == 0 && BaseUntil.xldProtDDBClass.getTimeList().size() == 0) {
            //重置
            titlePopup.cleanAction(3);
            titlePopup.addAction(new ActionItem(SmartLinkDDBActivity_old.this, getString(R.string.smartlink_ddb_cs), R.mipmap.smart_smarklink_ddb_claer_false, android.R.color.darker_gray), 3);
            LinearALL.setVisibility(View.GONE);
            sync_iv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Every tag resets to -1. Tags 2 (correction value sent) and 3 (stop sent) also close the
     * correction popup if it exists.
     */
    private void NotifyCorrecting() {

        switch (mStartXLDPort) {
            case 0:
                mStartXLDPort = -1;
                break;
            case 1:
                mStartXLDPort = -1;
                break;
            case 2:
                mStartXLDPort = -1;
                if (correcting_pupou != null) {
                    correcting_pupou.dismiss();
                }
                break;
            case 3:
                mStartXLDPort = -1;//校正下发关闭命令
                if (correcting_pupou != null) {
                    correcting_pupou.dismiss();
                }
                break;
        }

    }

    /**
     * Re-registers this screen as the network listener and marks it as current, because another
     * screen may have taken both while this one was in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //初始化回调广播
        BaseUntil.reciver.setmListener(this);
        //标记当前上下文
        BaseUntil.CURRENT_ACTIVITY = "SmartLinkDDBActivity_old";

        // Returning from the add-device screen, which ran with mode 1 or 2, puts the calendar back
        // in mode 0.
        BaseUntil.CalendarMode = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Central click dispatcher for the buttons registered in initBindingID.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Home first closes the entry edit bar, then the date edit bar, and only when neither
            // is open finishes the screen. onKeyUp gives the back key similar handling.
            case R.id.Hoem:
                if (isEditType) {
                    isAnimationBottom(false);
                } else {
                    if (isEditMode) {
                        isAnimationTop(false);
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.sync_iv:

                // Chooser between manual entry and barcode scan. Manual starts the add screen with
                // Pattern 0 and the current port data. Scan opens the scanner, whose result
                // reaches onActivityResult.
                syncDialog = new BaseDialog.Builder(this, R.layout.ledcf800_dialog, true, new BaseDialog.Builder.OnShowDialogListener() {
                    @Override
                    public void onShowDialog(View view) {


                        // Port, product code and address are put on the intent before either
                        // button is tapped. Only the manual path uses this intent; the scan path
                        // builds a new one after scanning.
                        final Intent it = new Intent(SmartLinkDDBActivity_old.this, SmartLinkDDBDeviceAddActivity.class);
                        it.putExtra("Port", BaseUntil.xldProtDDBClass.getPort());
                        it.putExtra("ChanPinCode", BaseUntil.xldProtDDBClass.getChanpinCode());
                        it.putExtra("Ip", Ip);


                        Button led_cf800_ydkz = view.findViewById(R.id.led_zyb);//手动模式
                        Button led_cf800_zdss = view.findViewById(R.id.led_kzb);//扫码模式

                        led_cf800_ydkz.setText(getResources().getString(R.string.smartlink_ddb_sdms));
                        led_cf800_zdss.setText(getResources().getString(R.string.smartlink_ddb_zdms));


                        //点击手动模式
                        led_cf800_ydkz.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                syncDialog.dismiss();
                                // Mode 1 marks a manual add. onActivityResult or onResume puts it
                                // back to 0.
                                BaseUntil.CalendarMode = 1;
                                it.putExtra("Pattern", 0);
                                it.putExtra("date", BaseUntil.xldProtDDBClass);
                                startActivityForResult(it, AddDevice_ID);
                            }
                        });
                        led_cf800_zdss.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                syncDialog.dismiss();
                                Intent intent = new Intent(SmartLinkDDBActivity_old.this, SmartLinkQrcodeScanActivity.class);
                                startActivityForResult(intent, SmartLinkDDBActivity_old.REQUEST_SCAN_CODE);
                            }
                        });


                    }
                }).create();
                // The dialog window is centred with a transparent background. getWindow is used
                // after create and before show.
                Window window = syncDialog.getWindow();


                WindowManager.LayoutParams mLayoutParams = window.getAttributes();
                window.setGravity(Gravity.CENTER);
                window.setAttributes(mLayoutParams);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                syncDialog.show();
                break;

            case R.id.Image:

                //点击右上角的更多，弹出更多操作选项
                titlePopup.show(v);

                // The listener is replaced on every opening of the menu. The tapped item is
                // identified by its label, read from the row view, instead of by position.
                titlePopup.setItemOnClickListener(new RightTitlePopup.OnItemOnClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, int position) {

                        // The label is read from the visible child at the clicked position, so
                        // this depends on the row layout holding right_popup_text.
                        TextView mName = parent.getChildAt(position).findViewById(R.id.right_popup_text);
                        String getString = mName.getText().toString();
                        //如果设备没有更新，什么也不做
                        if (!BaseUntil.xldProtDDBClass.isUPdate()) {
                            return;
                        }


                        //点击快速同步
                        if (getString.equals(getString(R.string.XLD_Fast_Synchronization)) || getString.equals(getString(R.string.XLD_Smart_Copy_Parameters))) {


                            // Sync or copy opens the port chooser when the port has no barcode, or
                            // when the product is in the 1030200 to 1030299 range. Any other case
                            // does nothing.
                            if (BaseUntil.xldProtDDBClass.getDDBbarcode().equals("0") || BaseUntil.xldProtDDBClass.getDDBbarcode().equals("")) {
                                UnKnowPort();
                            } else if (BCDDecode.mJZZH(BaseUntil.xldProtDDBClass.getChanpinCode()) >= 1030200 && BCDDecode.mJZZH(BaseUntil.xldProtDDBClass.getChanpinCode()) < 1030300) {
                                UnKnowPort();
                            }


                        } else if (getString.equals(getString(R.string.Correcting))) {//跳转到校正页面


                            // Correcting and manual add are ignored while WorkingType is 0,
                            // matching their greyed items.
                            if (Integer.valueOf(WorkingType) == 0) {
                                return;
                            } else {


                                Intent itCorrecting = new Intent(SmartLinkDDBActivity_old.this, SmartLinkCorrectingActivity.class);
                                itCorrecting.putExtra("deviceName", Device_name);
                                itCorrecting.putExtra("date", BaseUntil.xldProtDDBClass);
                                itCorrecting.putExtra("ip", Ip);
                                startActivity(itCorrecting);
                            }

                        } else if (getString.equals(getString(R.string.smartlink_ddb_sdtj))) {//弹出输入框


                            if (Integer.valueOf(WorkingType) == 0) {
                                return;
                            } else {

                                String title = getString(R.string.smartlink_ddb_sdtj);
                                String message = getString(R.string.smartlink_ddb_sdtj_msg);
                                new EditTextDialog(SmartLinkDDBActivity_old.this, title, message, "", 1, new EditTextDialog.EditTextOnClickListener() {
                                    @Override
                                    public void EditSure(String m) {

                                        // Manual add sends the trimmed typed amount together with
                                        // the fixed argument 5. mStartXLDPort 0 makes the 0x20
                                        // reply only reset the tag.
                                        mStartXLDPort = 0;
                                        SendSmartLinkXorByte.sendStartWorkXLDPort(Ip, ChanPinCode, BaseUntil.xldProtDDBClass.getPort(), BaseUntil.xldProtDDBClass.getDevicePortType(), m.trim(), 5);
                                    }

                                    @Override
                                    public void EditCancel() {

                                    }
                                }).showDialogWindow();
                            }

                        } else if (getString.equals(getString(R.string.smartlink_ddb_tzgz))) {//停止工作
                            // Stop uses tag 3, so its acknowledgement also closes any correction
                            // popup.
                            mStartXLDPort = 3;
                            SendSmartLinkXorByte.sendStartXLDPortStop(Ip, BaseUntil.xldProtDDBClass.getChanpinCode(), BaseUntil.xldProtDDBClass.getPort(), BaseUntil.xldProtDDBClass.getDevicePortType(), -1);
                        } else if (getString.equals(getString(R.string.smartlink_ddb_cs))) {

                            // Reset asks for confirmation only when something is configured. A
                            // port with a blank or "0" barcode and no days or entries is left as
                            // it is.
                            if (BaseUntil.xldProtDDBClass.getDDBbarcode().trim().equals("") || BaseUntil.xldProtDDBClass.getDDBbarcode().trim().equals("0")) {

                                if (BaseUntil.xldProtDDBClass.getYMDList().size() == 0 && BaseUntil.xldProtDDBClass.getTimeList().size() == 0) {

                                } else {
                                    ResetXLDDialog(getResources().getString(R.string.smartlink_ddb_cs), getResources().getString(R.string.smartlink_ddb_csnr));
                                }

                            } else {
                                //重置
                                ResetXLDDialog(getResources().getString(R.string.smartlink_ddb_cs), getResources().getString(R.string.smartlink_ddb_csnr));
                            }


                        }
                    }
                });

                break;
            // The calendar moves by one month. Its onDateChange callback then updates the header
            // and the shared year and month.
            case R.id.smartlin_ddb_last:

                recycle_view.setLeft();

                break;
            case R.id.smartlin_ddb_next:
                recycle_view.setRight();
                break;
            case R.id.smartlink_ddb_today:
                recycle_view.setToday();

                break;
            // Toggles the consumable detail panel and refills its values.
            case R.id.linear_data_image:
                setNotifyData();
                break;
            // In manual mode this opens the date edit bar; in barcode mode it only expands or
            // collapses the working-date row.
            case R.id.linear_gzrq_image:
                if (isPattern == 0) {
                    isAnimationTop(true);
                } else if (isPattern == 1) {
                    setNotifyGZRQ();
                }
                break;
            // Adding an entry requires at least one selected day and fewer than 24 entries. In
            // barcode mode it also requires a non-zero ceiling from getSRMax, meaning some
            // remaining dose is left to plan.
            case R.id.linear_add_image:

                if (list.size() <= 0) {
                    ToastUtils.showToast(SmartLinkDDBActivity_old.this, getResources().getString(R.string.smartlink_ddb_qxzgzrq), 1000);
                    return;
                }
                if (TimeList.size() >= 24) {
                    ToastUtils.showToast(SmartLinkDDBActivity_old.this, getResources().getString(R.string.XLD_subDeviceParameters_AddWorlkParameterCount), 1000);
                    return;
                }
                LogUtils.i("--------linear_add_image---------------->" + getSRMax());
                LogUtils.i("--------linear_add_image---------------->" + TimeList.size());
                if (getSRMax() == 0 && isPattern == 1) {
                    ToastUtils.showToast(SmartLinkDDBActivity_old.this, getResources().getString(R.string.XLD_YaoShuiShengYuLiangBuZu), 1000);
                    return;
                }
                // The popup opens in mode 4 with index 0, the current entries and the ceiling. Its
                // callback sorts the returned entries by time through ComparatorUtlis.Comparator
                // before storing them.
                AddTime_Popup addTime_popup = new AddTime_Popup(SmartLinkDDBActivity_old.this, 4, 0, TimeList, getSRMax(), new AddTime_Popup.onAddTimeListener() {
                    @Override
                    public void addTime(ArrayList<AqariumManualClass> TimeList) {

                        SmartLinkDDBActivity_old.this.TimeList = TimeList;
                        //按照工作时间的前后顺序
                        SmartLinkDDBActivity_old.this.TimeList = ComparatorUtlis.Comparator(SmartLinkDDBActivity_old.this.TimeList);
                        ToolDialog.startProgressDialog(SmartLinkDDBActivity_old.this);
                        //将每日损耗平均分配到各时间段
                        if (isPattern == 1) {

                            // In barcode mode the daily wastage is split evenly across the
                            // entries, and the last entry takes the remainder. For example wastage
                            // 10 over 3 entries gives 3, 3 and 10 − 3·2 = 4. The daily wastage
                            // must parse as an integer.
                            int zsjsize = SmartLinkDDBActivity_old.this.TimeList.size();
                            int sh = Integer.valueOf(BaseUntil.xldProtDDBClass.getDailyWastage() + "");
                            int zsj = 0;

                            for (int i = 0; i < SmartLinkDDBActivity_old.this.TimeList.size(); i++) {

                                if (zsjsize > 0) {
                                    if (sh % zsjsize == 0) {
                                        zsj = sh / zsjsize;
                                    } else {
                                        zsj = sh / zsjsize;
                                    }
                                }

                                // Only the final index gets the remainder, so the losses always
                                // add up to the daily wastage.
                                if (i == SmartLinkDDBActivity_old.this.TimeList.size() - 1) {
                                    SmartLinkDDBActivity_old.this.TimeList.get(i).setManualLoss((sh - zsj * (SmartLinkDDBActivity_old.this.TimeList.size() - 1)) + "");
                                } else {
                                    SmartLinkDDBActivity_old.this.TimeList.get(i).setManualLoss(zsj + "");
                                }


                            }
                        }


                        // The sorted list is stored in the port data before sending. Tag 3 makes
                        // the 0x13 reply refresh the adapter.
                        BaseUntil.xldProtDDBClass.setTimeList(SmartLinkDDBActivity_old.this.TimeList);
                        mRecipient = 3;
                        SendSmartLinkXorByte.sendSaveXLDProtWorkingData(Ip, ChanPinCode, BaseUntil.xldProtDDBClass, isAllCalendar);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                addTime_popup.setTitleText(getResources().getString(R.string.smartlink_ddb_add_device_szgzcs));
                addTime_popup.isSDZD(true);
                addTime_popup.showPopupWindow();
                break;
            // Deletes every checked entry, walking backward so that removals do not shift indexes
            // still to be visited. In barcode mode the daily loss is then split again over the
            // entries that remain.
            case R.id.smart_delete:

                LogUtils.i("---------------smart_delete----------------------->TimeList:" + TimeList.size());

                // Records whether anything was removed. With nothing checked, the edit bar still
                // closes but no save is sent.
                boolean isFirst = false;

                for (int i = TimeList.size() - 1; i >= 0; i--) {
                    if (TimeList.get(i).isCheck()) {
                        TimeList.remove(i);
                        isFirst = true;
                    }
                }

                // This uses the same even split with the remainder on the last entry as the add
                // path. After all entries are deleted the loop body does not run.
                if (isPattern == 1) {

                    int zsjsize = TimeList.size();
                    int sh = Integer.valueOf(BaseUntil.xldProtDDBClass.getDailyWastage() + "");
                    int zsj = 0;

                    for (int i = 0; i < TimeList.size(); i++) {

                        if (zsjsize > 0) {
                            if (sh % zsjsize == 0) {
                                zsj = sh / zsjsize;
                            } else {
                                zsj = sh / zsjsize;
                            }
                        }

                        if (i == TimeList.size() - 1) {
                            TimeList.get(i).setManualLoss((sh - zsj * (TimeList.size() - 1)) + "");
                        } else {
                            TimeList.get(i).setManualLoss(zsj + "");
                        }


                    }
                }

                // The port data is updated before the early return, so the local copy matches the
                // list even when nothing is sent.
                BaseUntil.xldProtDDBClass.setTimeList(TimeList);
                isAnimationBottom(false);
                if (!isFirst) {
                    return;
                }

                // Tag 2 makes NotifyUI refresh the list again after the 0x13 reply.
                ToolDialog.startProgressDialog(SmartLinkDDBActivity_old.this);
                mRecipient = 2;
                adapterNotifyDataSetChanged();
                SendSmartLinkXorByte.sendSaveXLDProtWorkingData(Ip, ChanPinCode, BaseUntil.xldProtDDBClass, BaseUntil.xldProtDDBClass.isCalendarAll());
                break;


            // Select-all toggle driven by the button's own text: Select_Y checks every entry and
            // switches the label to Select_N, and Select_N unchecks all and switches it back.
            case R.id.smart_edit:

                Drawable drawable;
                // Any label other than Select_Y leads to unchecking, so isChoice is false in both
                // remaining branches.
                boolean isChoice = true;
                if (smart_edit.getText().toString().trim().equals(getResources().getString(R.string.feeder_Select_Y))) {
                    smart_edit.setText(getResources().getString(R.string.feeder_Select_N));
                    drawable = getResources().getDrawable(R.mipmap.smartlink_checkbox_true);
                } else {
                    if (smart_edit.getText().toString().trim().equals(getResources().getString(R.string.feeder_Select_N))) {
                        smart_edit.setText(getResources().getString(R.string.feeder_Select_Y));
                        drawable = getResources().getDrawable(R.mipmap.smartlink_checkbox_falst);
                    } else {
                        drawable = null;
                    }
                    isChoice = false;
                }
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                smart_edit.setCompoundDrawables(null, drawable, null, null);
                // The new check state is written to every entry, and the adapter then redraws the
                // boxes.
                for (int i = 0; i < TimeList.size(); i++) {
                    TimeList.get(i).setCheck(isChoice);
                }
                adapterNotifyDataSetChanged();
                break;
        }
    }

    /**
     * Handles the add-device screen's result and the scanner's result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The add screen returns the updated port data in the "date" extra with result code 1. Any
        // other code leaves the screen unchanged.
        if (requestCode == AddDevice_ID) {

            LogUtils.i("------------onActivityResult----------------------->接收到数据，进行更新" + resultCode);
            // The content area is shown and the reset item enabled, since the port now holds data.
            if (resultCode == 1) {

                BaseUntil.CalendarMode = 0;

                LinearALL.setVisibility(View.VISIBLE);
                sync_iv.setVisibility(View.INVISIBLE);

                titlePopup.cleanAction(3);
                titlePopup.addAction(new ActionItem(this, getString(R.string.smartlink_ddb_cs), R.drawable.smart_smarklink_ddb_claer, android.R.color.white), 3);


                // The returned port object replaces the shared one. Everything below rebuilds the
                // panel, calendar and entries from it.
                BaseUntil.xldProtDDBClass = (XLDProtDDBClass) data.getSerializableExtra("date");
                list.clear();

                LogUtils.i("------------onActivityResult----------------------->接收到数据，进行更新" + BaseUntil.xldProtDDBClass.toString());

                // This uses the same barcode lookup as the read reply: the last numeric match
                // wins, and if nothing matches, indexes 0 and 0 are used. The sync item is also
                // rebuilt at index 0 for the product range.
                if (BaseUntil.xldProtDDBClass.getDDBbarcode().equals("0") || BaseUntil.xldProtDDBClass.getDDBbarcode().equals("")) {
                    setDisplay(false);
                } else {
                    setDisplay(true);
                    int a = 0, b = 0;
                    for (int i = 0; i < XLDList.size(); i++) {
                        for (int j = 0; j < XLDList.get(i).getDate().size(); j++) {
                            if (ToolUtli.isNnmber(XLDList.get(i).getDate().get(j).getYB_barCode()) && ToolUtli.setStringToInt(XLDList.get(i).getDate().get(j).getYB_barCode()).equals(ToolUtli.setStringToInt(BaseUntil.xldProtDDBClass.getDDBbarcode()))) {
                                a = i;
                                b = j;
                            }
                        }
                    }
                    setImageBitMap(a, b);


                    titlePopup.cleanAction(0);

                    if (BCDDecode.mJZZH(BaseUntil.xldProtDDBClass.getChanpinCode()) >= 1030200 && BCDDecode.mJZZH(BaseUntil.xldProtDDBClass.getChanpinCode()) < 1030300) {
                        titlePopup.addAction(new ActionItem(this, getString(isDsoingDevice ? R.string.XLD_Smart_Copy_Parameters : R.string.XLD_Fast_Synchronization), R.drawable.fast_synchronization, android.R.color.white), 0);
                    } else {
                        titlePopup.addAction(new ActionItem(this, getString(isDsoingDevice ? R.string.XLD_Smart_Copy_Parameters : R.string.XLD_Fast_Synchronization), R.drawable.fast_synchronization_false, android.R.color.darker_gray), 0);
                    }

                }


                // Days are rebuilt either from the whole visible month or from the saved days on
                // or after today. The entries are then replaced by the returned list.
                if (BaseUntil.xldProtDDBClass.isCalendarAll()) {
                    LogUtils.i(TAG + "-----------initAllList----------->全选");
                    recycle_view.initRecordList(initAllList());
                } else {
                    if (list != null) {
                        list.clear();
                    }
                    for (int i = 0; i < BaseUntil.xldProtDDBClass.getYMDList().size(); i++) {
                        XKDProtYMDClass ymdClass = BaseUntil.xldProtDDBClass.getYMDList().get(i);
                        if (ToolUtli.getYearMonthDay(ymdClass.getYear(), ymdClass.getMonth(), ymdClass.getDay()) >= ToolUtli.getYearMonthDay(MyApplication.getYear() + "", MyApplication.getMonth() + "", MyApplication.getDay() + "")) {
                            list.add(new BaseDateEntity(Integer.valueOf(ymdClass.getYear()), Integer.valueOf(ymdClass.getMonth()), Integer.valueOf(ymdClass.getDay())));
                        }
                    }
                    recycle_view.initRecordList(list);
                }


                // The local select-all flag and the entry list are synced with the returned data
                // before the calendar jumps to today and the list is redrawn.
                isAllCalendar = BaseUntil.xldProtDDBClass.isCalendarAll();
                TimeList.clear();

                TimeList.addAll(BaseUntil.xldProtDDBClass.getTimeList());
                recycle_view.initRecordList(list);

                recycle_view.setToday();
                adapterNotifyDataSetChanged();

            }

        } else if (requestCode == REQUEST_SCAN_CODE) {//处理扫描结果

            // The scanner reports success with result code REQUEST_SCAN_CODE. Its barcode is
            // forwarded to the add screen in Pattern 1, with calendar mode 2 and the current port
            // data.
            if (resultCode == REQUEST_SCAN_CODE && data != null) {
                BaseUntil.CalendarMode = 2;
                String snString = data.getStringExtra("bar_code");//得到扫码返回的条码
                LogUtils.i("----------bar_code------------------>" + snString);

                // The add screen is opened with AddDevice_ID, so its result comes back through the
                // branch above.
                Intent it = new Intent(SmartLinkDDBActivity_old.this, SmartLinkDDBDeviceAddActivity.class);
                it.putExtra("Port", BaseUntil.xldProtDDBClass.getPort());
                it.putExtra("ChanPinCode", BaseUntil.xldProtDDBClass.getChanpinCode());
                it.putExtra("Ip", Ip);
                it.putExtra("bar_code", snString);
                it.putExtra("Pattern", 1);
                it.putExtra("date", BaseUntil.xldProtDDBClass);
                LogUtils.i("----------bar_code------------------>" + BaseUntil.xldProtDDBClass.toString());
                startActivityForResult(it, AddDevice_ID);
            }
        }
    }

    /**
     * 选择要同步参数的端口
     */
    private void UnKnowPort() {

        // Opens the port chooser with this screen's port and all port records. Choosing a port
        // shows a confirmation dialog, and confirming sends a read for the chosen port whose reply
        // arrives as 0x16.
        mUniversalOptionsPopup = new UniversalOptionsPopup(SmartLinkDDBActivity_old.this, Port, mDate, new UniversalOptionsPopup.onOptionsListener() {
            @Override
            public void OptionDate(final int mPort) {

                // The dialog title and message depend on isDsoingDevice: copy wording for that
                // variant, and fast-sync wording otherwise.
                syncDialog = new BaseDialog.Builder(SmartLinkDDBActivity_old.this, R.layout.home_exit_dialog, true, new BaseDialog.Builder.OnShowDialogListener() {
                    @Override
                    public void onShowDialog(View view) {
                        TextView tips = view.findViewById(R.id.tips);
                        TextView message = view.findViewById(R.id.message);
                        Button cancel = view.findViewById(R.id.cancel);
                        Button sure = view.findViewById(R.id.sure);

                        tips.setText(isDsoingDevice ? getResources().getString(R.string.XLD_Smart_Copy_Parameters) : getResources().getString(R.string.XLD_Fast_Synchronization));
                        tips.setTextColor(Color.WHITE);
                        tips.setTextSize(18);

                        message.setText(isDsoingDevice ? getResources().getString(R.string.XLD_Smart_Work_content) : getResources().getString(R.string.XLD_Fast_Synchronization_content));

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                syncDialog.dismiss();
                            }
                        });
                        // Confirm re-opens the isReturnDate gate so the handler accepts the next
                        // read reply, shows progress, and sends the read with the chosen port and
                        // this screen's port.
                        sure.setOnClickListener(v -> {
                            isReturnDate = true;
                            ToolDialog.startProgressDialog(SmartLinkDDBActivity_old.this);
                            SendSmartLinkXorByte.sendReadXLDProtUniversalOptionsCmd(Ip, ChanPinCode, mPort, Integer.valueOf(Port));
                            syncDialog.dismiss();
                        });


                    }
                }).create();
                // Touching outside does not close the dialog. Cancelling it in another way, such
                // as the back key, also finishes the screen.
                syncDialog.setCanceledOnTouchOutside(false);
                syncDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        syncDialog.dismiss();
                        finish();
                    }
                });
                syncDialog.show();

                Window mWindow = syncDialog.getWindow();
                mWindow.setGravity(Gravity.CENTER);
                mWindow.getDecorView().setPadding(0, 0, 0, 0);
                mWindow.setAttributes(mWindow.getAttributes());
            }
        });
        mUniversalOptionsPopup.showAtLocation((View) SmartLinkDDBActivity_old.this.findViewById(R.id.activity_smart_link_ddb), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }


    /**
     * Shows a yes or no dialog and, on confirm, clears the port configuration. Any dialog already
     * held in syncDialog is dismissed first so only one is open.
     */
    public void ResetXLDDialog(final String title, final String content) {

        if (syncDialog != null) {
            syncDialog.dismiss();
        }
        syncDialog = new BaseDialog.Builder(this, R.layout.home_exit_dialog, true, new BaseDialog.Builder.OnShowDialogListener() {
            @Override
            public void onShowDialog(View view) {


                TextView tips = view.findViewById(R.id.tips);
                TextView message = view.findViewById(R.id.message);
                Button cancel = view.findViewById(R.id.cancel);
                Button sure = view.findViewById(R.id.sure);

                tips.setText(title);
                message.setText(content);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        syncDialog.dismiss();
                    }
                });
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        syncDialog.dismiss();

                        // For the isDsoingDevice variant, reset only empties the entry list and
                        // saves with tag 2, and it does nothing when there are no entries. Other
                        // products send a device reset whose 0x13 reply is handled by tag 0.
                        if (isDsoingDevice) {


                            // With no entries there is nothing to clear, so the dialog simply
                            // closes.
                            if (TimeList.size() <= 0) {
                                return;
                            }


                            if (isPattern == 1) {

                                int zsjsize = TimeList.size();
                                int sh = Integer.valueOf(BaseUntil.xldProtDDBClass.getDailyWastage() + "");
                                int zsj = 0;

                                for (int i = 0; i < TimeList.size(); i++) {

                                    if (zsjsize > 0) {
                                        if (sh % zsjsize == 0) {
                                            zsj = sh / zsjsize;
                                        } else {
                                            zsj = sh / zsjsize;
                                        }
                                    }

                                    if (i == TimeList.size() - 1) {
                                        TimeList.get(i).setManualLoss((sh - zsj * (TimeList.size() - 1)) + "");
                                    } else {
                                        TimeList.get(i).setManualLoss(zsj + "");
                                    }


                                }
                            }

                            TimeList.clear();

                            LogUtils.i("-----删除全部数据------------->");

                            BaseUntil.xldProtDDBClass.setTimeList(TimeList);
                            isAnimationBottom(false);
                            ToolDialog.startProgressDialog(SmartLinkDDBActivity_old.this);
                            mRecipient = 2;
                            adapterNotifyDataSetChanged();
                            SendSmartLinkXorByte.sendSaveXLDProtWorkingData(Ip, ChanPinCode, BaseUntil.xldProtDDBClass, BaseUntil.xldProtDDBClass.isCalendarAll());


                        } else {
                            // Tag 0 makes NotifyUI zero the local fields and hide the content area
                            // once the reset is acknowledged.
                            ToolDialog.startProgressDialog(SmartLinkDDBActivity_old.this);
                            mRecipient = 0;
                            SendSmartLinkXorByte.sendResetXLDProtWorkingData(Ip, ChanPinCode, BaseUntil.xldProtDDBClass);
                        }

                    }
                });


            }
        }).create();
        syncDialog.show();

        Window mWindow = syncDialog.getWindow();
        mWindow.setGravity(Gravity.CENTER);
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        mWindow.setAttributes(mWindow.getAttributes());
    }


    /**
     * 监听返回键值
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes any open edit bar (entry bar, date bar, or both) instead of leaving. With
        // neither open it finishes the screen. Both paths return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isEditType || isEditMode) {
                if (isEditType) {
                    isAnimationBottom(false);
                }

                if (isEditMode) {
                    isAnimationTop(false);
                }
                return false;
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public void haveNetwork(int wifi, String SSID) {

    }

    @Override
    public void noNetwork() {
        // Losing the network closes the screen, since every action here sends commands to the
        // device over the network.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is static, so pending messages are removed and the field is cleared. This
        // keeps later replies from reaching this destroyed screen.
        if (SLKDDBHandle != null) {
            SLKDDBHandle.removeCallbacksAndMessages(null);
            SLKDDBHandle = null;
        }
    }

    /**
     * Layout that holds every view bound in initBindingID, including the root view that UnKnowPort
     * anchors its popup to.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_smart_link_ddb;
    }
}
