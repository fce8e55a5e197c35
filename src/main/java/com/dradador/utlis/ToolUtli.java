/*
 * Static helpers used across the screens: label tables, device-name and product-code helpers that
 * read BaseUntil state, number and date parsing (some of which returns "0" or 0 instead of
 * throwing), private-file and bitmap I/O, screen and network queries, input checks, the lamp
 * channel test, SmartLink port mapping, and notice dialogs built with BaseDialog.Builder.
 * getListToString serialises BaseUntil's home lists to JSON. The only mutable state is
 * lastClickTime, used by isFastClick. The dialog helpers need a live activity, and only
 * LoginDialog moves itself onto the UI thread.
 */
package com.dradador.utlis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.ZetlightMainActivity;
import com.dradador.aquarium.entiny.AqariumClass;
import com.dradador.baikebook.Download;
import com.dradador.dcPump.eggs.entiny.Eggs;
import com.dradador.dcPump.entiny.UpWaterBen;
import com.dradador.http.bean.ALiYunKeyData;
import com.dradador.led.algae.entiny.AlgaeTarget;
import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDINTData;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.entiny.LEDTimeChannelValues;
import com.dradador.login.LoginMainActivity;
import com.dradador.otherfunction.entiny.CalciumReactorClass;
import com.dradador.smartLink.entiny.SmartLinkClass;
import com.dradador.wave.modle.WaveModle;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import cn.leancloud.LCUser;
import cn.leancloud.types.LCNull;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Shared helpers: device names and codes, conversions, dates, files, screen, network, checks and
 * the common dialogs.
 */
public class ToolUtli {

    /** Channel letters, in channel order. */
    public static final String[] Letter = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /** Port numbers (index = port). */
    public static final String[] LetterNumber = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
            "11", "12", "13", "14", "15", "16"};
    /** Hole labels (index = hole). */
    public static final String[] SpecialNum = {"⓪", "①", "②", "③", "④", "⑤", "⑥", "⑦", "⑧", "⑨", "⑩"};
    public static final int[] ImageViewPager = {R.drawable.led_one, R.drawable.led_two, R.drawable.led_three,
            R.drawable.led_four, R.drawable.led_five, R.drawable.led_six, R.drawable.led_seven,
            R.drawable.led_eight, R.drawable.led_nine};
    /** Sync-group marker colours, one per lamp model in a sync group. */
    public static final int[] ImageBackColor = {R.color.led_imageBack01, R.color.E8A94F, R.color.holo_green_dark,
            R.color.red, R.color.F8C450, R.color.C_A4A4AE, R.color.white, R.color.C_EEC87C};
    /** Skimmer dialog wheels: run time and strength. */
    public static final String[] getTimeLength = numbers(1, 60);
    /**
     * numbers(1, 10) gives {"1", …, "10"}, so wheel item i holds the text of i + 1.
     */
    public static final String[] getIntensityLength = numbers(1, 10);

    /**
     * Starts at zero, so the first isFastClick call is allowed.
     */
    private static long lastClickTime;

    private static String[] numbers(int from, int to) {
        // Both ends are included: numbers(1, 60) gives 60 - 1 + 1 = 60 items. When to equals from
        // - 1 the array is empty, and any smaller to makes a negative size that throws.
        String[] items = new String[to - from + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(from + i);
        }
        return items;
    }

    // ---------------------------------------------------------------- codes and names

    /** The product code of the device being driven (BaseUntil.APPOINTTYPE) as 4 bytes. */
    public static byte[] getAPPCode() {
        // The result starts as four zero bytes and stays that way when APPOINTTYPE is null or
        // shorter than 8 characters.
        byte[] code = new byte[4];
        String type = BaseUntil.APPOINTTYPE;
        if (type != null && type.length() >= 8) {
            // Only the first 8 characters are used, so a longer type loses its tail. arraycopy
            // takes 4 bytes, so HexString2Bytes has to return at least 4 for those 8 characters.
            System.arraycopy(BCDDecode.HexString2Bytes(type.substring(0, 8)), 0, code, 0, 4);
        }
        return code;
    }

    /** Device names are "name_ID": part 0 is the text before the last "_", part 1 the text after. */
    public static String getStringTOSub(String name, int part) {
        if (name == null) {
            return "";
        }
        int cut = name.lastIndexOf("_");
        if (cut < 0) {
            return name;
        }
        // Splits at the last "_": "Lamp_A_12" gives "Lamp_A" for part 0 and "12" for any other
        // part. A name without "_" comes back whole for both parts.
        return part == 0 ? name.substring(0, cut) : name.substring(cut + 1);
    }

    public static String getFacilityID(String name) {
        return getStringTOSub(name, 1);
    }

    /** Index of the last segment of name split by separator. */
    public static int getKeyTime(String name, String separator) {
        // Pattern.quote makes the separator literal, so "." and "|" work as they are. "a-b-c" with
        // "-" gives 2. split drops trailing empty strings, so "a-b-" gives 1 and "" gives 0.
        return name.split(Pattern.quote(separator)).length - 1;
    }

    /** The lamp family for firmware limits: "A200", "ZLB" (wave), "ZGD" (algae) or "LED". */
    public static String getLEDType(String code) {
        // The ranges are checked in order against the number BCDDecode.mJZZH gives for code, and
        // anything outside all three is "LED". For example, 1030150 gives "ZLB" and 1020000 gives
        // "LED".
        long c = BCDDecode.mJZZH(code);
        if (c >= 1010101 && c <= 1019999) {
            return "A200";
        } else if (c >= 1030101 && c <= 1030199) {
            return "ZLB";
        } else if (c >= 1040100 && c <= 1040199) {
            return "ZGD";
        }
        return "LED";
    }

    /**
     * Region gate: only this app's product lines (the code ranges the receiver dispatches) may be
     * opened; any other code (another line or market) is refused and isAbroadDialog is shown.
     */
    public static boolean isAbroad(String code) {
        long c;
        try {
            // Only a code that is 8 characters long after trimming is tested; null or any other
            // length is refused without conversion.
            if (code == null || code.trim().length() != 8) {
                return false;
            }
            c = BCDDecode.mJZZH(code);
        } catch (NumberFormatException e) {
            return false;
        }
        // The first five ranges together cover 1010101..1030598 with no gap. Then come
        // 1040100..1040199 and 1050100..1050198. For example, 1030598 passes, while 1030599,
        // 1040000 and 1050199 are refused.
        return (c >= 1010101 && c <= 1030199) || (c >= 1030200 && c <= 1030299)
                || (c >= 1030300 && c <= 1030399) || (c >= 1030400 && c <= 1030499)
                || (c >= 1030500 && c <= 1030598) || (c >= 1040100 && c <= 1040199)
                || (c >= 1050100 && c <= 1050198);
    }

    public static void isAbroadDialog(Activity activity) {
        // With no action passed, noticeDialog makes this notice cancelable by the back key and
        // outside taps.
        noticeDialog(activity, activity.getString(R.string.tips), activity.getString(R.string.abroad_dialog_message), null);
    }

    // ---------------------------------------------------------------- conversions

    /** Bit text to hex text: "00100000" gives "20". */
    public static String BToH(String bits) {
        // parseInt with radix 2 throws NumberFormatException for empty or non-binary text.
        return BCDDecode.algorismToHEXString(Integer.parseInt(bits, 2));
    }

    /** Whole-number part of a number's text ("20.7" gives "20", "007" gives "7"); "0" if not a number. */
    public static String setStringToInt(String number) {
        try {
            // RoundingMode.DOWN cuts toward zero: "-2.7" gives "-2" and "1e3" gives "1000". A null
            // argument fails inside the try and gives "0".
            return new BigDecimal(number.trim()).setScale(0, RoundingMode.DOWN).toPlainString();
        } catch (Exception e) {
            return "0";
        }
    }

    public static double getStringToDouble(String number) {
        try {
            // Null or unreadable text gives 0, which cannot be told apart from a real 0.
            return Double.parseDouble(number.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * JSON List&lt;LEDINTData&gt; of one kind's device list for the cloud copy; the list screens
     * read it back (name, 8-digit code, colour as "#RRGGBB" or "0").
     */
    public static String getListToString(int kind) {
        List<LEDINTData> out = new ArrayList<>();
        // kind picks the source list: 0 LEDHoemList, 1 A200HomeList, 2 EggsHoemList, 3
        // DcPumpHoemList, 4 AQHoemList, 5 AlgaeHoemList, 6 CalciumReactorHoemList, 7 SlHoemLists.
        // Any other kind gives "[]".
        switch (kind) {
            case 0:
                for (LEDTarget t : BaseUntil.LEDHoemList) {
                    // Only LED entries carry key data (getmData) and a run time; every other kind
                    // passes a null key.
                    LEDINTData d = intData(t.getFacilityName(), t.getChangeName(), t.getChanpingCode(), t.getColor(), t.getmData());
                    d.setYBRunTime(t.getmRunTime());
                    out.add(d);
                }
                break;
            case 1:
                for (WaveModle t : BaseUntil.A200HomeList) {
                    out.add(intData(t.getDeviceName(), t.getChangeName(), t.getChanPinCode(), t.getColor(), null));
                }
                break;
            case 2:
                for (Eggs t : BaseUntil.EggsHoemList) {
                    out.add(intData(t.getFacilityName(), t.getChangeName(), t.getChanpinCode(), t.getColor(), null));
                }
                break;
            case 3:
                for (UpWaterBen t : BaseUntil.DcPumpHoemList) {
                    out.add(intData(t.getFacilityName(), t.getChangeName(), t.getChanpingCode(), t.getColor(), null));
                }
                break;
            case 4:
                for (AqariumClass t : BaseUntil.AQHoemList) {
                    out.add(intData(t.getFacilityName(), t.getChangeName(), t.getChanpingCode(), t.getColor(), null));
                }
                break;
            case 5:
                for (AlgaeTarget t : BaseUntil.AlgaeHoemList) {
                    out.add(intData(t.getFacilityName(), t.getChangeName(), t.getChanpingCode(), t.getColor(), null));
                }
                break;
            case 6:
                for (CalciumReactorClass t : BaseUntil.CalciumReactorHoemList) {
                    out.add(intData(t.getFacilityName(), t.getChangeName(), t.getChanpinCode(), t.getColor(), null));
                }
                break;
            case 7:
                for (SmartLinkClass t : BaseUntil.SlHoemLists) {
                    out.add(intData(t.getFacilityName(), t.getChangeName(), t.getChanpingCode(), t.getColor(), null));
                }
                break;
            default:
                break;
        }
        return new Gson().toJson(out);
    }

    private static LEDINTData intData(String facilityName, String changeName, String code, String color, ALiYunKeyData key) {
        LEDINTData d = new LEDINTData();
        // The user's rename wins, and the factory name is used when it is null or empty. The ID
        // always comes from facilityName, and the model part from whichever name was used.
        String name = changeName == null || changeName.isEmpty() ? facilityName : changeName;
        d.setYBProductName_SaveKey(name);
        d.setYBProductID_SaveKey(getStringTOSub(facilityName, 1));
        d.setYBModelCasllName_SaveKey(getStringTOSub(name, 0));
        d.setYBProducrType_SaveKey(code);
        String saved = "0";
        try {
            // The colour is a decimal int held as text. 0, null or unreadable text saves "0". For
            // example, -16711936 (0xFF00FF00) becomes "#00FF00", because the mask drops the alpha.
            int argb = Integer.parseInt(color);
            if (argb != 0) {
                saved = String.format("#%06X", argb & 0xFFFFFF);
            }
        } catch (Exception ignored) {
            // no colour chosen
        }
        d.setYBControlColor_SaveKey(saved);
        d.setmALiYunKeyData(key);
        return d;
    }

    // ---------------------------------------------------------------- dates

    /** Today as yyyyMMdd. */
    public static String StringData() {
        // Locale.US keeps ASCII digits whatever the phone's language.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** A Date.toString() text to yyyyMMdd. */
    public static String transferFormat(String date) throws ParseException {
        // Locale.US means English day and month names, as Date.toString writes them. Text in any
        // other form throws ParseException.
        Date d = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(date);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(d);
    }

    /** year, month, day to one comparable number yyyyMMdd. */
    public static int getYearMonthDay(String year, String month, String day) {
        // year*10000 + month*100 + day, so later dates give larger numbers. For example, year 12,
        // month 3 and day 4 give 120304. Surrounding spaces are trimmed, and non-digits throw
        // NumberFormatException.
        return Integer.parseInt(year.trim()) * 10000 + Integer.parseInt(month.trim()) * 100 + Integer.parseInt(day.trim());
    }

    public static long dateToStamp(String date) throws ParseException {
        // Gives midnight in the phone's default time zone, in milliseconds since the epoch. The
        // parser is lenient by default, so a month of 13 rolls into the next year.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime();
    }

    /** The phone's UTC offset as "+HH:mm". */
    public static String getTimeZone() {
        // getOffset includes daylight saving at the current moment. An offset of -330 minutes
        // gives "-05:30".
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        return String.format(Locale.US, "%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    /**
     * Seconds left of a countdown of `minutes` started at recordTime, at time now (both
     * "yyyy-MM-dd HH:mm:ss"); "0" when over or unreadable.
     */
    public static String CompareTime(String recordTime, String now, String minutes) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // Both times are parsed in the phone's time zone, and integer division drops
            // part-seconds. For example, a record 200 s before now with minutes "5" gives 300 -
            // 200 = "100".
            long left = (f.parse(recordTime).getTime() + Long.parseLong(minutes.trim()) * 60000 - f.parse(now).getTime()) / 1000;
            return String.valueOf(Math.max(0, left));
        } catch (Exception e) {
            return "0";
        }
    }

    // ---------------------------------------------------------------- files

    public static boolean isPrivateFiel(Context context, String name) {
        return Download.isPrivateFiel(context, name);
    }

    /** Replaces the private file name with data. */
    public static boolean witreFile(Context context, String name, byte[] data) {
        // MODE_PRIVATE truncates an existing file. openFileOutput rejects a name containing a path
        // separator; that failure is caught and gives false.
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(data);
            return true;
        } catch (Exception e) {
            LogUtils.e("witreFile " + name + ": " + e);
            return false;
        }
    }

    public static byte[] readFile(Context context, String name) {
        try (FileInputStream in = context.openFileInput(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            LogUtils.e("readFile " + name + ": " + e);
            // A missing or unreadable file gives an empty array, never null, and getBytesToBitmap
            // turns that into null.
            return new byte[0];
        }
    }

    public static Bitmap getBytesToBitmap(byte[] data) {
        // Null or empty data gives null without decoding; BitmapFactory also returns null for
        // bytes it cannot decode.
        return data == null || data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG drops transparency, and quality 100 is the least lossy setting, not a lossless one.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /** Writes data to dir/name, creating dir. */
    public static boolean createFileWithByte(Context context, byte[] data, String dir, String name) {
        File folder = new File(dir);
        // Fails only when dir is missing and cannot be created; context is not used.
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(data);
            return true;
        } catch (Exception e) {
            LogUtils.e("createFileWithByte " + name + ": " + e);
            return false;
        }
    }

    // ---------------------------------------------------------------- device and screen

    public static boolean isPad(Context context) {
        // Both the LARGE and XLARGE size classes count as a pad.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** {width, height} in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int[] getScreenSize() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int dip2px(Context context, float dp) {
        return ZetlightMainActivity.dip2px(context, dp);
    }

    public static void hideBottomUIMenu(Context context, View view) {
        // IMMERSIVE_STICKY lets a swipe show the bar for a moment and then hides it again; context
        // is not used.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** True when the camera can be opened (it is released again at once). */
    @SuppressWarnings("deprecation")
    public static boolean isCameraCanUse() {
        try {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none. The camera is released at once so the screen that needs it can open it.
            Camera camera = Camera.open();
            if (camera == null) {
                return false;
            }
            camera.release();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getVersion(Context context) {
        try {
            // Any lookup failure gives "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** {language, country} of the current locale, e.g. {"zh", "CN"}. */
    public static String[] getLanguage() {
        Locale locale = Locale.getDefault();
        return new String[]{locale.getLanguage(), locale.getCountry()};
    }

    // ---------------------------------------------------------------- network

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != 0;
    }

    /** 0 = no connection, 1 = Wi-Fi, 2 = mobile, 3 = other. */
    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No ConnectivityManager, no active network, or a network not yet connected all give 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Ethernet, Bluetooth and any other transport give 3.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    public static boolean isCorrectIp(String ip) {
        // Each of the four parts must be 0..255 with no leading zero, so a part of "256" or "01"
        // fails the match.
        return ip != null && ip.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    }

    /**
     * A relay reply's sender "HTTP:productKey&amp;deviceName" (HttpClient) gives {"HTTP",
     * "productKey&amp;deviceName"}; any other sender {"HTTPFail", ""}.
     */
    public static String[] getUDPAndHTTP(String sender) {
        // "HTTP:pk&dn" gives {"HTTP", "pk&dn"}. "HTTP:pk" without "&", and null, give the fail
        // pair.
        if (sender != null && sender.startsWith("HTTP:") && sender.contains("&")) {
            return new String[]{"HTTP", sender.substring(5)};
        }
        return new String[]{"HTTPFail", ""};
    }

    // ---------------------------------------------------------------- checks

    public static boolean isEmail(String text) {
        return text != null && text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    public static boolean isMobileNumber(String text) {
        // Eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    public static boolean isNnmber(String text) {
        // Empty text does not count as a number.
        return text != null && text.matches("\\d+");
    }

    /** True when the first length bytes of a and b are equal. */
    public static boolean memcmp(byte[] a, byte[] b, int length) {
        // An array shorter than length gives false. For two non-null arrays, a length of 0 or less
        // gives true, because nothing is compared.
        if (a == null || b == null || a.length < length || b.length < length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    /** True (click allowed) unless the previous allowed click was under 1 s ago. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A refused click leaves lastClickTime alone, so the 1 s window counts from the last
        // allowed click. If the clock goes backwards, clicks are refused until now passes
        // lastClickTime + 1000.
        if (now - lastClickTime < 1000) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    // ---------------------------------------------------------------- lighting

    public interface LEDlisenter {
        void getLEDList(List<LEDTimeChannelValues> ledList);
    }

    /**
     * Channel test on page `page`: channel `mode` ("RG" = C and D, "ALL" = every channel) is set to
     * value and the others to 0; the list is then handed to the listener.
     */
    public static void SettingLighting(String mode, int page, int value, List<LEDTimeChannelValues> ledList, LEDlisenter listener) {
        // Changes only the channels of this page, in place, and the listener receives the same
        // list. Mode "RG" with value 80 sets C and D to 80 and every other channel to 0; a single
        // letter such as "A" turns on only that channel.
        for (LEDChannelValues channel : ledList.get(page).getList()) {
            String c = channel.getChannel();
            boolean on = mode.equals("ALL") || mode.equals(c) || (mode.equals("RG") && ("C".equals(c) || "D".equals(c)));
            channel.setSeekBerProgress(on ? value : 0);
        }
        listener.getLEDList(ledList);
    }

    public static Drawable setImageViewColor(Drawable drawable, ColorStateList colors) {
        // Tints the given drawable itself and returns that same object.
        drawable.setTintList(colors);
        return drawable;
    }

    // ---------------------------------------------------------------- SmartLink

    /** Hub port device type from the add-device tile name. */
    public static int getSmartLinkSerchProt(String tileName) {
        // A switch on a String throws NullPointerException for a null tileName; unknown names give
        // 0.
        switch (tileName) {
            case "Dosing Pump":
                return 0x01;
            case "Feeder":
                return 0x04;
            case "LED":
                return 0x05;
            case "Switch":
                return 0x06;
            default:
                return 0;
        }
    }

    public static int getSmartLinkSerchProtImage(int type) {
        // Unknown types, including the 0 from getSmartLinkSerchProt, get the fallback picture.
        switch (type) {
            case 0x01:
                return R.mipmap.xld_ddb_item;
            case 0x04:
                return R.mipmap.xld_ddb_searchm03;
            case 0x05:
                return R.mipmap.xld_led_item_image;
            case 0x06:
                return R.mipmap.xld_ddb_searchm04;
            default:
                return R.mipmap.xld_ddb_searchm05;
        }
    }

    /** The dosing-pump read command (0x10) moved to the current pump: pumps 1..4 give 0x10, 0x20, 0x40, 0x80. */
    public static int StateToCmd() {
        int state = BaseUntil.mMotorState;
        // State 3 gives 0x10 << 2 = 0x40. Any state outside 1..4, 0 included, gives 0x10, the same
        // as pump 1.
        return state >= 1 && state <= 4 ? 0x10 << (state - 1) : 0x10;
    }

    // ---------------------------------------------------------------- dialogs

    /** First-visit tip of a device list screen (once per kind). */
    public static void getDialog_List(Activity activity, int kind) {
        tipOnce(activity, "list_" + kind, R.string.list_tips_message);
    }

    /** First-visit tip of the search screen (once per kind). */
    public static void getDialog_Main(Activity activity, int kind) {
        tipOnce(activity, "search_" + kind, R.string.search_tips_message);
    }

    private static void tipOnce(Activity activity, String key, int message) {
        // The flag is written before the dialog is built, so the tip counts as shown even if
        // showing it fails.
        SharedPreferences sp = activity.getSharedPreferences("tips", Context.MODE_PRIVATE);
        if (sp.getBoolean(key, false)) {
            return;
        }
        sp.edit().putBoolean(key, true).apply();
        noticeDialog(activity, activity.getString(R.string.tips), activity.getString(message), null);
    }

    /**
     * The account is in use on another phone: this phone is logged out and sent to the login
     * screen when the notice is confirmed.
     */
    public static void LoginDialog(final Activity activity, String title, String message) {
        // runOnUiThread lets callers on other threads use this. Because an action is passed, the
        // notice cannot be cancelled: its button clears firstpws, logs out of LeanCloud, opens the
        // login screen and finishes this activity.
        activity.runOnUiThread(() -> noticeDialog(activity, title, message, () -> {
            activity.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putBoolean("firstpws", false).apply();
            LCUser.logOut();
            activity.startActivity(new Intent(activity, LoginMainActivity.class));
            activity.finish();
        }));
    }

    public interface DeleteAccountLintener {
        void onSuccess();

        void onError(Throwable e);
    }

    /** Asks to confirm, then deletes the logged-in account from the cloud and logs out. */
    public static void DeleteAccountDialog(Activity activity, String title, String message, final DeleteAccountLintener listener) {
        // A one-element array lets the click lambdas reach the dialog. The layout callback runs
        // inside create(), before the assignment, but the clicks can only happen after it.
        final BaseDialog[] dialog = new BaseDialog[1];
        dialog[0] = new BaseDialog.Builder(activity, R.layout.home_exit_dialog, true, layout -> {
            ((TextView) layout.findViewById(R.id.tips)).setText(title);
            ((TextView) layout.findViewById(R.id.message)).setText(message);
            layout.findViewById(R.id.cancel).setOnClickListener(v -> dialog[0].dismiss());
            layout.findViewById(R.id.sure).setOnClickListener(v -> {
                dialog[0].dismiss();
                // Checked after dismiss. With no logged-in user, onError gets an
                // IllegalStateException and no request is sent.
                LCUser user = LCUser.getCurrentUser();
                if (user == null) {
                    listener.onError(new IllegalStateException("not logged in"));
                    return;
                }
                user.deleteInBackground().subscribe(new Observer<LCNull>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(LCNull lcNull) {
                        // Logout happens only after the cloud confirms the delete; on failure only
                        // onError runs and the user stays logged in.
                        LCUser.logOut();
                        listener.onSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            });
        }).create();
        dialog[0].show();
    }

    /** login_dialog with a title, a message and one button that closes it (then runs onSure). */
    private static void noticeDialog(Activity activity, String title, String message, final Runnable onSure) {
        final BaseDialog[] dialog = new BaseDialog[1];
        // cancelable is onSure == null: a plain notice can be closed by the back key or an outside
        // tap, while one with an action must be confirmed with its button.
        dialog[0] = new BaseDialog.Builder(activity, R.layout.login_dialog, onSure == null, layout -> {
            ((TextView) layout.findViewById(R.id.tips)).setText(title);
            ((TextView) layout.findViewById(R.id.message)).setText(message);
            ((Button) layout.findViewById(R.id.sure)).setOnClickListener(v -> {
                dialog[0].dismiss();
                if (onSure != null) {
                    onSure.run();
                }
            });
        }).create();
        dialog[0].show();
    }

    /** String resource for a LeanCloud error code. */
    public static int getExceptionStr(int code) {
        // Several codes share one message. Any code not listed here, negatives included, gives
        // login_string_10.
        switch (code) {
            case 0:
            case 100:
            case 124:
            case 999:
                return R.string.nonetwork;
            case 125:
                return R.string.email_format_false;
            case 202:
            case 203:
            case 214:
                return R.string.user_already_existed;
            case 205:
            case 211:
                return R.string.email_no_existent;
            case 210:
                return R.string.user_psw_network_or_reinput;
            case 216:
                return R.string.into_email_verification;
            case 219:
                return R.string.many_reasons_fail;
            default:
                return R.string.login_string_10;
        }
    }
}
