/*
 * Screen for editing a device's list of timed entries, each with an hour, a minute and a volume,
 * shown as cards in a list. The cards in localCustomDateData are the working copy: they are stored
 * as JSON in per-device SharedPreferences, and for sending they are rebuilt into the sorted
 * AqariumManualClass list localTimeList. While the shared device object's mode is "02", each add,
 * edit or delete is pushed to the device at once through SendSmartLinkXorByte. Otherwise changes
 * are only saved locally until the confirm button sends them. A positive daily volume cap,
 * BaseUntil.DDB_MaxWorkVolumeDay, makes totals above it raise a warning popup first. Long-pressing
 * a row switches to edit mode, where taps toggle selection and the bottom bar offers select-all
 * and delete.
 */
package com.dradador.smartLink.OtherDevice_AI.DDB_AI;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradador.R;
import com.dradador.aquarium.LxAquariumListActivity;
import com.dradador.aquarium.entiny.AqariumManualClass;
import com.dradador.aquarium.tool.ComparatorUtlis;
import com.dradador.aquarium.view.Popup.AddTime_Popup;
import com.dradador.aquarium.view.Popup.HintPopup;
import com.dradador.base.BaseActivity;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.adapter.AddCustomCardAdapter;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.entiny.AddCustomCard;
import com.dradador.smartLink.tool.SendSmartLinkXorByte;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToolDialog;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own click listener for the toolbar and bottom-bar views, and as a network monitor
 * that reports a lost non-Bluetooth connection to the list screen.
 */
public class DDBAddCustomTimeActivity extends BaseActivity implements View.OnClickListener, NetworkToolsBroadCastReciver.MonitoringNetwork {
    /**
     * Static so other code can post to it without a reference to this activity. It is replaced
     * each time initView runs initHandler.
     */
    public static Handler handler;
    private String ip;
    private String port;
    private String productCode;
    private SharedPreferences sp;
    private SharedPreferences.Editor spEditor;
    /**
     * Read once from the shared device object and passed unchanged to every send.
     */
    private boolean isAllCalendar;
    /**
     * Device-side list from the shared object. It is only read when the screen opens in mode "02".
     */
    private List<AqariumManualClass> timeList = null;
    /**
     * Taken from the intent and used only in initValue. Later decisions read getWork_add_mode() on
     * the shared object instead, which sendTimeList switches to "02".
     */
    private String work_add_mode;
    private ImageView back, deleteButtonImage, selectAllImage, add;
    private Button confirm,cancel;
    private LinearLayout buttonGroup, selectButtonGroup, selectAllButton, deleteButton;
    private TextView add_customTime_totalVolume;

    private ListView mListView;
    private AddCustomCardAdapter mAdapter;
    /**
     * Card list shown by the adapter and persisted. sortAddCustomCard sorts in place and returns
     * the same instance, so reassigning from it keeps the adapter bound to this list.
     */
    public static List<AddCustomCard> localCustomDateData;
    /**
     * Per-entry volume limit used when BaseUntil.DDB_MaxWorkVolumeOnce is not positive.
     */
    private int maxVolume = 0;

    private Gson gson = new Gson();
    /**
     * A TypeToken keeps the element type, which a plain List.class would lose to erasure, so Gson
     * can rebuild AddCustomCard objects.
     */
    private Type localCustomDateDataType = new TypeToken<List<AddCustomCard>>() {
    }.getType();

    /**
     * Entries in the form the device protocol uses. This list is rebuilt from the cards before
     * each save or send and is also handed to the add popup.
     */
    private ArrayList<AqariumManualClass> localTimeList = null;
    private AddTime_Popup addTime_popup;
    private HintPopup hintPopup;

    /**
     * Positions in localCustomDateData of the rows ticked in edit mode. Positions go stale when
     * cards move, so the code clears this list on each edit-mode switch and after deletion.
     */
    public static ArrayList<Integer> checkBoxSelectedList;

    @Override
    public void initValue() {
        ip = getIntent().getStringExtra("ip");
        port = getIntent().getStringExtra("port");
        productCode = getIntent().getStringExtra("productCode");

        isAllCalendar = BaseUntil.xldProtDDBClass.isCalendarAll();
        // Falls back to 1000 when the caller gives no maxVolume extra.
        maxVolume = getIntent().getIntExtra("maxVolume", 1000);

        work_add_mode = getIntent().getStringExtra("work_add_mode");//当前模式
        timeList = BaseUntil.xldProtDDBClass.getTimeList();

        // The preference file name uses the product code from smartLinkClass, not the productCode
        // extra, together with the port.
        LogUtils.i("---日历相关------开启日历SharedPreferences--->" + BaseUntil.smartLinkClass.getFacilityProductCode() + "_" + port + "_calendarData");
        // Each product code and port pair gets its own preference file, so cards saved for one
        // device port do not appear for another.
        sp = getSharedPreferences(BaseUntil.smartLinkClass.getFacilityProductCode() + "_" + port + "_calendarData", Context.MODE_PRIVATE);

        spEditor = sp.edit();
        localTimeList = new ArrayList<>();
        localCustomDateData = new ArrayList<>();
        // When nothing has been stored yet, getString returns null and Gson returns null for it,
        // which the next line replaces with an empty list.
        localCustomDateData = gson.fromJson(sp.getString("localCustomDateData", null), localCustomDateDataType);
        localCustomDateData = null == localCustomDateData ? new ArrayList<>() : localCustomDateData;

        // The intent must carry work_add_mode, because equals is called on it directly.
        if (work_add_mode.equals("02")){

            LogUtils.i("---当前添加模式---"+work_add_mode + "  覆盖本地数据");
            // In mode "02" the device list wins. The cards are rebuilt from it and written back,
            // replacing whatever was stored locally.
            localTimeList.addAll(timeList);
            localCustomDateData.clear();
            for (AqariumManualClass amc : localTimeList) {
                localCustomDateData.add(new AddCustomCard(amc.getManualHour(), amc.getManualMinute(), amc.getManualAddAmount()));
            }
            spEditor.putString("localCustomDateData", gson.toJson(localCustomDateData, localCustomDateDataType));
            spEditor.apply();


        }else {
            LogUtils.i("---当前添加模式---"+work_add_mode + "  直接使用本地数据");

            // In other modes the stored cards are the source. Each card becomes an enabled entry.
            for (AddCustomCard card : localCustomDateData) {
                AqariumManualClass amc = new AqariumManualClass();
                amc.setOn_off(1);//设置默认为开启
                amc.setManualHour(card.getHour());
                amc.setManualMinute(card.getMin());
                amc.setManualAddAmount(card.getVolume());
                localTimeList.add(amc);
            }
        }

        LogUtils.i("init CustomTimeList:" + localTimeList);

        // Selection starts empty each time the screen opens.
        checkBoxSelectedList = new ArrayList<>();
    }

    @Override
    public void initView() {
        BaseMethods.statusBarTint(getWindow());

        // The adapter holds the same list object, so later in-place changes only need
        // notifyDataSetChanged.
        mAdapter = new AddCustomCardAdapter(localCustomDateData, this);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.i("点击事件 onItemClick");
                // Outside edit mode a tap opens the edit popup for that card. In edit mode it
                // toggles the row's selection.
                if (!mAdapter.isEdit){//普通模式

                    AddCustomCard card = localCustomDateData.get(position);
                    LogUtils.i("---修改工作参数时间--->模式"+ BaseUntil.xldProtDDBClass.getWork_add_mode());

                    LogUtils.i("---修改工作参数时间--->card数据"+card);
                    // The tapped card is wrapped as a one-entry list, which is the form the popup
                    // takes and returns.
                    AqariumManualClass amc = new AqariumManualClass();
                    amc.setManualHour(card.getHour());
                    amc.setManualMinute(card.getMin());
                    amc.setManualAddAmount(card.getVolume());
                    amc.setOn_off(1);

                    LogUtils.i("---修改工作参数时间--->ac数据"+amc);
                    ArrayList<AqariumManualClass> list = new ArrayList<>();
                    list.add(amc);
                    // Example: with DDB_MaxWorkVolumeOnce at 0 and the maxVolume extra missing,
                    // the per-entry limit is 1000.
                    int mMaxVolume = BaseUntil.DDB_MaxWorkVolumeOnce > 0 ? BaseUntil.DDB_MaxWorkVolumeOnce : maxVolume;
                    addTime_popup = new AddTime_Popup(DDBAddCustomTimeActivity.this, 2, 0, list, mMaxVolume, new AddTime_Popup.onAddTimeListener() {
                        @Override
                        public void addTime(ArrayList<AqariumManualClass> list) {

                            LogUtils.i("---修改工作参数时间--->数据"+list);

                            // The daily total leaves out the old volume of the edited card and
                            // adds the new one. Example: cards 100, 200 and 300 with position 1
                            // changed to 250 give 100 + 300 + 250 = 650.
                            int totalVolume = 0;

                            int index = 0;
                            for (AddCustomCard card : localCustomDateData){
                                if(index != position){
                                    totalVolume+=Integer.parseInt(card.getVolume());
                                }
                                index++;
                            }

                            totalVolume+=Integer.parseInt(list.get(0).getManualAddAmount());
                            LogUtils.i("---修改工作参数时间--->安全机制总共"+totalVolume);

                            // A cap of 0 or less turns the check off. Over the cap, the change is
                            // applied only if the warning is confirmed. Cancelling closes just the
                            // warning, and the edit popup stays open because auto-dismiss is off.
                            if (BaseUntil.DDB_MaxWorkVolumeDay > 0 && totalVolume > BaseUntil.DDB_MaxWorkVolumeDay){
                                hintPopup = new HintPopup(DDBAddCustomTimeActivity.this, new HintPopup.onActionListener() {
                                    @Override
                                    public void cancel() {
                                        hintPopup.dismiss();
                                    }

                                    @Override
                                    public void confirm() {
                                        hintPopup.dismiss();

                                        AddCustomCard addCustomCard = new AddCustomCard(list.get(0).getManualHour(), list.get(0).getManualMinute(), list.get(0).getManualAddAmount());
                                        // remove(int) drops the card at that index. Re-adding and
                                        // sorting then moves the edited card to its place by time.
                                        localCustomDateData.remove(position);
                                        localCustomDateData.add(addCustomCard);

                                        localCustomDateData = sortAddCustomCard(localCustomDateData);

                                        mAdapter.notifyDataSetChanged();
                                        notifyTotalVolume();

                                        // In mode "02" the change goes to the device at once.
                                        // Otherwise it is only stored locally.
                                        if (BaseUntil.xldProtDDBClass.getWork_add_mode().equals("02")) {
                                            confirmTimeList();
                                        } else {
                                            saveTimeList();
                                        }

                                        addTime_popup.dismiss();
                                    }
                                });
                                hintPopup.showConfirm(false);
                                hintPopup.setSafeSettingHint();
                                if (!hintPopup.isShowing()) {
                                    hintPopup.showDialogWindow();
                                }

                            }else {

                                AddCustomCard addCustomCard = new AddCustomCard(list.get(0).getManualHour(), list.get(0).getManualMinute(), list.get(0).getManualAddAmount());
                                localCustomDateData.remove(position);
                                localCustomDateData.add(addCustomCard);

                                localCustomDateData = sortAddCustomCard(localCustomDateData);

                                mAdapter.notifyDataSetChanged();
                                notifyTotalVolume();

                                if (BaseUntil.xldProtDDBClass.getWork_add_mode().equals("02")) {
                                    confirmTimeList();
                                } else {
                                    saveTimeList();
                                }

                                addTime_popup.dismiss();
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    addTime_popup.isSDZD(true);
                    addTime_popup.setAutoDismiss(false);
                    if (!addTime_popup.isShowing()) {
                        addTime_popup.showPopupWindow();
                    }
                }else{//编辑模式

                    // Any single toggle resets the select-all flag. notifySelectAllButton below
                    // then sets it to 1 again if every row ends up selected.
                    mAdapter.isSelectAll = 0;

                    if (checkBoxSelectedList.contains(position)){
                        checkBoxSelectedList.remove((Integer) position);
                    }else{
                        checkBoxSelectedList.add(position);
                    }
                    mAdapter.notifyDataSetChanged();

                    notifyDeleteButton();
                    
                    notifySelectAllButton();

                    LogUtils.i("checkBoxSelectedList:"+checkBoxSelectedList);
                }

            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                //切换编辑模式时清空已选项
                checkBoxSelectedList.clear();

                LogUtils.i("点击事件 onItemLongClick");
                mAdapter.isSelectAll = 0;
                if (!mAdapter.isEdit) {
                    mAdapter.isEdit = true;
                } else {
                    mAdapter.isEdit = false;
                }

                mAdapter.notifyDataSetChanged();

                //刷新删除按钮状态
                notifyDeleteButton();
                //刷新选择按钮栏
                notifySelectButtonGroup();
                //刷新添加按钮
                notifyAddButton();


                // The long press is reported as consumed only when it turns edit mode off. When it
                // turns edit mode on, it is left unconsumed.
                return !mAdapter.isEdit;
            }
        });

        mListView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogUtils.i("---onKey事件3---" + event);
                // Returning false leaves key events to the activity's own handling in onKeyUp.
                return false;
            }
        });

        // The bottom bar and list margin are set, then the total volume is shown, then the message
        // handler is created.
        notifyConfirmButtonGroup();
        notifyTotalVolume();
        initHandler();

    }
    private void initHandler(){
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                byte[] buf = (byte[]) msg.obj;
                // Only the low 8 bits of what are compared. On code 68 the progress dialog is
                // closed and the screen finishes.
                switch (msg.what & 0xff) {
                    case 68://连接断开
                        LogUtils.i("链接断开 销毁活动");
                        ToolDialog.stopProgressDialog();
                        DDBAddCustomTimeActivity.this.finish();
                        break;
                    default:
                        break;

                }
            }
        };

    }
    /**
     * Adding is hidden while rows are being selected, so the card list cannot grow under a live
     * selection.
     */
    private void notifyAddButton() {
        if (mAdapter.isEdit) {

            add.setVisibility(View.GONE);

        } else {

            add.setVisibility(View.VISIBLE);
        }
    }
    /**
     * In mode "02" changes are sent on each edit, so the confirm/cancel bar is hidden and the list
     * fills to the bottom. Otherwise the bar shows and the list keeps an 80dp bottom margin clear
     * of it.
     */
    private void notifyConfirmButtonGroup() {
        if (BaseUntil.xldProtDDBClass.getWork_add_mode().equals("02")) {
            buttonGroup.setVisibility(View.GONE);
            // The cast requires the list's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            mListView.setLayoutParams(params);
        } else {
            buttonGroup.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            params.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.margin_80dp));
            mListView.setLayoutParams(params);
        }
    }


    @Override
    public void initBindingID() {
        mListView = findViewById(R.id.addCustomListview);

        back = findViewById(R.id.back);
        add = findViewById(R.id.add);

        add_customTime_totalVolume = findViewById(R.id.add_customTime_totalVolume);

        confirm = findViewById(R.id.confirm);

        cancel = findViewById(R.id.cancel);

        buttonGroup = findViewById(R.id.buttonGroup);

        selectButtonGroup = findViewById(R.id.selectButtonGroup);
        selectAllButton = findViewById(R.id.selectAllButton);
        deleteButton = findViewById(R.id.deleteButton);
        deleteButtonImage = findViewById(R.id.deleteButtonImage);
        selectAllImage = findViewById(R.id.selectAllButtonImage);

        back.setOnClickListener(this);
        add.setOnClickListener(this);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.ddb_add_custom;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add://添加
                addCard();
                break;

            case R.id.back://返回
            // Back and cancel behave the same way: they leave edit mode if it is on and otherwise
            // close the screen.
            case R.id.cancel://编辑情况下取消
                if (mAdapter.isEdit){

                    mAdapter.isEdit = false;
                    mAdapter.notifyDataSetChanged();
                    notifySelectButtonGroup();
                    notifyAddButton();
                }else{

                    finish();
                }
                break;
            case R.id.confirm://确认

                confirmButtonClick();
                break;

            case R.id.deleteButton://删除按钮
                deleteCard();
                break;
            case R.id.selectAllButton://全选按钮
                // isSelectAll is 1 after select-all and 2 after this explicit clear. Row toggles
                // and mode switches set it to 0.
                if (mAdapter.isSelectAll == 1) {
                    //取消全选
                    selectAllImage.setImageDrawable(getDrawable(R.mipmap.checkbox_false));
                    LogUtils.i("---自定义时间---全不选");
                    checkBoxSelectedList.clear();
                    mAdapter.isSelectAll = 2;
                    LogUtils.i("checkBoxSelectedList:"+checkBoxSelectedList);
                }else{
                    //全选
                    selectAllImage.setImageDrawable(getDrawable(R.mipmap.checkbox_true));
                    checkBoxSelectedList.clear();
                    // Selects every index from 0 to size − 1.
                    for (int i=0 ;i< localCustomDateData.size();i++){
                        checkBoxSelectedList.add(i);
                    }
                    LogUtils.i("---自定义时间---全选");
                    mAdapter.isSelectAll = 1;

                    LogUtils.i("checkBoxSelectedList:"+checkBoxSelectedList);
                }

                notifyDeleteButton();

                mAdapter.notifyDataSetChanged();

                break;
        }
    }

    /**
     * The screen closes unless confirmTimeList has just opened the cap warning. In that case it
     * stays open, and confirming the warning sends the list. An older dismissed popup does not
     * block closing, because only isShowing is checked.
     */
    private void confirmButtonClick(){

        confirmTimeList();
        if (hintPopup == null || !hintPopup.isShowing()){
            finish();
        }

    }

    /**
     * 删除按钮
     */
    private void deleteCard() {

        // The selected cards are collected before any removal. Removing by index one at a time
        // would shift later indices. Example: with cards A, B, C and selection [0, 2], removing
        // index 0 first would leave index 2 out of range.
        List<AddCustomCard> list = new ArrayList<>();

        if (checkBoxSelectedList.size() > 0){

            for(int i : checkBoxSelectedList){
                list.add(localCustomDateData.get(i));
            }
            for(AddCustomCard card : list){
                localCustomDateData.remove(card);
            }
            checkBoxSelectedList.clear();
            LogUtils.i("删除中：当前全选状态"+ mAdapter.isSelectAll);
            // Edit mode ends only when something was deleted. With an empty selection the screen
            // stays in edit mode.
            mAdapter.isEdit = false;
        }

        notifyDeleteButton();
        notifySelectAllButton();
        //反向更新
        mAdapter.isSelectAll = 2;
        mAdapter.notifyDataSetChanged();

        notifyAddButton();
        notifyTotalVolume();
        notifySelectButtonGroup();

        // A deletion in mode "02" is sent without the cap warning, because checkInvalidMethod
        // returns false when deleteCard is the caller.
        if (BaseUntil.xldProtDDBClass.getWork_add_mode().equals("02")) {
            confirmTimeList();
        } else {
            saveTimeList();
        }
    }

    /**
     * Sorts in place by numeric hour, then numeric minute, and returns the same list. Example:
     * "9":"30" comes before "10":"05" because 9 − 10 < 0. Cards with equal times keep their order,
     * since Collections.sort is stable. Non-numeric fields throw NumberFormatException.
     */
    private List<AddCustomCard> sortAddCustomCard(List<AddCustomCard> list){
        Collections.sort(list, new Comparator<AddCustomCard>() {
            @Override
            public int compare(AddCustomCard o1, AddCustomCard o2) {
                int integer = Integer.parseInt(o1.getHour()) - Integer.parseInt(o2.getHour());
                if(integer == 0){
                    return Integer.parseInt(o1.getMin()) - Integer.parseInt(o2.getMin());
                }
                return integer;
            }
        });
        return list;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtils.i("---onKey事件5---" + event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mAdapter.isEdit){

                mAdapter.isEdit = false;
                mAdapter.notifyDataSetChanged();
                notifySelectButtonGroup();
                notifyAddButton();
            }else{

                finish();
            }
        }
        return false;
    }

    /**
     * 刷新删除状态
     */
    private void notifyDeleteButton() {
        // A non-clickable delete view ignores taps, so deleteCard is only reached with at least
        // one row selected.
        if (checkBoxSelectedList.size() > 0){
            LogUtils.i("---删除按钮---可用");
            deleteButton.setClickable(true);
            deleteButtonImage.setImageDrawable(getDrawable(R.drawable.delete));
        }else{
            LogUtils.i("---删除按钮---不可用");
            deleteButton.setClickable(false);
            deleteButtonImage.setImageDrawable(getDrawable(R.drawable.deletedown));
        }
    }

    /**
     * 刷新全选勾选状态
     */
    private void notifySelectAllButton() {
        LogUtils.i("---全选按钮---"+checkBoxSelectedList.size());
        // All-selected needs the selection size to equal the row count and to be non-zero. An
        // empty list never shows as all-selected. Example: with 3 rows and 3 selected, the flag
        // becomes 1.
        if(checkBoxSelectedList.size() == mAdapter.getCount() && checkBoxSelectedList.size() != 0){
            mAdapter.isSelectAll = 1;
            selectAllImage.setImageDrawable(getDrawable(R.mipmap.checkbox_true));
        }else{
            mAdapter.isSelectAll = 0;
            selectAllImage.setImageDrawable(getDrawable(R.mipmap.checkbox_false));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新底部菜单栏
     */
    private void notifySelectButtonGroup() {
        // In edit mode the select/delete bar replaces the confirm bar. In mode "02" the list
        // margin was 0, so 80dp is added here. Otherwise notifyConfirmButtonGroup has already set
        // the 80dp margin.
        if (mAdapter.isEdit) {
            buttonGroup.setVisibility(View.GONE);
            selectButtonGroup.setVisibility(View.VISIBLE);

            if (!BaseUntil.xldProtDDBClass.getWork_add_mode().equals("02")) {
                //无需修改
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListView.getLayoutParams();
                params.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.margin_80dp));
                mListView.setLayoutParams(params);
            }
        } else {
            // Leaving edit mode restores the confirm bar and the margin that suit the current
            // mode.
            notifyConfirmButtonGroup();
            selectButtonGroup.setVisibility(View.GONE);
        }
    }
    
    /**
     * Rebuilds localTimeList from the cards as enabled entries, sorts it, sums the volumes, and
     * then either sends or warns first. Example: with a cap of 500 and volumes 200 and 350, the
     * total is 550, so the warning appears unless checkInvalidMethod returns false. A cap of 0
     * always sends.
     */
    private void confirmTimeList(){
        LogUtils.i("confirm CustomTimeList:" + localTimeList);
        localTimeList = new ArrayList<>();
        for (AddCustomCard card : localCustomDateData) {
            AqariumManualClass amc = new AqariumManualClass();
            amc.setOn_off(1);//设置默认为开启
            amc.setManualHour(card.getHour());
            amc.setManualMinute(card.getMin());
            amc.setManualAddAmount(card.getVolume());
            localTimeList.add(amc);
        }
        LogUtils.i("remake CustomTimeList:" + localTimeList);

        localTimeList = ComparatorUtlis.Comparator(localTimeList);

        int totalVolume = 0;
        for (AqariumManualClass timeList : localTimeList){

            totalVolume += Integer.parseInt(timeList.getManualAddAmount());
        }
        //安全机制提示
        if (BaseUntil.DDB_MaxWorkVolumeDay > 0 && totalVolume > BaseUntil.DDB_MaxWorkVolumeDay && checkInvalidMethod(Thread.currentThread().getStackTrace())) {


            // Cancelling this warning sends nothing, although the cards already changed on screen
            // stay as they are. Confirming sends the list.
            hintPopup = new HintPopup(this, new HintPopup.onActionListener() {
                @Override
                public void cancel() {
                    hintPopup.dismiss();


                }

                @Override
                public void confirm() {
                    hintPopup.dismiss();

                    sendTimeList();

                }

            });
            hintPopup.setSafeSettingHint();
            hintPopup.showConfirm(false);
            if (!hintPopup.isShowing()) hintPopup.showDialogWindow();

        } else {

            sendTimeList();

        }

    }

    /**
     * 根据调用栈判断是否需要弹出安全提示
     *
     * @param stackTrace 当前调用栈
     * @return false:不弹出安全提示，直接发送
     */
    private boolean checkInvalidMethod(StackTraceElement[] stackTrace) {
        if (stackTrace[3].getMethodName().equals("deleteCard")) {

            return false;
        }

        if (stackTrace[3].getMethodName().equals("confirmButtonClick")
                && BaseUntil.xldProtDDBClass.getWork_add_mode().equals("02")) {

            return false;
        }

        if (stackTrace[3].getMethodName().contains("confirmTimeList")
                && stackTrace[4].getMethodName().equals("confirm")
        ) {
            return false;
        }

        return true;
    }

    /**
     * Saves the cards, marks the shared device object as mode "02" with the new list, and sends
     * the whole object. From then on, later edits on this screen take the mode "02" branches and
     * are sent at once.
     */
    private void sendTimeList(){

        saveTimeList();

        BaseUntil.xldProtDDBClass.setWork_add_mode("02");
        BaseUntil.xldProtDDBClass.setTimeList(localTimeList);

        SendSmartLinkXorByte.sendSaveXLDProtWorkingData(ip, productCode, BaseUntil.xldProtDDBClass, isAllCalendar);

        // Result code 1 tells the caller that a list was sent.
        setResult(1, new Intent());

    }

    private void saveTimeList(){
        // When called from sendTimeList the rebuild is skipped. sendTimeList is only reached from
        // confirmTimeList, which has just rebuilt and sorted localTimeList from the same cards.
        if (!Thread.currentThread().getStackTrace()[3].getMethodName().equals("sendTimeList")) {
            localTimeList = new ArrayList<>();
            for (AddCustomCard card : localCustomDateData) {
                AqariumManualClass amc = new AqariumManualClass();
                amc.setOn_off(1);//设置默认为开启
                amc.setManualHour(card.getHour());
                amc.setManualMinute(card.getMin());
                amc.setManualAddAmount(card.getVolume());
                localTimeList.add(amc);
            }
            LogUtils.i("remake CustomTimeList:" + localTimeList);
            localTimeList = ComparatorUtlis.Comparator(localTimeList);
        }
        // Writes under the same key that initValue reads. apply() saves in the background.
        spEditor.putString("localCustomDateData", gson.toJson(localCustomDateData, localCustomDateDataType));
        spEditor.apply();
    }

    /**
     * Sums the adapter's cards, which are the same list as localCustomDateData. An empty list
     * shows "0", and a non-numeric volume throws NumberFormatException.
     */
    private void notifyTotalVolume() {
        int total = 0;
        for (AddCustomCard card : mAdapter.getData()) {
            total += Integer.parseInt(card.getVolume());
        }
        add_customTime_totalVolume.setText(total + "");
    }

    private void addCard() {
        // At least one working date must be chosen on the shared device object before an entry can
        // be added.
        if (BaseUntil.xldProtDDBClass.getYMDList().size() <= 0) {
            showToastLong(getResources().getString(R.string.smartlink_ddb_qxzgzrq));
            return;
        }

        // Allows at most 24 entries. The count comes from localTimeList, which each save or send
        // rebuilds from the cards.
        if (localTimeList.size() >= 24){
            showToastLong(getResources().getString(R.string.XLD_subDeviceParameters_AddWorlkParameterCount));
            return;
        }

        LogUtils.i("add CustomTimeList:" + localTimeList);

        int mMaxVolume = BaseUntil.DDB_MaxWorkVolumeOnce > 0 ?BaseUntil.DDB_MaxWorkVolumeOnce : maxVolume;

        // The popup receives the current entries. Its callback treats the last element of the
        // returned list as the new entry and checks the sum of every entry's volume against the
        // daily cap.
        addTime_popup = new AddTime_Popup(this, 4, 0, localTimeList, mMaxVolume, new AddTime_Popup.onAddTimeListener() {
            @Override
            public void addTime(ArrayList<AqariumManualClass> list) {

                int totalVolume = 0;

                for (AqariumManualClass timeList : list){
                    totalVolume+=Integer.parseInt(timeList.getManualAddAmount());
                }
                LogUtils.i("readyAdd CustomTimeList:" + list);

                // Example: with a cap of 1000, existing entries of 600 and a new one of 500 make
                // 1100, so the warning appears first.
                if (BaseUntil.DDB_MaxWorkVolumeDay > 0 && totalVolume > BaseUntil.DDB_MaxWorkVolumeDay){
                    hintPopup = new HintPopup(DDBAddCustomTimeActivity.this, new HintPopup.onActionListener() {
                        @Override
                        public void cancel() {

                            // Cancelling drops the new last entry from the popup's list and leaves
                            // the card list unchanged, while the add popup stays open.
                            list.remove(list.size()-1);
                            hintPopup.dismiss();
                        }

                        @Override
                        public void confirm() {
                            hintPopup.dismiss();

                            AqariumManualClass amc = list.get(list.size()-1);
                            AddCustomCard card = new AddCustomCard(amc.getManualHour(), amc.getManualMinute(), amc.getManualAddAmount());
                            localCustomDateData.add(card);

                            localCustomDateData = sortAddCustomCard(localCustomDateData);

                            LogUtils.i("added CustomTimeList:" + localTimeList);
                            mAdapter.notifyDataSetChanged();
                            notifyTotalVolume();

                            if (BaseUntil.xldProtDDBClass.getWork_add_mode().equals("02")) {
                                confirmTimeList();
                            } else {
                                saveTimeList();
                            }

                            addTime_popup.dismiss();                        }
                    });
                    hintPopup.showConfirm(false);
                    hintPopup.setSafeSettingHint();
                    if (!hintPopup.isShowing()) {
                        hintPopup.showDialogWindow();
                    }
                }else {
                    AqariumManualClass amc = list.get(list.size() - 1);
                    AddCustomCard card = new AddCustomCard(amc.getManualHour(), amc.getManualMinute(), amc.getManualAddAmount());
                    localCustomDateData.add(card);
                    localCustomDateData = sortAddCustomCard(localCustomDateData);

                    LogUtils.i("added CustomTimeList:" + localTimeList);
                    mAdapter.notifyDataSetChanged();
                    notifyTotalVolume();

                    if (BaseUntil.xldProtDDBClass.getWork_add_mode().equals("02")) {
                        confirmTimeList();
                    } else {
                        saveTimeList();
                    }

                    addTime_popup.dismiss();
                }

            }

            @Override
            public void cancel() {

            }
        });
        addTime_popup.setAutoDismiss(false);
        addTime_popup.setTitleText(getResources().getString(R.string.smartlink_ddb_add_device_szgzcs));
        addTime_popup.isSDZD(true);
        if (!addTime_popup.isShowing()) {
            addTime_popup.showPopupWindow();
        }
    }


    //监听网络情况
    @Override
    public void haveNetwork(int networkType, String networkName) {

    }

    @Override
    public void noNetwork() {
        // Only connections whose address does not contain "Bluetooth" post message 2 to the list
        // screen's static handler. haveNetwork does nothing.
        if (!BaseUntil.smartLinkClass.getAddress().contains("Bluetooth")) {//非蓝牙连接时通知列表页
            LxAquariumListActivity.LxAQBLEListHandler.sendEmptyMessage(2);
        }
    }

}
