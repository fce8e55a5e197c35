/*
 * Lists the devices found by an earlier search and lets the user act on each one: set its clock or
 * sync it, reset it, open Wi-Fi setup, send a find command, or start code pairing. initview copies
 * the shared search results into this screen's own list, and MyListAdapter builds one row per
 * entry from it. Which logo shows, and which device index goes with each command, both follow from
 * the numeric range that BCDDecode.mJZZH gives for the device's type code. Replies come in through
 * the public static FASTSETTINGHANDLER, which updates that same list and the pairing popup. While
 * the screen is resumed it is also the listener of the shared network receiver.
 */
package com.dradador.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradador.R;
import com.dradador.WifiActivity;
import com.dradador.entiny.Search_Device_Modle;
import com.dradador.led.LEDMainActivity;
import com.dradador.led.tool.SendLEDAndAlgaeXorByte;
import com.dradador.led.view.Pupop.Matching_piar_Popup;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.Popup.DateTime_Popup;
import com.dradador.view.Popup.Reset_dialog;
import com.dradador.wave.SendCode;
import com.dradador.wifieasy.WiFiHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class Zetlight_Setting_Activity extends Activity implements NetworkToolsBroadCastReciver.MonitoringNetwork {

    private String TAG = "Zetlight_Setting_Activity";

    /**
     * 标题栏
     */
    private TextView title;

    /**
     * 搜索到的设备
     */
    public List<Search_Device_Modle> SEARCH_DEVICES_LIST = new ArrayList<Search_Device_Modle>();

    /**
     * Shows SEARCH_DEVICES_LIST through MyListAdapter. The adapter reads that list on every call,
     * so any change to the list must be followed by notifyDataSetChanged.
     */
    private ListView listview;

    private ImageView Setting_image;

    /**
     * Created once in initview. The handler, onResume and noNetwork all call notifyDataSetChanged
     * on it, so it must exist before any of them runs.
     */
    private MyListAdapter adapter;

    /**
     * 匹配配对
     */
    private Matching_piar_Popup piar_popup = null;

    /**
     * True when BaseMethods.isLanguage returns 1, 2 or 3. In that case initview hides
     * Setting_image, otherwise it shows it.
     */
    private boolean isCNOrUS = false;

    /**
     * Builds the view and the list, then installs the reply handler. FASTSETTINGHANDLER stays null
     * until onCreate reaches that point, so any code that posts to it earlier finds nothing.
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zetlight__setting_);
        BaseMethods.statusBarTint(getWindow());

        initview();

        /**
         * 集中处理语言的切换
         */
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);

        // Every reply is handled on the thread that created this Handler. The device's barcode is
        // read from msg.obj and looked up by substring in each entry's name. Only the low byte of
        // msg.what picks the case, and values other than 15, 11, 24 and 3 are ignored.
        FASTSETTINGHANDLER = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                byte[] data = (byte[]) msg.obj;
                // Stays empty if msg.obj is null or holds fewer than 14 bytes, because then the
                // String constructor throws and the catch swallows it.
                String a200Barcode = "";
                try {
                    // Bytes 8 to 13 of the reply, decoded as UTF-8, are the text that is matched
                    // against device names.
                    a200Barcode = new String(data, 8, 6, "UTF-8");
                } catch (Exception e) {

                    e.printStackTrace();
                }

                // Keeps only the low 8 bits of msg.what. For example, a what of 0x10F becomes 15
                // and takes the first case.
                int ivalue = (0x000000FF & (msg.what));
                switch (ivalue) {
                    // Removes every entry whose name contains the barcode and shows the resetting
                    // toast. sendTimerUtils.receiveMessage is given the full msg.what, not the
                    // masked value.
                    case 15:
                        //重启成功后，从搜索列表移除
                        try {
                            sendTimerUtils.receiveMessage(msg.what);
                            LogUtils.i("----------receiveMessage-------------------->" + a200Barcode);
                            for (int i = 0; i < SEARCH_DEVICES_LIST.size(); i++) {
                                try {
                                    if (SEARCH_DEVICES_LIST.get(i).getDevice_name().indexOf(a200Barcode) != -1) {
                                        // After remove(i), the next entry moves down into slot i,
                                        // and i-- makes the loop check that slot again. With two
                                        // matching entries A and B: A is removed at i=0, i becomes
                                        // -1, then 0, and B is checked and removed as well.
                                        SEARCH_DEVICES_LIST.remove(i);
                                        i--;
                                        adapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            ToastUtils.showToast(Zetlight_Setting_Activity.this, getString(R.string.reseting), Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    // Marks the matching entries with setSyncTag(true). The time button later
                    // passes that flag to DateTime_Popup through isSyncTag.
                    case 11:

                        try {
                            sendTimerUtils.receiveMessage(msg.what);
                            ToastUtils.showToast(Zetlight_Setting_Activity.this, getString(R.string.Set_success), Toast.LENGTH_SHORT);

                            for (int i = 0; i < SEARCH_DEVICES_LIST.size(); i++) {
                                try {
                                    if (SEARCH_DEVICES_LIST.get(i).getDevice_name().indexOf(a200Barcode) != -1) {
                                        SEARCH_DEVICES_LIST.get(i).setSyncTag(true);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    // Stops the sending timer and closes the pairing popup that the code button
                    // opened. It does nothing when msg.obj is null.
                    case 24:
                        if (data != null) {
                            try {
                                sendTimerUtils.stopSend();
                                if (piar_popup != null) {
                                    piar_popup.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                        break;
                    // The reverse of case 11: it clears the sync flag on every matching entry
                    // before acknowledging the message to sendTimerUtils.
                    case 3:
                        try {
                            for (int i = 0; i < SEARCH_DEVICES_LIST.size(); i++) {
                                try {
                                    if (SEARCH_DEVICES_LIST.get(i).getDevice_name().indexOf(a200Barcode) != -1) {
                                        SEARCH_DEVICES_LIST.get(i).setSyncTag(false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            sendTimerUtils.receiveMessage(msg.what);
                            ToastUtils.showToast(Zetlight_Setting_Activity.this, getString(R.string.Set_success), Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    default:
                        break;
                }
            }
        };
        // Remembers which Handler this instance installed. onDestroy then clears the static field
        // only if no later instance of this screen has replaced it.
        ownFastSettingHandler = FASTSETTINGHANDLER;

    }

    /**
     * Shared across all instances. Each onCreate overwrites it, and onDestroy sets it to null only
     * when it still holds this instance's handler.
     */
    public static Handler FASTSETTINGHANDLER;

    private Handler ownFastSettingHandler;

    /**
     * Registers this screen as the receiver's network listener and records it as the current
     * activity. The row refresh picks up list changes made while the screen was paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The shared receiver can be null, so registering is skipped in that case. onPause makes
        // the same check before unregistering.
        if (BaseUntil.reciver != null)

        {
            BaseUntil.reciver.setmListener(this);
        }

        BaseUntil.CURRENT_ACTIVITY = "Zetlight_Setting_Activity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
        adapter.notifyDataSetChanged();

    }


    /**
     * Unregisters the listener so noNetwork can't clear this list while the screen is in the
     * background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (BaseUntil.reciver != null) {
            BaseUntil.reciver.setmListener(null);
        }

    }

    /**
     * Finds the views, chooses whether Setting_image is shown, and fills this screen's list from
     * the shared search results before the adapter is attached.
     */
    @SuppressLint("NewApi")
    private void initview() {
        int language = BaseMethods.isLanguage(this);
        if (language == 1 || language == 2 || language == 3)
            isCNOrUS = true;
        else {
            isCNOrUS = false;
        }
        title = (TextView) findViewById(R.id.TitleText);

        Setting_image = (ImageView) findViewById(R.id.Setting_image);
        title.setText(Zetlight_Setting_Activity.this.getString(R.string.setting));

        listview = (ListView) findViewById(R.id.deviceslist);

        if (isCNOrUS)
            Setting_image.setVisibility(View.INVISIBLE);
        else
            Setting_image.setVisibility(View.VISIBLE);


        LogUtils.i("------->SEARCH_DEVICES_LIST=" + SEARCH_DEVICES_LIST.size());
        // The list is cleared and refilled here instead of being replaced, because the handler and
        // the adapter both read this same list object. Devices that reach the shared list later
        // are not added until the screen is created again.
        SEARCH_DEVICES_LIST.clear();
        SEARCH_DEVICES_LIST.addAll(BaseUntil.SEARCH_DEVICES_LIST);
        adapter = new MyListAdapter();
        listview.setAdapter(adapter);

    }

    /**
     * Click handler for R.id.Hoem, which closes the screen, and for R.id.Setting_image, which
     * opens WiFiHomeActivity with the extra "mCount" set to "Setting". Any other id is ignored.
     */
    public void doclick(View v) {

        switch (v.getId()) {
            case R.id.Hoem:
                finish();
                break;
            case R.id.Setting_image:
                Intent zetlightSetting_ImageIntent = new Intent();
                zetlightSetting_ImageIntent.setClass(Zetlight_Setting_Activity.this, WiFiHomeActivity.class);
                zetlightSetting_ImageIntent.putExtra("mCount", "Setting");
                startActivity(zetlightSetting_ImageIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Kept empty on purpose: having a network does not change the list.
     */
    @Override
    public void haveNetwork(int status, String type) {

    }

    /**
     * 无网络连接情况下
     */
    @Override
    public void noNetwork() {
        // With no network, every listed device is dropped. The list stays empty until the screen
        // is created again, because initview is the only place that refills it.
        if (SEARCH_DEVICES_LIST != null && !SEARCH_DEVICES_LIST.isEmpty()) {
            SEARCH_DEVICES_LIST.clear();
        }
        adapter.notifyDataSetChanged();

    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Stops pending messages only when the static handler is still this instance's own. That way,
     * destroying an older instance does not break a newer one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (FASTSETTINGHANDLER != null && FASTSETTINGHANDLER == ownFastSettingHandler) {
            FASTSETTINGHANDLER.removeCallbacksAndMessages(null);
            FASTSETTINGHANDLER = null;
        }
    }


    /**
     * Builds one row per device. A row's type code decides its logos, whether its Wi-Fi button is
     * enabled, and the device index each button passes on. All of its data comes from the
     * activity's SEARCH_DEVICES_LIST.
     */
    class MyListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            LogUtils.i("size=" + SEARCH_DEVICES_LIST.size());

            return SEARCH_DEVICES_LIST.size();
        }

        @Override
        public Object getItem(int position) {

            return SEARCH_DEVICES_LIST.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        /**
         * Rows are recycled, so every call must set text, listeners and visibility again for the
         * device at this position. Any exception while binding is caught, and the row is cleared
         * instead.
         */
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // A Holder is built only for a new row. A recycled row already carries its Holder as
            // its tag, which the line after this block reads.
            if (convertView == null) {
                Holder holder = new Holder();

                convertView = View.inflate(Zetlight_Setting_Activity.this, R.layout.fast_settting_item, null);
                holder.settingname = (TextView) convertView.findViewById(R.id.settingname);

                holder.ledsettinglogo = (ImageView) convertView.findViewById(R.id.ledsettinglogo);
                holder.wavesettinglogo = (ImageView) convertView.findViewById(R.id.wavesettinglogo);
                holder.dfjsettinglogo = (ImageView) convertView.findViewById(R.id.dfjsettinglogo);
                holder.ssbsettinglogo = (ImageView) convertView.findViewById(R.id.ssbsettinglogo);
                holder.zgdsettinglogo = (ImageView) convertView.findViewById(R.id.zgdsettinglogo);
                holder.ddbsettinglogo = (ImageView) convertView.findViewById(R.id.ddbsettinglogo);
                holder.gaifansettinglogo = (ImageView) convertView.findViewById(R.id.gaifansettinglogo);
                holder.wendujisettinglogo = (ImageView) convertView.findViewById(R.id.wendujisettinglogo);

                holder.time = (Button) convertView.findViewById(R.id.time);
                holder.reset = (Button) convertView.findViewById(R.id.reset);
                holder.wifi = (Button) convertView.findViewById(R.id.wifi);
                holder.find = (Button) convertView.findViewById(R.id.find);
                holder.code = (Button) convertView.findViewById(R.id.code);

                convertView.setTag(holder);
            }

            LogUtils.i("SEARCH_DEVICES_LIST---------->position=" + SEARCH_DEVICES_LIST.size());
            LogUtils.i("SEARCH_DEVICES_LIST---------->position=" + position);
            Holder holder = (Holder) convertView.getTag();
            try {
                /**
                 * 批量添加、隐藏控件
                 */
                List<View> viewList = BaseMethods.addViewList(
                        holder.settingname, holder.ledsettinglogo, holder.wavesettinglogo, holder.dfjsettinglogo, holder.ssbsettinglogo,
                        holder.zgdsettinglogo, holder.ddbsettinglogo, holder.gaifansettinglogo, holder.wendujisettinglogo, holder.time, holder.reset, holder.wifi,
                        holder.find, holder.code);

                // A null type code makes strCode.length() throw. The outer catch then clears the
                // row, just as it does for an empty code.
                final Search_Device_Modle devicemodle = SEARCH_DEVICES_LIST.get(position);
                final String strCode = devicemodle.getDevice_type();
                // A row whose type code is empty is returned with its text and listeners
                // cleared.
                if (strCode.length() == 0) {
                    clearRow(holder);
                    return convertView;
                }
                // All of the row's range checks, and the index chosen in each button listener, use
                // this one value.
                long parseLong = BCDDecode.mJZZH(strCode);
                /**
                 * 按设备状态决定 wifi 按钮是否可用
                 */

                if (devicemodle.getDevice_status() == 0) {
                    holder.wifi.setEnabled(true);
                } else {
                    holder.wifi.setEnabled(false);
                }

                String deviceVersion = devicemodle.getDevice_version();
                // Picks the logos from parseLong. For example, 1020500 misses the first two ranges
                // and lands in the third, which shows ledsettinglogo. A value in none of the
                // ranges makes no visibility call, so the views keep the visibility they already
                // had. Only 1010101 to 1020100 shows the code button.
                if (parseLong >= 1010101 && parseLong < 1020101) {
                    BaseMethods.hiddlenorshowview(viewList, holder.settingname, holder.ledsettinglogo, holder.wavesettinglogo, holder.time, holder.reset, holder.wifi, holder.find, holder.code);
                } else if (parseLong >= 1030101 && parseLong < 1030200) {
                    BaseMethods.hiddlenorshowview(viewList, holder.settingname, holder.wavesettinglogo, holder.time, holder.reset, holder.wifi, holder.find);

                } else if (parseLong > 1010101 && parseLong < 1030200) {
                    // Because the first two branches are tested first, this branch in practice
                    // only gets codes from 1020101 to 1030100.
                    BaseMethods.hiddlenorshowview(viewList, holder.settingname, holder.ledsettinglogo, holder.time, holder.reset, holder.wifi, holder.find);

                } else if (parseLong >= 1030200 && parseLong < 1030300) {
                    BaseMethods.hiddlenorshowview(viewList, holder.settingname, holder.ddbsettinglogo, holder.time, holder.reset, holder.wifi, holder.find);

                } else if (parseLong >= 1030300 && parseLong < 1030400) {
                    BaseMethods.hiddlenorshowview(viewList, holder.settingname, holder.ssbsettinglogo, holder.time, holder.reset, holder.wifi, holder.find);

                } else if (parseLong >= 1030400 && parseLong < 1030500) {
                    BaseMethods.hiddlenorshowview(viewList, holder.settingname, holder.dfjsettinglogo, holder.time, holder.reset, holder.wifi, holder.find);

                } else if (parseLong >= 1040100 && parseLong <= 1040199) {
                    BaseMethods.hiddlenorshowview(viewList, holder.settingname, holder.zgdsettinglogo, holder.time, holder.reset, holder.wifi, holder.find);

                } else if (parseLong >= 1030500 && parseLong <= 1030599) {
                    BaseMethods.hiddlenorshowview(viewList, holder.settingname, holder.gaifansettinglogo, holder.time, holder.reset, holder.wifi, holder.find);

                } else if (parseLong >= 1050100 && parseLong <= 1050199) {
                    BaseMethods.hiddlenorshowview(viewList, holder.settingname, holder.wendujisettinglogo, holder.time, holder.reset, holder.wifi, holder.find);
                }

                // A name containing a comma is shown as its first part, "_", and the second
                // underscore field of the part at the index ToolUtli.getKeyTime returns. For
                // example, if it returns 1, "X,Y_Z" shows as "X_Z". A part without "_" throws
                // here, and the outer catch clears the row's text and listeners.
                String setDeviceName = devicemodle.getDevice_name().contains(",") ? (devicemodle.getDevice_name().split(",")[0]+"_"+devicemodle.getDevice_name().split(",")[ToolUtli.getKeyTime(devicemodle.getDevice_name(), ",")].split("_")[1]) : devicemodle.getDevice_name();
                // The tabs and version prefix are added here. For example, name "X" with version
                // "1.2" shows as "\t\tX\t\t V1.2".
                holder.settingname.setText("\t\t" + setDeviceName + "\t\t V" + deviceVersion);

                // Opens DateTime_Popup. It can either send the picked date and time, or send a
                // sync command for this device's type code.
                holder.time.setOnClickListener(V -> {
                    // The first flag decides whether the popup offers syncing. The second is the
                    // per-device flag that handler cases 11 and 3 set and clear.
                    boolean syncShowTag = BaseMethods.getLedSyncShowTag(devicemodle);

                    LogUtils.i("-------------------------->R.id.CurrentTimeLayout是否显示同步：A200产品 syncShowTag=" + devicemodle.isSyncTag());
                    LogUtils.i("-------------------------->R.id.CurrentTimeLayout是否显示同步：A200产品 syncShowTag=" + syncShowTag);
                    LogUtils.i("-------------------------->R.id.CurrentTimeLayout是否显示同步：A200产品 syncShowTag=" + syncShowTag);
                    new DateTime_Popup(Zetlight_Setting_Activity.this, syncShowTag, devicemodle.isSyncTag(),
                            new DateTime_Popup.OnDatePickedListener() {
                                int tempInt;

                                @Override
                                public void onSyncTime() {
                                    new SendCode().sendSyncTime(strCode + "");

                                }

                                @Override
                                public void onDatePickCompleted(int year, int month, int dayOfMonth, int hour,
                                                                int minute, String strType) {
                                    LogUtils.i("---------------->strCode:" + strCode);
                                    LogUtils.i("---------------->strCode:" + parseLong);
                                    String ip = devicemodle.getDevice_IP();

                                    if (parseLong >= 1010101 && parseLong < 1030200) {
                                        tempInt = 0;
                                        LEDMainActivity.LEDAPPOINTTYPE = strCode;

                                    } else if (parseLong >= 1030400 && parseLong < 1030500) {
                                        tempInt = 2;
                                    } else if (parseLong >= 1030300 && parseLong < 1030400) {
                                        tempInt = 3;
                                    } else if (parseLong >= 1030200 && parseLong < 1030300) {
                                        LogUtils.i("--------发送的命令---------->" + parseLong);
                                        // Only in this range is the shared AQCodeByte filled from
                                        // the type code itself. The reset and Wi-Fi listeners use
                                        // "0" plus parseLong instead.
                                        BaseUntil.AQCodeByte = BCDDecode.HexString2Bytes(strCode);
                                        tempInt = 4;
                                    } else if (parseLong >= 1040100 && parseLong <= 1040199) {
                                        tempInt = 5;
                                    } else if (parseLong >= 1030500 && parseLong <= 1030599) {
                                        tempInt = 6;
                                    } else if (parseLong >= 1050100 && parseLong <= 1050199) {
                                        tempInt = 7;
                                    } else {
                                        tempInt = -1;
                                    }
                                    BaseUntil.APPOINTTYPE = strCode;

                                    // Each field goes through Byte.parseByte, so a value outside
                                    // -128 to 127 throws. The year is sent as an offset from 2000:
                                    // 2024 becomes 24. A year after 2127 throws, and that
                                    // exception is not caught here. Seconds are always sent as 0.
                                    SendLEDAndAlgaeXorByte.sendCurrentTimeAndDateCmd(
                                            Byte.parseByte(String.valueOf(year - 2000)),
                                            Byte.parseByte(String.valueOf(month)),
                                            Byte.parseByte(String.valueOf(dayOfMonth)),
                                            Byte.parseByte(String.valueOf(hour)),
                                            Byte.parseByte(String.valueOf(minute)),
                                            Byte.parseByte(String.valueOf("00")), ip, tempInt);
                                    // Sets the resend period of the shared send timer. Handler
                                    // cases 11 and 3 report the reply to that timer through
                                    // receiveMessage.
                                    sendTimerUtils.setPeriod(100);


                                }
                            }).showDialogWindow();
                });

                // Works out the device index and the shared type fields first. The reset command
                // is sent only when the user confirms in Reset_dialog.
                holder.reset.setOnClickListener(new View.OnClickListener() {
                    private Reset_dialog resetdialog;
                    // Starts at -1. Codes outside every listed range keep that value, and since
                    // strCode is fixed for this listener, every click gets the same result.
                    int WhichDevice = -1;

                    @Override
                    public void onClick(View v) {
                        String ip = devicemodle.getDevice_IP();

                        if (parseLong >= 1010101 && parseLong < 1030200) {
                            WhichDevice = 0;
                            LEDMainActivity.LEDAPPOINTTYPE = strCode;
                        } else if (parseLong >= 1030400 && parseLong < 1030500) {
                            WhichDevice = 2;
                        } else if (parseLong >= 1030300 && parseLong < 1030400) {
                            WhichDevice = 3;
                        } else if (parseLong >= 1030200 && parseLong < 1030300) {
                            BaseUntil.AQCodeByte = BCDDecode.HexString2Bytes("0" + parseLong);
                            WhichDevice = 4;
                        } else if (parseLong >= 1040100 && parseLong <= 1040199) {
                            WhichDevice = 5;
                        } else if (parseLong >= 1030500 && parseLong <= 1030599) {
                            WhichDevice = 6;
                        } else if (parseLong >= 1050100 && parseLong <= 1050199) {
                            WhichDevice = 7;
                        }
                        BaseUntil.APPOINTTYPE = strCode;
                        resetdialog = new Reset_dialog(Zetlight_Setting_Activity.this, R.string.resetdevice, R.string.resetdevicewarring, new Reset_dialog.OnResetListener() {
                            @Override
                            public void onOK() {
                                LEDMainActivity.LEDAPPOINTTYPE = strCode;
                                // Uses the ip and WhichDevice captured when the dialog was opened.
                                // Cancelling sends nothing.
                                SendLEDAndAlgaeXorByte.sendResetCmd(ip, WhichDevice);

                            }

                            @Override
                            public void oncancel() {

                            }
                        });
                        resetdialog.showDialogWindow();

                    }
                });

                // Opens WifiActivity for this device. It passes the index from the same range
                // table under BaseUntil.HomeToActivity, and the device IP under "address".
                holder.wifi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent wifiintent = new Intent(Zetlight_Setting_Activity.this, WifiActivity.class);

                        // Codes outside every listed range send 0 here, while the time listener
                        // uses -1 for them.
                        int lastID = 0;
                        if (parseLong >= 1010101 && parseLong < 1030200) {
                            LEDMainActivity.LEDAPPOINTTYPE = strCode;
                            lastID = 0;
                        } else if (parseLong >= 1030400 && parseLong < 1030500) {
                            lastID = 2;
                        } else if (parseLong >= 1030300 && parseLong < 1030400) {
                            lastID = 3;
                        } else if (parseLong >= 1030200 && parseLong < 1030300) {
                            // For example, parseLong 1030250 gives the string "01030250" before it
                            // is converted to bytes.
                            BaseUntil.AQCodeByte = BCDDecode.HexString2Bytes("0" + parseLong);
                            lastID = 4;
                        } else if (parseLong >= 1040100 && parseLong <= 1040199) {
                            lastID = 5;
                        } else if (parseLong >= 1030500 && parseLong <= 1030599) {
                            lastID = 6;
                        } else if (parseLong >= 1050100 && parseLong <= 1050199) {
                            lastID = 7;
                        }
                        BaseUntil.APPOINTTYPE = strCode;
                        wifiintent.putExtra(BaseUntil.HomeToActivity, lastID);
                        wifiintent.putExtra("address", devicemodle.getDevice_IP());
                        startActivity(wifiintent);
                    }
                });

                // Sends a fixed-frame command to this device's IP, with strCode placed between the
                // constant prefix and suffix before BaseMethods.senddatacode converts the string.
                holder.find.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String ipg = devicemodle.getDevice_IP();
                        LogUtils.i(TAG + "------------->type" + parseLong);

                        LogUtils.i(TAG + "------------->strCode" + strCode);
                        LEDMainActivity.LEDAPPOINTTYPE = strCode;
                        // 闪灯命令：EE0006 + 设备类型码 + 0ACC
                        String modeaaaa = "EE0006" + strCode + "0ACC";

                        BaseUntil.baseSocket.sendData(BaseMethods.senddatacode(modeaaaa), ipg);
                    }
                });

                // Points the shared LEDTarget at this device and opens the pairing popup. The
                // popup is kept in piar_popup so handler case 24 can close it.
                holder.code.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        LogUtils.i("--------准备发送对码命令时所用的IP----->" + devicemodle.getDevice_IP());
                        LogUtils.i("--------准备发送对码命令时所用的IP----->" + devicemodle.getDevice_IP());
                        LEDMainActivity.LEDAPPOINTTYPE = strCode;
                        BaseUntil.LEDTarget.setAddress(devicemodle.getDevice_IP());
                        piar_popup = new Matching_piar_Popup(Zetlight_Setting_Activity.this, false, -1, devicemodle.getDevice_IP());
                        piar_popup.showDialogWindow();
                    }
                });
            } catch (Exception e) {
                // Binding failures, such as a name split with no "_" in the chosen part, end up
                // here. Clearing the row stops stale listeners from acting on another device.
                e.printStackTrace();
                clearRow(holder);
            }

            return convertView;
        }

        /**
         * Clears the name and detaches all five button listeners. It leaves visibility and the
         * Wi-Fi button's enabled state as they are.
         */
        private void clearRow(Holder holder) {
            holder.settingname.setText("");
            holder.time.setOnClickListener(null);
            holder.reset.setOnClickListener(null);
            holder.wifi.setOnClickListener(null);
            holder.find.setOnClickListener(null);
            holder.code.setOnClickListener(null);
        }

        /**
         * Caches a row's views so recycled rows skip the findViewById calls. It is stored as the
         * row view's tag.
         */
        class Holder {
            private TextView settingname;
            private ImageView ledsettinglogo, wavesettinglogo, dfjsettinglogo, ssbsettinglogo, zgdsettinglogo, ddbsettinglogo,
                    gaifansettinglogo, wendujisettinglogo;

            private Button time, reset, wifi, find, code;

        }


    }
}
