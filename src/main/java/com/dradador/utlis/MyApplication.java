/*
 * The Application subclass. onCreate stores the instance in a static field, then creates the
 * database helper and the send timer, initialises the image loader and configures LeanCloud, all
 * before any activity runs. Every static getter goes through the stored instance, so none may be
 * called before onCreate has set it. Login values come from the "login" preferences, the sync
 * switch from the "name" preferences, dates from a new Calendar on each call, folders from
 * app-specific storage, and SIM details from TelephonyManager.
 */
package com.dradador.utlis;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.telephony.TelephonyManager;

import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.entiny.AllDeviceBean;
import com.dradador.led.entiny.LEDMainDeviceData;
import com.dradador.led.entiny.LEDTarget;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import cn.leancloud.cache.InMemorySetting;
import cn.leancloud.core.AppConfiguration;
import cn.leancloud.core.LeanCloud;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The application: starts the local database, the send queue, the image loader and the cloud
 * SDK, and answers the app-wide questions (login, SIM, dates, folders).
 * Cloud settings (Java system properties): cloud.server, cloud.appId, cloud.appKey.
 */
public class MyApplication extends Application {
    public static ImageLoader imageLoader;
    private static MyApplication context;
    private static MyOperation operation;
    private static final Map<String, String> otherData = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so any getter called during the steps below already sees the instance.
        context = this;
        operation = new MyOperation(this);
        new sendTimerUtils(this);
        imageLoader = ImageLoader.getInstance();
        // Universal Image Loader has to be initialised once before its first use; this uses the
        // library's default configuration.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        initLeanCloud();
    }

    private void initLeanCloud() {
        String base = getFilesDir().getAbsolutePath() + "/leancloud/";
        AppConfiguration.configCacheSettings(base + "persist/", base + "data/", base + "file/",
                base + "query/", base + "command/", base + "stats/", new InMemorySetting());
        AppConfiguration.config(true, AndroidSchedulers::mainThread);
        // Each value falls back to a local default when its system property is unset.
        LeanCloud.initialize(System.getProperty("cloud.appId", "local-app-id"),
                System.getProperty("cloud.appKey", "local-app-key"),
                System.getProperty("cloud.server", "http://127.0.0.1:8787"));
    }

    public static Context getContext() {
        return context;
    }

    public static MyOperation getOperation() {
        return operation;
    }

    // ---- login (SharedPreferences "login", written by the login screens) ----

    private static SharedPreferences login() {
        // Read again on every call, so values the login screens write show up at once.
        return context.getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    public static String getUser_2() {
        return login().getString("user", "");
    }

    public static boolean getFirstpws() {
        return login().getBoolean("firstpws", false);
    }

    public static String getObjectId() {
        return login().getString("ObjectId", "");
    }

    /** Key prefix for data kept per account: the logged-in user ("" without one). */
    public static String getUserDeviceName() {
        return getUser_2();
    }

    /** Lamp group sync (the LED list's sync switch): commands then go to every lamp. */
    public static boolean isSyncTag() {
        // A missing key counts as off.
        return context.getSharedPreferences("name", Context.MODE_PRIVATE).getBoolean("LEDsync", false);
    }

    public static boolean isDebugVersion() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    // ---- today ----

    public static int getYear() {
        // Each getter makes a new Calendar, so a year, month and day read just around midnight can
        // come from two different dates.
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1..12 */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    // ---- values linked between input fields (view/LedView/MyTextWatcher) ----

    public static String getOtherData(String key) {
        // A missing key, or a key stored with null, reads as "" and never as null.
        String value = otherData.get(key);
        return value == null ? "" : value;
    }

    public static void setOtherData(String key, String value) {
        otherData.put(key, value);
    }

    /** The stored lamp with the code and id of data, or a new LEDTarget when none is stored. */
    public static LEDTarget getHDSQLData(LEDMainDeviceData data) {
        // Scans every stored LED row. A row matches only if its id equals data's id and its JSON
        // holds the same product code, so two lamps with one id but different codes stay apart.
        Gson gson = new Gson();
        for (AllDeviceBean bean : CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("LED"))) {
            if (bean.getDevice_name_id().equals(data.getmDeviceId())) {
                LEDTarget target = gson.fromJson(bean.getDevice_list_String(), LEDTarget.class);
                // A row whose JSON parses to null is skipped. A null code in data never matches,
                // so it always ends with a new object.
                if (target != null && data.getmCode() != null && data.getmCode().equals(target.getChanpingCode())) {
                    return target;
                }
            }
        }
        // Returns a fresh object instead of null, so callers can use the result without a null
        // check.
        return new LEDTarget();
    }

    // ---- folders (each ends with a separator) ----

    private static String folder(String name) {
        // getExternalFilesDir gives null when shared storage is unavailable, and the internal
        // files dir is used then.
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), name);
        // The result of mkdirs is ignored: the path is returned even if the folder could not be
        // made, and later writes there fail.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** Lamp QR-code pictures. */
    public static String getSDLEDPATH() {
        return folder("LED");
    }

    /** Encyclopedia pictures. */
    public static String getSDFISHLOGOPATH() {
        return folder("FishLogo");
    }

    // ---- SIM and mobile network ----

    private static TelephonyManager phone() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String text(String s) {
        // TelephonyManager getters can return null. Every string getter below passes through this,
        // so callers get "" instead.
        return s == null ? "" : s;
    }

    public static boolean hasSimCard() {
        int state = phone().getSimState();
        // Both ABSENT and UNKNOWN count as no SIM. Other states, such as PIN required or not
        // ready, count as a SIM present.
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    /** MCC + MNC of the network, "" when unknown. */
    public static String getNetworkOperator() {
        return text(phone().getNetworkOperator());
    }

    public static String getSimOperatorName() {
        return text(phone().getSimOperatorName());
    }

    public static String getNetworkCountryIso() {
        return text(phone().getNetworkCountryIso());
    }

    public static String getSimOperator() {
        return text(phone().getSimOperator());
    }

    public static String getProvidersName() {
        return text(phone().getNetworkOperatorName());
    }
}
