/*
 * Drives a RecyclerView of LED devices straight from the static list BaseUntil.LEDHoemList; the
 * adapter keeps no copy, so row count and binding follow whatever that list holds. setmCodeList
 * builds a duplicate-free list of product codes, and binding uses a code's index in it to pick the
 * sync marker color, so devices of one model share a color. Each row's settings button opens an
 * LEDMenuPopup whose callbacks delete the device, set its clock, find it, edit it or open Wi-Fi
 * setup, all on the LEDTarget captured when the row was bound. Bluetooth devices are connected
 * through the shared BLE client by bluetoothConnect, which polls with a static Timer and reports
 * through the static bleConnectHandler.
 */
package com.dradador.led.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.LCObject;

import com.dradador.R;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.WifiActivity;
import com.dradador.biz.BaseBluetoothBLEClient;
import com.dradador.entiny.Search_Device_Modle;
import com.dradador.led.LEDListActivity;
import com.dradador.led.LEDMainActivity;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.tool.SendHttpOrUDPLEDXorByte;
import com.dradador.led.view.Pupop.LEDMenuPopup;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.LedView.SyncIconView;
import com.dradador.view.Popup.DateTime_Popup;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：LED页面recyclerviewd的设置
 */
public class LEDListAdapter extends RecyclerView.Adapter<LEDListAdapter.HolderView> {
    private static String TAG = "LEDListAdapter";
    private Context context;
    private LayoutInflater inflater;
    //存储类
    private SharedPreferences sp;
    //存储类
    private SharedPreferences.Editor ed;
    //适配器的view
    private View view;
    //点击事件
    private onEditButtonClickListener mListener;
    //弹出框
    private LEDMenuPopup listMenuPopup;
    //显示动画用的数据；
    private List<String> mCodeList = new ArrayList<>();
    //显示设备时需要的记录改型号是否同步的Boolean类型
    private boolean syncTag;
    //需要判断蓝牙连接状态是否切换后
    public static Timer notificationTimerInLEDListAdapter;
    /**
     * Timer ticks since the last reset; once it passes 15 the connection attempt is abandoned.
     */
    private int notifyTimerCount = 0;
    /**
     * Device of the latest connection attempt; message 3 reconnects to it, and it stays null when
     * no scanned device matched.
     */
    BaseBluetoothBLEClient.BleDev waitDevice;
    /**
     * Replaced at the end of every bluetoothConnect call that does not return early; it handles
     * codes 0, 1 and 3, while other codes only re-enable the popup options.
     */
    public static Handler bleConnectHandler;


    /**
     * Opens the "name" preferences file, the same store onBindViewHolder reads the LEDsync flag
     * from.
     */
    @SuppressLint("CommitPrefEdits")
    public LEDListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        sp = context.getSharedPreferences("name", Context.MODE_PRIVATE);
        ed = sp.edit();
    }

    /**
     * 方法 ：更新广播 目的用来更新显示的灯是否为同步
     */
    public void setmCodeList() {
        // Rebuilt from scratch, so codes of removed devices drop out and the color indices can
        // shift.
        mCodeList.clear();
        for (int i = 0; i < BaseUntil.LEDHoemList.size(); i++) {
            try {
                String productCode = BaseUntil.LEDHoemList.get(i).getChanpingCode();
                LogUtils.i(TAG + "-setmCodeList----------------->LEDListAdapter:" + productCode);
                LogUtils.i(TAG + "-setmCodeList-----------------> 当前已加入的总数:" + mCodeList.size());
                //获取当前的产品型号 和数据的产品型号做比较 相同就不添加
                //集合没有任何一项添加一个
                if (mCodeList.size() == 0) {
                    mCodeList.add(productCode);
                } else {
                    // ab counts how often the code is already present, and the code is added only
                    // at zero; codes A, B, A give the list [A, B] in first-seen order. An entry
                    // whose lookup throws is printed and skipped.
                    int ab = 0;
                    for (int j = 0; j < mCodeList.size(); j++) {
                        if (productCode.equals(mCodeList.get(j))) {
                            ab += 1;
                        }
                    }
                    if (ab == 0) {
                        mCodeList.add(productCode);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //通知刷新
        notifyDataSetChanged();

        LogUtils.i(TAG + "-setmCodeList----------------->LEDListAdapterLEDHoemList总数:" + BaseUntil.LEDHoemList.size());
        LogUtils.i(TAG + "-setmCodeList----------------->LEDListAdapter总数:" + mCodeList.size());
    }

    // 在onCreateViewHolder中创建ViewHolder 加载item的布局文件
    @NonNull
    @Override
    public HolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HolderView vh;
        //加载分割线布局
        if (viewType != -1) {
            view = inflater.inflate(R.layout.led_list_itme, null);
            vh = new HolderView(view);

            vh.colorImage = (ImageView) view.findViewById(R.id.LEDColorImage);
            vh.NameText = (TextView) view.findViewById(R.id.LEDNameText);
            vh.SetBt = (Button) view.findViewById(R.id.LEDSetBt);
            vh.LEDColorleft = view.findViewById(R.id.LEDColorleft);
            view.setTag(vh);
        } else {
            View itemView = inflater.inflate(R.layout.filter_division_layout, parent, false);
            vh = new HolderView(itemView);
            itemView.setTag(vh);
        }

        return vh;
    }


    //在onBindViewHolder中对子项数据进行赋值
    @SuppressLint({"ResourceType", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull HolderView vh, @SuppressLint("RecyclerView") int position) {
        //每个LED的更新状态 是否显示按键
        LEDTarget Lt = BaseUntil.LEDHoemList.get(position);

        LogUtils.i(TAG + "-------onBindViewHolder----------->position=" + position);

        try {
            // Read again on every bind, so changing the flag shows after the next refresh.
            syncTag = sp.getBoolean("LEDsync", false);
            // A count above 0 draws a live device, and 0 or below draws the placeholder icon.
            if (Lt.getCount() > 0) {
                //灯光颜色
                if (Lt.getColor().equals("0") || Lt.getColor().equals("")) {
                    vh.colorImage.setBackground(null);
                    vh.colorImage.setImageResource(R.drawable.signbac);
                } else {
                    vh.colorImage.setImageResource(R.drawable.aquarium_signbac_black);
                    try {
                        vh.colorImage.setBackgroundColor(Integer.parseInt(Lt.getColor()));
                    } catch (Exception e) {
                        vh.colorImage.setBackgroundColor(Color.parseColor("#FFA500"));
                    }
                }
                //是否同步
                if (syncTag && !Lt.getAddress().contains("Bluetooth")) {
                    vh.LEDColorleft.setPaintBackgroundColor(R.color.withe);
                    int LsColor = 0;
                    //遍历出最后一个共同的型号ID
                    for (int i = 0; i < mCodeList.size(); i++) {
                        if (mCodeList.get(i).equals(Lt.getChanpingCode())) {
                            LsColor = i;
                        }
                    }
                    LogUtils.e("---------vh.LEDColorleft----------------->" + LsColor);
                    vh.LEDColorleft.setPaintBackgroundColor(ToolUtli.ImageBackColor[LsColor]);
                    vh.LEDColorleft.setVisibility(View.VISIBLE);
                    vh.colorImage.setVisibility(View.GONE);
                } else {
                    vh.LEDColorleft.setPaintBackgroundColor(R.color.C_5D5D68);
                    vh.LEDColorleft.setVisibility(View.GONE);
                    vh.colorImage.setVisibility(View.VISIBLE);
                }
            } else {
                vh.LEDColorleft.setPaintBackgroundColor(R.color.C_5D5D68);
                vh.LEDColorleft.setVisibility(View.GONE);
                vh.colorImage.setVisibility(View.VISIBLE);

                vh.colorImage.setBackgroundColor(Color.parseColor("#272835"));
                vh.colorImage.setImageResource(R.drawable.nonentitysignbac);
            }
            // The split is at the last underscore: "LED_1A2B" shows "LED" white and "_1A2B" gray.
            // A changed name with no underscore is shown unstyled. A device name with none makes
            // setSpan throw, so the row keeps its previous text.
            String BLEName;
            if (Lt.getChangeName() != null) {
                BLEName = Lt.getChangeName();
            } else {
                BLEName = Lt.getFacilityName();
            }
            // This local SpannableString hides the SharedPreferences field sp for the rest of the
            // try block.
            SpannableString sp = new SpannableString(BLEName);
            if (Lt.getChangeName() == null) {
                LogUtils.i("现在LED名字 判断getChangeName()为null");
                sp.setSpan(new ForegroundColorSpan(Color.WHITE), 0, BLEName.lastIndexOf("_"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(Color.GRAY), BLEName.lastIndexOf("_"), BLEName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (BLEName.lastIndexOf("_") >= 0) {
                LogUtils.i("现在LED名字 判断getChangeName()不为null");
                sp.setSpan(new ForegroundColorSpan(Color.WHITE), 0, BLEName.lastIndexOf("_"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(Color.GRAY), BLEName.lastIndexOf("_"), BLEName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            LogUtils.i("现在的LED名字" + sp);
            vh.NameText.setText(sp);
        } catch (Exception e) {
            LogUtils.i("---------异常------------>" + e.getMessage());
        }
        // 将数据和控件绑定
        vh.SetBt.setOnClickListener(view -> {

            listMenuPopup = new LEDMenuPopup((Activity) context);

            listMenuPopup.setFacilityWifiState(Lt.getFacilityWifiState());
            //需要判断其蓝牙的连接情况
            if (Lt.isIsUpdate() && Lt.getAddress().startsWith("Bluetooth")) {
                bluetoothConnect(Lt);
            }
            listMenuPopup.setOnCommentPopupClickListener(new LEDMenuPopup.OnCommentPopupClickListener() {
                @Override
                public void onDeleteClick(View v) {
                    try {//删除wifi
                        // Removal uses Lt captured at bind time. The database steps use it too,
                        // so they still run after the row has left the list.
                        BaseUntil.LEDHoemList.remove(Lt);
                        notifyDataSetChanged();
                        MyApplication.getOperation();
                        MyOperation.delete("LED", ToolUtli.getStringTOSub(Lt.getFacilityName(), 1));
                        LogUtils.i("------------onDeleteClick----------------->" + Lt.getSoftwareVersions());
                        // The version string is logged as is; only model 1021501 parses it below.
                        LogUtils.i("------------onDeleteClick----------------->" + Lt.getSoftwareVersions());
                        //判断设备型号
                        if (BCDDecode.mJZZH(Lt.getChanpingCode()) == 1021501) {
                            // Only model 1021501 with version 2.5 or lower loses its extra record:
                            // "2.5" removes it, "2.6" does not. A version that does not parse
                            // throws into the outer catch, which also skips the upload below.
                            if (Float.parseFloat(Lt.getSoftwareVersions()) <= 2.5) {
                                MyApplication.getOperation();
                                MyOperation.deleteLEDBM(ToolUtli.getStringTOSub(Lt.getFacilityName(), 1), Lt.getChanpingCode());
                            }
                        }
                        //上传数据
                        if (MyApplication.getFirstpws()) {
                            LCObject todoFolder = LCObject.createWithoutData("_User", MyApplication.getObjectId());
                            todoFolder.put("led_data", ToolUtli.getListToString(0));
                            todoFolder.saveInBackground().subscribe(new Observer<LCObject>() {
                                public void onSubscribe(Disposable disposable) {
                                }

                                public void onNext(LCObject todo) {
                                }

                                public void onError(Throwable throwable) {
                                    ((Activity) context).runOnUiThread(() -> ToastUtils.showToastLong(context, String.valueOf(throwable.getMessage())));
                                }

                                public void onComplete() {
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTimeClick(View v) {
                    // The clock frames carry the product code of LEDMainActivity.LEDAPPOINTTYPE.
                    LEDMainActivity.LEDAPPOINTTYPE = Lt.getChanpingCode();
                    //开始跟可以使用的型号相比较
                    boolean checkTime;
                    Search_Device_Modle devm = new Search_Device_Modle();
                    devm.setDevice_type(Lt.getChanpingCode());
                    devm.setDevice_version(Lt.getSoftwareVersions());
                    // A work rate of 1 counts as sync-time support; checkTime then decides both
                    // the dialog mode and which send path is used.
                    devm.setSyncTimeState(Lt.getFacilityWorkRate() == 1);
                    checkTime = BaseMethods.getLedSyncShowTag(devm);

                    DateTime_Popup shareDialog = new DateTime_Popup((Activity) context, checkTime, Lt.isSyncTag(), new DateTime_Popup.OnDatePickedListener() {
                        @Override
                        public void onDatePickCompleted(int year, int month, int day, int hour, int minute, String dateDesc) {

                            LogUtils.i("SendXorByte  准备发送命令时所用的");
                            // dateDesc is split as year-month-day,hour:minute: year up to the
                            // first '-', month between the first and last '-', day up to the last
                            // ',', hour up to the last ':', minute after it. A missing separator
                            // makes substring throw.
                            String syncTime_Year = dateDesc.substring(0, dateDesc.indexOf("-"));
                            String syncTime_mon = dateDesc.substring(dateDesc.indexOf("-") + 1, dateDesc.lastIndexOf("-"));
                            String syncTime_day = dateDesc.substring(dateDesc.lastIndexOf("-") + 1, dateDesc.lastIndexOf(","));
                            String syncTime_hour = dateDesc.substring(dateDesc.lastIndexOf(",") + 1, dateDesc.lastIndexOf(":"));
                            String syncTime_min = dateDesc.substring(dateDesc.lastIndexOf(":") + 1, dateDesc.length());

                            //关闭从时间同步
                            LEDListActivity.switchTimeSyncFlag = false;
                            // Drops the first two digits of the year, so a four-digit year becomes
                            // its last two digits, which fit a byte; seconds are always sent as 0.
                            byte year_byte = Byte.parseByte(syncTime_Year.substring(2, syncTime_Year.length()));
                            //发送常规开机时间命令
                            if (!checkTime) {
                                SendHttpOrUDPLEDXorByte.sendCurrentTimeAndDateCmd(Lt.getmData(), year_byte, Byte.parseByte(syncTime_mon), Byte.parseByte(syncTime_day), Byte.parseByte(syncTime_hour), Byte.parseByte(syncTime_min), Byte.parseByte("00"), Lt.getAddress());
                            } else {
                                //保存数据时分 跟数据
                                LEDListActivity.syncTime_year = syncTime_Year;
                                LEDListActivity.syncTime_mon = syncTime_mon;
                                LEDListActivity.syncTime_day = syncTime_day;
                                LEDListActivity.syncTime_hour = syncTime_hour;
                                LEDListActivity.syncTime_min = syncTime_min;
                                LEDListActivity.syncTimeTarget = Lt;
                                //判断兼容 发送时间同步命令
                                SendHttpOrUDPLEDXorByte.sendSyncTime(Lt.getmData(), Lt.getAddress(), LEDListActivity.switchTimeSyncFlag, year_byte, Byte.parseByte(syncTime_mon), Byte.parseByte(syncTime_day), Byte.parseByte(syncTime_hour), Byte.parseByte(syncTime_min), Byte.parseByte("00"));
                            }
                        }

                        @Override
                        public void onSyncTime() {
                            //开启同步时间
                            LEDListActivity.switchTimeSyncFlag = true;
                            //发送同步时间命令
                            SendHttpOrUDPLEDXorByte.sendSyncTime(Lt.getmData(), Lt.getAddress(), LEDListActivity.switchTimeSyncFlag);
                        }
                    });
                    //显示窗口
                    shareDialog.showDialogWindow();
                }

                @Override
                public void onEditButtonClick(View v) {
                    // Editing requires isIsUpdate, and setmListener must have been called before
                    // any row is edited.
                    if (Lt.isIsUpdate()) {
                        mListener.EditButtonClick(Lt, position);
                    } else ToastUtils.showToastLong(context, context.getResources().getString(R.string.No_access_to_data));
                }

                @Override
                public void onFindClick(View v) {
                    LogUtils.i(TAG + "---------发送的命令-------------->" + Lt.getChanpingCode());
                    // Only a negative count returns, so a count of 0, drawn as a placeholder on
                    // bind, still sends the find command.
                    if (Lt.getCount() < 0) {
                        return;
                    }
                    SendHttpOrUDPLEDXorByte.sendFindDataHTTPCmd(Lt.getmData(), Lt.getChanpingCode(), Lt.getAddress());

                }

                @Override
                public void onWifiClick(View v) {
                    //判断是否能编辑
                    if (Lt.isIsUpdate()) {
                        //判断是否开启了wifi
                        if (Lt.getFacilityWifiState() == 0) {
                            LEDMainActivity.LEDAPPOINTTYPE = Lt.getChanpingCode();
                            Intent intnet = new Intent(context, WifiActivity.class);
                            intnet.putExtra(BaseUntil.HomeToActivity, 0);//携带赋值
                            intnet.putExtra("address", Lt.getAddress());
                            context.startActivity(intnet);
                        }
                    } else
                        ToastUtils.showToastLong(context, context.getResources().getString(R.string.No_access_to_data));
                }
            });
            // Anchored at the clicked settings button.
            listMenuPopup.showPopupWindow(view);

        });

        //扩展功能按钮
        // 实现监听器并实现其中的方法
        vh.itemView.setOnClickListener(view -> {
            // Passes the position from bind time, and setOnItemClickListener must have been called
            // first.
            mItemClickListener.onItemClick(position);
        });
    }


    // 决定元素的数量，有多少个元素就是有多少个数目
    @Override
    public int getItemCount() {
        // Read live from the shared static list, which the delete callback edits directly.
        return BaseUntil.LEDHoemList.size();
    }

    //自定义的ViewHolder，绑定视图
    public class HolderView extends RecyclerView.ViewHolder {
        TextView NameText;
        Button SetBt;
        ImageView colorImage;
        SyncIconView LEDColorleft;

        public HolderView(@NonNull View itemView) {
            super(itemView);
        }
    }

    //返回的接口
    public interface onEditButtonClickListener {
        /**
         * Gets the device and its bind-time position when an editable row's edit option is chosen.
         */
        void EditButtonClick(LEDTarget l, int TagPosition);
    }

    public void setmListener(onEditButtonClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 扩展功能
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    // 点击事件接口
    private ItemClickListener mItemClickListener;

    // 设置点击事件接口
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /*------------------------------------ 蓝牙连接使用------------------------------------*/

    public synchronized void bluetoothConnect(LEDTarget item) {
        //遍历已搜索到的蓝牙设备
        LEDListActivity.lastClickLT = item;
        // Cleared first, so a failed match leaves message 3 with nothing to reconnect to.
        waitDevice = null;
        LogUtils.i("---蓝牙IP---" + item.getAddress());
        try {
            for (BaseBluetoothBLEClient.BleDev dev : BaseUntil.baseBluetoothBLEClient.mDevices) {
                LogUtils.i("---蓝牙适配--->尝试连接" + item.getFacilityName());
                // Devices missing a BluetoothDevice or a name are skipped.
                if (dev != null && dev.dev != null && dev.deviceName != null) {
                    if (dev.deviceCode.equals(ToolUtli.getStringTOSub(item.getFacilityName(), 1))) {
                        //发现就进行连接
                        //如果蓝牙已连接，
                        if (BaseUntil.baseBluetoothBLEClient.isConnected &&
                                BaseUntil.baseBluetoothBLEClient.mBluetoothGatt != null &&
                                BaseUntil.baseBluetoothBLEClient.mBluetoothGatt.getDevice().getAddress().equals(dev.dev.getAddress())) {
                            //释放等待连接事件
                            listMenuPopup.setOptionClickable(true);
                            return;
                        }

                        // A cancelled java.util.Timer cannot schedule again, so the old one is
                        // stopped and a new one created.
                        if (notificationTimerInLEDListAdapter != null) {
                            notificationTimerInLEDListAdapter.cancel();
                            notificationTimerInLEDListAdapter.purge();
                        }
                        //设备列表每次刷新的之后都会对任务全体检测，遇到连接状态的都会强制断开连接
                        BaseUntil.baseBluetoothBLEClient.closeConn();
                        notificationTimerInLEDListAdapter = new Timer();
                        //执行定时APP对通知是否启动进行查询
                        notificationTimerInLEDListAdapter.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Each tick sends code 0, which disables the popup options and
                                // shows a "connecting" toast; an unexpected client error instead
                                // resets the device, clears the error flag, sends code 4 and
                                // restarts the count.
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = null;
                                notifyTimerCount += 1;
                                if (BaseUntil.baseBluetoothBLEClient.unexpectedError) {
                                    LEDListActivity.resetDeviceBlockSignal(item, 1000L);
                                    BaseUntil.baseBluetoothBLEClient.unexpectedError = false;
                                    msg.what = 4;
                                    notifyTimerCount = 0;
                                }
                                bleConnectHandler.sendMessage(msg);
                                // The first tick runs after 100 ms and then one per second, so the
                                // 16th tick, about 15.1 s after scheduling, closes the connection
                                // and tells the list handler to stop its waiting animation.
                                if (notifyTimerCount > 15) {
                                    notifyTimerCount = 0;
                                    //这个时候就大概率时连接不上，
                                    BaseUntil.baseBluetoothBLEClient.closeConn();
                                    //取消等待动画
                                    LEDListActivity.LEDBLEListHandler.sendEmptyMessage(4);

                                }
                            }
                        }, 100, 1000);
                        //可以对这个进行赋值
                        waitDevice = dev;
                        //连接蓝牙的对应设备
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            //最后一个参数设置蓝牙连接模式
                            BaseUntil.baseBluetoothBLEClient.mBluetoothGatt = dev.dev.connectGatt(view.getContext(), false, BaseUntil.baseBluetoothBLEClient.mBluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
                        } else {
                            BaseUntil.baseBluetoothBLEClient.mBluetoothGatt = dev.dev.connectGatt(view.getContext(), false, BaseUntil.baseBluetoothBLEClient.mBluetoothGattCallback);
                        }
                        //删除所有命令
                        sendTimerUtils.stopSend();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.w("蓝牙错误" + e.toString());

        }

        // The no-argument Handler binds to the Looper of the calling thread, here the UI thread of
        // the click listener.
        bleConnectHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                //不管是出现什么状态，都记得释放
                listMenuPopup.setOptionClickable(true);
                // Code 1 means the device answered: polling stops and the clicked device becomes
                // the last connected one.
                if (message.what == 1) {
                    LogUtils.i("蓝牙返回信息");
                    //计时器任务停止
                    if (notificationTimerInLEDListAdapter != null) {
                        notificationTimerInLEDListAdapter.cancel();
                        notificationTimerInLEDListAdapter.purge();
                    }
                    //记录上一次连接的对象
                    LEDListActivity.lastConnectLT = LEDListActivity.lastClickLT;
                } else if (message.what == 0) {
                    listMenuPopup.setOptionClickable(false);
                    ToastUtils.showToastShort(view.getContext(), view.getResources().getString(R.string.connecting));
                } else if (message.what == 3) {
                    //在进行一次新的连接
                    if (waitDevice != null && (!Objects.deepEquals(message.obj, new int[]{0}))) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            //最后一个参数设置蓝牙连接模式
                            BaseUntil.baseBluetoothBLEClient.mBluetoothGatt = waitDevice.dev.connectGatt(view.getContext(), false, BaseUntil.baseBluetoothBLEClient.mBluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
                        } else {
                            BaseUntil.baseBluetoothBLEClient.mBluetoothGatt = waitDevice.dev.connectGatt(view.getContext(), false, BaseUntil.baseBluetoothBLEClient.mBluetoothGattCallback);
                        }
                    } else {
                        //无防友善断掉动画
                        if (notificationTimerInLEDListAdapter != null) {
                            notificationTimerInLEDListAdapter.cancel();
                            notificationTimerInLEDListAdapter.purge();
                        }
                        ToastUtils.showToastLong(view.getContext(), view.getResources().getString(R.string.connect_frequently));

                    }
                }
            }
        };
    }
}
