/*
 * Shows and edits the feeding schedule of one networked feeder: a calendar of working dates and a
 * list of feeding times. At start-up a read command goes to the device, and the reply arrives
 * through the static SLKFreederHandle, which parses it into the shared BaseUntil.xldFeederClass.
 * The calendar list and TimeList are then rebuilt from that object. Calendar edits live in list
 * until SmartOK writes them back, and time edits are written at once. Each save sends the whole
 * xldFeederClass to the device, and it is the reply handler, not the edit, that refreshes the
 * screen. Entering an edit mode and cancelling it both rebuild list from the device data, so
 * unsaved date picks are dropped.
 */
package com.dradador.smartLink.OtherDevice_AI.WSJ_AI;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.aquarium.entiny.AqariumManualClass;
import com.dradador.aquarium.tool.ComparatorUtlis;
import com.dradador.aquarium.view.Popup.AddTime_Popup;
import com.dradador.base.BaseActivity;
import com.dradador.smartLink.CalendarView.BaseDateEntity;
import com.dradador.smartLink.CalendarView.CalendarRecycleView;
import com.dradador.smartLink.CalendarView.DateEntity;
import com.dradador.smartLink.CalendarView.OnCalendarDateListener;
import com.dradador.smartLink.CalendarView.SolarUtil;
import com.dradador.smartLink.OtherDevice_AI.WSJ_AI.adapter.SmartLinkFeederAdapter;
import com.dradador.smartLink.biz.SmartLink_ProcessingData;
import com.dradador.smartLink.dialog.UniversalOptionsPopup;
import com.dradador.smartLink.entiny.SmartLinkXLDPortClass;
import com.dradador.smartLink.entiny.XKDProtYMDClass;
import com.dradador.smartLink.tool.SendSmartLinkXorByte;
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

import java.util.ArrayList;
import java.util.List;

public class SmartLinkFeederActivity extends BaseActivity implements NetworkToolsBroadCastReciver.MonitoringNetwork, View.OnClickListener {
    private ImageView back, Image, smart_feeder_bianji, smart_link_feeder_add;
    private TextView title, smart_edit, smart_delete, smartlink_feeder_text;
    private RecyclerView feeder_recyview;
    private TextView smartlink_feeder_today;
    private LinearLayout mAnimationTop, mAnimationBottom;
    private RightTitlePopup titlePopup;
    private BaseDialog syncDialog;
    private ImageView smartlink_feeder_last, smartlink_feeder_next;


    /**
     * Gate for parameter replies: only the first reply with command 18 or 22 after it is set is
     * applied, and later ones are ignored until the fast-sync confirm button sets it again.
     */
    private boolean isReturnDate = true;
    /**
     * Set by the calendar's select-all box and by each parameter reply. SmartOK saves it as the
     * device's all-days flag, and the add-time save also sends it.
     */
    public static boolean isAllCalendar = false;
    private CalendarRecycleView recycle_view;
    /**
     * Dates shown as selected in the calendar. It is shared with CalendarRecycleView through
     * initRecordList and is changed in place by every helper below, so the view and these methods
     * always work on the same object.
     */
    private ArrayList<BaseDateEntity> list = new ArrayList<>();
    /**
     * True while the top calendar-edit bar is open. It is set only by isAnimationTop and decides,
     * in onDateChange, which all-days flag governs filling a newly shown month.
     */
    public static boolean isEditMode = false;

    private List<SmartLinkXLDPortClass> mDate;
    /**
     * Feeding times bound to the adapter. Parameter replies refill it in place with clear and
     * addAll, while popup callbacks reassign the field to a new list.
     */
    private ArrayList<AqariumManualClass> TimeList = null;
    private SmartLinkFeederAdapter adapter;
    public static int isPattern = 0;


    /**
     * Static so the network layer can deliver device replies to this screen. onDestroy sets it to
     * null.
     */
    public static Handler SLKFreederHandle;
    /**
     * These defaults are overwritten in initValue by the intent extras of the same meaning.
     */
    private String Port = "0";
    private String ChanPinCode = "";
    private String Ip = "255.255.255.255";
    private String Device_name = "";
    private String DeviceType = "0";
    private String WorkingType = "0";
    /**
     * True while the bottom delete bar is open. It is passed to the adapter so rows can show their
     * check state.
     */
    public boolean isEditType = false;
    private UniversalOptionsPopup mUniversalOptionsPopup;


    @Override
    public void initBindingID() {
        // Starts the calendar on the current month. onDateChange later moves these globals as the
        // user pages.
        BaseUntil.year = MyApplication.getYear();
        BaseUntil.month = MyApplication.getMonth();
        BaseUntil.CalendarMode = 3;
        back = (ImageView) findViewById(R.id.Hoem);
        title = (TextView) findViewById(R.id.TitleText);
        Image = (ImageView) findViewById(R.id.Image);
        Image.setImageDrawable(getResources().getDrawable(R.drawable.smart_drag));
        recycle_view = (CalendarRecycleView) findViewById(R.id.recycle_view);
        feeder_recyview = (RecyclerView) findViewById(R.id.feeder_recyview);
        smart_feeder_bianji = (ImageView) findViewById(R.id.smart_feeder_bianji);
        smart_link_feeder_add = (ImageView) findViewById(R.id.smart_link_feeder_add);
        smartlink_feeder_today = (TextView) findViewById(R.id.smartlink_feeder_today);
        mAnimationTop = (LinearLayout) findViewById(R.id.linear_smartTitle);
        mAnimationBottom = (LinearLayout) findViewById(R.id.linearSmartLinkList);
        smart_edit = (TextView) findViewById(R.id.smart_edit);
        smart_delete = (TextView) findViewById(R.id.smart_delete);
        smartlink_feeder_last = (ImageView) findViewById(R.id.smartlink_feeder_last);
        smartlink_feeder_next = (ImageView) findViewById(R.id.smartlink_feeder_next);
        smartlink_feeder_text = (TextView) findViewById(R.id.smartlink_feeder_text);


        back.setOnClickListener(this);
        Image.setOnClickListener(this);
        smart_edit.setOnClickListener(this);
        smart_delete.setOnClickListener(this);
        smart_feeder_bianji.setOnClickListener(this);
        smartlink_feeder_last.setOnClickListener(this);
        smartlink_feeder_next.setOnClickListener(this);
        smart_link_feeder_add.setOnClickListener(this);
        smartlink_feeder_today.setOnClickListener(this);


    }

    @Override
    public void initValue() {
        TimeList = new ArrayList<>();
        Port = getIntent().getStringExtra("Port");
        ChanPinCode = getIntent().getStringExtra("Code");
        Ip = getIntent().getStringExtra("IP");
        Device_name = getIntent().getStringExtra("name");
        DeviceType = getIntent().getStringExtra("DeviceType");
        WorkingType = getIntent().getStringExtra("WorkingType");
        mDate = (List<SmartLinkXLDPortClass>) getIntent().getSerializableExtra("ItemDate");

        notifyTitleName();
        /**
         * 同步设备数据
         */
        ToolDialog.startProgressDialog(SmartLinkFeederActivity.this);
        // Port must be a decimal string, because it is parsed to an int here. The reply is handled
        // in SLKFreederHandle under command 18 or 22.
        SendSmartLinkXorByte.sendReadXLDProtDDBCmd(Ip, ChanPinCode, Integer.valueOf(Port));
    }

    @Override
    public void initView() {
        // Must run before adapterNotifyDataSetChanged and the listener setup, so the handler
        // exists before the read reply can arrive. adapterNotifyDataSetChanged creates the adapter
        // that setOnItemClickListener uses below.
        initHander();
        adapterNotifyDataSetChanged();

        smartlink_feeder_text.setText(MyApplication.getYear() + "-" + MyApplication.getMonth());
        recycle_view.initRecordList(list);
        recycle_view.setOnCalendarDateListener(new OnCalendarDateListener() {
            @Override
            public void onDateChange(Point point, int y, int m, boolean next, boolean up) {
                // point.x is the year and point.y is the month now shown. They are written to
                // BaseUntil because initAllList and initNO read the month from there.
                BaseUntil.year = point.x;
                BaseUntil.month = point.y;
                smartlink_feeder_text.setText(point.x + "-" + point.y);
                // In edit mode the unsaved select-all box decides whether the new month is filled.
                // Outside edit mode the flag stored on the device decides.
                if (isEditMode) {
                    if (isAllCalendar) {
                        recycle_view.initRecordList(initAllList());
                    }

                } else {
                    LogUtils.i("initAllList-----------------》" + BaseUntil.xldFeederClass.isCalendarAll());

                    if (BaseUntil.xldFeederClass.isCalendarAll()) {
                        recycle_view.initRecordList(initAllList());
                    }
                }
            }

            @Override
            public void onDateItemClick(DateEntity dateEntity) {
                LogUtils.i("--------------------------------->onDateItemClick:" + dateEntity.toString());
                boolean add = true;
                // Removing matches walks backwards so indices stay valid, and any match means this
                // click deselects that day.
                for (int i = list.size() - 1; i >= 0; i--) {
                    BaseDateEntity start = list.get(i);
                    if (start.getYear() == dateEntity.getYear() && start.getMonth() == dateEntity.getMonth() && start.getDay() == dateEntity.getDay()) {
                        add = false;
                        list.remove(i);
                    }
                }
                if (add) {
                    // At most 31 dates may be selected. With 31 already in list a new day is
                    // refused with a toast, while clicking one of the 31 still removes it.
                    if (list.size() < 31) {
                        recycle_view.initRecordList(initRecordList(dateEntity.getYear(), dateEntity.getMonth(), dateEntity.getDay()));
                    } else {
                        Toast.makeText(SmartLinkFeederActivity.this, getResources().getString(R.string.smartlink_ddb_add_gzts), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    recycle_view.initRecordList(list);
                }
                LogUtils.i("---------------------->onDateItemClick:" + list.toString());

            }

            @Override
            public void OnDateItemChokeBox(boolean isCheak) {
                // Select-all fills the shown month from today onward, and unchecking removes only
                // the shown month's dates, leaving picks in other months.
                isAllCalendar = isCheak;
                if (isCheak) {
                    recycle_view.initRecordList(initAllList());
                } else {
                    recycle_view.initRecordList(initNO());
                }
            }
        });
        adapter.setOnItemClickListener(new SmartLinkFeederAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Mode 2 with the clicked position edits an existing time. The saved list is sent
                // at once, using the all-days flag already stored on the device rather than any
                // unsaved calendar state.
                AddTime_Popup mAddTimes = new AddTime_Popup(SmartLinkFeederActivity.this, 2, position, TimeList, 0, new AddTime_Popup.onAddTimeListener() {
                    @Override
                    public void addTime(ArrayList<AqariumManualClass> dataList) {
                        TimeList = dataList;
                        ToolDialog.startProgressDialog(SmartLinkFeederActivity.this);
                        BaseUntil.xldFeederClass.setTimeList(TimeList);
                        SendSmartLinkXorByte.sendSaveXLDProtWorkingFeederData(Ip, ChanPinCode, BaseUntil.xldFeederClass, BaseUntil.xldFeederClass.isCalendarAll());
                    }

                    @Override
                    public void cancel() {

                    }
                });
                mAddTimes.setTitleText(getResources().getString(R.string.smartlink_ddb_add_device_szgzcs));
                mAddTimes.setmSecond(getResources().getString(R.string.XLD_feeder_second));
                mAddTimes.showPopupWindow();
            }

            @Override
            public void onClickDelect(int position, boolean isDelect) {
                //走删除
                TimeList.get(position).setCheck(isDelect);
                int num = 0;
                for (int i = 0; i < TimeList.size(); i++) {
                    if (TimeList.get(i).isCheck()) {
                        num += 1;
                    }
                }
                Drawable picture;
                if (num == TimeList.size()) {
                    smart_edit.setText(getResources().getString(R.string.feeder_Select_N));
                    picture = getResources().getDrawable(R.mipmap.smartlink_checkbox_true);
                } else {
                    smart_edit.setText(getResources().getString(R.string.feeder_Select_Y));
                    picture = getResources().getDrawable(R.mipmap.smartlink_checkbox_falst);
                }
                picture.setBounds(0, 0, picture.getMinimumWidth(), picture.getMinimumHeight());
                smart_edit.setCompoundDrawables(null, picture, null, null);
            }

            @Override
            public void onLongClick() {
                // Vibrates for 60 ms, then toggles the bottom delete bar.
                VibrateHelp.vSimple(SmartLinkFeederActivity.this, 60);
                if (isEditType) {
                    isAnimationBottom(false);
                } else {
                    isAnimationBottom(true);
                }
            }
        });
    }


    private void notifyTitleName() {
        //标题
        if (Integer.valueOf(WorkingType) == 0) {
            String substring = "(" + getResources().getString(R.string.smartlink_ddb_ygb) + ")";
            SpannableString string = new SpannableString(Device_name + " " + substring);
            AbsoluteSizeSpan span_4 = new AbsoluteSizeSpan(18, true);
            VerticalAlignTextSpan span_vertical;
            if (ToolUtli.isPad(SmartLinkFeederActivity.this)) {
                span_vertical = new VerticalAlignTextSpan(15);
            } else {
                span_vertical = new VerticalAlignTextSpan(30);
            }
            span_vertical.setTextColor(getResources().getColor(R.color.e8a94f));
            // The first span runs to the start of the suffix, so it also covers the separating
            // space. For example, with a 6-character name and a 3-character suffix the text is 10
            // long, the size span covers 0 to 7, and the coloured span covers 7 to 10.
            string.setSpan(span_4, 0, string.length() - substring.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            string.setSpan(span_vertical, string.length() - substring.length(), string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // mDate must be non-null here, because its toString is called for logging.
            LogUtils.i("----------------->ABCDEFG" + mDate.toString());
            title.setText(string);
        } else {
            title.setText(Device_name);
        }
    }

    private void adapterNotifyDataSetChanged() {
        // The first call builds the adapter over the current TimeList object and the layout
        // manager, and later calls only push the edit flag and refresh.
        if (adapter == null) {
            adapter = new SmartLinkFeederAdapter(SmartLinkFeederActivity.this, TimeList);
            adapter.setEditType(isEditType);
            LinearLayoutManager layoutManager = new LinearLayoutManager(SmartLinkFeederActivity.this, LinearLayoutManager.VERTICAL, false);
            feeder_recyview.setLayoutManager(layoutManager);
            feeder_recyview.setAdapter(adapter);
        } else {
            adapter.setEditType(isEditType);
            adapter.notifyDataSetChanged();
        }
    }

    private void initHander() {
        titlePopup = new RightTitlePopup(SmartLinkFeederActivity.this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //给标题栏弹窗添加子类
        titlePopup.addAction(new ActionItem(SmartLinkFeederActivity.this, getString(R.string.XLD_Fast_Synchronization), R.drawable.fast_synchronization, android.R.color.white));

        // Runs on the thread that called initHander. The low 8 bits of msg.what choose the case,
        // so a what of 0x112 is treated as 18, while sendTimerUtils receives the full value.
        SLKFreederHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                byte[] SMcmdPData = (byte[]) msg.obj;
                int cmd = msg.what & 0xff;
                switch (cmd) {
                    // 18 and 22 both carry the full parameter block. The progress dialog is closed
                    // even when isReturnDate makes the reply be ignored.
                    case 18:
                    case 22:
                        sendTimerUtils.receiveMessage(msg.what);
                        ToolDialog.stopProgressDialog();
                        if (!isReturnDate) return;
                        isReturnDate = false;
                        LogUtils.i("-------------0x12------------------>" + StringUtil.byte2String(SMcmdPData));
                        /**
                         * 设备参数
                         */
                        BaseUntil.xldFeederClass = SmartLink_ProcessingData.ReadXLDProtFdderDate(SMcmdPData);
                        LogUtils.i("-------------0x12------------------>" + BaseUntil.xldFeederClass.toString());
                        if (BaseUntil.xldFeederClass.isCalendarAll()) {
                            recycle_view.initRecordList(initAllList());
                        } else {
                            // Rebuilds the selection from the device's stored dates, dropping any
                            // whose ToolUtli.getYearMonthDay value is below today's.
                            list.clear();
                            for (int i = 0; i < BaseUntil.xldFeederClass.getYMDList().size(); i++) {
                                XKDProtYMDClass start = BaseUntil.xldFeederClass.getYMDList().get(i);
                                int currentValue = ToolUtli.getYearMonthDay(start.getYear(), start.getMonth(), start.getDay());
                                int defaultValue = ToolUtli.getYearMonthDay(MyApplication.getYear() + "", +MyApplication.getMonth() + "", +MyApplication.getDay() + "");
                                if (currentValue >= defaultValue) {
                                    list.add(new BaseDateEntity(Integer.valueOf(start.getYear()), Integer.valueOf(start.getMonth()), Integer.valueOf(start.getDay())));
                                }
                            }
                            //显示列表数据
                            recycle_view.initRecordList(list);
                        }
                        LogUtils.i("-------------0x12------------------>" + list.size());
                        isAllCalendar = BaseUntil.xldFeederClass.isCalendarAll();
                        // Refilled in place rather than replaced, so the adapter keeps showing
                        // this same list object.
                        TimeList.clear();
                        TimeList.addAll(BaseUntil.xldFeederClass.getTimeList());
                        adapterNotifyDataSetChanged();
                        break;
                    // 19 is the reply to a save. It only closes the dialog and refreshes the time
                    // list, whose contents were already set before sending.
                    case 19:
                        sendTimerUtils.receiveMessage(msg.what);
                        ToolDialog.stopProgressDialog();
                        adapterNotifyDataSetChanged();
                        break;
                    default:
                        break;
                }

            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as the network listener, so noNetwork can close it. It also
        // publishes the activity globally while it is in front.
        BaseUntil.reciver.setmListener(this);
        BaseUntil.CURRENT_ACTIVITY = "SmartLinkFeederActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
    }

    /**
     * Fills the shown month into list and returns that same list. When the device's all-days flag
     * is set, list is cleared first, so only this month remains. Otherwise the days are merged
     * with existing picks. Months before the current one add nothing, and for the current month,
     * days before today are skipped. For example, on day 20 of a 31-day current month it adds days
     * 20 to 31, 12 entries, minus any already present.
     */
    private ArrayList initAllList() {
        if (BaseUntil.xldFeederClass.isCalendarAll()) {
            list.clear();
        }
        LogUtils.i("----------当前时间--------------->BaseUntil.year:" + BaseUntil.year);
        LogUtils.i("----------当前时间--------------->MyApplication.getYear():" + MyApplication.getYear());

        for (int i = 0; i < SolarUtil.getMonthDays(BaseUntil.year, BaseUntil.month); i++) {
            if (BaseUntil.year >= MyApplication.getYear()) {
                // For the current month, days before today are skipped. For a later month, of this
                // year or a later one, all days are added. Days already in list are not added again.
                if (BaseUntil.year > MyApplication.getYear() || BaseUntil.month >= MyApplication.getMonth()) {
                    if (BaseUntil.year == MyApplication.getYear() && BaseUntil.month == MyApplication.getMonth()) {
                        if (i + 1 >= MyApplication.getDay()) {
                            boolean add = true;
                            for (int j = 0; j < list.size(); j++) {
                                // Duplicate check is a linear scan for each day. In this branch
                                // the shown month equals the current month, so comparing with
                                // MyApplication's year and month matches the shown month.
                                if (list.get(j).getYear() == MyApplication.getYear() && list.get(j).getMonth() == MyApplication.getMonth() && list.get(j).getDay() == i + 1) {
                                    add = false;
                                }
                            }
                            if (add) {
                                list.add(new BaseDateEntity(MyApplication.getYear(), MyApplication.getMonth(), i + 1));
                            }
                        }
                    } else {
                        boolean add = true;
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).getYear() == BaseUntil.year && list.get(j).getMonth() == BaseUntil.month && list.get(j).getDay() == i + 1) {
                                add = false;
                            }
                        }
                        if (add) {
                            list.add(new BaseDateEntity(BaseUntil.year, BaseUntil.month, i + 1));
                        }
                    }
                }

            }

        }
        LogUtils.i("------------------initAllList---------------------->" + list.toString());
        return list;
    }

    /**
     * Clears only the shown month's dates and the select-all flag. It returns the same shared list
     * for the view.
     */
    private ArrayList initNO() {
        LogUtils.i(TAG + "--------------删除所有的日期------------------->");
        isAllCalendar = false;
        for (int i = list.size() - 1; i >= 0; i--) {
            BaseDateEntity start = list.get(i);
            if (start.getYear() == BaseUntil.year && start.getMonth() == BaseUntil.month) {
                list.remove(i);
            }
        }
        return list;
    }

    /**
     * Appends without checks, because the caller has already ruled out duplicates and a full list.
     */
    private ArrayList initRecordList(int year, int month, int day) {
        list.add(new BaseDateEntity(year, month, day));
        return list;
    }

    /**
     * Cancels calendar editing. It restores the select-all flag from the device data, and closing
     * the bar rebuilds list from that data, discarding unsaved picks.
     */
    public void SmartNO(View view) {
        isAllCalendar = BaseUntil.xldFeederClass.isCalendarAll();
        isAnimationTop(false);
        LogUtils.i("-----------smart_No------------------->" + BaseUntil.xldFeederClass.isCalendarAll());
        LogUtils.i("-----------smart_No------------------->" + BaseUntil.xldFeederClass.getYMDList());
        LogUtils.i("-----------smart_No------------------->" + list.toString());

    }

    public void SmartOK(View view) {
        // Turns the selected dates into string-based day records for the device.
        List<XKDProtYMDClass> YMDList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            XKDProtYMDClass ymd = new XKDProtYMDClass();
            ymd.setYear(list.get(i).getYear() + "");
            ymd.setMonth(list.get(i).getMonth() + "");
            ymd.setDay(list.get(i).getDay() + "");
            YMDList.add(ymd);
        }
        LogUtils.i("------------smart_ok---------------------->" + YMDList.size());
        LogUtils.i("------------smart_ok---------------------->" + YMDList.toString());
        // The device object must be updated before isAnimationTop, because closing the bar
        // rebuilds list from this object. Doing it in the other order would reload the old dates.
        BaseUntil.xldFeederClass.setYMDList(YMDList);
        BaseUntil.xldFeederClass.setCalendarAll(isAllCalendar);
        isAnimationTop(false);
        ToolDialog.startProgressDialog(SmartLinkFeederActivity.this);
        // Sends the whole parameter set, including the existing time list. The reply comes back as
        // command 19.
        SendSmartLinkXorByte.sendSaveXLDProtWorkingFeederData(Ip, ChanPinCode, BaseUntil.xldFeederClass, isAllCalendar);

    }

    private void isAnimationTop(boolean isInto) {
        Animation aa1 = null;
        // Both opening and closing end by rebuilding list from the device data.
        isEditMode = isInto;
        LogUtils.i("------------isAnimationTop---------------------->" + list.size());
        if (isInto) {
            aa1 = AnimationUtils.loadAnimation(SmartLinkFeederActivity.this, R.anim.tranlate_dialog_outtop);
            mAnimationTop.startAnimation(aa1);
            mAnimationTop.setVisibility(View.VISIBLE);
            smart_feeder_bianji.setVisibility(View.INVISIBLE);
        } else {
            aa1 = AnimationUtils.loadAnimation(SmartLinkFeederActivity.this, R.anim.tranlate_dialog_intop);
            mAnimationTop.startAnimation(aa1);
            mAnimationTop.setVisibility(View.GONE);
            smart_feeder_bianji.setVisibility(View.VISIBLE);
        }
        list.clear();
        if (BaseUntil.xldFeederClass.isCalendarAll()) {
            recycle_view.initRecordList(initAllList());
        } else {

            for (int i = 0; i < BaseUntil.xldFeederClass.getYMDList().size(); i++) {
                XKDProtYMDClass start = BaseUntil.xldFeederClass.getYMDList().get(i);
                int currentValue = ToolUtli.getYearMonthDay(start.getYear(), start.getMonth(), start.getDay());
                int defaultValue = ToolUtli.getYearMonthDay(MyApplication.getYear() + "", +MyApplication.getMonth() + "", +MyApplication.getDay() + "");
                if (currentValue >= defaultValue) {
                    list.add(new BaseDateEntity(Integer.valueOf(start.getYear()), Integer.valueOf(start.getMonth()), Integer.valueOf(start.getDay())));
                }
            }
            //显示列表数据
            recycle_view.initRecordList(list);
        }

    }

    private void isAnimationBottom(boolean isInto) {
        Animation aa = null;
        // The flag is stored before the adapter refresh, so the rows pick up the new edit state.
        isEditType = isInto;
        if (isInto) {
            aa = AnimationUtils.loadAnimation(SmartLinkFeederActivity.this, R.anim.tranlate_dialog_out);
            mAnimationBottom.startAnimation(aa);
            mAnimationBottom.setVisibility(View.VISIBLE);
        } else {
            aa = AnimationUtils.loadAnimation(SmartLinkFeederActivity.this, R.anim.tranlate_dialog_in);
            mAnimationBottom.startAnimation(aa);
            mAnimationBottom.setVisibility(View.GONE);
        }
        adapterNotifyDataSetChanged();

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first closes whichever edit bar is open, or both, and only finishes the screen when
        // none is open. The method always returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isEditType || isEditMode) {
                if (isEditType) isAnimationBottom(false);
                if (isEditMode) isAnimationTop(false);
            } else {
                finish();
            }
        }
        return false;

    }

    @Override
    public void haveNetwork(int Netnum, String Incident) {
    }

    @Override
    public void noNetwork() {
        // Losing the network closes the screen.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Hoem:
                finish();
                break;
            case R.id.smart_delete:
                //删除
                LogUtils.i("---------------smart_delete----------------------->TimeList:" + TimeList.size());
                boolean delect = false;
                // Removes checked rows from the end backwards so the remaining indices do not
                // shift. For example, with rows 1 and 3 checked, row 3 is removed before row 1.
                for (int i = TimeList.size() - 1; i >= 0; i--) {
                    if (TimeList.get(i).isCheck()) {
                        delect = true;
                        TimeList.remove(i);
                    }
                }
                BaseUntil.xldFeederClass.setTimeList(TimeList);
                isAnimationBottom(false);
                // With nothing checked, the bar is still closed but no save is sent.
                if (!delect) return;
                ToolDialog.startProgressDialog(SmartLinkFeederActivity.this);
                adapterNotifyDataSetChanged();
                SendSmartLinkXorByte.sendSaveXLDProtWorkingFeederData(Ip, ChanPinCode, BaseUntil.xldFeederClass, BaseUntil.xldFeederClass.isCalendarAll());
                break;
            case R.id.smart_edit:
                // check becomes true only when the label was feeder_Select_Y, so one tap checks
                // every row or clears every row, and the label and icon flip with it.
                boolean check = false;
                Drawable picture = null;
                if (smart_edit.getText().toString().trim().equals(getResources().getString(R.string.feeder_Select_Y))) {
                    smart_edit.setText(getResources().getString(R.string.feeder_Select_N));
                    picture = getResources().getDrawable(R.mipmap.smartlink_checkbox_true);
                    check = true;
                } else if (smart_edit.getText().toString().trim().equals(getResources().getString(R.string.feeder_Select_N))) {
                    smart_edit.setText(getResources().getString(R.string.feeder_Select_Y));
                    picture = getResources().getDrawable(R.mipmap.smartlink_checkbox_falst);
                }
                picture.setBounds(0, 0, picture.getMinimumWidth(), picture.getMinimumHeight());
                smart_edit.setCompoundDrawables(null, picture, null, null);
                for (int i = 0; i < TimeList.size(); i++) {
                    TimeList.get(i).setCheck(check);
                }
                adapterNotifyDataSetChanged();
                break;
            case R.id.smartlink_feeder_last:
                recycle_view.setLeft();

                break;
            case R.id.smartlink_feeder_next:
                recycle_view.setRight();
                break;
            case R.id.smartlink_feeder_today:
                recycle_view.setToday();
                break;
            case R.id.Image:
                // The item listener is set again on every tap of the menu icon.
                titlePopup.show(v);
                //点击后事件
                titlePopup.setItemOnClickListener(new RightTitlePopup.OnItemOnClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, int position) {
                        String title = ((TextView) parent.getChildAt(position).findViewById(R.id.right_popup_text)).getText().toString();
                        // Fast sync is offered only when the device data reports isUPdate.
                        if (!BaseUntil.xldFeederClass.isUPdate()) return;
                        if (title.equals(getString(R.string.XLD_Fast_Synchronization))) {
                            mUniversalOptionsPopup = new UniversalOptionsPopup(SmartLinkFeederActivity.this,
                                    Port, mDate, new UniversalOptionsPopup.onOptionsListener() {
                                @Override
                                public void OptionDate(int mPort) {
                                    syncDialog = new BaseDialog.Builder(SmartLinkFeederActivity.this, R.layout.home_exit_dialog, true, new BaseDialog.Builder.OnShowDialogListener() {
                                        @Override
                                        public void onShowDialog(View dialogView) {
                                            TextView tips, message;
                                            Button cancel, sure;
                                            tips = dialogView.findViewById(R.id.tips);
                                            message = dialogView.findViewById(R.id.message);
                                            cancel = dialogView.findViewById(R.id.cancel);
                                            sure = (Button) dialogView.findViewById(R.id.sure);

                                            tips.setText(getResources().getString(R.string.XLD_Fast_Synchronization));
                                            tips.setTextColor(Color.WHITE);
                                            tips.setTextSize(18);
                                            message.setText(getResources().getString(R.string.XLD_Fast_Synchronization_content));
                                            /**
                                             * 取消
                                             */
                                            cancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    syncDialog.dismiss();
                                                }
                                            });
                                            /**
                                             * 确定
                                             */
                                            sure.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Re-arms the reply gate, so the parameter reply
                                                    // that follows this read replaces the screen's data.
                                                    isReturnDate = true;
                                                    ToolDialog.startProgressDialog(SmartLinkFeederActivity.this);
                                                    SendSmartLinkXorByte.sendReadXLDProtUniversalOptionsCmd(Ip, ChanPinCode, mPort, Integer.valueOf(Port));
                                                    syncDialog.dismiss();
                                                }
                                            });

                                        }
                                    }).create();
                                    syncDialog.setCanceledOnTouchOutside(false);
                                    // Dismissing the confirm dialog by cancel, such as with back,
                                    // closes the whole screen. The cancel button only dismisses
                                    // it.
                                    syncDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            syncDialog.dismiss();
                                            finish();
                                        }
                                    });
                                    syncDialog.show();
                                    Window window = syncDialog.getWindow();
                                    window.setGravity(Gravity.CENTER);
                                    window.getDecorView().setPadding(0, 0, 0, 0);
                                    window.setAttributes(window.getAttributes());
                                }
                            });
                            mUniversalOptionsPopup.showAtLocation((View) findViewById(R.id.smart_link_feeder_activity), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }

                    }
                });
                break;
            case R.id.smart_feeder_bianji:

                isAnimationTop(true);
                break;
            case R.id.smart_link_feeder_add:
                // At least one working date must be selected before a time can be added.
                if (list.size() <= 0) {
                    ToastUtils.showToast(SmartLinkFeederActivity.this, getResources().getString(R.string.smartlink_ddb_qxzgzrq), 1000);
                    return;
                }
                // Mode 4 adds a new time. The returned list is put in order by ComparatorUtlis
                // before saving, and the save uses the screen's select-all flag.
                AddTime_Popup mAddTimes = new AddTime_Popup(SmartLinkFeederActivity.this, 4, 0, TimeList, 0, new AddTime_Popup.onAddTimeListener() {
                    @Override
                    public void addTime(ArrayList<AqariumManualClass> dataList) {
                        TimeList = dataList;
                        TimeList = ComparatorUtlis.Comparator(TimeList);
                        ToolDialog.startProgressDialog(SmartLinkFeederActivity.this);
                        BaseUntil.xldFeederClass.setTimeList(TimeList);
                        SendSmartLinkXorByte.sendSaveXLDProtWorkingFeederData(Ip, ChanPinCode, BaseUntil.xldFeederClass, isAllCalendar);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                mAddTimes.setTitleText(getResources().getString(R.string.smartlink_ddb_add_device_szgzcs));
                mAddTimes.setmSecond(getResources().getString(R.string.XLD_feeder_second));
                mAddTimes.showPopupWindow();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages and clears the static reference, so later device replies do not
        // reach a destroyed screen.
        if (SLKFreederHandle != null) {
            SLKFreederHandle.removeCallbacksAndMessages(null);
            SLKFreederHandle = null;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_smart_link_feeder;
    }
}
