/*
 * Listens for connectivity broadcasts and reduces each one to two states: a connected Wi-Fi
 * network, or no usable network. When the network is lost, it clears the shared access flag and
 * the shared device list, then notifies the listener. When Wi-Fi connects, it starts a background
 * ping, reports the SSID to the listener and starts the shared BaseSocket thread if none is
 * running. Both the ping thread and the disconnect path write BaseUntil.isCanAccess, and
 * pingGeneration, guarded by the class lock, decides which write counts. The static isNetwork flag
 * keeps the last state for callers that have no receiver instance.
 */
package com.dradador.utlis.netWork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dradador.biz.BaseSocket;
import com.dradador.utlis.BaseUntil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 使用广播接受者,监听网络连接的变化
 */
public class NetworkToolsBroadCastReciver extends BroadcastReceiver {
    /**
     * Captured at construction; onReceive, getWifiName and unregisrterReceiver use this context
     * rather than the one passed with each broadcast.
     */
    private Context context;
    private static String TAG = "NetworkToolsBroadCastReciver";

    /**
     * Result codes handled by onReceive's switch; 0 means no connected network.
     */
    public static final int TYPE_NET_WORK_DISABLED = 0;
    public static final int TYPE_CT_WAP = 5;
    public static final int TYPE_CT_NET = 6;
    public static final int TYPE_CT_WAP_2G = 7;
    public static final int TYPE_CT_NET_2G = 8;
    public static final int TYPE_CM_WAP = 9;
    public static final int TYPE_CM_NET = 10;
    public static final int TYPE_CM_WAP_2G = 11;
    public static final int TYPE_CM_NET_2G = 12;
    public static final int TYPE_CU_WAP = 13;
    public static final int TYPE_CU_NET = 14;
    public static final int TYPE_CU_WAP_2G = 15;
    public static final int TYPE_CU_NET_2G = 16;
    public static final int TYPE_WIFI = 4;
    public static final int TYPE_OTHER = 17;

    public static final String CTWAP = "ctwap";
    public static final String CTNET = "ctnet";
    public static final String CMWAP = "cmwap";
    public static final String CMNET = "cmnet";
    public static final String UNIWAP = "uniwap";
    public static final String UNINET = "uninet";
    public static final String WAP_3G = "3gwap";
    public static final String NET_3G = "3gnet";
    public static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    private MonitoringNetwork mListener;
    /**
     * Static, so it is shared by every receiver instance; it is set false on disconnect and true
     * on Wi-Fi, and any other code leaves it unchanged.
     */
    private static boolean isNetwork=false;
    /**
     * Bumped on each ping start and on each disconnect, so only the latest ping may set access.
     */
    private static int pingGeneration = 0;



    public NetworkToolsBroadCastReciver(Context context) {
        this.context = context;
    }

    /**
     * Optional; while it is null, onReceive skips the haveNetwork and noNetwork callbacks.
     */
    public void setmListener(MonitoringNetwork mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {


        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals(
                ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Classifies using the constructor context, so the receiver works only if it was built
            // with a valid context.
            int connectState = checkNetworkType(this.context);
            if (connectState == 0) {
               Log.i("NetType","=======没网络 =========wifi");
                isNetwork=false;
                // Bumping the generation and clearing the flag under one lock makes any ping
                // already in flight stale. For example, a ping starts with generation 5, this
                // disconnect raises it to 6, and the ping later succeeds: 5 is not 6, so
                // isCanAccess stays false.
                synchronized (NetworkToolsBroadCastReciver.class) {
                    pingGeneration++;
                    BaseUntil.isCanAccess=false;
                }
                if (mListener!=null) {
                    mListener.noNetwork();
                }
                // Drops devices found on the lost network so that they are not offered after the
                // connection is gone.
                if (BaseUntil.SEARCH_DEVICES_LIST!=null) {
                    if (!BaseUntil.SEARCH_DEVICES_LIST.isEmpty()) {
                        BaseUntil.SEARCH_DEVICES_LIST.clear();
                    }
                }

                Log.i("NetType", "================no network");

            } else {
                switch (connectState) {
                    case TYPE_CT_WAP:
                        Log.i("NetType", "================ctwap");
                        break;
                    case TYPE_CT_NET:
                        Log.i("NetType", "================ctnet");
                        break;
                    case TYPE_CT_WAP_2G:
                        Log.i("NetType", "================ctwap_2g");
                        break;
                    case TYPE_CT_NET_2G:
                        Log.i("NetType", "================ctnet_2g");
                        break;
                    case TYPE_CM_WAP:
                        Log.i("NetType", "================cmwap");
                        break;
                    case TYPE_CM_NET:
                        Log.i("NetType", "================cmnet");
                        break;
                    case TYPE_CM_WAP_2G:
                        Log.i("NetType", "================cmwap_2g");
                        break;
                    case TYPE_CM_NET_2G:
                        Log.i("NetType", "================cmnet_2g");
                        break;
                    case TYPE_CU_WAP:
                        Log.i("NetType", "================cuwap");
                        break;
                    case TYPE_CU_NET:
                        Log.i("NetType", "================cunet");
                        break;
                    case TYPE_CU_WAP_2G:
                        Log.i("NetType", "================cuwap_2g");
                        break;
                    case TYPE_CU_NET_2G:
                        Log.i("NetType", "================cunet_2g");
                        break;
                    case TYPE_WIFI:
                        // ping returns at once and runs on its own thread, so isCanAccess still
                        // holds its earlier value when haveNetwork is called below.
                        ping();
                        isNetwork=true;

                        if (mListener!=null) {
                            mListener.haveNetwork(connectState,getWifiName());
                        }

                        // Only one socket thread is started; later Wi-Fi broadcasts reuse the
                        // existing BaseSocket.
                        if (BaseUntil.baseSocket==null) {
                            BaseUntil.baseSocket=new BaseSocket();
                            new Thread(BaseUntil.baseSocket).start();
                        }

                       Log.i("NetType", "=========wifi网络=======wifi");
                        break;
                    case TYPE_OTHER:
                        Log.i("NetType", "================other");
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * 解绑广播
     *
     * @param receiver
     */
    public void unregisrterReceiver(BroadcastReceiver receiver) {
        // Unregistering a receiver that is not registered makes Android throw
        // IllegalArgumentException; the null check covers only a missing reference.
        if (receiver != null) { // 注销广播接收者
            context.unregisterReceiver(receiver);
        }
    }


    /**
     * Returns the SSID from WifiManager whenever any active network exists, and null when there is
     * none; onReceive calls it only after it has classified the connection as Wi-Fi.
     */
    public String getWifiName() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo winfo = wm.getConnectionInfo();

        String wifiName = "";
        if (networkInfo != null) {
            wifiName = winfo.getSSID();
            return wifiName;
        } else
            return null;
    }


    /**
     * Returns TYPE_NET_WORK_DISABLED when there is no active network or it is not connected, and
     * TYPE_WIFI for a connected Wi-Fi network. Any other connected type, such as mobile data,
     * keeps the initial 0, which is treated the same as no network.
     */
    public static int checkNetworkType(Context mContext) {
        int netType = 0;
        // 检查网络，只区分 wifi 与无网络
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo == null || !networkInfo.isConnected()) {
            return TYPE_NET_WORK_DISABLED;
        }

        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = TYPE_WIFI;
        }
        return netType;
    }


    /*
	 * Judge 3G networks
	 */
    private static boolean isFastMobileNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // Returns true for the EVDO, HSPA-family, UMTS, EHRPD and LTE types, and false for 1xRTT,
        // CDMA, EDGE, GPRS, IDEN, unknown and any type not listed.
        switch (telephonyManager.getNetworkType()) {

            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return false;
        }
    }

    /**
     * 监听网络
     */
    public static final void ping() {
        // Snapshot of this ping's generation, taken under the lock; the result is applied only if
        // no later ping or disconnect has bumped the counter since.
        final int generation;
        synchronized (NetworkToolsBroadCastReciver.class) {
            generation = ++pingGeneration;
        }
        new Thread() {
            public void run() {
                String result = null;
                Process p = null;
                BufferedReader in = null;
                try {
                    // The target host can be overridden through the ping.host system property;
                    // without it, the default host shown is used.
                    p = Runtime.getRuntime().exec("ping -c 3 -w 100 "+ System.getProperty("ping.host", "www.baidu.com"));
                    //ping -c 3 -w 100  中  ，-c 是指ping的次数 3是指ping 3次 ，-w 100  以秒为单位指定超时间隔，是指超时时间为100秒
                    InputStream input = p.getInputStream();
                    in = new BufferedReader(new InputStreamReader(input));
                    StringBuffer stringBuffer = new StringBuffer();
                    String content = "";
                    // All output is read before waitFor so that the child process cannot stall on
                    // a full output pipe.
                    while ((content = in.readLine()) != null) {
                        stringBuffer.append(content);
                    }
                    Log.e(TAG, "result content : " + stringBuffer.toString());
                    // ping的状态
                    int status = p.waitFor();
                    // ping exits with 0 when it got replies; any other status counts as failure.
                    if (status == 0) {
                        result = "成功连接上外网";
                    } else {
                        result = "连接外网失败";
                    }
                    synchronized (NetworkToolsBroadCastReciver.class) {
                        // Only the newest ping may write the flag, so a slow earlier ping cannot
                        // overwrite a newer result or a disconnect.
                        if (generation == pingGeneration) {
                            BaseUntil.isCanAccess = status == 0;
                        }
                    }
                } catch (IOException e) {
                    // On an exception the flag is left as it was; only the logged result changes.
                    result = "IOException";
                } catch (InterruptedException e) {
                    result = "InterruptedException";
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // Kills the process if it is still running, for example after an exception
                    // while reading its output.
                    if (p != null) {
                        p.destroy();
                    }
                    Log.e(TAG, "result = " + result);
                }
            }
        }.start();
    }

    /**
     * 使用连接监听
     */
    public static boolean isNetwork(){
        // Reflects the last broadcast handled by any instance; it stays false until the first
        // Wi-Fi broadcast.
        return isNetwork;
    }

    /**
     * Callbacks run on the thread that delivers broadcasts, the main thread by default;
     * haveNetwork receives TYPE_WIFI and the SSID.
     */
    public interface  MonitoringNetwork{
        void haveNetwork(int type,String name);
        void noNetwork();
    }
}
