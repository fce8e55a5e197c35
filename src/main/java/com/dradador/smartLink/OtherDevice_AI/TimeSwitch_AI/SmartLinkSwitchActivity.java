/*
 * Shows and edits a device's switch schedule: a calendar of selected dates plus a list of timed
 * on/off entries. On start it reads the device details from the intent and sends a read command;
 * the reply reaches the static SLKSwitchHandle, which parses it into the shared
 * BaseUntil.xldSwitchClass and rebuilds the date list and TimeList from it. Every edit (adding or
 * editing entries through popups, toggling an entry, deleting checked rows, confirming calendar
 * dates) first writes into that shared object and then sends a full save with a progress dialog.
 * The save reply only stops the dialog and refreshes the list. Two sliding bars, the top calendar
 * bar and the bottom delete bar, are tracked by isEditMode and isEditType, and the back key closes
 * them before it closes the screen.
 */
package com.dradador.smartLink.OtherDevice_AI.TimeSwitch_AI;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.dradador.R;
import com.dradador.aquarium.tool.ComparatorUtlis;
import com.dradador.base.BaseActivity;
import com.dradador.smartLink.CalendarView.BaseDateEntity;
import com.dradador.smartLink.CalendarView.CalendarRecycleView;
import com.dradador.smartLink.CalendarView.DateEntity;
import com.dradador.smartLink.CalendarView.OnCalendarDateListener;
import com.dradador.smartLink.CalendarView.SolarUtil;
import com.dradador.smartLink.OtherDevice_AI.TimeSwitch_AI.adapter.SmartLinkSwitchAdapter;
import com.dradador.smartLink.OtherDevice_AI.TimeSwitch_AI.entiny.SwitchTimeClass;
import com.dradador.smartLink.biz.SmartLink_ProcessingData;
import com.dradador.smartLink.dialog.SwitchPopup;
import com.dradador.smartLink.dialog.TimeOFFAndNoPopup;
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

/**
 * Implements the network callback so that losing the network closes this screen; onResume
 * registers it with the shared receiver.
 */
public class SmartLinkSwitchActivity extends BaseActivity implements NetworkToolsBroadCastReciver.MonitoringNetwork, View.OnClickListener {

    private ImageView back, last, next;
    private TextView title, smart_edit, smart_delete, smartlink_feeder_text, smartlink_ddb_add_text;
    private TextView smartlink_switch_today;
    private ImageView Image, smart_feeder_bianji, smart_link_feeder_add;
    private RightTitlePopup titlePopup;
    private UniversalOptionsPopup mUniversalOptionsPopup;
    private int TIME_OFF_AND_NO = 1;
    /**
     * Port descriptions received as "ItemDate" in the intent; they are handed to the fast-sync
     * options popup and logged when the title is built.
     */
    private List<SmartLinkXLDPortClass> mDate;


    /**
     * These defaults are replaced in initValue by intent extras. Port and WorkingType are later
     * parsed with Integer.valueOf, so those extras must be numeric strings.
     */
    private String Port = "0";
    private String ChanPinCode = "";
    private String Ip = "255.255.255.255";
    private String Device_name = "";
    private String DeviceType = "0";
    private String WorkingType = "0";

    private BaseDialog mTBdialog;
    private ImageView smartlink_feeder_last, smartlink_feeder_next;

    private LinearLayout mAnimationTop, mAnimationBottom;
    /**
     * Gate on 0x12/0x16 replies: only the first reply after it becomes true is applied, then it
     * drops to false. It starts true so the initial read is applied, and the fast-sync confirm
     * button sets it to true again before it requests new data.
     */
    private boolean isReturnDate = true;
    private SmartLinkSwitchAdapter adapter;
    /**
     * Static, so its value outlives this instance. It is set from device data, from the calendar's
     * check box, from initNO and on cancel, and each save sends it.
     */
    public static boolean isAllCalendar; // true 为全选,false 未全选

    private CalendarRecycleView recycle_view;

    /**
     * True only while the top calendar bar is open; isAnimationTop is the only place that changes
     * it. isEditType does the same for the bottom delete bar through isAnimationBottom.
     */
    public static boolean isEditMode = false;
    public boolean isEditType = false;

    /**
     * Dates currently selected in the calendar. It is rebuilt from the device data, toggled by
     * date taps and converted to the save format in SmartOK. A tap cannot add a date once the list
     * holds 31 entries.
     */
    private ArrayList<BaseDateEntity> list = new ArrayList<>();

    private RecyclerView feeder_recyview;

    private SwitchPopup mSwitchPopup; //添加
    private TimeOFFAndNoPopup mTimeOFFAndNoPopup; // 编辑

    /**
     * The handler refills this list with clear and addAll, so the list object handed to the
     * adapter constructor stays the same.
     */
    private ArrayList<SwitchTimeClass> TimeList = null; // 收到的排程数据

    public static int isPattern;

    /**
     * Runs on every resume, so the network listener and the current-activity fields point back to
     * this screen after another screen has been in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BaseUntil.reciver.setmListener(this);
        BaseUntil.CURRENT_ACTIVITY = "SmartLinkSwitchActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_smart_link_feeder;
    }

    /**
     * Seeds the shared calendar year and month with today's values and sets the shared calendar
     * mode to 4 before the views are bound; initAllList and the month header read these shared
     * fields.
     */
    @Override
    public void initBindingID() {
        BaseUntil.year = MyApplication.getYear();
        BaseUntil.month = MyApplication.getMonth();
        BaseUntil.CalendarMode = 4;

        back = findViewById(R.id.Hoem);
        title = findViewById(R.id.TitleText);
        Image = findViewById(R.id.Image);
        Image.setImageDrawable(getResources().getDrawable(R.drawable.smart_drag));
        recycle_view = findViewById(R.id.recycle_view);
        feeder_recyview = findViewById(R.id.feeder_recyview);
        smart_feeder_bianji = findViewById(R.id.smart_feeder_bianji);
        smart_link_feeder_add = findViewById(R.id.smart_link_feeder_add);
        smartlink_switch_today = findViewById(R.id.smartlink_feeder_today);
        mAnimationTop = findViewById(R.id.linear_smartTitle);
        mAnimationBottom = findViewById(R.id.linearSmartLinkList);
        smart_edit = findViewById(R.id.smart_edit);
        smart_delete = findViewById(R.id.smart_delete);
        smartlink_feeder_last = findViewById(R.id.smartlink_feeder_last);
        smartlink_feeder_next = findViewById(R.id.smartlink_feeder_next);
        smartlink_feeder_text = findViewById(R.id.smartlink_feeder_text);

        back.setOnClickListener(this);
        Image.setOnClickListener(this);
        smart_edit.setOnClickListener(this);
        smart_delete.setOnClickListener(this);
        smart_feeder_bianji.setOnClickListener(this);

        smartlink_feeder_last.setOnClickListener(this);
        smartlink_feeder_next.setOnClickListener(this);
        smart_link_feeder_add.setOnClickListener(this);
        smartlink_switch_today.setOnClickListener(this);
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
        // Unchecked cast of the serialized extra; it stays null if the extra is absent, and
        // notifyTitleName calls toString on it when WorkingType is 0.
        mDate = (List<SmartLinkXLDPortClass>) getIntent().getSerializableExtra("ItemDate");

        notifyTitleName();
        // The progress dialog stays up until the handler receives the 0x12 reply to this read
        // command.
        ToolDialog.startProgressDialog(this);
        SendSmartLinkXorByte.sendReadXLDProtDDBCmd(Ip, ChanPinCode, Integer.valueOf(Port));
    }

    @Override
    public void initView() {
        // Creates the handler that receives device replies, then creates the adapter. The adapter
        // must exist before setOnItemClickListener is called further down.
        initHander();
        adapterNotifyDataSetChanged();
        // The month is not zero-padded, so month three is shown as "-3" after the year.
        smartlink_feeder_text.setText(MyApplication.getYear() + "-" + MyApplication.getMonth());
        recycle_view.initRecordList(list);

        recycle_view.setOnCalendarDateListener(new OnCalendarDateListener() {
            @Override
            public void onDateChange(Point point, int CalendarMode, int CalendarAllMonth, boolean btnLast, boolean btnToday) {
                BaseUntil.year = point.x;
                BaseUntil.month = point.y;
                smartlink_feeder_text.setText(point.x + "-" + point.y);
                if (isEditMode) { //在编辑模式下点击月期可按照全选的条件改变显示的值
                    if (isAllCalendar) {
                        ArrayList list = initAllList();
                        recycle_view.initRecordList(list);
                    }
                } else {
                    LogUtils.i("initAllList-----------------》" + BaseUntil.xldSwitchClass.isCalendarAll());
                    if (BaseUntil.xldSwitchClass.isCalendarAll()) {
                        ArrayList list = initAllList();
                        recycle_view.initRecordList(list);
                    }
                }
            }

            @Override
            public void onDateItemClick(DateEntity dateEntity) {
                LogUtils.i("--------------------------------->onDateItemClick:" + dateEntity.toString());
                boolean isConcurrent = true;
                for (int i = list.size() - 1; i >= 0; i--) {
                    BaseDateEntity dateEntityList = list.get(i);
                    if (dateEntityList.getYear() == dateEntity.getYear() &&
                            dateEntityList.getMonth() == dateEntity.getMonth() &&
                            dateEntityList.getDay() == dateEntity.getDay()
                    ) {
                        list.remove(i);
                        isConcurrent = false;
                    }
                }
                if (!isConcurrent) {
                    recycle_view.initRecordList(list);
                } else {
                    if (list.size() < 31) {
                        recycle_view.initRecordList(initRecordList(dateEntity.getYear(), dateEntity.getMonth(), dateEntity.getDay()));
                    } else {
                        Toast.makeText(SmartLinkSwitchActivity.this, getResources().getString(R.string.smartlink_ddb_add_gzts), Toast.LENGTH_SHORT).show();
                    }
                }
                LogUtils.i("---------------------->onDateItemClick:" + list.toString());
            }

            @Override
            public void OnDateItemChokeBox(boolean isAll) {
                isAllCalendar = isAll;
                if (isAll) {
                    recycle_view.initRecordList(initAllList());
                } else {
                    recycle_view.initRecordList(initNO());
                }
            }
        });

        adapter.setOnItemClickListener(new SmartLinkSwitchAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the entry popup in mode 1 for the tapped position, passing that entry's
                // isTimeSwitch value; the result comes back through mListener.
                mTimeOFFAndNoPopup = new TimeOFFAndNoPopup(SmartLinkSwitchActivity.this, 1, position, TimeList.get(position).isTimeSwitch(), TimeList, mListener);
                mTimeOFFAndNoPopup.showPopupWindow();
            }

            @Override
            public void onClickDelect(int position, boolean isChoke) {
                TimeList.get(position).setCheck(isChoke);
                int checkSum = 0;
                for (int i = 0; i < TimeList.size(); i++) {
                    if (TimeList.get(i).isCheck()) {
                        checkSum += 1;
                    }
                }
                Drawable drawable;
                if (checkSum == TimeList.size()) {
                    smart_edit.setText(getResources().getString(R.string.feeder_Select_N));
                    drawable = getResources().getDrawable(R.mipmap.smartlink_checkbox_true);
                } else {
                    smart_edit.setText(getResources().getString(R.string.feeder_Select_Y));
                    drawable = getResources().getDrawable(R.mipmap.smartlink_checkbox_falst);
                }
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // 绘制到顶部
                smart_edit.setCompoundDrawables(null, drawable, null, null);
            }

            @Override
            public void onLongClick() {
                VibrateHelp.vSimple(SmartLinkSwitchActivity.this, 60);
                if (isEditType) {
                    isAnimationBottom(false);
                } else {
                    isAnimationBottom(true);
                }
            }

            @Override
            public void onItemSwitchView(int position, boolean isOpens) {
                if (isOpens) {
                    TimeList.get(position).setDeviceOpen(true);
                } else {
                    TimeList.get(position).setDeviceOpen(false);
                }
                LogUtils.i("------------onItemSwitchView-------------->" + TimeList.get(position).isDeviceOpen());
                SwitchTimeClass calendarTimeClass = TimeList.get(position);
                BaseUntil.xldSwitchClass.setTimeList(TimeList);
                ToolDialog.startProgressDialog(SmartLinkSwitchActivity.this);
                SendSmartLinkXorByte.sendSaveXLDProtWorkingSwitchData(Ip, ChanPinCode, BaseUntil.xldSwitchClass, isAllCalendar);
            }
        });
    }

    /**
     * Receives the edited entry list from TimeOFFAndNoPopup, sorts it with
     * ComparatorSmartLinkSwitch, stores it in the shared object and saves it to the device. The
     * progress dialog is cleared by the 0x13 reply.
     */
    private TimeOFFAndNoPopup.onAddTimeListener mListener = new TimeOFFAndNoPopup.onAddTimeListener() {
        @Override
        public void addTime(ArrayList<SwitchTimeClass> calendarTimeClasses) {
            LogUtils.i("onAddTimeListener-------------------------------------->接收结果" + calendarTimeClasses.toString());
            TimeList = calendarTimeClasses;
            TimeList = ComparatorUtlis.ComparatorSmartLinkSwitch(TimeList);
            LogUtils.i("onAddTimeListener-------------------------------------->接收结果" + calendarTimeClasses.toString());
            ToolDialog.startProgressDialog(SmartLinkSwitchActivity.this);
            BaseUntil.xldSwitchClass.setTimeList(TimeList);
            SendSmartLinkXorByte.sendSaveXLDProtWorkingSwitchData(Ip, ChanPinCode, BaseUntil.xldSwitchClass, isAllCalendar);
        }
    };

    /**
     * When WorkingType is 0, the device name is followed by a coloured suffix in parentheses. For
     * a name "Pump" and suffix "(X)", the text "Pump (X)" has length 8 and the suffix has length
     * 3. The 18dp span then covers 0 to 5 (the name and the space), and the VerticalAlignTextSpan
     * covers 5 to 8. That span is built with 15 on tablets and 30 otherwise.
     */
    private void notifyTitleName() {
        if (Integer.valueOf(WorkingType) == 0) {
            String YGB = "(" + getResources().getString(R.string.smartlink_ddb_ygb) + ")";
            SpannableString msp = new SpannableString(Device_name + " " + YGB);
            msp.setSpan(new AbsoluteSizeSpan(18, true), 0, msp.length() - YGB.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            VerticalAlignTextSpan span;
            if (ToolUtli.isPad(this)) {
                span = new VerticalAlignTextSpan(15);
            } else {
                span = new VerticalAlignTextSpan(30);
            }
            span.setTextColor(getResources().getColor(R.color.e8a94f));
            msp.setSpan(span, msp.length() - YGB.length(), msp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            LogUtils.i("----------------->ABCDEFG" + mDate.toString());
            title.setText(msp);
        } else {
            title.setText(Device_name);
        }
    }

    /**
     * The first call builds the adapter and layout manager. Later calls only push the current
     * isAllCalendar and isEditType values and refresh, so every state change should go through
     * here to reach the rows.
     */
    private void adapterNotifyDataSetChanged() {
        if (adapter == null) {
            adapter = new SmartLinkSwitchAdapter(this, TimeList, isAllCalendar);
            adapter.setEditType(isEditType);
            LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            feeder_recyview.setLayoutManager(manager);
            feeder_recyview.setAdapter(adapter);
        } else {
            adapter.setAllCalendar(isAllCalendar);
            adapter.setEditType(isEditType);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the add-choice popup. The first two options open the entry popup in mode 0 at
     * position 0, with true or false in the slot that holds an entry's isTimeSwitch value when
     * editing. The third only dismisses.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.switch_time01:
                    mSwitchPopup.dismiss();
                    mTimeOFFAndNoPopup = new TimeOFFAndNoPopup(SmartLinkSwitchActivity.this, 0, 0, true, TimeList, mListener);
                    mTimeOFFAndNoPopup.showPopupWindow();
                    break;
                case R.id.switch_time02:
                    mSwitchPopup.dismiss();
                    mTimeOFFAndNoPopup = new TimeOFFAndNoPopup(SmartLinkSwitchActivity.this, 0, 0, false, TimeList, mListener);
                    mTimeOFFAndNoPopup.showPopupWindow();
                    break;
                case R.id.switch_time03:
                    mSwitchPopup.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Static so that code elsewhere can post device replies to this screen. It is built in
     * initHander and cleared in onDestroy.
     */
    public static Handler SLKSwitchHandle;

    private void initHander() {
        titlePopup = new RightTitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titlePopup.addAction(new ActionItem(SmartLinkSwitchActivity.this, getString(R.string.XLD_Fast_Synchronization), R.drawable.fast_synchronization, android.R.color.white));

        // The no-argument Handler binds to the looper of the creating thread; initView runs on the
        // UI thread, so the views can be touched directly in handleMessage.
        SLKSwitchHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.obj carries the raw reply bytes. The switch uses only the low 8 bits of
                // what, so a what of 0x113 is handled as 0x13. The full unmasked what is still
                // passed to sendTimerUtils.
                byte[] message = (byte[]) msg.obj;
                switch (msg.what & 0xFF) {
                    // Reply to a save: stops the dialog and redraws the list. It does not re-read
                    // the data.
                    case 0x13: //接收排程数据
                        sendTimerUtils.receiveMessage(msg.what);
                        ToolDialog.stopProgressDialog();
                        adapterNotifyDataSetChanged();
                        break;
                    // Reply carrying the schedule, from the initial read (0x12) or from a fast
                    // sync (0x16). The dialog is stopped before the isReturnDate check, so a
                    // repeated reply still closes the dialog but is not applied again.
                    case 0x12: //读取排程数据
                    case 0x16:
                        sendTimerUtils.receiveMessage(msg.what);
                        ToolDialog.stopProgressDialog();
                        if (!isReturnDate) {
                            return;
                        }
                        isReturnDate = false;
                        LogUtils.i("-------------0x12------------------>" + StringUtil.byte2String(message));
                        BaseUntil.xldSwitchClass = SmartLink_ProcessingData.ReadXLDProtSwitchDate(message);
                        LogUtils.i("-------------0x12------------------>" + BaseUntil.xldSwitchClass.toString());
                        // When the device stores "all dates", the shown month is filled by
                        // initAllList. Otherwise the list is rebuilt from the stored dates, and a
                        // date is dropped when its getYearMonthDay value is below today's, so past
                        // dates never appear as selected.
                        if (BaseUntil.xldSwitchClass.isCalendarAll()) {
                            recycle_view.initRecordList(initAllList());
                        } else {
                            list.clear();
                            for (int i = 0; i < BaseUntil.xldSwitchClass.getYMDList().size(); i++) {
                                XKDProtYMDClass xkdpymdc = BaseUntil.xldSwitchClass.getYMDList().get(i);
                                long DataValue = ToolUtli.getYearMonthDay(xkdpymdc.getYear(), xkdpymdc.getMonth(), xkdpymdc.getDay());
                                long today = ToolUtli.getYearMonthDay(MyApplication.getYear() + "", MyApplication.getMonth() + "", MyApplication.getDay() + "");
                                if (DataValue >= today) {
                                    list.add(new BaseDateEntity(Integer.valueOf(xkdpymdc.getYear()), Integer.valueOf(xkdpymdc.getMonth()), Integer.valueOf(xkdpymdc.getDay())));
                                }
                            }
                            recycle_view.initRecordList(list);
                        }
                        LogUtils.i("-------------0x12------------------>" + list.size());
                        // isAllCalendar is copied from the device after the list is rebuilt;
                        // initAllList reads the device flag, not this field, so the order does not
                        // change the result.
                        isAllCalendar = BaseUntil.xldSwitchClass.isCalendarAll();
                        TimeList.clear();
                        TimeList.addAll(BaseUntil.xldSwitchClass.getTimeList());
                        adapterNotifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Adds every remaining day of the shown month (BaseUntil.year/month) that is not already in
     * the list, and adds nothing for months before the current one. For a 30-day current month on
     * day 20, it adds days 20 to 30, 11 entries. For a later month it adds days 1 to 30, and for
     * an earlier month none. The list is cleared first only when the device flag is "all dates";
     * otherwise the new days are merged into the existing selection.
     */
    private ArrayList initAllList() {
        if (BaseUntil.xldSwitchClass.isCalendarAll()) {
            list.clear();
        }
        LogUtils.i("----------当前时间--------------->BaseUntil.year:" + BaseUntil.year);
        LogUtils.i("----------当前时间--------------->MyApplication.getYear():" + MyApplication.getYear());
        for (int i = 0; i < SolarUtil.getMonthDays(BaseUntil.year, BaseUntil.month); i++) {
            if (BaseUntil.year >= MyApplication.getYear()) { //只允许加载这个月之后的天数
                // The current month starts at today; later months, of this year or a later one,
                // start at day 1. Both skip days already in the list.
                if (BaseUntil.year > MyApplication.getYear() || BaseUntil.month >= MyApplication.getMonth()) { //同年
                    if (BaseUntil.year == MyApplication.getYear() && BaseUntil.month == MyApplication.getMonth()) { //同年同月
                        boolean isLoading = true;
                        int day = i + 1;
                        // Days before today in the current month are skipped.
                        if (day >= MyApplication.getDay()) {
                            for (int k = 0; k < list.size(); k++) {
                                if (list.get(k).getYear() == MyApplication.getYear() && list.get(k).getMonth() == MyApplication.getMonth() && list.get(k).getDay() == day) {
                                    isLoading = false;
                                }
                            }
                            if (isLoading) {
                                list.add(new BaseDateEntity(MyApplication.getYear(), MyApplication.getMonth(), day));
                            }
                        }
                    } else {
                        boolean isLoading = true;
                        for (int k = 0; k < list.size(); k++) {
                            if (list.get(k).getYear() == BaseUntil.year && list.get(k).getMonth() == BaseUntil.month && list.get(k).getDay() == (i + 1)) {
                                isLoading = false;
                            }
                        }
                        if (isLoading) {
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
     * Removes only the shown month's dates and keeps the other months, then clears isAllCalendar
     * so the next save no longer marks every date.
     */
    private ArrayList initNO() {
        LogUtils.i(TAG + "--------------删除所有的日期------------------->");
        isAllCalendar = false;
        for (int i = list.size() - 1; i >= 0; i--) {
            BaseDateEntity dateEntity = list.get(i);
            if (dateEntity.getYear() == BaseUntil.year && dateEntity.getMonth() == BaseUntil.month) {
                list.remove(i);
            }
        }
        return list;
    }

    /**
     * Appends without a duplicate check; onDateItemClick has already ruled out a duplicate before
     * it calls this.
     */
    private ArrayList initRecordList(int year, int month, int day) {
        list.add(new BaseDateEntity(year, month, day));
        return list;
    }

    /**
     * Cancels calendar editing: restores isAllCalendar from the device data and closes the top
     * bar. Closing the bar rebuilds the list from the shared object, so unsaved date taps are
     * discarded.
     */
    public void SmartNO(View view) {
        isAllCalendar = BaseUntil.xldSwitchClass.isCalendarAll();
        isAnimationTop(false);
        LogUtils.i("-----------smart_No------------------->" + BaseUntil.xldSwitchClass.isCalendarAll());
        LogUtils.i("-----------smart_No------------------->" + BaseUntil.xldSwitchClass.getYMDList());
        // This log line prints the list rebuilt from the device data.
        LogUtils.i("-----------smart_No------------------->" + list.toString());
    }

    /**
     * Converts the selected dates to the string-based save format and stores them, with the
     * all-dates flag, in the shared object. This must happen before isAnimationTop(false), because
     * that call clears the list and rebuilds it from the shared object, which by then already
     * holds the new dates. The local list shadows the field, so the field is reached as this.list.
     */
    public void SmartOK(View view) {
        List<XKDProtYMDClass> list = new ArrayList<>();
        for (int i = 0; i < this.list.size(); i++) {
            XKDProtYMDClass xkdpymdc = new XKDProtYMDClass();
            xkdpymdc.setYear(this.list.get(i).getYear() + "");
            xkdpymdc.setMonth(this.list.get(i).getMonth() + "");
            xkdpymdc.setDay(this.list.get(i).getDay() + "");
            list.add(xkdpymdc);
        }
        LogUtils.i("------------smart_ok---------------------->" + list.size());
        LogUtils.i("------------smart_ok---------------------->" + list.toString());
        BaseUntil.xldSwitchClass.setYMDList(list);
        BaseUntil.xldSwitchClass.setCalendarAll(isAllCalendar);
        isAnimationTop(false);
        ToolDialog.startProgressDialog(this);
        SendSmartLinkXorByte.sendSaveXLDProtWorkingSwitchData(Ip, ChanPinCode, BaseUntil.xldSwitchClass, isAllCalendar);
    }

    /**
     * Sets isEditMode and slides the top bar in or out, hiding the edit icon while it is open.
     * Both opening and closing reset the selection to the shared object's stored dates, skipping
     * past dates, or to the whole shown month when the stored flag is set.
     */
    private void isAnimationTop(boolean isOpens) {
        isEditMode = isOpens;
        LogUtils.i("------------isAnimationTop---------------------->" + list.size());
        if (isOpens) {
            mAnimationTop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tranlate_dialog_outtop));
            mAnimationTop.setVisibility(View.VISIBLE);
            smart_feeder_bianji.setVisibility(View.INVISIBLE);
        } else {
            mAnimationTop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tranlate_dialog_intop));
            mAnimationTop.setVisibility(View.GONE);
            smart_feeder_bianji.setVisibility(View.VISIBLE);
        }
        list.clear();
        if (BaseUntil.xldSwitchClass.isCalendarAll()) {
            recycle_view.initRecordList(initAllList());
        } else {
            for (int i = 0; i < BaseUntil.xldSwitchClass.getYMDList().size(); i++) {
                XKDProtYMDClass xkdpymdc = BaseUntil.xldSwitchClass.getYMDList().get(i);
                long DataValue = ToolUtli.getYearMonthDay(xkdpymdc.getYear(), xkdpymdc.getMonth(), xkdpymdc.getDay());
                long today = ToolUtli.getYearMonthDay(MyApplication.getYear() + "", MyApplication.getMonth() + "", MyApplication.getDay() + "");
                if (DataValue >= today) {
                    list.add(new BaseDateEntity(Integer.valueOf(xkdpymdc.getYear()), Integer.valueOf(xkdpymdc.getMonth()), Integer.valueOf(xkdpymdc.getDay())));
                }
            }
            recycle_view.initRecordList(list);
        }
    }

    /**
     * Sets isEditType, slides the bottom delete bar, and refreshes the adapter so the rows get the
     * new edit type.
     */
    private void isAnimationBottom(boolean isOpens) { //底部动画类型,是否打开
        isEditType = isOpens;
        if (isOpens) { //底部 上下的动画状态
            mAnimationBottom.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tranlate_dialog_out));
            mAnimationBottom.setVisibility(View.VISIBLE);
        } else {
            mAnimationBottom.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tranlate_dialog_in));
            mAnimationBottom.setVisibility(View.GONE);
        }
        adapterNotifyDataSetChanged();
    }

    /**
     * Drops queued messages and clears the static reference, so it no longer points at the handler
     * of this destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (SLKSwitchHandle != null) {
            SLKSwitchHandle.removeCallbacksAndMessages(null);
            SLKSwitchHandle = null;
        }
    }

    /**
     * With neither bar open, back closes the screen. Otherwise it closes whichever bars are open
     * (both, if both are), and the screen stays. It always returns false.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //点击返回后有3类状态,1.底部动画返回,2.顶部动画返回,3.正常结束当前Activity
            if (!isEditType && !isEditMode) {
                finish();
            } else {
                if (isEditType) {
                    isAnimationBottom(false);
                }
                if (isEditMode) {
                    isAnimationTop(false);
                }
            }
        }
        return false;
    }

    /**
     * Losing the network closes the screen outright.
     */
    @Override
    public void noNetwork() {
        finish();
    }

    @Override
    public void haveNetwork(int wifiState, String SSID) {

    }

    @Override
    public void onClick(View v) {
        boolean isDelect;
        switch (v.getId()) {
            case R.id.Hoem:
                finish();
                break;
            case R.id.Image: //右上角的弹框
                titlePopup.show(v);
                titlePopup.setItemOnClickListener(new RightTitlePopup.OnItemOnClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, int position) {
                        TextView children = parent.getChildAt(position).findViewById(R.id.right_popup_text);
                        String childrens = children.getText().toString();
                        // Fast sync is ignored unless the shared object's isUPdate flag is set.
                        // The tapped item is recognised by comparing its shown text with the
                        // string resource.
                        if (!BaseUntil.xldSwitchClass.isUPdate()) {
                            return;
                        }
                        if (childrens.equals(SmartLinkSwitchActivity.this.getString(R.string.XLD_Fast_Synchronization))) {
                            // Choosing an option in UniversalOptionsPopup opens a confirmation
                            // dialog. Confirming sends a read for that option and sets
                            // isReturnDate to true, so the 0x12/0x16 handler applies the data that
                            // comes back.
                            mUniversalOptionsPopup = new UniversalOptionsPopup(SmartLinkSwitchActivity.this, Port, mDate, new UniversalOptionsPopup.onOptionsListener() {
                                @Override
                                public void OptionDate(int options) {
                                    mTBdialog = new BaseDialog.Builder(SmartLinkSwitchActivity.this, R.layout.home_exit_dialog, true, new BaseDialog.Builder.OnShowDialogListener() {
                                        @Override
                                        public void onShowDialog(View view) {
                                            TextView tips = view.findViewById(R.id.tips);
                                            TextView message = view.findViewById(R.id.message);
                                            Button cancel = view.findViewById(R.id.cancel);
                                            Button sure = view.findViewById(R.id.sure);

                                            tips.setText(SmartLinkSwitchActivity.this.getResources().getString(R.string.XLD_Fast_Synchronization));
                                            tips.setTextColor(Color.WHITE);
                                            tips.setTextSize(18);
                                            message.setText(SmartLinkSwitchActivity.this.getResources().getString(R.string.XLD_Fast_Synchronization_content));
                                            cancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    mTBdialog.dismiss();
                                                }
                                            });
                                            sure.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    isReturnDate = true;
                                                    ToolDialog.startProgressDialog(SmartLinkSwitchActivity.this);
                                                    SendSmartLinkXorByte.sendReadXLDProtUniversalOptionsCmd(Ip, ChanPinCode, options, Integer.valueOf(Port));
                                                    mTBdialog.dismiss();
                                                }
                                            });
                                        }
                                    }).create();
                                    // Taps outside the dialog are ignored. Any other cancel, such
                                    // as the back key, closes the dialog and finishes the whole
                                    // screen.
                                    mTBdialog.setCanceledOnTouchOutside(false);
                                    mTBdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            mTBdialog.dismiss();
                                            finish();
                                        }
                                    });
                                    mTBdialog.show();
                                    Window window = mTBdialog.getWindow();
                                    window.setGravity(Gravity.CENTER);
                                    window.getDecorView().setPadding(0, 0, 0, 0);
                                    WindowManager.LayoutParams lp = window.getAttributes();
                                    window.setAttributes(lp);
                                }
                            });
                            mUniversalOptionsPopup.showAtLocation((View) findViewById(R.id.smart_link_feeder_activity), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                });
                break;
            // The label text acts as the state. feeder_Select_Y checks every row and switches the
            // label to feeder_Select_N, and feeder_Select_N unchecks every row and switches it
            // back. This matches the label set by onClickDelect.
            case R.id.smart_edit: //底部的全选删除服务
                isDelect = true;
                Drawable drawable = null;
                if (smart_edit.getText().toString().trim().equals(getResources().getString(R.string.feeder_Select_Y))) {
                    smart_edit.setText(getResources().getString(R.string.feeder_Select_N));
                    isDelect = true;
                    drawable = getResources().getDrawable(R.mipmap.smartlink_checkbox_true);
                } else if (smart_edit.getText().toString().trim().equals(getResources().getString(R.string.feeder_Select_N))) {
                    smart_edit.setText(getResources().getString(R.string.feeder_Select_Y));
                    isDelect = false;
                    drawable = getResources().getDrawable(R.mipmap.smartlink_checkbox_falst);
                } else {
                    isDelect = false;
                }
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // 绘制到顶部
                smart_edit.setCompoundDrawables(null, drawable, null, null);
                for (int i = 0; i < TimeList.size(); i++) {
                    TimeList.get(i).setCheck(isDelect);
                }
                adapterNotifyDataSetChanged();
                break;
            // Removes checked rows from the end so indices stay valid. It always writes the list
            // back to the shared object and closes the bar, but sends a save only if at least one
            // row was removed. The save uses the device's stored all-dates flag rather than
            // isAllCalendar.
            case R.id.smart_delete:
                LogUtils.i("---------------smart_delete----------------------->TimeList:" + TimeList.size());
                isDelect = false; //是否有删除项
                for (int i = TimeList.size() - 1; i >= 0; i--) {
                    if (TimeList.get(i).isCheck()) {
                        TimeList.remove(i);
                        isDelect = true;
                    }
                }
                BaseUntil.xldSwitchClass.setTimeList(TimeList);
                isAnimationBottom(false);
                if (!isDelect) return;
                ToolDialog.startProgressDialog(this);
                adapterNotifyDataSetChanged();
                SendSmartLinkXorByte.sendSaveXLDProtWorkingSwitchData(Ip, ChanPinCode, BaseUntil.xldSwitchClass, BaseUntil.xldSwitchClass.isCalendarAll());
                break;
            case R.id.smart_feeder_bianji: //取消,确定
                isAnimationTop(true);
                break;
            case R.id.smartlink_feeder_last: //上一个月
                recycle_view.setLeft();
                break;
            case R.id.smartlink_feeder_next: //下一个月
                recycle_view.setRight();
                break;
            case R.id.smart_link_feeder_add: //添加时间
                // An entry can only be added once at least one date is selected; otherwise a toast
                // asks for a date.
                if (list.size() > 0) { //添加排程
                    mSwitchPopup = new SwitchPopup(this, itemsOnClick);
                    mSwitchPopup.showAtLocation((View) findViewById(R.id.smart_link_feeder_activity), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    ToastUtils.showToast(SmartLinkSwitchActivity.this, getResources().getString(R.string.smartlink_ddb_qxzgzrq), 1000);
                }
                break;
            // Moves the calendar back to the current month.
            case R.id.smartlink_feeder_today:
                recycle_view.setToday();
                break;
        }
    }
}
