/*
 * Drives the main list screen for one linked controller: it shows the ports the controller
 * reports, lets the user switch, rename, delete, reorder and add them, keeps the controller's
 * clock on screen and offers a firmware update. Commands go out through SendSmartLinkXorByte and
 * the other senders, and replies come back as Messages on the static SKLHandle, whose cases decode
 * the byte frames into SmartLinkXLDPortClass items with SmartLink_DOSING_data. State is shared
 * through BaseUntil.smartLinkClass and the mDate list, which the handler, adapter callbacks and
 * click handlers all edit in place. onResume restarts the 100 ms clock timer, sends a read command
 * and binds MyMainService, whose connection callback runs the firmware check; onPause stops the
 * timers and unbinds. Controllers whose decoded product code lies in [1030200, 1030300) get a
 * different layout, per-item selection, no drag and no firmware check.
 */
package com.dradador.smartLink;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.LCFile;
import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;

import com.dradador.R;
import com.dradador.aquarium.LxAquariumListActivity;
import com.dradador.base.BaseActivity;
import com.dradador.led.tool.SendLEDAndAlgaeXorByte;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.SmartLinkDDBActivity;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.view.EditTextDialog;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.view.NewItemTouchHelper;
import com.dradador.smartLink.OtherDevice_AI.LED_AI.SmartLinkLEDActivity;
import com.dradador.smartLink.OtherDevice_AI.TimeSwitch_AI.SmartLinkSwitchActivity;
import com.dradador.smartLink.OtherDevice_AI.UpdateDevice_AI.DeviceUpdateActivity;
import com.dradador.smartLink.OtherDevice_AI.WSJ_AI.SmartLinkFeederActivity;
import com.dradador.smartLink.adapter.SmartLinkListMainAdapter;
import com.dradador.smartLink.dialog.DeviceUpdatePopup;
import com.dradador.smartLink.entiny.SmartLinkClass;
import com.dradador.smartLink.entiny.SmartLinkXLDPortClass;
import com.dradador.smartLink.entiny.SmartLink_DOSING_data;
import com.dradador.smartLink.tool.SendSmartLinkXorByte;
import com.dradador.smartLink.view.DosingRoundProgressBar;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyMainService;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToolDialog;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.WebViewActivity;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.Popup.DateTime_Popup;
import com.dradador.wave.SendCode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 智能联动-主界面
 */
public class SmartLinkListMainActivity extends BaseActivity implements View.OnClickListener, NetworkToolsBroadCastReciver.MonitoringNetwork {
    private RecyclerView recyclerView;
    /**
     * linear_smartlink is the bottom action bar and linear_smartTitle the top title bar;
     * isAnimation slides both in or out together. smart_link_list_main_time opens the date-time
     * popup in onClick.
     */
    private LinearLayout linear_smartlink, linear_smartTitle, lxaquariua_list8_linear,
            smart_link_list_main_time;//时间同步
    private LinearLayout ddb_help_group;
    private TextView smart_all, smart_title,
            smart_ok,
    smart_edit,smart_Correcting, smart_delete;
    private ImageView SmartLink_back, add_Device,connection_img;//增加
    private SmartLinkListMainAdapter adapter = null;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Request code for SmartLinkSearchActivity. onActivityResult only accepts a result when the
     * request matches this and the result code is 2.
     */
    private int LABEL_ID = 1;//增加设备的返回
    /**
     * Working list of ports. The adapter, NewItemTouchHelper and BaseUntil.smartLinkClass are all
     * handed this list object, so code here clears and refills it instead of assigning a new list.
     */
    private List<SmartLinkXLDPortClass> mDate = new ArrayList<>();
    /**
     * Static so code outside this class can post controller replies to it. init_handler replaces
     * it each time it runs, and the clock timer posts its ticks here too.
     */
    public static Handler SKLHandle;
    /**
     * True while edit mode is open. The back key, the 0x11 reply and isAnimation all read or set
     * it.
     */
    private boolean isChoice = false;
    private TextView lxaquarium8_text,lxaquariua_Administration,//管理
            smart_cancel, tv_smart_link_my_device, app_version;
    /**
     * Index of the item being renamed. It stays -1 until the edit button picks the last checked
     * item.
     */
    private int EditNamePos = -1;
    private RelativeLayout rl_smart_link_bg1, rl_smart_link_bg2;
    private DosingRoundProgressBar mSmartLinkDosingProBar;//数据显示
    /**
     * Built in initValue from the facility name through ToolUtli.getStringTOSub, and passed on to
     * DeviceUpdateActivity.
     */
    private String FacilityID = "";
    /**
     * Main-thread handler that bleDisconnectTask posts itself to.
     */
    private Handler bleDisconnectListener = new Handler();
    private TextView mYMD, mHour, mMin, mMs, mFh;//时间控制
    /**
     * Last known controller date. A dosing record whose day field decodes to 32 takes the day
     * after this date instead.
     */
    private String mMainyear, mMainmonth, mMainsun;
    //手动设置的时间
    private String year, month, day, hour, minute;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_lxaquarium_list8;
    }

    @Override
    public void initBindingID() {
        linear_smartlink = findViewById(R.id.linearSmartLinkList);
        linear_smartTitle = findViewById(R.id.linear_smartTitle);
        lxaquariua_list8_linear = findViewById(R.id.lxaquariua_list8_linear);
        smart_link_list_main_time = findViewById(R.id.smart_link_list_main_time);//时间控制
        smart_all = findViewById(R.id.smart_all);
        smart_title = findViewById(R.id.smart_title);
        smart_ok = findViewById(R.id.smart_ok);

        connection_img = findViewById(R.id.connection_img);//设备连接状态
        smart_edit = findViewById(R.id.smart_edit);//编辑
        smart_Correcting = findViewById(R.id.smart_Correcting);//校准
        smart_delete = findViewById(R.id.smart_delete);//删除
        smart_cancel = findViewById(R.id.smart_cancel);//cancel
        SmartLink_back = findViewById(R.id.SmartLink_back);//返回
        add_Device = findViewById(R.id.lxaquariua_list_add);//添加设备按钮
        ddb_help_group = findViewById(R.id.ddb_help_group);
        recyclerView = findViewById(R.id.lxaquarium_list8);
        lxaquarium8_text = findViewById(R.id.lxaquarium8_text);
        lxaquariua_Administration = findViewById(R.id.lxaquariua_Administration);//管理
        tv_smart_link_my_device = findViewById(R.id.tv_smart_link_my_device);//版本号
        app_version = findViewById(R.id.app_version);//版本号

        //新布局
        rl_smart_link_bg1 = findViewById(R.id.rl_smart_link_bg1);
        rl_smart_link_bg2 = findViewById(R.id.rl_smart_link_bg2);
        mSmartLinkDosingProBar = findViewById(R.id.smart_link_dosing_bar);//数据显示
        //时间控制
        mYMD = findViewById(R.id.smartlin_list_main_YMD);//时间控制
        mHour = findViewById(R.id.smartlin_list_main_hour);//时间控制
        mMin = findViewById(R.id.smartlin_list_main_min);//时间控制
        mMs = findViewById(R.id.smartlin_list_main_ms);//时间控制
        mFh = findViewById(R.id.smartlin_list_main_fh2);//时间控制

        SmartLink_back.setOnClickListener(this);
        add_Device.setOnClickListener(this);
        ddb_help_group.setOnClickListener(this);
        smart_all.setOnClickListener(this);
        smart_ok.setOnClickListener(this);
        smart_edit.setOnClickListener(this);
        smart_Correcting.setOnClickListener(this);
        smart_delete.setOnClickListener(this);
        smart_link_list_main_time.setOnClickListener(this);
    }

    /**
     * Runs the firmware check each time MyMainService binds, which onResume triggers on every
     * return to this screen.
     */
    public ServiceConnection FileService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.i("linkagezuixin11------------------>A");
            MyMainService.MyBinder binder = (MyMainService.MyBinder) service;

            try {
                //该产品编码范围内的设备不检查固件更新
                if (BCDDecode.mJZZH(BaseUntil.smartLinkClass.getChanpingCode()) >= 1030200L && BCDDecode.mJZZH(BaseUntil.smartLinkClass.getChanpingCode()) < 1030300L) {

                } else {
                    // Fetches one fixed record of the UpData_WIFI class in the background. Its
                    // programVersion field holds the newest version and its programFile field
                    // holds the firmware file.
                    new LCQuery<>("UpData_WIFI").getInBackground("5da6cd02553c9e0008c61122").subscribe(new Observer<LCObject>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(LCObject UpData_WIFI) {
                            LogUtils.i("linkagezuixin11------------------>版本号：" + BaseUntil.smartLinkClass.getSoftwareVersions());
                            LogUtils.i("linkagezuixin11------------------>版本号：" + UpData_WIFI.getString("programVersion"));
                            {
                                // Versions are compared as floats. For example, device "1.2"
                                // against cloud "1.3" gives 1.2 < 1.3 and starts the download; an
                                // equal or higher device version does nothing.
                                float version_old = Float.parseFloat(BaseUntil.smartLinkClass.getSoftwareVersions());
                                float version_new = Float.parseFloat(UpData_WIFI.getString("programVersion"));
                                if (version_old < version_new) {
                                    //需要更新
                                    LCFile lcFile = new LCFile("linkagezuixin11.bin", UpData_WIFI.getLCFile("programFile").getUrl(), new HashMap<String, Object>());
                                    lcFile.getDataInBackground().subscribe(new Observer<byte[]>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(byte[] bytes) {
                                            if (bytes != null) {
                                                LogUtils.i("linkagezuixin11------------------>" + StringUtil.byte2String(bytes));
                                                //有数据
                                                if (popup != null) {
                                                    popup.dismiss();
                                                    popup = null;
                                                }
                                                // Confirming hands the controller code and address,
                                                // both versions as text, the downloaded bytes and
                                                // FacilityID to DeviceUpdateActivity. Cancelling
                                                // does nothing.
                                                popup = new DeviceUpdatePopup(SmartLinkListMainActivity.this, new DeviceUpdatePopup.onUpdateListener() {
                                                    @Override
                                                    public void onSure() {
                                                        Intent intent = new Intent();
                                                        intent.setClass(SmartLinkListMainActivity.this, DeviceUpdateActivity.class);
                                                        intent.putExtra("item_code", BaseUntil.smartLinkClass.getChanpingCode());
                                                        intent.putExtra("item_ip", BaseUntil.smartLinkClass.getAddress());
                                                        intent.putExtra("version_old", "" + version_old);
                                                        intent.putExtra("version_new", "" + version_new);
                                                        intent.putExtra("version_data", bytes);
                                                        intent.putExtra("FacilityID", FacilityID);
                                                        startActivity(intent);
                                                    }

                                                    @Override
                                                    public void onClean() {

                                                    }
                                                });
                                                // The message reads as the first string, a space,
                                                // "V" and the new version, then the second string.
                                                // For example, version 1.3 gives "...V1.3 ...".
                                                popup.setDevice_update_content(getResources().getString(R.string.XLD_device_update_content1) + " V" + version_new
                                                        + " " + getResources().getString(R.string.XLD_device_update_content2));
                                                // Anchored to the view with id
                                                // activity_smart_link_ddb, centred horizontally and
                                                // raised 50 px from the bottom.
                                                popup.showAtLocation((View) findViewById(R.id.activity_smart_link_ddb), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 50);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

                }
            } catch (Exception ex) {
                // Any exception thrown while the check is being set up, for example by mJZZH on a
                // bad code, is logged and the check is skipped for this bind.
                LogUtils.i("异常" + ex.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    DeviceUpdatePopup popup;

    @Override
    public void initValue() {
        // This call creates the adapter over mDate while it is still empty, so the empty text
        // shows. The adapter must exist before the range branch below calls setisCheckedALLOrOne.
        adapterNotifyDataSetChanged();

        // The controller comes from the launching intent under the key "Itme". From here on, the
        // rest of this class reads it through BaseUntil.
        BaseUntil.smartLinkClass = (SmartLinkClass) getIntent().getSerializableExtra("Itme");
        AQSp = getSharedPreferences("AQSp", MODE_PRIVATE);
        // The stored "<productCode>_SyncTag" value wins, and the controller's own isSyncTag() is
        // only the fallback. updateSyncTag writes the same key.
        BaseUntil.AQSyncTag = AQSp.getBoolean(BaseUntil.smartLinkClass.getFacilityProductCode() + "_SyncTag", BaseUntil.smartLinkClass.isSyncTag());
        FacilityID = ToolUtli.getStringTOSub(BaseUntil.smartLinkClass.getFacilityName(), 1);
        // mDate is filled from the controller's list first, because initSafeSetting walks mDate to
        // attach the stored limits to each item.
        mDate.addAll(BaseUntil.smartLinkClass.getList());
        initSafeSetting();
        tv_smart_link_my_device.setText("V" + BaseUntil.smartLinkClass.getSoftwareVersions());
        app_version.setText(String.format("%s", ToolUtli.getVersion(this)));

        // In-range codes switch to per-item selection and a cancel button instead of delete. The
        // add button is hidden, the help link and dosing bar are shown, and the two background
        // areas are stacked vertically.
        if (BCDDecode.mJZZH(BaseUntil.smartLinkClass.getChanpingCode()) >= 1030200L && BCDDecode.mJZZH(BaseUntil.smartLinkClass.getChanpingCode()) < 1030300L) {
            adapter.setisCheckedALLOrOne(false);
            smart_delete.setVisibility(View.GONE);
            smart_cancel.setVisibility(View.VISIBLE);
            add_Device.setVisibility(View.INVISIBLE);
            ddb_help_group.setVisibility(View.VISIBLE);
            mSmartLinkDosingProBar.setVisibility(View.VISIBLE);

            smart_cancel.setEnabled(true);
            smart_cancel.setOnClickListener(view -> {
                LogUtils.i("------smart_cancel-------------->");
                //取消
                isAnimation(false);
            });

            // Height 0 with weights 1 and 2 gives the top area one third of the height and the
            // bottom area two thirds.
            LinearLayout.LayoutParams top_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
            LinearLayout.LayoutParams down_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2);
            rl_smart_link_bg1.setLayoutParams(top_param);
            rl_smart_link_bg2.setLayoutParams(down_param);

            mSmartLinkDosingProBar.setBackgroundColor(getResources().getColor(R.color.black));
            rl_smart_link_bg1.setBackgroundColor(getResources().getColor(R.color.lxaq_bg0));
            rl_smart_link_bg2.setBackgroundColor(getResources().getColor(R.color.black));
            lxaquariua_Administration.setVisibility(View.VISIBLE);
            lxaquariua_Administration.setTextColor(getResources().getColor(R.color.withe));

            // The administration label shows the facility name in bold white for in-range codes.
            // Other codes hide it.
            lxaquariua_Administration.setText(BaseUntil.smartLinkClass.getFacilityName());
            Typeface fontFacebold = Typeface.defaultFromStyle(Typeface.BOLD);
            lxaquariua_Administration.setTypeface(fontFacebold);//粗体

        } else {
            smart_delete.setVisibility(View.VISIBLE);
            add_Device.setVisibility(View.VISIBLE);
            lxaquariua_Administration.setVisibility(View.INVISIBLE);
            mSmartLinkDosingProBar.setVisibility(View.GONE);

            // Width 0 with weights 1 and 2 places the two areas side by side, one third and two
            // thirds of the width, each with its own image background.
            LinearLayout.LayoutParams top_param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            LinearLayout.LayoutParams down_param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2);
            rl_smart_link_bg1.setLayoutParams(top_param);
            rl_smart_link_bg2.setLayoutParams(down_param);

            rl_smart_link_bg1.setBackground(getResources().getDrawable(R.mipmap.xld_smartlink_main_top));
            rl_smart_link_bg2.setBackground(getResources().getDrawable(R.mipmap.xld_smartlink_main_bottom));
        }
    }

    @Override
    public void initView() {
        BaseMethods.statusBarTint(getWindow());
        notifyConnectionImg();
        // Other code can read this marker to tell which screen is in front; onResume sets it
        // again.
        BaseUntil.CURRENT_ACTIVITY = "SmartLinkListMainActivity";
        init_handler();
        adapter.setOnItemClickListener(new SmartLinkListMainAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                LogUtils.i("------------onItemSwitchView-------------->" + mDate.get(pos).getXLDWorkingType());
                LogUtils.i("------------onItemSwitchView-------------->" + pos);
                LogUtils.i("------------onItemSwitchView-------------->" + mDate.get(pos).toString());
                try {
                    Intent intent = new Intent();
                    //传递数据到需要到详情界面
                    intent.putExtra("Port", mDate.get(pos).getXLDPort());
                    intent.putExtra("Code", BaseUntil.smartLinkClass.getChanpingCode());
                    intent.putExtra("IP", BaseUntil.smartLinkClass.getAddress());
                    intent.putExtra("name", mDate.get(pos).getXLDDeviceName());
                    intent.putExtra("DeviceType", mDate.get(pos).getXLDDeviceType());
                    intent.putExtra("WorkingType", "" + mDate.get(pos).getXLDWorkingType());
                    // Passing the list as Serializable works because mDate is an ArrayList. The
                    // detail page gets every port, not just the tapped one.
                    intent.putExtra("ItemDate", (Serializable) mDate);
                    LogUtils.i("------onItemSwitchView--------->：：" + mDate.get(pos).getXLDDeviceType());
                    // The type is parsed from its stored text, so "04" gives 4 and opens the
                    // feeder page. Types 2 and 3 open nothing, and text that is not a number lands
                    // in the catch.
                    if (Integer.valueOf(mDate.get(pos).getXLDDeviceType()) == 0x01) {//蠕动泵
                        LogUtils.i("------onItemSwitchView--------->：：" + mDate.get(pos).getXLDDeviceType());
                        intent.setClass(SmartLinkListMainActivity.this, SmartLinkDDBActivity.class);
                        startActivity(intent);
                    } else if (Integer.valueOf(mDate.get(pos).getXLDDeviceType()) == 0x02) {//无详情界面
                    } else if (Integer.valueOf(mDate.get(pos).getXLDDeviceType()) == 0x03) {//无详情界面
                    } else if (Integer.valueOf(mDate.get(pos).getXLDDeviceType()) == 0x04) {//喂食机
                        intent.setClass(SmartLinkListMainActivity.this, SmartLinkFeederActivity.class);
                        startActivity(intent);
                    } else if (Integer.valueOf(mDate.get(pos).getXLDDeviceType()) == 0x05) {//智能灯
                        intent.setClass(SmartLinkListMainActivity.this, SmartLinkLEDActivity.class);
                        startActivity(intent);
                    } else if (Integer.valueOf(mDate.get(pos).getXLDDeviceType()) == 0x06) {//普通开关
                        intent.setClass(SmartLinkListMainActivity.this, SmartLinkSwitchActivity.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    LogUtils.i("----------异常-------onItemSwitchView------>" + e.getMessage());
                }
            }

            @Override
            public void onItemSwitchView(int pos, boolean isChecked) {
                // The switch maps to working state "01" or "00". The list is pushed to
                // smartLinkClass before the single-port command goes out, and the reply is handled
                // in the 0x11 case.
                if (isChecked) {
                    mDate.get(pos).setXLDWorkingType("01");
                } else {
                    mDate.get(pos).setXLDWorkingType("00");
                }
                LogUtils.i("------------onItemSwitchView-------------->" + mDate.get(pos).getXLDWorkingType());
                SmartLinkXLDPortClass mSmartLinkXLDPortClass = mDate.get(pos);
                BaseUntil.smartLinkClass.setList(mDate);
                ToolDialog.startProgressDialog(SmartLinkListMainActivity.this);
                SendSmartLinkXorByte.sendReadSmartLinkPutPortCmd(BaseUntil.smartLinkClass.getAddress(),
                        BaseUntil.smartLinkClass.getChanpingCode(), mSmartLinkXLDPortClass);
            }

            @Override
            public void onTouchHelper(int pos) {
                LogUtils.i("------------onTouchHelper------------------>" + mDate.toString());
                // Called after a drag, and only redraws. The new order reaches the controller only
                // when smart_ok is pressed.
                adapterNotifyDataSetChanged();
            }

            @Override
            public void onItemDelete(int pos, boolean checked) {

                // For in-range codes, the tapped item's own checkbox decides the state. A checked
                // item shows its port one-based in the title and enables rename, e.g. port "2"
                // shows "Port:3"; unchecked disables rename.
                if (BCDDecode.mJZZH(BaseUntil.smartLinkClass.getChanpingCode()) >= 1030200L && BCDDecode.mJZZH(BaseUntil.smartLinkClass.getChanpingCode()) < 1030300L) {
                    //选择可以编辑
                    if (mDate.get(pos).isCheckBox()) {
                        smart_title.setTextColor(getResources().getColor(R.color.withe));
                        smart_title.setText(getResources().getString(R.string.smartlink_Selected_item) + "Port:" + (Integer.parseInt(mDate.get(pos).getXLDPort()) + 1));
                        {
                            //可编辑
                            smart_edit.setTextColor(getResources().getColor(R.color.White));
                            Drawable drawable1 = getResources().getDrawable(R.drawable.smart_edit1);
                            smart_edit.setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null, null);
                            smart_edit.setEnabled(true);
                        }
                    } else {
                        {
                            //不可编辑
                            smart_edit.setTextColor(getResources().getColor(R.color.A_999999));
                            Drawable drawable1 = getResources().getDrawable(R.drawable.smart_edit_false);
                            smart_edit.setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null, null);
                            smart_edit.setEnabled(false);
                        }
                    }
                } else {
                    // Other codes allow several checks. The count ii sets the buttons: 0 disables
                    // rename and delete, exactly 1 enables both, and more than 1 keeps delete but
                    // disables rename, since rename edits the single EditNamePos.
                    mDate.get(pos).setCheckBox(checked);
                    int ii = 0;
                    for (int i = 0; i < mDate.size(); i++) {
                        if (mDate.get(i).isCheckBox()) {
                            ii++;
                        }
                    }
                    smart_title.setText(getResources().getString(R.string.smartlink_Selected_item) + ii);
                    if (ii == 0) {
                        {
                            //不可编辑
                            smart_edit.setTextColor(getResources().getColor(R.color.A_999999));
                            Drawable drawable1 = getResources().getDrawable(R.drawable.smart_edit_false);
                            smart_edit.setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null, null);
                            smart_edit.setEnabled(false);

                            {
                                //不可删除
                                smart_delete.setTextColor(getResources().getColor(R.color.A_999999));
                                Drawable drawable2 = getResources().getDrawable(R.drawable.smart_delet_false);
                                smart_delete.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
                                smart_delete.setEnabled(false);
                            }

                        }
                    } else if (ii == 1) {
                        {
                            //可编辑
                            smart_edit.setTextColor(getResources().getColor(R.color.White));
                            Drawable drawable1 = getResources().getDrawable(R.drawable.smart_edit);
                            smart_edit.setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null, null);
                            smart_edit.setEnabled(true);

                            {
                                //可删除
                                smart_delete.setTextColor(getResources().getColor(R.color.White));
                                Drawable drawable2 = getResources().getDrawable(R.drawable.smart_delet);
                                smart_delete.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
                                smart_delete.setEnabled(true);
                            }

                        }
                    } else if (ii > 1) {
                        {
                            //不可编辑
                            smart_edit.setTextColor(getResources().getColor(R.color.A_999999));
                            Drawable drawable1 = getResources().getDrawable(R.drawable.smart_edit_false);
                            smart_edit.setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null, null);
                            smart_edit.setEnabled(false);

                            {
                                //可删除
                                smart_delete.setTextColor(getResources().getColor(R.color.White));
                                Drawable drawable2 = getResources().getDrawable(R.drawable.smart_delet);
                                smart_delete.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);

                                smart_delete.setEnabled(true);
                            }
                        }
                    }
                    // When every item is checked the button offers deselect (feeder_Select_N),
                    // otherwise select all. onClick compares this text with the same strings, so
                    // the two must stay in step.
                    if (ii == mDate.size()) {
                        smart_all.setText(getResources().getString(R.string.feeder_Select_N));
                    } else {
                        smart_all.setText(getResources().getString(R.string.feeder_Select_Y));
                    }
                }
            }

            @Override
            public void onStartDrag(RecyclerView.ViewHolder holder) {
                // Dragging is off for in-range codes. For other codes a drag starts only through
                // this callback, because long-press dragging is disabled on the helper.
                if (BCDDecode.mJZZH(BaseUntil.smartLinkClass.getChanpingCode()) >= 1030200L && BCDDecode.mJZZH(BaseUntil.smartLinkClass.getChanpingCode()) < 1030300L) {

                } else {
                    itemTouchHelper.startDrag(holder);
                }
            }

            @Override
            public void onLongItemClick(int pos) {
                // A long press on any item opens edit mode.
                isAnimation(true);
            }
        });
        // The helper is built over the adapter and this same mDate list. Its move callback always
        // returns false, and long-press dragging is turned off, so drags begin only from
        // onStartDrag.
        NewItemTouchHelper myItemTouchHelper = new NewItemTouchHelper(this, adapter, mDate);
        myItemTouchHelper.setItemTouchMoveListener((fromPosition, toPosition) -> false);
        myItemTouchHelper.setLongPressDragEnabled(false);
        itemTouchHelper = new ItemTouchHelper(myItemTouchHelper);
    }

    //刷新连接方式图标及其位置
    private void notifyConnectionImg(){
        // An address containing "Bluetooth" shows the Bluetooth icon. Otherwise,
        // getFacilityWifiState() equal to 1 shows the router icon and any other value shows the
        // Wi-Fi icon.
        if(BaseUntil.smartLinkClass.getAddress().contains("Bluetooth")){
            //蓝牙连接
            connection_img.setImageDrawable(getDrawable(R.drawable.bluetooth_ddb));
        }else {
            if(BaseUntil.smartLinkClass.getFacilityWifiState()==1){
                //路由器连接
                connection_img.setImageDrawable(getDrawable(R.drawable.router_ddb));
            }else {
                //连接WI-FI
                connection_img.setImageDrawable(getDrawable(R.drawable.wifi_ddb));
            }
        }

        // The top margin defaults to margin_23dp. Once the dosing bar reports a title height, the
        // icon sits that height minus 76% of the default. Example: a 69 px default gives
        // round(52.44) = 52, so a 200 px title yields a 148 px margin.
        int connection_img_marginTop = getResources().getDimensionPixelSize(R.dimen.margin_23dp);

        int smart_link_dosing_bar_marginTop = mSmartLinkDosingProBar.getTextTitleHeight();
        int final_MarginDimen =(int) Math.round(connection_img_marginTop*0.76);

        // A reported title height of 0 keeps the default margin.
        if (smart_link_dosing_bar_marginTop != 0) {
            connection_img_marginTop = smart_link_dosing_bar_marginTop - final_MarginDimen;
        }
        // The cast requires connection_img to sit in a RelativeLayout. The right margin is fixed
        // at margin_17dp, and the left and bottom margins are 0.
        RelativeLayout.LayoutParams relativeLayoutParams =  (RelativeLayout.LayoutParams)connection_img.getLayoutParams();
        relativeLayoutParams.setMargins(0,connection_img_marginTop,getResources().getDimensionPixelSize(R.dimen.margin_17dp),0);

        connection_img.setLayoutParams(relativeLayoutParams);
    }

    /**
     * Turns edit mode on or off. The flag goes to the adapter, both bars slide in or out, and the
     * ItemTouchHelper is attached only while editing. Leaving edit mode clears every checkbox
     * before the list is redrawn.
     */
    private void isAnimation(boolean flag) {
        isChoice = flag;
        adapter.setIsEdit(isChoice);
        LogUtils.i("--------isAnimation------------------------->" + BaseUntil.smartLinkClass.getList().toString());
        LogUtils.i("--------isAnimation------------------------->" + mDate.toString());
        if (flag) {
            // The selection counter in the title restarts at 0 each time edit mode opens.
            smart_title.setText(getResources().getString(R.string.smartlink_Selected_item) + "0");
            linear_smartlink.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tranlate_dialog_out));
            linear_smartlink.setVisibility(View.VISIBLE);
            linear_smartTitle.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tranlate_dialog_outtop));
            linear_smartTitle.setVisibility(View.VISIBLE);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        } else {
            for (int i = 0; i < mDate.size(); i++) {
                mDate.get(i).setCheckBox(false);
            }
            linear_smartlink.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tranlate_dialog_in));
            linear_smartlink.setVisibility(View.GONE);
            linear_smartTitle.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tranlate_dialog_intop));
            linear_smartTitle.setVisibility(View.GONE);
            // Detaching the helper stops drags once edit mode is closed.
            itemTouchHelper.attachToRecyclerView(null);
        }
        adapterNotifyDataSetChanged();
    }

    /**
     * Phone clock minus controller clock, in milliseconds. The 0x10 and 0x03 replies set it, and
     * the 0x64 tick subtracts it from the phone time to show the controller's time.
     */
    private long spaceTime;
    /**
     * Tick counter for the 0x64 case. It counts 1 to 10, then resets to 0.
     */
    private int Timei = 0;
    /**
     * Builds the handler that decodes controller replies. msg.what carries the reply id and
     * msg.obj carries the raw frame as a byte array.
     */
    private void init_handler() {
        SKLHandle = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                byte[] datas = (byte[]) msg.obj;
                int ID = msg.what;
                // The software version, read as a float, picks the record sizes below: one layout
                // up to 0.6, a longer one above 0.6 and another above 1.6.
                float Version = Float.parseFloat(BaseUntil.smartLinkClass.getSoftwareVersions());
                // Only the low byte of what selects a case, so for example 0x115 is handled as
                // 0x15.
                switch (ID & 0xff) {
                    case 0x15://0x15应答
                    {
                        if (datas != null) {
                            // A reply with a frame is reported to sendTimerUtils and closes the
                            // progress dialog before edit mode closes. A null frame is ignored.
                            sendTimerUtils.receiveMessage(msg.what);
                            ToolDialog.stopProgressDialog();
                            LogUtils.i("-------状态栏---------->0x15");
                            isAnimation(false);
                        }
                    }
                    break;
                    case 0x14://删除设备的应答
                    {
                        if (datas != null) {
                            sendTimerUtils.receiveMessage(msg.what);
                            ToolDialog.stopProgressDialog();
                            // Items are removed from the end backwards, so removing one index does
                            // not shift the indices still to be visited. The checked items are the
                            // ones whose ports RefreshEdit sent.
                            for (int i = mDate.size() - 1; i >= 0; i--) {
                                if (mDate.get(i).isCheckBox()) {
                                    mDate.remove(i);
                                }
                            }
                            BaseUntil.smartLinkClass.setList(mDate);
                            adapterNotifyDataSetChanged();
                            LogUtils.i("-------状态栏---------->0x14");
                            isAnimation(false);
                        }
                    }
                    break;
                    case 0x11://修改端口的应答
                    {
                        if (datas != null) {
                            try {
                                sendTimerUtils.receiveMessage(msg.what);
                                ToolDialog.stopProgressDialog();
                                LogUtils.i("-------状态栏---------->0x11");

                                // For in-range codes this only redraws. Otherwise, while in edit
                                // mode, the new name kept in xldPortClass is copied to
                                // EditNamePos, edit mode closes and every check is cleared.
                                if (BCDDecode.mJZZH(BaseUntil.smartLinkClass.getChanpingCode()) >= 1030200L && BCDDecode.mJZZH(BaseUntil.smartLinkClass.getChanpingCode()) < 1030300L) {
                                    adapterNotifyDataSetChanged();
                                } else {
                                    if (isChoice) {
                                        LogUtils.i("-------状态栏---------->0x11");
                                        isAnimation(false);
                                        for (int i = 0; i < mDate.size(); i++) {
                                            if (i == EditNamePos) {
                                                mDate.get(i).setXLDDeviceName(xldPortClass.getXLDDeviceName());
                                            }
                                            mDate.get(i).setCheckBox(false);
                                        }
                                        adapterNotifyDataSetChanged();
                                    }
                                }


                            } catch (Exception e) {
                                LogUtils.i("--------receiveMessage--------------------->异常：" + e.getMessage());
                            }
                        }
                    }
                    break;
                    case 0x10://设备列表及时间日期数据
                    {
                        if (datas != null) {
                            try {
                                ToolDialog.stopProgressDialog();
                                sendTimerUtils.receiveMessage(msg.what);
                                int datas_size = BCDDecode.byteToInt(datas[1], datas[2]);
                                LogUtils.i(TAG + "0x10--------SmartLinkXLDPortClass------------->" + datas_size);
                                LogUtils.i(TAG + "0x10--------SmartLinkXLDPortClass------------->" + StringUtil.byte2String(datas));
                                byte[] dataT = new byte[4];
                                System.arraycopy(datas, 3, dataT, 0, dataT.length);
                                String mNowCode = BCDDecode.Bytes2HexString(dataT);
                                LogUtils.i(TAG + "0x10   LED---产品编码->" + mNowCode);
                                byte[] dataT12 = new byte[6];
                                System.arraycopy(datas, 8, dataT12, 0, dataT12.length);
                                String facilityName = new String(dataT12, "UTF-8");
                                byte[] dataT2 = new byte[3];
                                byte[] dataT3 = new byte[3];
                                System.arraycopy(datas, 14, dataT2, 0, dataT2.length);
                                System.arraycopy(datas, 17, dataT3, 0, dataT3.length);
                                LogUtils.i(TAG + "0x10   LED---16进制编码->" + StringUtil.byte2String(dataT2));
                                // All six date and time bytes must be non-negative as signed
                                // bytes, that is below 0x80. Otherwise the clock falls back to
                                // 2000-01-01 00:00:00.
                                if (dataT2[0] >= 0 && dataT2[1] >= 0 && dataT2[2] >= 0 && dataT3[0] >= 0 && dataT3[1] >= 0 && dataT3[2] >= 0) {
                                    // A decoded year below 10 gets a leading zero, e.g. 5 gives
                                    // "2005" and 24 gives "2024".
                                    byte year = BCDDecode.BCD2Hex(dataT2[0]);
                                    BaseUntil.smartLinkClass.setYear("20" + (year < 10 ? "0" + year : year));
                                    BaseUntil.smartLinkClass.setMonth(String.valueOf(BCDDecode.BCD2Hex(dataT2[1])));
                                    BaseUntil.smartLinkClass.setSun(String.valueOf(BCDDecode.BCD2Hex(dataT2[2])));
                                    BaseUntil.smartLinkClass.setHour(String.valueOf(BCDDecode.BCD2Hex(dataT3[0])));
                                    BaseUntil.smartLinkClass.setMinute(String.valueOf(BCDDecode.BCD2Hex(dataT3[1])));
                                    BaseUntil.smartLinkClass.setSec(String.valueOf(BCDDecode.BCD2Hex(dataT3[2])));
                                } else {
                                    BaseUntil.smartLinkClass.setYear("2000");
                                    BaseUntil.smartLinkClass.setMonth("01");
                                    BaseUntil.smartLinkClass.setSun("01");
                                    BaseUntil.smartLinkClass.setHour("00");
                                    BaseUntil.smartLinkClass.setMinute("00");
                                    BaseUntil.smartLinkClass.setSec("00");

                                }


                                // The main date is saved before records are parsed, because a
                                // record whose day decodes to 32 is resolved against it.
                                mMainyear = BaseUntil.smartLinkClass.getYear();
                                mMainmonth = BaseUntil.smartLinkClass.getMonth();
                                mMainsun = BaseUntil.smartLinkClass.getSun();
                                mYMD.setText(BaseUntil.smartLinkClass.getYear() + "-" +
                                        BaseUntil.smartLinkClass.getMonth() + "-" +
                                        BaseUntil.smartLinkClass.getSun());

                                // This local list shadows the mDate field. The field is only
                                // replaced from it after every record has been parsed.
                                ArrayList<SmartLinkXLDPortClass> mDate = new ArrayList<SmartLinkXLDPortClass>();
                                // The record area is the frame length minus 18, copied from byte
                                // 20. Its size divided by the record size gives the number of
                                // records, and any remainder bytes are ignored.
                                datas_size = datas_size - 18;
                                byte[] data1 = new byte[datas_size];
                                System.arraycopy(datas, 20, data1, 0, data1.length);
                                // The record size depends on the firmware: 33 bytes up to version
                                // 0.6, 43 above 0.6, and 44 above 1.6.
                                int sub_Array_length = 33;

                                LogUtils.i("0x10 版本" + Version);

                                if (Version > 0.6) {
                                    sub_Array_length = 43;

                                    if (Version > 1.6) {
                                        sub_Array_length = 44;
                                    }
                                }

                                LogUtils.i("0x10 数据包大小：" + sub_Array_length);
                                for (int i = 0; i < datas_size / sub_Array_length; i++) {//数据长度
                                    // Record layout: byte 0 is the port, byte 1 the type, byte 2
                                    // the working state, bytes 3–19 the name, then the dosing
                                    // data. A record whose type byte reads as 0 is skipped.
                                    if (Integer.valueOf(BCDDecode.Bytes2HexString(data1[i * sub_Array_length + 1])) > 0) {//取出设备类型
                                        SmartLinkXLDPortClass mSmartLinkXLDPortClass = new SmartLinkXLDPortClass();
                                        mSmartLinkXLDPortClass.setXLDPort(String.valueOf(BCDDecode.Bytes2HexString(data1[i * sub_Array_length + 0])));   //端口号
                                        mSmartLinkXLDPortClass.setXLDDeviceType(String.valueOf(BCDDecode.Bytes2HexString(data1[i * sub_Array_length + 1])));//设备类型
                                        mSmartLinkXLDPortClass.setXLDWorkingType(String.valueOf(BCDDecode.Bytes2HexString(data1[i * sub_Array_length + 2])));//运行状态
                                        LogUtils.e("0x10 设备数据" + mSmartLinkXLDPortClass.getXLDPort() + " " + mSmartLinkXLDPortClass.getXLDDeviceType() + " " + mSmartLinkXLDPortClass.getXLDWorkingType());
                                        byte[] dataT1 = new byte[17];
                                        System.arraycopy(data1, i * sub_Array_length + 3, dataT1, 0, dataT1.length);
                                        String DeviceName1 = new String(dataT1, "UTF-8").toString();

                                        // The 17-byte name has its final character dropped and is
                                        // then trimmed of surrounding spaces.
                                        mSmartLinkXLDPortClass.setXLDDeviceName(DeviceName1.substring(0, DeviceName1.length() - 1).trim());//读取名字
                                        // doser tests the range against this frame's own product
                                        // code. For such codes the select-all and confirm buttons
                                        // are hidden.
                                        boolean doser = BCDDecode.mJZZH(mNowCode) >= 1030200L && BCDDecode.mJZZH(mNowCode) < 1030300L;
                                        if (doser) {
                                            smart_all.setVisibility(View.INVISIBLE);
                                            smart_ok.setVisibility(View.INVISIBLE);
                                        }
                                        // A hub's dosing port (type 01) carries the same dosing record, which its page reads.
                                        if (doser || mSmartLinkXLDPortClass.getXLDDeviceType().equals("01")) {
                                            // Dosing data is the record tail after byte 20, 13, 23
                                            // or 24 bytes long. Offsets 0–5 hold a BCD date and
                                            // time, 6–7 the work value, 8 wastage, 9–10 and 11–12
                                            // two more values, 13–16 total and remaining liquid,
                                            // 17–22 the last calibration time and 23 the add mode.
                                            byte[] dosingData = new byte[sub_Array_length - 20];
                                            System.arraycopy(data1, i * sub_Array_length + 20, dosingData, 0, dosingData.length);
                                            LogUtils.i("0x10---------工作数据---A------->" + StringUtil.byte2String(dosingData));

                                            SmartLink_DOSING_data mSmartLink_DOSING_data = new SmartLink_DOSING_data();
                                            // A zero year, month or day means no date, and all six
                                            // fields become "0". A day decoding to 32 is replaced
                                            // through getTime by the day after the main date,
                                            // keeping the hour, minute and second from the record.
                                            if (dosingData[0] != 0 && dosingData[1] != 0 && dosingData[2] != 0) {
                                                if (String.valueOf(BCDDecode.BCD2Hex(dosingData[2])).equals("32")) {
                                                    String[] rValue = getTime(mMainyear, mMainmonth, Integer.parseInt(mMainsun) + 1 + "");
                                                    mSmartLink_DOSING_data.setYear(rValue[0] + "");
                                                    mSmartLink_DOSING_data.setMonth(rValue[1] + "");
                                                    mSmartLink_DOSING_data.setSun(rValue[2] + "");
                                                    mSmartLink_DOSING_data.setHour(String.valueOf(BCDDecode.BCD2Hex(dosingData[3])));
                                                    mSmartLink_DOSING_data.setMinute(String.valueOf(BCDDecode.BCD2Hex(dosingData[4])));
                                                    mSmartLink_DOSING_data.setSec(String.valueOf(BCDDecode.BCD2Hex(dosingData[5])));
                                                } else {
                                                    byte year2 = BCDDecode.BCD2Hex(dosingData[0]);
                                                    mSmartLink_DOSING_data.setYear("20" + (year2 < 10 ? "0" + year2 : year2));
                                                    mSmartLink_DOSING_data.setMonth(String.valueOf(BCDDecode.BCD2Hex(dosingData[1])));
                                                    mSmartLink_DOSING_data.setSun(String.valueOf(BCDDecode.BCD2Hex(dosingData[2])));
                                                    mSmartLink_DOSING_data.setHour(String.valueOf(BCDDecode.BCD2Hex(dosingData[3])));
                                                    mSmartLink_DOSING_data.setMinute(String.valueOf(BCDDecode.BCD2Hex(dosingData[4])));
                                                    mSmartLink_DOSING_data.setSec(String.valueOf(BCDDecode.BCD2Hex(dosingData[5])));
                                                }
                                            } else {
                                                mSmartLink_DOSING_data.setYear("0");
                                                mSmartLink_DOSING_data.setMonth("0");
                                                mSmartLink_DOSING_data.setSun("0");
                                                mSmartLink_DOSING_data.setHour("0");
                                                mSmartLink_DOSING_data.setMinute("0");
                                                mSmartLink_DOSING_data.setSec("0");
                                            }

                                            byte[] mWork_value = new byte[2];
                                            System.arraycopy(dosingData, 6, mWork_value, 0, mWork_value.length);
                                            // Two-byte values are read big-endian through their
                                            // hex text. For example, bytes 0x01 0x2C read as
                                            // "012C" give 300.
                                            mSmartLink_DOSING_data.setmDosing_work_value("" + Integer.valueOf(StringUtil.byte2String(mWork_value), 16));

                                            // The wastage byte is stored as its signed Java value,
                                            // so bytes from 0x80 up show as negative numbers.
                                            mSmartLink_DOSING_data.setmDosing_work_wastage("" + dosingData[8]);

                                            byte[] mAwork_val = new byte[2];
                                            System.arraycopy(dosingData, 9, mAwork_val, 0, mAwork_val.length);
                                            mSmartLink_DOSING_data.setmAwork_val("" + Integer.valueOf(StringUtil.byte2String(mAwork_val), 16));

                                            byte[] mRwork_val = new byte[2];
                                            System.arraycopy(dosingData, 11, mRwork_val, 0, mRwork_val.length);
                                            mSmartLink_DOSING_data.setmRwork_val("" + Integer.valueOf(StringUtil.byte2String(mRwork_val), 16));

                                            // Liquid totals and the last calibration time exist
                                            // only above version 0.6, and the add mode only above
                                            // 1.6. Older records leave these fields unset.
                                            if (Version > 0.6) {
                                                byte[] mTotal_liquid_val = new byte[2];
                                                System.arraycopy(dosingData, 13, mTotal_liquid_val, 0, mTotal_liquid_val.length);
                                                mSmartLink_DOSING_data.setTotal_liquid_val("" + Integer.valueOf(StringUtil.byte2String(mTotal_liquid_val), 16));

                                                byte[] mRemain_liquid_val = new byte[2];
                                                System.arraycopy(dosingData, 15, mRemain_liquid_val, 0, mRemain_liquid_val.length);
                                                mSmartLink_DOSING_data.setRemain_liquid_val("" + Integer.valueOf(StringUtil.byte2String(mRemain_liquid_val), 16));

                                                byte year2 = BCDDecode.BCD2Hex(dosingData[17]);
                                                mSmartLink_DOSING_data.setLast_calibrate_year("20" + (year2 < 10 ? "0" + year2 : year2));
                                                mSmartLink_DOSING_data.setLast_calibrate_month(String.valueOf(BCDDecode.BCD2Hex(dosingData[18])));
                                                mSmartLink_DOSING_data.setLast_calibrate_day(String.valueOf(BCDDecode.BCD2Hex(dosingData[19])));
                                                mSmartLink_DOSING_data.setLast_calibrate_hour(String.valueOf(BCDDecode.BCD2Hex(dosingData[20])));
                                                mSmartLink_DOSING_data.setLast_calibrate_minute(String.valueOf(BCDDecode.BCD2Hex(dosingData[21])));
                                                mSmartLink_DOSING_data.setLast_calibrate_sec(String.valueOf(BCDDecode.BCD2Hex(dosingData[22])));

                                                if (Version > 1.6) {
                                                    mSmartLink_DOSING_data.setWork_add_mode(String.valueOf(BCDDecode.BCD2Hex(dosingData[23])));
                                                }
                                            }


                                            // The loop leaves port equal to the record index i.
                                            // The preference file is therefore
                                            // "<productCode>_0<i>_detailData", e.g. "_02_" for the
                                            // third record.
                                            int port = 0;
                                            for (int s = 0; s < i; s++) {
                                                port++;
                                            }

                                            SharedPreferences mSharedPreferences = getSharedPreferences(BaseUntil.smartLinkClass.getFacilityProductCode() + "_0" + port + "_" + "detailData", MODE_PRIVATE);
                                            LogUtils.i("0x10 读取安全机制" + BaseUntil.smartLinkClass.getFacilityProductCode() + "_0" + port + "_" + "detailData");
                                            //根据key读取value
                                            mSmartLink_DOSING_data.setMaxWorkVolumeOnce(mSharedPreferences.getInt("MaxWorkVolumeOnce", BaseUntil.DDB_MaxWorkVolumeOnce_DEFAULT));
                                            mSmartLink_DOSING_data.setMaxWorkVolumeDay(mSharedPreferences.getInt("MaxWorkVolumeDay", BaseUntil.DDB_MaxWorkVolumeDay_DEFAULT));
                                            mSmartLink_DOSING_data.setMaxLiquidVolume(mSharedPreferences.getInt("MaxLiquidVolume", BaseUntil.DDB_MaxLiquidVolume_DEFAULT));
                                            LogUtils.i("0x10------快递员数据：-------->" + mSmartLink_DOSING_data.toString());
                                            mSmartLinkXLDPortClass.setmDosing_data(mSmartLink_DOSING_data);
                                        }

                                        mDate.add(mSmartLinkXLDPortClass);
                                    }
                                }
                                // Only in-range codes feed the parsed list to the dosing progress
                                // bar.
                                if (BCDDecode.mJZZH(mNowCode) >= 1030200L && BCDDecode.mJZZH(mNowCode) < 1030300L) {
                                    mSmartLinkDosingProBar.setListSmartLinkDOSINGData(mDate);
                                }
                                BaseUntil.smartLinkClass.setList(mDate);

                                // The field list is cleared and refilled rather than reassigned,
                                // so every holder of that list object sees the new items.
                                SmartLinkListMainActivity.this.mDate.clear();
                                SmartLinkListMainActivity.this.mDate.addAll(mDate);
                                LogUtils.i("0x10--------SmartLinkXLDPortClass---------->" + BaseUntil.smartLinkClass.getList().size());
                                LogUtils.i("0x10--------SmartLinkXLDPortClass---------->" + mDate.toString());
                                adapterNotifyDataSetChanged();
                                // timeNow takes the controller's clock with the month made
                                // zero-based. spaceTime then records how far the phone is ahead,
                                // e.g. phone 10:00:30 against controller 10:00:00 gives 30000 ms.
                                BaseUntil.timeNow.set(Integer.parseInt(BaseUntil.smartLinkClass.getYear()),
                                        Integer.parseInt(BaseUntil.smartLinkClass.getMonth()) - 1,
                                        Integer.parseInt(BaseUntil.smartLinkClass.getSun()),
                                        Integer.parseInt(BaseUntil.smartLinkClass.getHour()),
                                        Integer.parseInt(BaseUntil.smartLinkClass.getMinute()),
                                        Integer.parseInt(BaseUntil.smartLinkClass.getSec()));
                                spaceTime = System.currentTimeMillis() - BaseUntil.timeNow.getTimeInMillis();
                                // The icon is repositioned after the dosing bar has new data,
                                // because its margin depends on the bar's title height.
                                notifyConnectionImg();
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.i(TAG + "0x10--------SmartLinkXLDPortClass---------->" + e.getMessage());
                            }
                        }


                    }
                    break;
                    case 0x03://修改时间调用0X03查询
                    {
                        // Reply to a time set from the popup. The picked values are committed with
                        // seconds "0", shown, and spaceTime is recomputed as in 0x10. A parse
                        // failure leaves things as they were, because the catch is empty.
                        sendTimerUtils.receiveMessage(msg.what);
                        try {
                            ToolDialog.stopProgressDialog();
                            BaseUntil.smartLinkClass.setYear(year);
                            BaseUntil.smartLinkClass.setMonth(month);
                            BaseUntil.smartLinkClass.setSun(day);
                            BaseUntil.smartLinkClass.setHour(hour);
                            BaseUntil.smartLinkClass.setMinute(minute);
                            BaseUntil.smartLinkClass.setSec("0");
                            LogUtils.i("---------0x03-------------成功->");
                            mYMD.setText(BaseUntil.smartLinkClass.getYear() + "-" +
                                    BaseUntil.smartLinkClass.getMonth() + "-" +
                                    BaseUntil.smartLinkClass.getSun());
                            BaseUntil.timeNow.set(Integer.parseInt(BaseUntil.smartLinkClass.getYear()),
                                    Integer.parseInt(BaseUntil.smartLinkClass.getMonth()) - 1,
                                    Integer.parseInt(BaseUntil.smartLinkClass.getSun()),
                                    Integer.parseInt(BaseUntil.smartLinkClass.getHour()),
                                    Integer.parseInt(BaseUntil.smartLinkClass.getMinute()),
                                    Integer.parseInt(BaseUntil.smartLinkClass.getSec()));
                            spaceTime = System.currentTimeMillis() - BaseUntil.timeNow.getTimeInMillis();
                        } catch (Exception e) {

                        }
                    }
                    break;
                    case 0x44://通讯中断
                    {
                        // On a link break the message is forwarded to the DDB page's handler when
                        // that page has one. Then the progress dialog closes and this screen
                        // finishes.
                        if (SmartLinkDDBActivity.SLKDDBHandle != null) {
                            Message message = new Message();
                            message.what = msg.what;
                            message.obj = msg.obj;
                            SmartLinkDDBActivity.SLKDDBHandle.sendMessage(message);
                        }
                        LogUtils.i("链接断开 销毁活动");
                        ToolDialog.stopProgressDialog();
                        finish();
                    }
                    break;
                    case 0x64://刷新时间
                    {
                        // Tick from the 100 ms timer, since what 100 equals 0x64. While isUpdate()
                        // holds, the display shows phone time minus spaceTime.
                        if (BaseUntil.smartLinkClass.isUpdate()) {
                            Timei++;
                            Calendar timeNow1 = Calendar.getInstance();
                            timeNow1.setTime(new Date(System.currentTimeMillis() - spaceTime));
                            // Ticks 1–5 only update the digits. Ticks 6–10 also set the colon and
                            // write the time back into smartLinkClass and the main date, and tick
                            // 10 resets the counter, so write-back happens on five of every ten
                            // ticks.
                            if (Timei <= 5) {
                                mHour.setText(String.format("%02d", timeNow1.get(Calendar.HOUR_OF_DAY)));//时间控制
                                mMin.setText(String.format("%02d", timeNow1.get(Calendar.MINUTE)));//时间控制
                                mMs.setText(String.format("%02d", timeNow1.get(Calendar.SECOND)));//时间控制
                            } else {
                                if (Timei >= 10) {
                                    Timei = 0;
                                }
                                mHour.setText(String.format("%02d", timeNow1.get(Calendar.HOUR_OF_DAY)));//时间控制
                                mFh.setText(":");
                                mMin.setText(String.format("%02d", timeNow1.get(Calendar.MINUTE)));//时间控制
                                mMs.setText(String.format("%02d", timeNow1.get(Calendar.SECOND)));//时间控制
                                BaseUntil.smartLinkClass.setYear(String.valueOf(timeNow1.get(Calendar.YEAR)));
                                BaseUntil.smartLinkClass.setMonth(String.format(Locale.CHINESE, "%02d", timeNow1.get(Calendar.MONTH) + 1));
                                BaseUntil.smartLinkClass.setSun(String.valueOf(timeNow1.get(Calendar.DATE)));
                                BaseUntil.smartLinkClass.setHour(String.format("%02d", timeNow1.get(Calendar.HOUR_OF_DAY)));
                                BaseUntil.smartLinkClass.setMinute(String.format("%02d", timeNow1.get(Calendar.MINUTE)));
                                BaseUntil.smartLinkClass.setSec(String.format("%02d", timeNow1.get(Calendar.SECOND)));
                                mMainyear = BaseUntil.smartLinkClass.getYear();
                                mMainmonth = BaseUntil.smartLinkClass.getMonth();
                                mMainsun = BaseUntil.smartLinkClass.getSun();
                            }
                        }
                    }
                    break;
                    case 0x01://定时收到心跳包刷新数据
                    {
                        // Heartbeat frame. Only frames whose product code in bytes 3–6 is in range
                        // are used; any other code returns early.
                        runOnUiThread(() -> {
                            try {
                                byte[] dataT = new byte[4];
                                System.arraycopy(datas, 3, dataT, 0, dataT.length);
                                String mNowCode = BCDDecode.Bytes2HexString(dataT);
                                LogUtils.i("---------收到心跳数据----------来自->" + mNowCode);
                                LogUtils.i("---------收到心跳数据----------数据->" + BCDDecode.Bytes2HexString(datas));
                                if (BCDDecode.mJZZH(mNowCode) >= 1030200L && BCDDecode.mJZZH(mNowCode) < 1030300L) {

                                } else {
                                    return;
                                }
                                // Byte 14 gives the device count. Per-device blocks start at byte
                                // 15 and are 19 bytes long, or 15 up to version 0.6. Within a
                                // block, byte 1 is the working state and the 17-byte (or 13-byte)
                                // dosing data starts at byte 2.
                                byte DeviceNum = datas[14];//知道设备数量
                                int xi = 0;
                                if (Version > 0.6) {
                                    xi = 19;
                                } else {
                                    xi = 15;
                                }
                                byte[] data = new byte[DeviceNum * xi];
                                System.arraycopy(datas, 15, data, 0, data.length);
                                // Items are matched to blocks by position, so the update only runs
                                // when the count equals mDate's size. A mismatch leaves the list
                                // unchanged.
                                if (DeviceNum == mDate.size()) {
                                    for (int i = 0; i < DeviceNum; i++) {
                                        SmartLinkXLDPortClass mSmartLinkXLDPortClass = mDate.get(i);
                                        mSmartLinkXLDPortClass.setXLDWorkingType(String.valueOf(BCDDecode.Bytes2HexString(data[i * xi + 1])));//运行状态
                                        byte[] dosingData;
                                        if (Version > 0.6) {
                                            dosingData = new byte[17];
                                        } else {
                                            dosingData = new byte[13];
                                        }
                                        System.arraycopy(data, i * xi + 2, dosingData, 0, dosingData.length);
                                        LogUtils.i("---------工作数据---------->" + StringUtil.byte2String(dosingData));
                                        // Each item's existing dosing object is updated in place.
                                        // Its calibration time, add mode and stored limits are not
                                        // touched by the heartbeat.
                                        SmartLink_DOSING_data mDosing_data = mSmartLinkXLDPortClass.getmDosing_data();
                                        if (dosingData[0] != 0 && dosingData[1] != 0 && dosingData[2] != 0) {
                                            if (String.valueOf(BCDDecode.BCD2Hex(dosingData[2])).equals("32")) {
                                                String[] rValue = getTime(mMainyear, mMainmonth, Integer.parseInt(mMainsun) + 1 + "");
                                                mDosing_data.setYear(rValue[0] + "");
                                                mDosing_data.setMonth(rValue[1] + "");
                                                mDosing_data.setSun(rValue[2] + "");
                                                mDosing_data.setHour(String.valueOf(BCDDecode.BCD2Hex(dosingData[3])));
                                                mDosing_data.setMinute(String.valueOf(BCDDecode.BCD2Hex(dosingData[4])));
                                                mDosing_data.setSec(String.valueOf(BCDDecode.BCD2Hex(dosingData[5])));
                                            } else {
                                                byte year = BCDDecode.BCD2Hex(dosingData[0]);
                                                mDosing_data.setYear("20" + (year < 10 ? "0" + year : year));
                                                mDosing_data.setMonth(String.valueOf(BCDDecode.BCD2Hex(dosingData[1])));
                                                mDosing_data.setSun(String.valueOf(BCDDecode.BCD2Hex(dosingData[2])));
                                                mDosing_data.setHour(String.valueOf(BCDDecode.BCD2Hex(dosingData[3])));
                                                mDosing_data.setMinute(String.valueOf(BCDDecode.BCD2Hex(dosingData[4])));
                                                mDosing_data.setSec(String.valueOf(BCDDecode.BCD2Hex(dosingData[5])));
                                            }
                                        } else {
                                            mDosing_data.setYear("0");
                                            mDosing_data.setMonth("0");
                                            mDosing_data.setSun("0");
                                            mDosing_data.setHour("0");
                                            mDosing_data.setMinute("0");
                                            mDosing_data.setSec("0");
                                        }
                                        byte[] mWork_value = new byte[2];
                                        System.arraycopy(dosingData, 6, mWork_value, 0, mWork_value.length);
                                        mDosing_data.setmDosing_work_value("" + Integer.valueOf(StringUtil.byte2String(mWork_value), 16));

                                        mDosing_data.setmDosing_work_wastage("" + dosingData[8]);

                                        byte[] mAwork_val = new byte[2];
                                        System.arraycopy(dosingData, 9, mAwork_val, 0, mAwork_val.length);
                                        mDosing_data.setmAwork_val("" + Integer.valueOf(StringUtil.byte2String(mAwork_val), 16));

                                        byte[] mRwork_val = new byte[2];
                                        System.arraycopy(dosingData, 11, mRwork_val, 0, mRwork_val.length);
                                        mDosing_data.setmRwork_val("" + Integer.valueOf(StringUtil.byte2String(mRwork_val), 16));
                                        if (Version > 0.6) {

                                            byte[] mTotal_liquid_val = new byte[2];
                                            System.arraycopy(dosingData, 13, mTotal_liquid_val, 0, mTotal_liquid_val.length);
                                            mDosing_data.setTotal_liquid_val("" + Integer.valueOf(StringUtil.byte2String(mTotal_liquid_val), 16));

                                            byte[] mRemain_liquid_val = new byte[2];
                                            System.arraycopy(dosingData, 15, mRemain_liquid_val, 0, mRemain_liquid_val.length);
                                            mDosing_data.setRemain_liquid_val("" + Integer.valueOf(StringUtil.byte2String(mRemain_liquid_val), 16));

                                        }
                                        mDate.get(i).setmDosing_data(mDosing_data);
                                    }
                                    BaseUntil.smartLinkClass.setList(mDate);
                                    adapterNotifyDataSetChanged();
                                    // The progress bar and connection icon are refreshed along
                                    // with the list, since the icon's margin follows the bar's
                                    // title height.
                                    mSmartLinkDosingProBar.setListSmartLinkDOSINGData(mDate);
                                    notifyConnectionImg();
                                    LogUtils.i("-->onBindViewHolder:" + mDate.toString());
                                }
                                LogUtils.i(TAG + "--------SmartLinkXLDPortClassABCDE------------->收到更新的消息");
                            } catch (Exception e) {
                                LogUtils.i("------快递员数据：-------->异常数据:" + e.getMessage());
                                e.printStackTrace();
                            }
                        });
                    }
                    break;
                }
            }
        };
    }

    private Timer timer;
    private TimerTask timerTask;

    //启动时钟刷新定时器
    private void init_time() {
        stopTime();

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 100;
                SKLHandle.sendMessage(message);
            }
        };
        timer.schedule(timerTask, 100, 100);// 延时100ms后执行，每100ms执行一次
    }

    private void stopTime() {
        // Cancelling ends the Timer's thread. Nulling the field makes later calls from onPause or
        // onDestroy do nothing.
        if (timer != null) {
            timer.cancel();// 退出计时器
            timer = null;
        }
    }

    /**
     * Shared Calendar that getTime reuses across calls.
     */
    Calendar calendar = null;

    /**
     * 将年月日换算为规范日期（日期溢出时自动进位）
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    private String[] getTime(String year, String month, String day) {
        SimpleDateFormat formmy = new SimpleDateFormat("yyyy-MM-dd");
        Date data = null;
        try {
            // The parts are joined as "y-m-d" and turned into a timestamp by ToolUtli.dateToStamp.
            // A ParseException is rethrown unchecked.
            data = new Date(ToolUtli.dateToStamp(year + "-" + month + "-" + day));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // The fields are read back from the Calendar: the month comes out two-digit and the day
        // unpadded, e.g. "2024", "03", "9".
        calendar.setTime(data);

        String year_p = String.valueOf(calendar.get(Calendar.YEAR));
        String month_P = String.format(Locale.CHINESE, "%02d", calendar.get(Calendar.MONTH) + 1);
        String day_p = String.valueOf(calendar.get(Calendar.DATE));
        String[] date = {year_p, month_P, day_p};
        return date;
    }

    private void adapterNotifyDataSetChanged() {
        // Switches to the empty text first. The first call creates the adapter with the screen
        // size, a vertical layout and setisCheckedALLOrOne(true); later calls hand over the list
        // and redraw it.
        ListNotify();
        if (adapter == null) {
            adapter = new SmartLinkListMainAdapter(this, mDate,
                    ToolUtli.getScreenSize(this)[0],
                    ToolUtli.getScreenSize(this)[1]);
            LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            adapter.setisCheckedALLOrOne(true);
        } else {
            adapter.setList(mDate);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This screen becomes the network listener and the current activity again each time it
        // returns to the front.
        BaseUntil.reciver.setmListener(this);
        BaseUntil.CURRENT_ACTIVITY = "SmartLinkListMainActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
        //启动时钟刷新
        init_time();
        // The progress dialog stays up until a reply case on SKLHandle stops it.
        ToolDialog.startProgressDialog(this);
        SendSmartLinkXorByte.sendReadSmartLinkReactorCmd(BaseUntil.smartLinkClass.getAddress(),
                BaseUntil.smartLinkClass.getChanpingCode());

        // Binding runs FileService.onServiceConnected and so the firmware check. onPause unbinds,
        // so each bind here is paired with one unbind.
        Intent intent1 = new Intent(SmartLinkListMainActivity.this, MyMainService.class);
        bindService(intent1, FileService, BIND_AUTO_CREATE);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops BaseMethods' timer, sendTimerUtils and the clock timer, so no ticks or sends run
        // while the screen is hidden.
        BaseMethods.removetimer();
        sendTimerUtils.stopSend();
        stopTime();

        unbindService(FileService);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTime();
        // Runs after the clock timer has been cancelled; turns BaseMethods' Bluetooth check off.
        BaseMethods.bleCheck(false);
    }

    private void ListNotify() {
        // An empty list hides the RecyclerView and shows lxaquarium8_text instead.
        if (mDate.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            lxaquarium8_text.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lxaquarium8_text.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ddb_help_group://说明按钮
                // isLanguage returning 1 picks the Chinese help page; any other value picks the
                // English one.
                if (BaseMethods.isLanguage(this) == 1) {
                    //中文
                    Intent a = new Intent(this, WebViewActivity.class);
                    a.putExtra(BaseUntil.WEBURL, "https://help.vendor.example/smartlink/dosing-guide-zh.html");
                    startActivity(a);
                } else {
                    //英文
                    Intent a = new Intent(this, WebViewActivity.class);
                    a.putExtra(BaseUntil.WEBURL, "https://help.vendor.example/smartlink/dosing-guide-en.html");
                    startActivity(a);
                }
                break;
            case R.id.SmartLink_back:
                finish();
                break;
            case R.id.lxaquariua_list_add://新增设备
                //进入到增加设备界面
                intent.setClass(this, SmartLinkSearchActivity.class);
                // The search page receives the controller and answers through onActivityResult
                // with request code LABEL_ID.
                intent.putExtra("Data", BaseUntil.smartLinkClass);
                startActivityForResult(intent, LABEL_ID);
                break;
            case R.id.smart_all://全选
                // The button's text picks the action: select-all checks every item, deselect
                // clears every item. The list is redrawn either way.
                if (smart_all.getText().toString().trim().equals(getResources().getString(R.string.feeder_Select_Y))) {
                    smart_all.setText(getResources().getString(R.string.feeder_Select_N));
                    for (int i = 0; i < mDate.size(); i++) {
                        mDate.get(i).setCheckBox(true);
                    }
                } else if (smart_all.getText().toString().trim().equals(getResources().getString(R.string.feeder_Select_N))) {
                    smart_all.setText(getResources().getString(R.string.feeder_Select_Y));
                    for (int i = 0; i < mDate.size(); i++) {
                        mDate.get(i).setCheckBox(false);
                    }
                }
                adapterNotifyDataSetChanged();
                break;
            case R.id.smart_delete://删除
                ToolDialog.startProgressDialog(SmartLinkListMainActivity.this);
                // RefreshEdit turns the checked items into six port flags. The 0x14 reply then
                // removes those same items locally.
                SendSmartLinkXorByte.sendDeleteSmartLinkPutPortCmd(BaseUntil.smartLinkClass.getAddress(),
                        BaseUntil.smartLinkClass.getChanpingCode(), RefreshEdit());
                break;
            case R.id.smart_edit://编辑
                // EditNamePos becomes the last checked index. onItemDelete enables this button
                // only when exactly one item is checked, or for in-range codes when the tapped
                // item is checked.
                for (int i = 0; i < mDate.size(); i++) {
                    if (mDate.get(i).isCheckBox()) {
                        EditNamePos = i;
                    }
                }
                new EditTextDialog(this, getResources().getString(R.string.XLD_ListHomePopModifyName), "", "",
                        mDate.get(EditNamePos).getXLDDeviceName(), new EditTextDialog.EditTextOnClickListener() {
                    @Override
                    public void EditSure(String content) {
                        // The name is set on the list item before sending. xldPortClass keeps a
                        // reference to it for the 0x11 reply.
                        xldPortClass = mDate.get(EditNamePos);
                        xldPortClass.setXLDDeviceName("" + content);
                        ToolDialog.startProgressDialog(SmartLinkListMainActivity.this);
                        SendSmartLinkXorByte.sendReadSmartLinkPutPortCmd(BaseUntil.smartLinkClass.getAddress(),
                                BaseUntil.smartLinkClass.getChanpingCode(), xldPortClass);
                    }

                    @Override
                    public void EditCancel() {
                    }
                }).showDialogWindow();
                break;
            case R.id.smart_link_list_main_time:
                LogUtils.i("时间同步按钮 - 是否显示：" + BaseUntil.smartLinkClass.isSyncTimeState() + " 开关：" + BaseUntil.smartLinkClass.isSyncTag());
                LogUtils.i("时间同步按钮 - SyncTime开关:" + BaseUntil.AQSyncTag);
                new DateTime_Popup(SmartLinkListMainActivity.this,
                        BaseUntil.smartLinkClass.isSyncTimeState(),//是否显示同步时间按钮
                        BaseUntil.AQSyncTag,// 是否打开同步时间的开关
                        new DateTime_Popup.OnDatePickedListener() {
                            @Override
                            public void onDatePickCompleted(int pickedYear, int pickedMonth, int pickedDay, int pickedHour, int pickedMinute, String date) {
                                //解析 年-月-日,时:分 格式的日期字符串
                                year = "" + date.substring(0, date.indexOf("-"));
                                month = "" + date.substring(date.indexOf("-") + 1, date.lastIndexOf("-"));
                                day = "" + date.substring(date.lastIndexOf("-") + 1, date.lastIndexOf(","));
                                hour = "" + date.substring(date.lastIndexOf(",") + 1, date.lastIndexOf(":"));
                                minute = "" + date.substring(date.lastIndexOf(":") + 1, date.length());
                                ToolDialog.startProgressDialog(SmartLinkListMainActivity.this);
                                // APPOINTTYPE is set to this controller's code before the time
                                // command is sent.
                                BaseUntil.APPOINTTYPE = BaseUntil.smartLinkClass.getChanpingCode();
                                // The year goes out as an offset from 2000, so 2024 becomes 24,
                                // and seconds are sent as 0. Each part must fit in a signed byte,
                                // or Byte.parseByte throws. The 0x03 reply commits the parsed
                                // strings.
                                SendLEDAndAlgaeXorByte.sendCurrentTimeAndDateCmd(
                                        Byte.parseByte(String.valueOf(pickedYear - 2000)),
                                        Byte.parseByte(String.valueOf(pickedMonth)),
                                        Byte.parseByte(String.valueOf(pickedDay)),
                                        Byte.parseByte(String.valueOf(pickedHour)),
                                        Byte.parseByte(String.valueOf(pickedMinute)),
                                        Byte.parseByte("00"),
                                        BaseUntil.smartLinkClass.getAddress(),
                                        7);
                                sendTimerUtils.setPeriod(100);
                                updateSyncTag(false);//关闭同步时间的开关
                            }

                            @Override
                            public void onSyncTime() {

                                // Requesting device sync turns the stored sync flag on, while
                                // setting the time by hand turns it off. Both are persisted
                                // through updateSyncTag.
                                SendCode sendCode = new SendCode();
                                sendCode.sendSyncTime(BaseUntil.smartLinkClass.getChanpingCode());
                                updateSyncTag(true); //打开同步时间的开关
                                LogUtils.i("--时间同步开启--");
                            }
                        }).showDialogWindow();
                break;
            case R.id.smart_ok://确定
                ToolDialog.startProgressDialog(SmartLinkListMainActivity.this);
                // Confirm sends the current order of mDate together with the controller's port
                // count. Reordering by drag reaches the controller only through this command.
                SendSmartLinkXorByte.sendSaveSmartLinkPutDragCmd(BaseUntil.smartLinkClass.getAddress(),
                        BaseUntil.smartLinkClass.getChanpingCode(), BaseUntil.smartLinkClass.getPortNumber(), mDate);
                break;
        }
    }


    private void updateSyncTag(boolean isLogin) {
        // Keeps the in-memory flag and the stored "<productCode>_SyncTag" value in step. apply
        // writes the preference in the background.
        BaseUntil.AQSyncTag = isLogin;//运行时同步修改
        SharedPreferences.Editor editor = AQSp.edit(); //获取编辑器
        editor.putBoolean(BaseUntil.smartLinkClass.getFacilityProductCode() + "_SyncTag", isLogin);
        editor.apply();
        LogUtils.i("---时间同步按钮" + BaseUntil.smartLinkClass.getFacilityProductCode() + "_SyncTag 开关设置为->" + isLogin);
    }

    private List<Integer> RefreshEdit() {
        // Builds six flags indexed by port number, with 1 for each checked item. For example,
        // checked ports 0 and 2 give [1,0,1,0,0,0], and a port of 6 or more sets nothing.
        List<Integer> mSendList = new ArrayList<>();

        for (int i = 0; i < 6; i++) {
            // add(0, 0) inserts a 0 at the front, so six passes give six zeros.
            mSendList.add(0, 0);
        }
        for (int i = 0; i < mDate.size(); i++) {
            int a = Integer.valueOf(mDate.get(i).getXLDPort());
            if (mDate.get(i).isCheckBox()) {
                for (int y = 0; y < mSendList.size(); y++) {
                    if (y == a) {
                        mSendList.set(y, 1);
                    }
                }
            }
        }
        return mSendList;
    }

    private SharedPreferences AQSp;
    /**
     * The item being renamed, kept from EditSure until the 0x11 reply copies its name into mDate.
     */
    private SmartLinkXLDPortClass xldPortClass;

    /*=========================     Result     ===========================*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from the search page carries the new item under "DeviceDate". It is
        // appended, pushed to smartLinkClass and shown, with no command sent to the controller.
        if (requestCode == LABEL_ID) {
            if (resultCode == 2) {
                //获取子窗口传递的数据
                SmartLinkXLDPortClass mSmartLinkXLDPortClass =
                        (SmartLinkXLDPortClass) data.getSerializableExtra("DeviceDate");
                mDate.add(mSmartLinkXLDPortClass);
                BaseUntil.smartLinkClass.setList(mDate);
                ListNotify();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first leaves edit mode, and closes the screen only when edit mode is not open.
        // Returning false in every case leaves the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isChoice) {
                isAnimation(false);
            } else {
                LogUtils.i(TAG + "--------SmartLinkXLDPortClass---------->");
                finish();
            }
            return false;
        }
        return false;
    }

    @Override
    public void haveNetwork(int type, String info) {

    }

    @Override
    public void noNetwork() {
        // Losing the network matters only for controllers whose address does not contain
        // "Bluetooth". Those send message 2 to LxAquariumListActivity's handler.
        LogUtils.i(TAG + "--------SmartLinkXLDPortClass---------->");
        if (!BaseUntil.smartLinkClass.getAddress().contains("Bluetooth")) {
            LxAquariumListActivity.LxAQBLEListHandler.sendEmptyMessage(2);
        }
    }

    private void initBleDisconnectListener() {
        // For Bluetooth addresses, the connection watch starts one second after this call.
        if (BaseUntil.smartLinkClass.getAddress().contains("Bluetooth")) {
            bleDisconnectListener.postDelayed(bleDisconnectTask, 1000);
        }
    }

    /**
     * Each run waits one more second on a Timer. It then re-posts itself three seconds later while
     * baseBluetoothBLEClient is connected; otherwise it closes the progress dialog and finishes
     * the screen.
     */
    private Runnable bleDisconnectTask = new Runnable() {
        @Override
        public void run() {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (BaseUntil.baseBluetoothBLEClient != null && BaseUntil.baseBluetoothBLEClient.isConnected) {
                        bleDisconnectListener.postDelayed(bleDisconnectTask, 3000);
                    } else {
                        LogUtils.i("蓝牙断开 销毁活动");
                        ToolDialog.stopProgressDialog();
                        finish();
                    }
                }
            }, 1000);
        }
    };


    private void initSafeSetting() {
        // Attaches stored limits to each item from the file "<productCode>_<port>_detailData",
        // using the BaseUntil defaults for missing keys. Every item must already carry a dosing
        // object, and the rebuilt list keeps the original order.
        ArrayList<SmartLinkXLDPortClass> mArrayList = new ArrayList<SmartLinkXLDPortClass>();
        for (int i = 0; i < mDate.size(); i++) {
            LogUtils.i("安全机制测试" + (BaseUntil.smartLinkClass.getFacilityProductCode() + "_" + mDate.get(i).getXLDPort() + "_detailData"));
            SharedPreferences mSharedPreferences = getSharedPreferences((BaseUntil.smartLinkClass.getFacilityProductCode() + "_" + mDate.get(i).getXLDPort() + "_detailData"), MODE_PRIVATE);
            SmartLinkXLDPortClass mSmartLinkXLDPortClass = mDate.get(i);
            SmartLink_DOSING_data mDosing_data = mSmartLinkXLDPortClass.getmDosing_data();
            mDosing_data.setMaxWorkVolumeOnce(mSharedPreferences.getInt("MaxWorkVolumeOnce", BaseUntil.DDB_MaxWorkVolumeOnce_DEFAULT));
            mDosing_data.setMaxWorkVolumeDay(mSharedPreferences.getInt("MaxWorkVolumeDay", BaseUntil.DDB_MaxWorkVolumeDay_DEFAULT));
            mDosing_data.setMaxLiquidVolume(mSharedPreferences.getInt("MaxLiquidVolume", BaseUntil.DDB_MaxLiquidVolume_DEFAULT));
            mSmartLinkXLDPortClass.setmDosing_data(mDosing_data);
            mArrayList.add(mSmartLinkXLDPortClass);
        }
        mDate.clear();
        mDate.addAll(mArrayList);
    }

}
