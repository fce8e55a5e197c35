/*
 * Collects static helpers for a device-control app: parsing search replies from devices into the
 * shared BaseUntil.SEARCH_DEVICES_LIST, framing and checksumming hex commands, sending them
 * repeatedly over BaseUntil.baseSocket, querying LeanCloud, and small view, locale and schedule
 * utilities. A search reply goes through add_Search_Device, which filters it by device id and the
 * current BaseUntil.SEARCHACTIVITY value. It then goes through undapteOrAddDevices, which
 * refreshes an entry with the same name or calls add_device to build a new one. remove_SameDevice
 * later prunes that list. sendsocketdata and removetimer share one Timer and the task fields, so
 * every repeating send must be stopped through removetimer.
 */
package com.dradador.utlis;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;

import com.dradador.biz.BaseBluetoothBLEClient;
import com.dradador.entiny.Search_Device_Modle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BaseMethods {
    /**
     * The most recently scheduled send task; only sendsocketdata with v == 0 cancels it before a
     * new one replaces it.
     */
    private static TimerTask tasksocket;
    private static Timer timersocket = new Timer();
    /**
     * Every task scheduled by sendsocketdata, kept so removetimer can cancel all of them,
     * including those no longer referenced by tasksocket.
     */
    private static final List<TimerTask> tasksockets = new ArrayList<>();

    /**
     * 设置两位数字，个位数前面补0
     *
     * @param t
     * @return
     */
    public static String showZero(int t) {
        String shijianString = null;
        // Only values below 10 get a leading zero, so 7 gives "07" and 12 gives "12".
        if (t < 10) {
            shijianString = "0" + t;
        } else {
            shijianString = t + "";
        }
        return shijianString;
    }

    private static String TAG = "BaseMethods";

    /**
     * 解析加入搜索到的设备信息
     */
    public static void add_Search_Device(byte[] data, String ip) {
        String s = null;
        try {
            // Bytes 3 to 6 of the reply hold the device code; they become a hex string and then a
            // numeric id used for the range checks below.
            byte[] deviceBytes = new byte[4];
            System.arraycopy(data, 3, deviceBytes, 0, 4);
            s = BCDDecode.Bytes2HexString(deviceBytes);
            long device_id1 = BCDDecode.mJZZH(s);
            LogUtils.i("---------add_Search_Device--------------->code=" + device_id1);
            LogUtils.i("---------add_Search_Device--------------->BaseUntil.SEARCHACTIVITY=" + BaseUntil.SEARCHACTIVITY);
            // SEARCHACTIVITY 0 keeps ids below 1030101. 1 keeps 1010101..1020100 and
            // 1030101..1030200; the last clause lets 1030200 itself through. 4 keeps
            // 1030200..1030299, and any other value keeps everything.
            if (BaseUntil.SEARCHACTIVITY == 0) {
                if (device_id1 >= 1030101) {
                    return;
                }
            } else if (BaseUntil.SEARCHACTIVITY == 1) {
                if ((device_id1 < 1010101 || device_id1 >= 1020101) && (device_id1 < 1030101 || device_id1 >= 1030200) && (device_id1 < 1030101 || device_id1 > 1030200)) {
                    return;
                }
            } else if (BaseUntil.SEARCHACTIVITY == 4) {
                if (device_id1 < 1030200 || device_id1 >= 1030300) {
                    return;
                }
            }
            LogUtils.i("---------add_Search_Device--可加入------------->code=" + device_id1);
            int ledver = Integer.valueOf(BCDDecode.BCD2Hex(data[15]));

            String str_version = ledver / 10 + "." + ledver % 10;
            //设备名称由名称部分和ID部分拼接
            String device_name = new String(data, 20, data.length - 23, "UTF-8") + "_" + new String(data, 8, 6, "UTF-8");
            if (s == null || s.equals("") || s.equals("0")) {
                return;
            }
            // The hex code string s, not the numeric id, is what gets stored as the device type.
            undapteOrAddDevices(data, device_name, s, ip);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新或者添加新设备
     *
     * @param data
     * @param string
     * @param s
     * @param ip
     */
    private static void undapteOrAddDevices(byte[] data, String string, String s, String ip) {
        try {
            // Devices are matched by the joined name only; a match refreshes its timestamp and
            // status byte 18, leaving IP and version untouched.
            if (!BaseUntil.SEARCH_DEVICES_LIST.isEmpty()) {

                //遍历所有已经存在的设备，按设备名称找出与当前需要添加的设备相同的对象
                boolean add = true;
                for (int i = 0; i < BaseUntil.SEARCH_DEVICES_LIST.size(); i++) {
                    //判断设备名称和当前设备是否一致
                    if (BaseUntil.SEARCH_DEVICES_LIST.get(i).getDevice_name().equals(string)) {
                        //称该设备为已存在的设备，及需要作更新操作
                        add = false;
                        //添加存在设备的时间戳
                        BaseUntil.SEARCH_DEVICES_LIST.get(i).setGet_device_time(System.currentTimeMillis());
                        //更新存在设备的状态
                        BaseUntil.SEARCH_DEVICES_LIST.get(i).setDevice_status(data[18]);
                        break;
                    }
                }
                //对不存在设备进行添加操作
                if (add) {
                    add_device(data, s, string, ip);
                }
            } else {
                add_device(data, s, string, ip);
            }
            LogUtils.i("---------add_Search_Device--可加入------------->" + BaseUntil.SEARCH_DEVICES_LIST.size());
        } catch (Exception e) {
            LogUtils.i(BaseMethods.TAG + "----------->异常");
        }
    }

    private static void add_device(byte[] data, String ss, String string, String ip) {
        try {
            LogUtils.i("当前版本号" + StringUtil.byte2String(data) + "---->" + data.length);
            Search_Device_Modle search_device_modle = new Search_Device_Modle();
            search_device_modle.setDevice_type(ss);
            // Byte 15 is read as BCD and split into major and minor digits, so a value of 23 is
            // stored as version "2.3".
            int ledver = Integer.valueOf(BCDDecode.BCD2Hex(data[15]));
            search_device_modle.setDevice_version(ledver / 10 + "." + ledver % 10);
            search_device_modle.setDevice_group(data[17] + "");
            LogUtils.i("---------------add_device------------------->" + BCDDecode.Bytes2HexString(data[16]));
            // The two hex digits of byte 16 act as flags: a first digit of "1" marks time-sync
            // support and a second digit of "1" sets the sync tag.
            String substring = BCDDecode.Bytes2HexString(data[16]);
            boolean isSync = substring.substring(0, 1).equals("1");
            boolean syncTag = substring.substring(1, 2).equals("1");
            search_device_modle.setSyncTimeState(isSync);
            search_device_modle.setSyncTag(syncTag);
            if (ledver > 99F) {
                LogUtils.i("-----------回复的状态-------->" + string);
                LogUtils.i("-----------回复的状态-------->" + ip);
                LogUtils.i("-----------回复的状态-------->" + substring.substring(0, 1));
                LogUtils.i("-----------回复的状态-------->" + substring.substring(1, 2));
            }
            search_device_modle.setDevice_name(string);
            search_device_modle.setDevice_status(data[18]);
            search_device_modle.setDevice_IP(ip);
            //添加存在设备的时间戳
            search_device_modle.setGet_device_time(System.currentTimeMillis());
            // Byte 14 sets the LED refresh point, raised to at least 5 when its BCD value is 5 or
            // less.
            if (Integer.valueOf(BCDDecode.BCD2Hex(data[14])) > 5) {
                //设置刷新LEd的时间点
                search_device_modle.setLed_device_time(BCDDecode.BCD2Hex(data[14]));
            } else {
                //设置刷新LEd的时间点
                search_device_modle.setLed_device_time(5);
            }
            // Byte 17 is stored raw as the group, and its BCD value sets the channel count with a
            // minimum of 4.
            if (Integer.valueOf(BCDDecode.BCD2Hex(data[17])) > 4) {
                //设置灯组数量
                search_device_modle.setLed_device_passageway(BCDDecode.BCD2Hex(data[17]));
            } else {
                //设置灯组数量
                search_device_modle.setLed_device_passageway(4);
            }

            BaseUntil.SEARCH_DEVICES_LIST.add(search_device_modle);
        } catch (Exception e) {
            LogUtils.i(BaseMethods.TAG + "------------->异常");

        }
    }

    //移除过时的设备
    public static void remove_SameDevice() {
        //移除重复对象
        List<Search_Device_Modle> temp = new ArrayList<>();
        Search_Device_Modle zetlight_old = null;
        Search_Device_Modle zetlight_new = null;
        //对已存在的设备的信息作移除过时的设备
        for (int i = 0; i < BaseUntil.SEARCH_DEVICES_LIST.size(); i++) {
            String device_type = BaseUntil.SEARCH_DEVICES_LIST.get(i).getDevice_type();
            long device_id1 = BCDDecode.mJZZH(device_type);
            Search_Device_Modle search_device_modle = BaseUntil.SEARCH_DEVICES_LIST.get(i);
            LogUtils.i("---------先把String编码转成Byte[],然后在把byte[] 转成 String------------------>" + BCDDecode.BytetoString(BCDDecode.HexString2Bytes(device_type)));
            if (device_id1 == 1010101) {
                // A newer 1010101 entry displaces the previous one, and any higher-range entry
                // held so far is queued each time, which removeAll tolerates.
                if (zetlight_old != null) {
                    temp.add(zetlight_old);
                }

                zetlight_old = search_device_modle;

                if (zetlight_new != null) {
                    temp.add(zetlight_new);
                }

            } else if (device_id1 > 1010101 && device_id1 < 1030200) {
                // Once a 1010101 entry has been seen, entries in the range 1010102..1030199 are
                // queued for removal. Before that, each one replaces the previous one, and the
                // previous one is queued.
                if (zetlight_old != null) {
                    //做移除操作
                    temp.add(search_device_modle);
                } else {
                    if (zetlight_new != null) {
                        temp.add(zetlight_new);
                    }
                    zetlight_new = search_device_modle;
                }
            }

        }
        // Removal happens after the loop so the list is not modified while it is being indexed.
        BaseUntil.SEARCH_DEVICES_LIST.removeAll(temp);
    }

    /**
     * conditionQuery runs synchronously before the query starts, so it is the place to add
     * filters; exactly one of successQuery or failureQuery follows later from the background
     * result.
     */
    public interface QueryResultListener {

        void conditionQuery(LCQuery<LCObject> query);

        void successQuery(List<LCObject> list);

        void failureQuery(Throwable e);
    }

    public static void queryLearnCloud(final Context context, final String className, final QueryResultListener listener) {
        LCQuery<LCObject> query = new LCQuery<>(className);
        listener.conditionQuery(query);

        // The query runs in the background and results arrive through the observer; onSubscribe
        // and onComplete do nothing.
        query.findInBackground().subscribe(new Observer<List<LCObject>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(List<LCObject> lcObjects) {
                listener.successQuery(lcObjects);

                // Each successful query also triggers checkUpdataApp, so every caller of
                // queryLearnCloud starts a second query.
                BaseMethods.checkUpdataApp(context);
            }

            @Override
            public void onError(Throwable throwable) {
                listener.failureQuery(throwable);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询YB_Year，为2050时记录updata标记
     *
     * @param context
     */
    public static void checkUpdataApp(final Context context) {
        LCQuery<LCObject> query = new LCQuery<LCObject>("YB_RuanJianTime");
        // The query targets one fixed record of the YB_RuanJianTime class by its objectId.
        query.whereEqualTo("objectId", "57d21d835e107200514a9331");
        query.findInBackground().subscribe(new Observer<List<LCObject>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(List<LCObject> lcObjects) {
                // Only the first returned record is read, and an empty result throws here instead
                // of reaching onError.
                String string = lcObjects.get(0).getString("YB_Year");
                Log.e(TAG, "**************=====" + lcObjects.toString());
                Log.e(TAG, "list.get(0).getString('YB_Year')=====" + lcObjects.get(0).getString("YB_Year"));
                // A YB_Year of "2050" sets the boolean "updata" in the private "checkupdataapp"
                // preferences; any other value leaves the flag as it was, and the method never
                // clears it.
                if (string.equals("2050")) {
                    Log.e(TAG, "**********已过期****=====");
                    SharedPreferences checkupdataapp = context.getSharedPreferences("checkupdataapp", Context.MODE_PRIVATE);
                    checkupdataapp.edit().putBoolean("updata", true).apply();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /*
     * 异或校验
     */
    public static byte jiaoyan(byte b1, byte b2) {
        // XOR of two bytes, used by senddatacode to fold the frame into a one-byte check value.
        return (byte) (b1 ^ b2);
    }

    /**
     * 编码发送命令
     *
     * @param code
     */
    public static byte[] senddatacode(String code) {

        byte[] data = BCDDecode.HexString2Bytes(code);
        // The output is one byte longer than the input, leaving room to insert the check byte
        // before the final byte.
        byte[] newdatacode = new byte[code.length() / 2 + 1];
        byte check = 0x00;
        for (int i = 0; i < data.length; i++) {
            newdatacode[i] = data[i];
        }

        // Bytes 1 and 2 form a big-endian length; the check covers indices 1 through length plus
        // 1.
        int datalenth = (newdatacode[1] & 0xff) * 256 + (newdatacode[2] & 0xff) + 1;
        for (int i = 1; i <= datalenth; i++) {
            if (i == 1) {
                // The first pass XORs bytes 1 and 2 and advances i past byte 2, so each byte in
                // the range is folded exactly once.
                check = jiaoyan(newdatacode[i], newdatacode[++i]);
            } else {
                check = jiaoyan(check, newdatacode[i]);
            }
        }
        // The last input byte moves to the new final slot and the check takes its old place. For
        // input 7E 00 03 11 22 33 0D the length gives 4, the check is 00^03^11^22 = 30, and the
        // output is 7E 00 03 11 22 33 30 0D.
        newdatacode[newdatacode.length - 1] = newdatacode[newdatacode.length - 2];
        newdatacode[newdatacode.length - 2] = check;
        return newdatacode;
    }

    /**
     * socket定时器发送，2秒间隔发送
     */
    public static void sendsocketdata(final String code, int v, final String ipaddress) {
        // Only v == 0 cancels the running task before scheduling a new one. With any other v,
        // earlier tasks keep running on the shared timer until removetimer cancels them all.
        if (v == 0) {
            if (timersocket == null) {
                timersocket = new Timer();
            }
            if (tasksocket != null) {
                tasksocket.cancel();
                tasksockets.remove(tasksocket);
                tasksocket = null;
            }

        }
        // Each run rebuilds the framed bytes from code, and it sends only while
        // BaseUntil.baseSocket is non-null; otherwise the run is skipped and the task stays
        // scheduled.
        tasksocket = new TimerTask() {
            @Override
            public void run() {
                if (BaseUntil.baseSocket != null) {
                    Log.e(TAG, "发送消息==ip=" + ipaddress);
                    Log.e(TAG, "发送前消息===" + code);
                    Log.e(TAG, "发送后消息===" + BCDDecode.Bytes2HexString(BaseMethods.senddatacode(code)));
                    BaseUntil.baseSocket.sendData(BaseMethods.senddatacode(code), ipaddress);
                }
            }
        };
        // The first send happens at once, then every 2000 ms until the task is cancelled.
        timersocket.schedule(tasksocket, 0, 2000);
        tasksockets.add(tasksocket);
    }

    public static void removetimer() {
        // Cancelling every recorded task stops all repeating sends; the Timer itself stays alive
        // for later scheduling.
        for (TimerTask t : tasksockets) {
            t.cancel();
        }
        tasksockets.clear();
        if (tasksocket != null) {
            tasksocket.cancel();
            tasksocket = null;
        }
    }

    /*
    * 根据系统地区返回语言编号
    * */
    public static int isLanguage(Context context) {
        //国家名
        String countryName = context.getResources().getConfiguration().locale.getCountry();
        // Locale country codes map to numbers: CN gives 1, HK gives 2, TW gives 3, FR, NL and DE
        // give 5, and any other country gives 4.
        if (countryName.equals("CN")) {
            //简体
            return 1;
        } else if (countryName.equals("TW")) {
            //繁体
            return 3;
        } else if (countryName.equals("HK")) {
            //繁体
            return 2;
        } else if (countryName.equals("FR")) {
            return 5;
        } else if (countryName.equals("NL")) {
            return 5;
        } else if (countryName.equals("DE")) {
            return 5;
        } else {
            //英文
            return 4;
        }

    }

    /**
     * 隐藏/显示View控件
     *
     * @param ViewList 需要隐藏的View集合
     * @param view     需要显示的View控件
     */
    public static void hiddlenorshowview(List<View> ViewList, View... view) {
        // Views are hidden before the others are shown, so a view passed in both ends up visible.
        if (ViewList != null) {
            for (int i = 0; i < ViewList.size(); i++) {
                ViewList.get(i).setVisibility(View.GONE);
            }
        }

        if (view.length > 0) {


            for (int i = 0; i < view.length; i++) {
                view[i].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 将参数输入到一个集合
     *
     * @param view 需要隐藏的View数组
     * @return View集合
     */
    public static List<View> addViewList(View... view) {
        List<View> list = new ArrayList<>();
        for (int i = 0; i < view.length; i++) {
            list.add(view[i]);
        }

        return list;
    }

    /**
     * @param context
     * @param view    隐藏输入法
     */
    public static void hiddlenKeyboard(Context context, View... view) {
        // The keyboard is dismissed through each view's window token; a view not attached to a
        // window has no token to act on.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        for (int i = 0; i < view.length; i++) {
            imm.hideSoftInputFromWindow(view[i].getWindowToken(), 0);
        }

    }

    /**
     * 重新计算开关灯时所有的时间
     *
     * @param timeList      6个时间点
     * @param alterPosition timeList发生改变的位置，设置为0则默认重新计算
     * @param newAlterTime  发生改变的值
     * @param currentTime   alterPosition为0时的第一个时间点
     */

    public static int[] getAllTime(final int[] timeList, int alterPosition, int newAlterTime, int currentTime) {
        //新的时间集合
        int[] list = new int[6];
        //相邻时间点之间的时间差，5个数据
        int[] timeSpace = new int[5];

        //获取6个时间点之间的时间间隔
        for (int i = 1; i < timeList.length; i++) {
            // Five gaps are taken between the six consecutive points, which are minutes of the
            // day.
            timeSpace[i - 1] = timeList[i] - timeList[i - 1];
        }
        //按改变位置的时间差换算改变值
        for (int i = 0; i < 5; i++) {
            if (alterPosition != 0) {
                if (alterPosition == i) {
                    // For a non-zero position k, newAlterTime becomes the old gap after point k
                    // minus the requested gap, and every later point is shifted by that amount.
                    // With points 480, 540, 600, 660, 720, 780, k = 2 and 90, the gap 60 gives
                    // -30, so the later points become 690, 750, 810. A k of 5 matches no gap here.
                    newAlterTime = timeSpace[i] - newAlterTime;
                }
            }
        }

        //依次调整后6个时间的值
        if (alterPosition == 0) {
            //设置第一个时间点
            list[0] = currentTime;
            //设置第二个时间
            list[1] = list[0] + newAlterTime;
            //获取两个灯光之间的差
            int period = list[1] - timeList[1];
            //设置3,4,5,6个灯的时间
            for (int i = 2; i < timeList.length; i++) {
                list[i] = timeList[i] + period;
            }
        } else {
            for (int i = 0; i < 6; i++) {
                if (i <= alterPosition) {
                    list[i] = timeList[i];
                } else {
                    list[i] = timeList[i] - newAlterTime;
                }
            }
        }

        //与第一个时间相差一天及以上时使用第一个时间，超过一天的时间点减去一天
        for (int i = 0; i < 6; i++) {
            // A point a full day (1440) or more past the original first point collapses to that
            // first point; otherwise a point past midnight wraps, so 1500 becomes 60.
            if ((list[i] - timeList[0]) >= 1440) {
                list[i] = timeList[0];
            } else if (list[i] >= 1440) {
                list[i] = list[i] - 1440;
            }
        }
        return list;
    }

    /**
     * 判断当前状态Led是否支持同步时间
     *
     * @param search_device_modle
     * @return
     */
    public static boolean getLedSyncShowTag(Search_Device_Modle search_device_modle) {
        //当前设备状态
        String device_type = search_device_modle.getDevice_type();
        //当前设备版本号
        String device_version = search_device_modle.getDevice_version();
        long device_id = BCDDecode.StringToLong(device_type);
        // Ids 1010101..1019999 and 1020101..1030100 qualify as follows: 1010101 at version 0.2 or
        // above regardless of the sync flag, and the others need the sync flag and version 2.0 or
        // above. Ids 1040101..1040110 need the flag and version 3.5 or above; any other id returns
        // false.
        if ((device_id >= 1010101 && device_id <= 1019999) || (device_id >= 1020101 && device_id < 1030101)) {

            //1010101的灯在0.2以上版本支持，其他灯需同步状态且2.0以上版本
            if ((device_id == 1010101 && Float.parseFloat(device_version) >= 0.2) || (search_device_modle.isSyncTimeState() && Float.parseFloat(device_version) >= 2.0)) {

                return true;
            }
        } else if (device_id >= 1040101 && device_id <= 1040110) {
            if ((search_device_modle.isSyncTimeState()) && (Float.parseFloat(device_version) >= 3.5)) {
                return true;
            }
        }
        //不支持同步时间
        return false;
    }

    /**
     * 判断当前状态Led是否支持同步时间
     *
     * @return 是否支持
     */
    public static boolean getLedSyncShowTag(String device_type, String device_version, boolean istag) {
        // Same rules as the model-based overload, with the sync flag passed in directly instead of
        // read from the model.
        long device_id = BCDDecode.StringToLong(device_type);
        if ((device_id >= 1010101 && device_id <= 1019999) || (device_id >= 1020101 && device_id < 1030101)) {

            //1010101的灯在0.2以上版本支持，其他灯需同步状态且2.0以上版本
            if ((device_id == 1010101 && Float.parseFloat(device_version) >= 0.2) || (istag && Float.parseFloat(device_version) >= 2.0)) {

                return true;
            }
        } else if (device_id >= 1040101 && device_id <= 1040110) {
            if (istag && Float.parseFloat(device_version) >= 3.5) {
                return true;
            }
        }
        //不支持同步时间
        return false;
    }


    /*
    *   true 重新扫描     false   立即发送设备列表并扫描
    * */
    public static void bleCheck(boolean istrue) {
        // An existing client has its closure flags reset so it listens again. A missing client is
        // created and started on its own thread, in which case the istrue argument has no effect.
        if (BaseUntil.baseBluetoothBLEClient != null) {
            //重新监听蓝牙通道
            BaseUntil.baseBluetoothBLEClient.isBeenClosed = false;
            BaseUntil.baseBluetoothBLEClient.isListeningBleClosure = false;
            if (istrue) {
                BaseUntil.baseBluetoothBLEClient.reScan();
            } else {
                // scanStatus is set before the device list is sent and scanning restarts.
                BaseUntil.baseBluetoothBLEClient.scanStatus = true;
                BaseUntil.baseBluetoothBLEClient.sendDeviceListNow();
                BaseUntil.baseBluetoothBLEClient.scanBle();
            }
        } else {
            BaseUntil.baseBluetoothBLEClient = new BaseBluetoothBLEClient();
            new Thread(BaseUntil.baseBluetoothBLEClient).start();
        }
    }


    //沉浸式状态栏
    public static void statusBarTint(Window window) {
        // Translucent flags are cleared because they would override the explicit bar colours set
        // below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//取消设置透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//取消设置透明导航栏
        View decorView = window.getDecorView();
        //布局延伸到状态栏
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Colours are ARGB: the status bar is fully transparent and the navigation bar is black at
        // 0xEF alpha.
        window.setStatusBarColor(0x00000000);
        window.setNavigationBarColor(0xEF000000);

    }

    /**
     * 是否是照明类产品
     *
     * @param code
     * @return
     */
    public static boolean isValidateLightingProduct(String code) {
        // Membership is an exact string match against a fixed list built on each call, so codes
        // must keep their leading zeros.
        List<String> codes = new ArrayList<String>() {{
            add("01021204");
            add("01021205");
            add("01020202");
            add("01023001");
            add("01023002");
        }};

        return codes.contains(code);
    }

    public static boolean isAvailableBLEDevice(String code) {
        // Exact string match against three fixed codes; any other value, including null, returns
        // false.
        List<String> codes = new ArrayList<String>() {{
            add("01030204");
            add("01023001");
            add("01023002");
        }};

        return codes.contains(code);
    }

    /**
     * 是否需添加锁屏监听
     * @param code
     * @return
     */
    public static boolean isShowCamWhenLock(String code) {
        // Exact string match against three fixed codes, two of which also appear in the BLE and
        // lighting lists above.
        List<String> codes = new ArrayList<String>() {{
            add("01021101");
            add("01023001");
            add("01023002");
        }};

        return codes.contains(code);
    }

    /**
     * 是否屏蔽时间段设置
     *
     * @param code
     * @return
     */
    public static boolean isBlockLEDSleepTime(String code) {
        // Exact match against five fixed codes; a listed code means the sleep-time period setting
        // is hidden for that device.
        List<String> codes = new ArrayList<String>() {{
            add("01021204");
            add("01029904");
            add("01021101");
            add("01023001");
            add("01023002");
        }};

        return codes.contains(code);
    }

    /**
     * 是否是兼容新UI的
     * @param code
     * @return
     */
    public static boolean isCompatibleNewUI(String code) {
        // Exact match against four fixed codes, which overlap the lock-screen and sleep-time
        // lists.
        List<String> codes = new ArrayList<String>() {{
            add("01021101");
            add("01023001");
            add("01023002");
            add("01021204");
        }};

        return codes.contains(code);
    }
}
