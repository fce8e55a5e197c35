/*
 * Binds the shared device list in BaseUntil.AQHoemList to RecyclerView rows that show a colour
 * icon, a two-tone name, the remaining percentage and the dosing schedule. Each row's settings
 * button opens one popup per adapter, whose listener is rebound to that row on every press, and
 * routes Wi-Fi setup, find, calibrate, reset, edit and delete actions. Delete also removes the
 * local database entry and uploads the rebuilt list to the cloud user record. For a device whose
 * address starts with "Bluetooth", the press first runs bluetoothConnect, which opens a GATT
 * connection and drives a "connecting" state through a static Timer and Handler pair until a reply
 * or an error stops the timer. Callers should set both listeners before rows can be tapped.
 */
package com.dradador.aquarium.adapter;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.LCObject;

import com.dradador.R;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.WifiActivity;
import com.dradador.aquarium.LxAqCorrectingActivity;
import com.dradador.aquarium.entiny.AqariumClass;
import com.dradador.aquarium.entiny.AqariumManualClass;
import com.dradador.aquarium.view.Popup.AqListMenuPopup;
import com.dradador.biz.BaseBluetoothBLEClient;
import com.dradador.dcPump.tool.SendDcPumpAndEggsXorByte;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.Popup.Reset_dialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class AQListAdapter extends RecyclerView.Adapter<AQListAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private View view;
    private static String TAG = "AQListAdapter";
    /**
     * Device-type value passed to WifiActivity, to the reset command and to getListToString when
     * the cloud list is rebuilt.
     */
    private int WhichDevice;
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;
    /**
     * A single popup serves every row; its flags and click listener are overwritten each time a
     * row's settings button is pressed.
     */
    private AqListMenuPopup listMenuPopup;
    /**
     * Static, so bluetoothConnect and its timer task share it and each new connection attempt can
     * cancel the previous attempt's ticks.
     */
    public static Timer notificationTimerInAQListAdapter;
    /**
     * Static and reassigned on each bluetoothConnect run that doesn't return early; the timer task
     * reads it at each tick, so it posts to whichever handler was assigned last.
     */
    public static Handler bleConnectHandler;
    private AQListAdapter.onEditButtonClickListener mListener;

    /**
     * The context is cast to Activity here and in the popup callbacks, so it must be an Activity.
     */
    public AQListAdapter(Context context, int whichDevice) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        WhichDevice = whichDevice;
        sp = context.getSharedPreferences("name", Context.MODE_PRIVATE);
        ed = sp.edit();
        listMenuPopup = new AqListMenuPopup((Activity) context, -1);
    }

    public void setmListener(AQListAdapter.onEditButtonClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public AQListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AQListAdapter.ViewHolder holder = null;
        if (viewType == -1) {
            View view = inflater.inflate(R.layout.filter_division_layout, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            // Kept in the view field as the latest inflated row; bluetoothConnect and its handler
            // take their Context and resources from it.
            view = inflater.inflate(R.layout.aq_list_itme, null);
            holder = new ViewHolder(view);
            holder.colorImage = (ImageButton) view.findViewById(R.id.aq_colorImage);
            holder.NameText = (TextView) view.findViewById(R.id.aq_NameText);
            holder.TimeText = (TextView) view.findViewById(R.id.TimeText);
            holder.AmountText = (TextView) view.findViewById(R.id.aq_AmountText);
            holder.RemainderText = (TextView) view.findViewById(R.id.aq_RemainderText);
            holder.SetBt = (Button) view.findViewById(R.id.aq_SetBt);
            view.setTag(holder);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(AQListAdapter.ViewHolder holder, int position) {
        AqariumClass aqc = BaseUntil.AQHoemList.get(position);
        // Count above zero shows the colour icon, zero or below (set by reset) the placeholder.
        if (aqc.getCount() > 0) {
            // The colour is a decimal integer string; "0" or empty means no colour was chosen, so
            // the plain sign image is shown without a background.
            if (aqc.getColor().equals("0") || aqc.getColor().equals("")) {
                holder.colorImage.setBackground(null);
                holder.colorImage.setImageResource(R.drawable.signbac);
            } else {
                holder.colorImage.setImageResource(R.drawable.aquarium_signbac_black);
                try {
                    // Integer.parseInt reads the whole ARGB value, e.g. "-65536" gives opaque red;
                    // any text that doesn't parse falls back to orange.
                    holder.colorImage.setBackgroundColor(Integer.parseInt(aqc.getColor()));
                } catch (Exception e) {
                    holder.colorImage.setBackgroundColor(Color.parseColor("#FFA500"));
                }
            }
        } else {
            holder.colorImage.setBackgroundColor(Color.parseColor("#272835"));
            holder.colorImage.setImageResource(R.drawable.nonentitysignbac);
        }
        String facilityName;
        // A custom name set by the user takes precedence; reset clears it to null, so the row
        // falls back to the facility name.
        if (aqc.getChangeName() != null) {
            if (aqc.getChangeName().contains(",")) {
                int keyTime = ToolUtli.getKeyTime(aqc.getChangeName(), ",");

                // Joins the first comma segment with the suffix after "_" in the segment at the
                // index getKeyTime returns; e.g. "Tank,Dev_07" with index 1 gives "Tank_07".
                facilityName = aqc.getChangeName().split(",")[0] + "_" + aqc.getChangeName().split(",")[keyTime].split("_")[1];
            } else {
                facilityName = aqc.getChangeName();
            }

        } else {

            if (aqc.getFacilityName().contains(",")) {
                int keyTime = ToolUtli.getKeyTime(aqc.getFacilityName(), ",");
                facilityName = aqc.getFacilityName().split(",")[0] + "_" + aqc.getFacilityName().split(",")[keyTime].split("_")[1];
            } else {
                facilityName = aqc.getFacilityName();
            }
        }

        // The version string is parsed as a number; firmware 0.3 or later also reports the
        // remaining percentage shown below.
        if (Double.valueOf(aqc.getSoftwareVersions()) >= 0.3) {
            SpannableString sp = new SpannableString(facilityName);
            // Splits the colour at the last underscore: for "Tank_07", "Tank" is white and "_07"
            // gray.
            sp.setSpan(new ForegroundColorSpan(Color.WHITE), 0, facilityName.lastIndexOf("_"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.GRAY), facilityName.lastIndexOf("_"), facilityName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.NameText.setText(sp);
            holder.RemainderText.setText(context.getResources().getString(R.string.drug_remainder) + "：" + aqc.getSurplusPercentage() + "%");
        } else {
            if (aqc.getChangeName() == null) {
                SpannableString sp = new SpannableString(facilityName);
                sp.setSpan(new ForegroundColorSpan(Color.WHITE), 0, facilityName.lastIndexOf("_"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(Color.GRAY), facilityName.lastIndexOf("_"), facilityName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.NameText.setText(sp);
            } else {
                SpannableString sp = new SpannableString(facilityName);
                sp.setSpan(new ForegroundColorSpan(Color.WHITE), 0, facilityName.lastIndexOf("_"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(Color.GRAY), facilityName.lastIndexOf("_"), facilityName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.NameText.setText(sp);
            }
            // Older firmware reports no remainder, so the text is cleared rather than left from a
            // recycled row.
            holder.RemainderText.setText("");
        }
        // Mode 0 is the manual schedule, listing each entry's time; mode 1 shows a single
        // automatic time and amount.
        if (aqc.getOperationMode() == 0) {
            if (aqc.getAqariumManual() != null) {
                ArrayList<AqariumManualClass> amd = aqc.getAqariumManual();
                StringBuffer name = new StringBuffer();
                int AmountTotal = 0;
                for (int i = 0; i < amd.size(); i++) {
                    AqariumManualClass amc = amd.get(i);
                    // Only entries with on_off 0 or 1 are listed, and only on_off 1 adds its
                    // amount to the daily total.
                    if (amc.getOn_off() == 0 || amc.getOn_off() == 1) {
                        name.append(context.getResources().getString(R.string.TIME) + "   " + format2LenStr(Integer.parseInt(amc.getManualHour()))
                                + " : " + format2LenStr(Integer.parseInt(amc.getManualMinute())) + "     ");

                        if (amc.getOn_off() == 1) {
                            AmountTotal += Integer.parseInt(amc.getManualAddAmount());
                        }

                        // Adds a line break after odd indices other than 5, giving two times per
                        // line; with six active entries, 0–1, 2–3 and 4–5 form three lines with no
                        // trailing break.
                        if (i != 5) {
                            if (i != 0) {
                                if (i % 2 != 0) {
                                    name.append("\n");
                                }
                            }
                        }
                    }

                }
                // Times and white colours are applied only once the device has reported data; the
                // total is shown either way.
                if (aqc.isIsUpdate()) {
                    holder.TimeText.setTextColor(Color.WHITE);
                    holder.AmountText.setTextColor(Color.WHITE);
                    holder.TimeText.setText(name.toString());
                }
                holder.AmountText.setText(context.getResources().getString(R.string.day_workload) + "：" + AmountTotal + "ml");
            }
        } else if (aqc.getOperationMode() == 1) {
            // In automatic mode the amount is always red; the time turns red only after the device
            // has reported data.
            if (aqc.isIsUpdate()) {
                holder.TimeText.setTextColor(Color.RED);
            }
            holder.AmountText.setTextColor(Color.RED);
            holder.TimeText.setText(context.getResources().getString(R.string.TIME) +
                    "   " + format2LenStr(Integer.parseInt(aqc.getAoutAddHour())) + " : " + format2LenStr(Integer.parseInt(aqc.getAoutAddMinute())));
            holder.AmountText.setText(this.context.getResources().getString(R.string.day_workload) + "：" + aqc.getAutoEachAddedAmount() + "ml");
        }

        holder.SetBt.setOnClickListener(v -> {
            // A Bluetooth device is connected before the popup opens; bluetoothConnect returns at
            // once if the client is already connected to it.
            if (aqc.isIsUpdate() && aqc.getAddress().startsWith("Bluetooth")) {
                bluetoothConnect(aqc);
            }
            // The product code is stored globally as bytes from its hex string for use by other
            // screens.
            BaseUntil.AQCodeByte = BCDDecode.HexString2Bytes(aqc.getChanpingCode());
            LogUtils.i("----------------BaseUntil.AQCodeByte----------------------->" + aqc.getChanpingCode());
            // listMenuPopup is shared by all rows, so the setting is made for every row: only
            // code 01030204 hides Calibrate.
            listMenuPopup.setIsShowWorking(aqc.getChanpingCode().equals("01030204"), false, false, false, false, false);
            // The listener is replaced on every press so its callbacks capture this row's aqc and
            // position.
            listMenuPopup.setFacilityWifiState(aqc.getFacilityWifiState());
            listMenuPopup.setOnCommentPopupClickListener(new AqListMenuPopup.OnCommentPopupClickListener() {
                @Override
                public void onWifiClick(View view) {
                    if (aqc.isIsUpdate()) {
                        // Wi-Fi setup opens only when the reported Wi-Fi state is 0; other states
                        // do nothing.
                        if (aqc.getFacilityWifiState() == 0) {
                            Intent intent = new Intent(context, WifiActivity.class);
                            intent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                            intent.putExtra("address", aqc.getAddress());
                            context.startActivity(intent);
                        }
                    } else {
                        ToastUtils.showToastLong(context, context.getResources().getString(R.string.No_access_to_data));
                    }


                }

                @Override
                public void onFindClick(View view, Button bt) {
                    // Reset rows have count -1, so find is ignored for them without a toast.
                    if (aqc.getCount() < 0) {
                        return;
                    }
                    if (aqc.isIsUpdate()) {

                        LogUtils.i("---------EE0006----------->" + aqc.getChanpingCode());
                        // Frame is "EE0006", the product code, then "0ACC", encoded by
                        // senddatacode before sending.
                        String strData = "EE0006" + aqc.getChanpingCode() + "0ACC";
                        LogUtils.i("---蓝牙测试--发现-" + aqc.getAddress());
                        // The address prefix picks the transport: the shared BLE client for
                        // Bluetooth, otherwise the socket sends to the address.
                        if (aqc.getAddress().startsWith("Bluetooth")) {
                            BaseUntil.baseBluetoothBLEClient.write(BaseMethods.senddatacode(strData));
                        } else {
                            BaseUntil.baseSocket.sendData(BaseMethods.senddatacode(strData), aqc.getAddress());
                        }

                    } else {
                        ToastUtils.showToastLong(context, context.getResources().getString(R.string.No_access_to_data));
                    }

                }

                @Override
                public void onCorrectClick(View view) {
                    if (aqc.isIsUpdate()) {
                        Intent intent = new Intent(context, LxAqCorrectingActivity.class);
                        intent.putExtra("Item", aqc);
                        context.startActivity(intent);
                    } else {
                        ToastUtils.showToastLong(context, context.getResources().getString(R.string.No_access_to_data));
                    }
                }

                @Override
                public void onResetClick(View view, Button bt) {
                    if (aqc.isIsUpdate()) {
                        new Reset_dialog((Activity) context, R.string.Reset_settings, R.string.Are_you_sure_you_want_to_reset_the_reset, new Reset_dialog.OnResetListener() {
                            @Override
                            public void onOK() {
                                LogUtils.i(TAG + "发送复位命令ip：:" + aqc.getAddress());
                                LogUtils.i(TAG + "发送复位命令chanpinCode:" + aqc.getChanpingCode());
                                LogUtils.i(TAG + "发送复位命令WhichDevice:" + WhichDevice);
                                // The reset command is sent first; for Bluetooth,
                                // disconnectAfterWrite makes the client drop the link after
                                // writing it.
                                SendDcPumpAndEggsXorByte.sendResetCmd(aqc.getAddress(), aqc.getChanpingCode(), WhichDevice);
                                if (aqc.getAddress().contains("Bluetooth")) {
                                    if (BaseUntil.baseBluetoothBLEClient != null) {
                                        BaseUntil.baseBluetoothBLEClient.disconnectAfterWrite = true;
                                    }
                                }


                                // Count -1 shows the placeholder icon and blocks find; isUpdate
                                // false makes the other actions show the no-data toast until the
                                // device reports again.
                                aqc.setCount(-1);
                                aqc.setIsUpdate(false);
                                aqc.setChangeName(null);
                                notifyDataSetChanged();
                                ToastUtils.showToast(context, context.getResources().getString(R.string.Is_reset_please_later), Toast.LENGTH_LONG);
                            }

                            @Override
                            public void oncancel() {

                            }
                        }).showDialogWindow();
                    } else {
                        ToastUtils.showToastLong(context, context.getResources().getString(R.string.No_access_to_data));
                    }
                }

                @Override
                public void onEditClick(View view) {
                    if (aqc.isIsUpdate()) {
                        // mListener must have been set through setmListener, or this call fails.
                        mListener.EditButtonClick(aqc, position);
                    } else {
                        ToastUtils.showToastLong(context, context.getResources().getString(R.string.No_access_to_data));
                    }
                }

                @Override
                public void onDeleteClick(View view) {
                    // The row is removed from the shared list before getListToString builds the
                    // upload, so the saved "ddb_data" no longer includes it. The local row is
                    // deleted by the key taken from the facility name. A failed save shows a toast.
                    BaseUntil.AQHoemList.remove(position);
                    // position is the index from the last bind; notifyDataSetChanged rebinds every
                    // row so later clicks use updated indices.
                    notifyDataSetChanged();
                    MyOperation operation = MyApplication.getOperation();
                    operation.delete("DDB", ToolUtli.getStringTOSub(aqc.getFacilityName(), 1));
                    LCObject todo = LCObject.createWithoutData("_User", MyApplication.getObjectId());
                    todo.put("ddb_data", ToolUtli.getListToString(WhichDevice));
                    todo.saveInBackground().subscribe(new Observer<LCObject>() {
                        public void onSubscribe(Disposable disposable) {
                        }

                        public void onNext(LCObject todo) {
                        }

                        public void onError(Throwable throwable) {
                            // Observer callbacks may run off the main thread, so the toast is
                            // posted to the UI thread.
                            LogUtils.w(TAG + " ddb_data save failed: " + throwable.getMessage());
                            ((Activity) context).runOnUiThread(() -> ToastUtils.showToastLong(context, String.valueOf(throwable.getMessage())));
                        }

                        public void onComplete() {

                        }
                    });

                }
            });
            // Anchored to the pressed button.
            listMenuPopup.showPopupWindow(v);
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires setOnItemClickListener to have been called first.
                mItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list, so any change to it must be followed by a notify
        // call.
        return BaseUntil.AQHoemList.size();
    }

    /**
     * The widget fields are filled only for the item layout; a divider-layout holder leaves them
     * null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        ImageButton colorImage;
        TextView NameText;
        TextView RemainderText;
        TextView AmountText;
        TextView TimeText;
        Button SetBt;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private ItemClickListener mItemClickListener;
    /**
     * Device currently being connected; a message 3 in the handler reconnects to it.
     */
    BaseBluetoothBLEClient.BleDev waitDevice;

    public interface onEditButtonClickListener {
        void EditButtonClick(AqariumClass item, int position);
    }

    /**
     * Pads to two digits for clock display: 7 gives "07", 12 stays "12".
     */
    public static String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }


    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Synchronized so two rows can't interleave teardown and reconnection on the shared BLE
     * client.
     */
    public synchronized void bluetoothConnect(AqariumClass aqc) {
        // Cleared so a retry message can't reconnect a device left over from an earlier call if no
        // match is found now.
        waitDevice = null;
        LogUtils.i("---蓝牙IP---" + aqc.getAddress());
        try {
            for (BaseBluetoothBLEClient.BleDev dev : BaseUntil.baseBluetoothBLEClient.mDevices) {
                LogUtils.i("---蓝牙适配--->尝试连接" + aqc.getFacilityName());
                // Matches the scanned device code against the part after the first "_" of the
                // facility name, e.g. "Tank_07" matches code "07".
                if (dev != null && dev.deviceName != null && dev.deviceCode.equals(aqc.getFacilityName().split("_")[1])) {
                    // Already connected to this device's address: the options are enabled and the
                    // method returns without rebuilding the handler.
                    if (BaseUntil.baseBluetoothBLEClient.isConnected && BaseUntil.baseBluetoothBLEClient.mBluetoothGatt != null && BaseUntil.baseBluetoothBLEClient.mBluetoothGatt.getDevice().getAddress().equals(dev.dev.getAddress())) {
                        listMenuPopup.setOptionClickable(true);
                        return;
                    }

                    // Any earlier attempt's timer and connection are stopped before a new
                    // connection starts.
                    if (notificationTimerInAQListAdapter != null) {
                        notificationTimerInAQListAdapter.cancel();
                        notificationTimerInAQListAdapter.purge();
                    }
                    BaseUntil.baseBluetoothBLEClient.closeConn();
                    // After 100 ms, then every second, the task posts message 0 so the handler
                    // keeps the options disabled and shows the "connecting" toast.
                    notificationTimerInAQListAdapter = new Timer();
                    notificationTimerInAQListAdapter.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = null;
                            // An unexpected error stops the ticks and clears the flag for the next
                            // attempt.
                            if (BaseUntil.baseBluetoothBLEClient.unexpectedError) {
                                if (notificationTimerInAQListAdapter != null) {
                                    notificationTimerInAQListAdapter.cancel();
                                    notificationTimerInAQListAdapter.purge();
                                }
                                BaseUntil.baseBluetoothBLEClient.unexpectedError = false;
                            } else {
                                bleConnectHandler.sendMessage(msg);
                            }
                        }
                    }, 100, 1000);
                    waitDevice = dev;
                    // The overload taking a transport exists from API 23; TRANSPORT_LE forces a
                    // Low Energy link, and autoConnect false means a direct attempt.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //transport - TRANSPORT_LE - 使用 Bluetooth LE 传输的首选项
                        BaseUntil.baseBluetoothBLEClient.mBluetoothGatt = dev.dev.connectGatt(view.getContext(), false, BaseUntil.baseBluetoothBLEClient.mBluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
                    } else {
                        BaseUntil.baseBluetoothBLEClient.mBluetoothGatt = dev.dev.connectGatt(view.getContext(), false, BaseUntil.baseBluetoothBLEClient.mBluetoothGattCallback);
                    }
                    sendTimerUtils.stopSend();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.w("蓝牙错误" + e.getMessage());
        }
        // Created on the calling thread's looper, normally the main thread from the click, so UI
        // updates in handleMessage are allowed there.
        bleConnectHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Enables the options first; message 0 disables them again, so they stay locked
                // while the timer ticks.
                listMenuPopup.setOptionClickable(true);

                // Message 1 signals a reply from the device, which ends the connecting ticks.
                if (msg.what == 1) {
                    LogUtils.i("蓝牙返回信息");
                    if (notificationTimerInAQListAdapter != null) {
                        notificationTimerInAQListAdapter.cancel();
                        notificationTimerInAQListAdapter.purge();
                    }
                } else if (msg.what == 0) {
                    listMenuPopup.setOptionClickable(false);
                    ToastUtils.showToastShort(view.getContext(), view.getResources().getString(R.string.connecting));
                } else if (msg.what == 3) {
                    // Message 3 retries the connection unless its int[] payload equals {0} or no
                    // device is waiting; in those cases the ticks stop and the connect_frequently
                    // toast is shown.
                    if (waitDevice != null && !Arrays.equals((int[]) msg.obj, new int[]{0})) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            BaseUntil.baseBluetoothBLEClient.mBluetoothGatt = waitDevice.dev.connectGatt(view.getContext(), false, BaseUntil.baseBluetoothBLEClient.mBluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
                        } else {
                            BaseUntil.baseBluetoothBLEClient.mBluetoothGatt = waitDevice.dev.connectGatt(view.getContext(), false, BaseUntil.baseBluetoothBLEClient.mBluetoothGattCallback);
                        }
                    } else {
                        if (notificationTimerInAQListAdapter != null) {
                            notificationTimerInAQListAdapter.cancel();
                            notificationTimerInAQListAdapter.purge();
                        }
                        ToastUtils.showToastLong(view.getContext(), view.getResources().getString(R.string.connect_frequently));
                    }
                }
            }
        };

    }
}
