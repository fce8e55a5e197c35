/*
 * Process-wide mutable state kept as public static fields: intent keys, ports, search codes for
 * each device kind, the current activity and transport clients, UI flags, numbers, and a home,
 * search and compare list for each kind, plus the device of each kind being shown. Screens and
 * parsers read and write these fields directly, with no locking, so a field holds whatever code
 * last set it. The one method, sendAddresses, chooses where an outgoing frame goes.
 */
package com.dradador.utlis;

import android.app.Activity;

import com.dradador.aquarium.entiny.AqariumClass;
import com.dradador.biz.BaseBluetoothBLEClient;
import com.dradador.biz.BaseSocket;
import com.dradador.biz_8899.BaseSocket_8899;
import com.dradador.dcPump.eggs.entiny.Eggs;
import com.dradador.dcPump.entiny.UpWaterBen;
import com.dradador.entiny.LocationDataBean;
import com.dradador.entiny.Search_Device_Modle;
import com.dradador.entiny.TaobaoIPResult;
import com.dradador.led.algae.entiny.AlgaeTarget;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.otherfunction.entiny.CalciumReactorClass;
import com.dradador.smartLink.OtherDevice_AI.LED_AI.entiny.SmartLinkLEDDataClass;
import com.dradador.smartLink.OtherDevice_AI.TimeSwitch_AI.entiny.SmartLinkSwitchClass;
import com.dradador.smartLink.entiny.SmartLinkClass;
import com.dradador.smartLink.entiny.SmartLinkFeederClass;
import com.dradador.smartLink.entiny.XLDProtDDBClass;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.wave.modle.WaveModle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * App-wide state shared by the screens, the sockets and the reply parsers.
 */
public class BaseUntil {
    // ---- intent extra keys and fixed values ----
    public static final String HomeToActivity = "HomeToActivity";
    public static final String WEBURL = "WEBURL";
    public static final String WEBSTOREURL = "https://store.vendor.example/";
    /** 8-letter tag at the start of a lamp-program QR code (QrDataUlits writes the same). */
    public static final String NameProductCode = "ACMELAMP";
    public static final int PORT = 5000;
    public static final int PORT2 = 8899;

    // ---- search codes per device kind (bytes 3..6 of a frame) ----
    public static byte[] A200CodeByte = {0x01, 0x01, 0x01, 0x01};
    /**
     * These are the same four bytes as A200CodeByte, so the search code alone does not tell the
     * two kinds apart.
     */
    public static byte[] ZLBCodeByte = {0x01, 0x01, 0x01, 0x01};
    /**
     * None of these arrays is final, and their elements can be changed from anywhere, which would
     * change every later frame built from them.
     */
    public static byte[] DcPumpCodeByte = {0x01, 0x03, 0x03, 0x00};
    public static byte[] EggsCodeByte = {0x01, 0x03, 0x04, 0x00};
    public static byte[] CalciumReactorCodeByte = {0x01, 0x03, 0x05, 0x00};
    public static byte[] AQCodeByte = {0x01, 0x03, 0x02, 0x00};
    public static byte[] AlgaeCodeByte = {0x01, 0x04, 0x01, 0x00};
    /**
     * Eight hex digits. ToolUtli.getAPPCode turns the first eight into 4 bytes, and gives four
     * zero bytes when this is null or shorter than eight.
     */
    public static String APPOINTTYPE = "00000000";
    public static String AlgaeProductCode = "";

    // ---- current screen and transport ----
    public static String CURRENT_ACTIVITY = "";
    public static Activity CURRENT_ACTIVITY_ACTUAL;
    public static BaseSocket baseSocket;
    public static BaseSocket_8899 baseSocket_8899;
    public static BaseBluetoothBLEClient baseBluetoothBLEClient;
    public static NetworkToolsBroadCastReciver reciver;
    public static SmartRefreshLayout mRefreshLayout;

    // ---- flags ----
    public static boolean isCanAccess;
    public static boolean BLE_SWITCH = true;
    public static boolean All_DEVICE = true;
    public static boolean login_led;
    public static boolean RecycleViewTouchState = true;
    public static boolean RecycleViewState = true;
    public static boolean LEDTimeError, AlgaeTimeError, AQTimeError, EggsTimeError, CalciumReactorTimeError;
    public static boolean AQSyncTag;
    public static boolean DDB_DEVICE;

    // ---- numbers ----
    public static int SEEKBAR_PROGRESS;
    public static int TIME_SLOT;
    public static int mMark;
    /**
     * Stays -1 until a screen assigns it.
     */
    public static int SEARCHACTIVITY = -1;
    public static int LEDDATATYPE;
    public static int mMotorState;
    public static int CalendarMode;
    public static int year, month;
    public static long A200TYPE;
    /** Read command of the dosing pump's motor kind (ToolUtli.StateToCmd). */
    public static int READDATA;
    /**
     * Defaults for the three DDB limits below. The limits are plain statics, so a value set for
     * one pump stays until something assigns these defaults again.
     */
    public static final int DDB_MaxWorkVolumeOnce_DEFAULT = 0;
    public static final int DDB_MaxWorkVolumeDay_DEFAULT = 0;
    public static final int DDB_MaxLiquidVolume_DEFAULT = 1000;
    public static int DDB_MaxWorkVolumeOnce = DDB_MaxWorkVolumeOnce_DEFAULT;
    public static int DDB_MaxWorkVolumeDay = DDB_MaxWorkVolumeDay_DEFAULT;
    public static int DDB_MaxLiquidVolume = DDB_MaxLiquidVolume_DEFAULT;
    /**
     * Six fully opaque ARGB colours. The hex literals above 0x7FFFFFFF are negative ints, which
     * Android colour calls read as ARGB. A section index of 6 or more is outside the array.
     */
    public static int[] LED_SECTION_COLOR_ARR = {0xFF2F80ED, 0xFFF2994A, 0xFF27AE60, 0xFFEB5757, 0xFF9B51E0, 0xFF56CCF2};
    /**
     * This Calendar is captured once, when the class loads. It does not advance unless code sets
     * it or replaces it.
     */
    public static Calendar timeNow = Calendar.getInstance();

    // ---- device lists ----
    public static List<Search_Device_Modle> SEARCH_DEVICES_LIST = new ArrayList<>();
    /**
     * Each kind has a Hoem list (the one ToolUtli.getListToString serialises for the cloud copy),
     * a Search list and a Compare list. All of them start empty and are never null unless code
     * reassigns them.
     */
    public static ArrayList<LEDTarget> LEDHoemList = new ArrayList<>();
    public static ArrayList<LEDTarget> LEDSearchLists = new ArrayList<>();
    public static ArrayList<LEDTarget> LEDCompareList = new ArrayList<>();
    public static ArrayList<AlgaeTarget> AlgaeHoemList = new ArrayList<>();
    public static ArrayList<AlgaeTarget> AlgaeSearchLists = new ArrayList<>();
    public static ArrayList<AlgaeTarget> AlgaeCompareList = new ArrayList<>();
    public static ArrayList<AqariumClass> AQHoemList = new ArrayList<>();
    public static ArrayList<AqariumClass> AQSearchLists = new ArrayList<>();
    public static ArrayList<AqariumClass> AQCompareList = new ArrayList<>();
    public static ArrayList<UpWaterBen> DcPumpHoemList = new ArrayList<>();
    public static ArrayList<UpWaterBen> DcpumpsearchLists = new ArrayList<>();
    public static ArrayList<UpWaterBen> DcPumpCompareList = new ArrayList<>();
    public static ArrayList<Eggs> EggsHoemList = new ArrayList<>();
    public static ArrayList<Eggs> EggsSearchLists = new ArrayList<>();
    public static ArrayList<Eggs> EggsCompareList = new ArrayList<>();
    public static ArrayList<CalciumReactorClass> CalciumReactorHoemList = new ArrayList<>();
    public static ArrayList<CalciumReactorClass> CalciumReactorSearchList = new ArrayList<>();
    public static ArrayList<CalciumReactorClass> CalciumReactorCompareList = new ArrayList<>();
    public static ArrayList<SmartLinkClass> SlHoemLists = new ArrayList<>();
    public static ArrayList<SmartLinkClass> SlSearchLists = new ArrayList<>();
    /**
     * Wave devices have only a home list here.
     */
    public static ArrayList<WaveModle> A200HomeList = new ArrayList<>();

    // ---- the device being shown ----
    public static LEDTarget LEDTarget = new LEDTarget();
    public static AlgaeTarget AlgaeTarget = new AlgaeTarget();
    public static AqariumClass aqariumClass = new AqariumClass();
    public static UpWaterBen upWaterBen = new UpWaterBen();
    public static Eggs eggs = new Eggs();
    public static CalciumReactorClass CalciumReactor = new CalciumReactorClass();
    public static WaveModle wavemole = new WaveModle();
    public static SmartLinkClass smartLinkClass = new SmartLinkClass();
    public static XLDProtDDBClass xldProtDDBClass = new XLDProtDDBClass();
    public static SmartLinkLEDDataClass xldLEDClass = new SmartLinkLEDDataClass();
    public static SmartLinkSwitchClass xldSwitchClass = new SmartLinkSwitchClass();
    public static SmartLinkFeederClass xldFeederClass = new SmartLinkFeederClass();
    public static LocationDataBean location = new LocationDataBean();
    public static TaobaoIPResult mTaoBaoIPData = new TaobaoIPResult();

    /**
     * Where a frame for ip goes. With the "device.address" setting (comma-separated addresses), a
     * frame to the broadcast address or to an address the code names (the firmware-update
     * access point) goes to each listed address instead.
     */
    public static String[] sendAddresses(String ip) {
        // The property is read on every call, so setting it later in the run takes effect from the
        // next frame.
        String set = System.getProperty("device.address");
        // The address passes through unchanged when the setting is missing or blank, and always
        // when it is neither of the two special addresses. ip.equals is reached only when the
        // setting is present, so a null ip returns {null} without the setting and throws with it.
        if (set == null || set.trim().isEmpty() || !(ip.equals("255.255.255.255") || ip.equals("192.198.4.1"))) {
            return new String[]{ip};
        }
        // Splits on commas and the whitespace around them: " A , B " gives {"A", "B"}. "A,,B"
        // keeps an empty "" between them, and trailing empty items are dropped by split.
        return set.trim().split("\\s*,\\s*");
    }
}
