/*
 * Builds a home screen with a looping three-image banner, a twelve-tile grid that opens one screen
 * per tile, and two sliding side menus. While the screen is resumed, a Timer task runs every two
 * seconds. It prunes stale entries from the shared BaseUntil.SEARCH_DEVICES_LIST and greys out
 * tiles whose device range is gone, while message 2 on MAINACTIVITY_HANDLER hands the tile arrays
 * to Zetlight_Home_Method.showDeviceLogo. Both paths write the gridpics and connected arrays that
 * MyGridviewAdapter reads on each redraw. LeanCloud queries run in the background to refresh
 * banner images, count app use in UserStatistics, offer an update dialog and fetch an LED color
 * file. onCreate must set tz, the preference editors and MAINACTIVITY_HANDLER before the steps
 * that read them, and onResume relies on that handler existing.
 */
package com.dradador;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.leancloud.LCFile;
import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;

import com.avos.avoscloud.okhttp.Call;
import com.avos.avoscloud.okhttp.OkHttpClient;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.espressif.iot.esptouch.util.TouchNetUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordeza.CameraActivity;
import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.adapter.HorizonVersionAdapter;
import com.dradador.aquarium.LxAquariumListActivity;
import com.dradador.aquarium.view.Popup.HintPopup;
import com.dradador.baikebook.ReadingMainActivity;
import com.dradador.biz.BaseBluetoothBLEClient;
import com.dradador.biz.BaseSocket;
import com.dradador.calculator.CalculatorMainActivity;
import com.dradador.dcPump.PumpListActivity;
import com.dradador.dcPump.eggs.EggsListActivity;
import com.dradador.entiny.AllDeviceBean;
import com.dradador.entiny.NetworkAddressBean;
import com.dradador.entiny.Search_Device_Modle;
import com.dradador.entiny.TaobaoIPResult;
import com.dradador.home.Home_DownLoadImage;
import com.dradador.home.MenuLeftFragment;
import com.dradador.home.MenuRightFragment;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.home.Zetlight_Home_Method;
import com.dradador.home.slidemenu.lib.SlidingFragmentActivity;
import com.dradador.home.slidemenu.lib.SlidingMenu;
import com.dradador.http.aliyun.Config;
import com.dradador.http.bean.ALiYunKeyData;
import com.dradador.led.LEDListActivity;
import com.dradador.led.algae.AlgaeListActivity;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.tool.SendLEDAndAlgaeXorByte2;
import com.dradador.otherfunction.CalciumReactorListActivity;
import com.dradador.otherfunction.FeederActivity;
import com.dradador.smartLink.SmartLinkListActivity;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseDialog;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MacUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.MyMainService;
import com.dradador.utlis.PermissionApplication;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.WebViewActivity;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.wave.WAveListActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.nutz.json.Json;

public class ZetlightMainActivity extends SlidingFragmentActivity implements NetworkToolsBroadCastReciver.MonitoringNetwork {
    private static final String TAG = "ZetlightMainActivity";
    /**
     * Static handle to the most recently created instance, assigned in onCreate. Nothing in this
     * class clears it, including onDestroy.
     */
    public static Activity getZetlightMainActivity;
    /**
     * Main-thread handler created in onCreate that switches on the low byte of msg.what. Message
     * 89 binds the statistics service and records the time zone, 87 starts the LED time sync, and
     * 2 refreshes the tiles. It stays null until onCreate runs, so onResume, haveNetwork and
     * noNetwork depend on onCreate having run first.
     */
    public static Handler MAINACTIVITY_HANDLER;
    /**
     * Drives the banner's auto-advance. It holds the activity only through a WeakReference, so a
     * delayed message that fires after the activity is gone finds null and does nothing.
     */
    private final ImageHandler handler = new ImageHandler(new WeakReference<>(this));
    /**
     * The three banner ImageViews, added in onCreate in slot order 0, 1, 2. ViewPagerAdapter maps
     * every pager position onto them with position % 3.
     */
    private final List<ImageView> viewlist = new ArrayList<>();
    /**
     * Created during field initialisation on the main thread, so it posts to the main looper. The
     * Timer thread and the message handlers use it to run adapter.notifyDataSetChanged on the UI
     * thread.
     */
    Handler mSendCmd = new Handler();
    /**
     * Launch counter used only by shareDate. It starts at 0, is incremented once per shareDate
     * call and is then combined with the stored "count" preference.
     */
    int num;
    /**
     * Exit confirmation built fresh on each back press. Its buttons dismiss it, and the sure
     * button also finishes the activity.
     */
    @Nullable
    private BaseDialog exitdialog;
    @Nullable
    private View top;
    @Nullable
    private TextView title;
    @Nullable
    private ViewPager viewpager;
    @Nullable
    private ImageView viewpagerpic1;
    @Nullable
    private ImageView viewpagerpic2;
    @Nullable
    private ImageView viewpagerpic3;
    @Nullable
    private GridView gridview;
    @Nullable
    private ImageView payiv;
    /**
     * Drawable ids indexed by grid position. The first nine start as gray icons and are reset to
     * this same set in onResume, onStop and noNetwork, while positions 9 to 11 always keep their
     * yellow icons. Replacing the array is safe because the adapter reads this field on every
     * redraw.
     */
    private int[] gridpics = new int[]{R.drawable.homegray1, R.drawable.homegray2, R.drawable.homegray3, R.drawable.homegray4,
            R.drawable.homegray5, R.drawable.homegray6, R.drawable.homegray9, R.drawable.homegray8, R.drawable.homegray7,
            R.drawable.homeyellow10, R.drawable.homeyellow11, R.drawable.homeyellow12};
    @Nullable
    private Timer sendtimer;
    /**
     * One flag per tile: 1 means online and 0 offline. Tiles 0 to 8 open only when their flag is 1
     * and get gray text otherwise; tiles 9 to 11 ignore it. The Timer task only ever writes 0
     * here.
     */
    private final int[] connected = new int[12];//判断是否在线
    private HorizonVersionAdapter mVersionAdapter = null;
    @Nullable
    private SharedPreferences LED_SP = null;
    @Nullable
    private SharedPreferences Login_sp = null;
    @Nullable
    private SharedPreferences LoginImage = null;
    private final boolean isBind = false;
    /**
     * Set only once onServiceConnected runs, not when bindService is called. onDestroy unbinds
     * GPSService only when this is true.
     */
    private boolean isGPSBind = false;
    /**
     * Read by the banner runnable to decide whether to repost itself. setBannerScroller clears it
     * right after posting.
     */
    private boolean isScroller = true;
    /**
     * objectId of this device's UserStatistics row. It is empty until shareDate finds or creates
     * the row, and each upload that targets the row checks for the empty string first.
     */
    private String getObjectId = "";
    private final boolean isFileBind = false;
    /**
     * Default time zone captured in onCreate before initview. Its short display name and ID are
     * uploaded and copied into BaseUntil.location.
     */
    private TimeZone tz = null;
    /**
     * Holds the time zone short name and ID, filled in initview and again on message 89, from
     * which they are copied into BaseUntil.location.
     */
    private final NetworkAddressBean addresBean = new NetworkAddressBean();
    /**
     * Editor on the "chooseledtype" preferences, shared by shareDate, DownloadFile and
     * DownLoadXMLTask. shareDate and DownloadFile commit synchronously, while the download task
     * uses apply.
     */
    private SharedPreferences.Editor LED_ed;
    /**
     * Static, so it outlives the activity. UpdateConText returns early while it is non-null, and
     * nothing in this class sets it back to null, so the update dialog appears at most once per
     * process.
     */
    @Nullable
    private static BaseDialog updatedialog;
    @Nullable
    private RelativeLayout advertisement;
    private final int GPS_REQUEST_CODE = 10;
    /**
     * Rebuilt for each denied Bluetooth-scan result; its cancel and confirm callbacks dismiss it
     * through this field.
     */
    private HintPopup hintPopup;
    /**
     * Bound to MyMainService on message 89. When the connection arrives it uploads SIM details and
     * then the IP-based location to the UserStatistics row named by getObjectId.
     * onServiceDisconnected does nothing.
     */
    public ServiceConnection GPSService = new ServiceConnection() {//映射GPS服务
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isGPSBind = true;
            // Refers to the existing row by id without loading it. The same object is reused
            // below, so the location fields are saved onto it as well.
            LCObject todo = LCObject.createWithoutData("UserStatistics", getObjectId);
            if (MyApplication.hasSimCard()) {
                // The operator code is split after three characters, so "12345" gives mcc "123"
                // and mnc "45". Both puts are skipped when the operator string is empty.
                if (!MyApplication.getNetworkOperator().equals("")) {
                    todo.put("SIM_mccCode", MyApplication.getNetworkOperator().substring(0, 3));
                }
                if (!MyApplication.getNetworkOperator().equals("")) {
                    todo.put("SIM_mncCode", MyApplication.getNetworkOperator().substring(3));
                }
                todo.put("SIM_name", MyApplication.getSimOperatorName());
                todo.put("SIM_countryCode", MyApplication.getNetworkCountryIso());
                // Saves the SIM fields in the background; the result and any error are ignored.
                todo.saveInBackground().subscribe(new Observer<LCObject>() {
                    public void onSubscribe(Disposable disposable) {
                    }

                    public void onNext(LCObject lcObject) {
                    }

                    public void onError(Throwable throwable) {
                    }

                    public void onComplete() {
                    }
                });
            }
            LogUtils.i("---GetAddressTask------------可以执行------>" + MyApplication.getSimOperatorName());
            // The try covers only building and enqueuing the request. onResponse runs later on the
            // HTTP client's thread, outside this block.
            try {
                TaobaoIPResult result = new TaobaoIPResult();
                // A new client for each lookup. The request URL is read from the system property
                // "iplocation.url", with a fixed default.
                OkHttpClient mClient = new OkHttpClient();
                //创建一个Request
                final Request request = new Request.Builder()
                        .url(System.getProperty("iplocation.url", "http://ip.taobao.com/service/getIpInfo.php?ip=myip"))
                        .build();
                //new call
                Call call = mClient.newCall(request);
                //请求加入调度
                call.enqueue(new com.avos.avoscloud.okhttp.Callback() {
                    @Override
                    public void onResponse(final Response response) throws IOException {
                        // A response that is not successful is only logged, so no location is
                        // stored or uploaded.
                        if (!response.isSuccessful()) {
                            LogUtils.i("---GetAddressTask------------------>再次获取时，数据流关闭数据流已关闭");
                        } else {
                            String getData = new String(response.body().bytes(), StandardCharsets.UTF_8);
                            LogUtils.i("GetAddressTask------>onResponse:" + getData);
                            // The body is parsed into a generic map. Only a "code" of 0 leads to
                            // reading the nested "data" map of strings.
                            Map<String, Object> maps = (Map<String, Object>) Json.fromJson(getData);
                            if ((int) maps.get("code") == 0) {//获取数据无误
                                // Each field is copied twice: into the local result, which feeds
                                // the row upload below, and into the shared
                                // BaseUntil.mTaoBaoIPData. Only the country id also goes into
                                // BaseUntil.location.
                                Map<String, String> map = (Map<String, String>) maps.get("data");
                                result.setCountry(map.get("country"));
                                result.setRegion(map.get("region"));
                                result.setCity(map.get("city"));
                                result.setCounty(map.get("county"));
                                result.setIsp(map.get("isp"));
                                result.setArea(map.get("area"));
                                result.setIp(map.get("ip"));
                                result.setCountryId(map.get("country_id"));
                                result.setCode(0);
                                BaseUntil.mTaoBaoIPData.setCountry(map.get("country"));
                                BaseUntil.mTaoBaoIPData.setRegion(map.get("region"));
                                BaseUntil.mTaoBaoIPData.setCity(map.get("city"));
                                BaseUntil.mTaoBaoIPData.setCounty(map.get("county"));
                                BaseUntil.mTaoBaoIPData.setIsp(map.get("isp"));
                                BaseUntil.mTaoBaoIPData.setArea(map.get("area"));
                                BaseUntil.mTaoBaoIPData.setIp(map.get("ip"));
                                BaseUntil.mTaoBaoIPData.setCountryId(map.get("country_id"));
                                BaseUntil.mTaoBaoIPData.setCode(0);
                                BaseUntil.location.setTaoBaoCountrCode(result.getCountryId());
                                LogUtils.i("---GetAddressTask------------OK------>" + result);
                                if (!getObjectId.equals("")) {
                                    todo.put("TaoBao_country", result.getCountry());
                                    todo.put("TaoBao_region", result.getRegion());
                                    todo.put("TaoBao_city", result.getCity());
                                    todo.put("TaoBao_countryCode", result.getCountryId());
                                    todo.saveInBackground().subscribe(new Observer<LCObject>() {
                                        public void onSubscribe(Disposable disposable) {
                                        }

                                        public void onNext(LCObject lcObject) {
                                        }

                                        public void onError(Throwable throwable) {
                                        }

                                        public void onComplete() {
                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                    }
                });
            } catch (Exception ignored) {

            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    @Nullable
    private MyGridviewAdapter adapter;

    /**
     * 是否打开了GPS状态
     *
     * @return true：打开了，false：表示没有打开
     */
    private boolean checkGPSIsOpen() {
        // Reports whether the network location provider is enabled; nothing in this class calls
        // it.
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.new_main_activity);
        BaseMethods.statusBarTint(getWindow());
        getWindow().setStatusBarColor(0xff1e1f27);//设置状态栏背景色
        //设置虚拟按键栏的背景颜色
        getWindow().setNavigationBarColor(0x6f1e1f27);
        PermissionApplication.initPermission(this);//申请权限
        getZetlightMainActivity = ZetlightMainActivity.this;
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        LED_SP = getSharedPreferences("chooseledtype", Context.MODE_PRIVATE);
        Login_sp = getSharedPreferences("login", Context.MODE_PRIVATE);
        LoginImage = getSharedPreferences("imageurl", Context.MODE_PRIVATE);
        LED_ed = LED_SP.edit();
        // tz must be set before initview, which reads it to fill addresBean.
        tz = TimeZone.getDefault();
        // initview has to come before setlistener and the pager setup below, since both use the
        // views it looks up.
        initview();//注册控件
        setlistener();//设置监听事件
        for (int i = 0; i < connected.length; i++) {//设置设备默认连接状态
            connected[i] = 0;
        }
        LogUtils.i("------SIM进本信息------------------------------->运营商：" + MyApplication.getProvidersName());
        LogUtils.i("------SIM进本信息------------------------------->SIM卡提供网络码：" + MyApplication.getSimOperator());
        LogUtils.i("------SIM进本信息------------------------------->当前网络的IP：" + TouchNetUtil.getStringAddress(this));
        //这一步进行广告图片动态显示
        BaseMethods.queryLearnCloud(this, "ZETLIGHT_Logo", new BaseMethods.QueryResultListener() {
            @Override
            public void successQuery(List<LCObject> list) {
                Log.e(TAG, "查询成功" + list.toString());
                // Only the first returned row is read, and its three image columns map to banner
                // slots 0 to 2.
                String ZETLIGHT0 = list.get(0).getString("YBImage0");
                String ZETLIGHT1 = list.get(0).getString("YBImage1");
                String ZETLIGHT2 = list.get(0).getString("YBImage2");
                SharedPreferences.Editor LoginImage_ = LoginImage.edit();
                // If the stored YBImage0URL equals the remote URL and the local file exists, the
                // test is false || false and nothing is downloaded. A changed URL or a missing
                // file alone is enough to trigger a download.
                if (!(LoginImage.getString("YBImage0URL", "").equals(ZETLIGHT0)) || !ToolUtli.isPrivateFiel(ZetlightMainActivity.this, LoginImage.getString("YBImage0", ""))) {
                    LCFile file = new LCFile("YBImage0.png", ZETLIGHT0, new HashMap<>());
                    file.getDataInBackground().subscribe(new Observer<byte[]>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onNext(byte[] bytes) {
                            if (bytes == null) {
                                return;
                            }
                            // Preferences change only after the write succeeds. A failed write
                            // leaves the old URL stored, so the next launch sees a mismatch and
                            // downloads again.
                            if (ToolUtli.witreFile(ZetlightMainActivity.this, "YBImage0.png", bytes)) {
                                LoginImage_.putString("YBImage0URL", ZETLIGHT0);
                                LoginImage_.putString("YBImage0", "YBImage0.png");
                                LoginImage_.apply();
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
                if (!(LoginImage.getString("YBImage1URL", "").equals(ZETLIGHT1)) || !ToolUtli.isPrivateFiel(ZetlightMainActivity.this, LoginImage.getString("YBImage1", ""))) {
                    LCFile file = new LCFile("YBImage1.png", ZETLIGHT1, new HashMap<>());
                    file.getDataInBackground().subscribe(new Observer<byte[]>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onNext(byte[] bytes) {
                            if (bytes == null) {
                                return;
                            }
                            if (ToolUtli.witreFile(ZetlightMainActivity.this, "YBImage1.png", bytes)) {
                                LoginImage_.putString("YBImage1URL", ZETLIGHT1);
                                LoginImage_.putString("YBImage1", "YBImage1.png");
                                LoginImage_.apply();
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
                if (!(LoginImage.getString("YBImage2URL", "").equals(ZETLIGHT2)) || !ToolUtli.isPrivateFiel(ZetlightMainActivity.this, LoginImage.getString("YBImage2", ""))) {
                    LCFile file = new LCFile("YBImage2.png", ZETLIGHT2, new HashMap<>());
                    file.getDataInBackground().subscribe(new Observer<byte[]>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onNext(byte[] bytes) {
                            if (bytes == null) {
                                return;
                            }
                            if (ToolUtli.witreFile(ZetlightMainActivity.this, "YBImage2.png", bytes)) {
                                LoginImage_.putString("YBImage2URL", ZETLIGHT2);
                                LoginImage_.putString("YBImage2", "YBImage2.png");
                                LoginImage_.apply();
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
            }

            @Override
            public void failureQuery(Throwable throwable) {
                Log.e(TAG, throwable.toString());
            }

            @Override
            public void conditionQuery(LCQuery<LCObject> query) {

            }
        });

        // File names saved by earlier downloads. Each slot is paired with a bundled drawable
        // passed to ShowImageToSdcard alongside the name.
        String YBImage0 = LoginImage.getString("YBImage0", "");
        String YBImage1 = LoginImage.getString("YBImage1", "");
        String YBImage2 = LoginImage.getString("YBImage2", "");
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//裁剪图片，裁剪居中并等比
        Home_DownLoadImage.ShowImageToSdcard(this, YBImage0, R.drawable.homeshow1, imageView);
        ImageView imageView1 = new ImageView(this);
        imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);//裁剪图片，裁剪居中并等比
        Home_DownLoadImage.ShowImageToSdcard(this, YBImage1, R.drawable.homeshow2, imageView1);
        ImageView imageView2 = new ImageView(this);
        imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);//裁剪图片，裁剪居中并等比
        Home_DownLoadImage.ShowImageToSdcard(this, YBImage2, R.drawable.homeshow3, imageView2);
        // The insertion order fixes which image is slot 0, 1 or 2. That order is matched by
        // position % 3 in ViewPagerAdapter and by the dot indicators in onPageSelected.
        viewlist.add(imageView);
        viewlist.add(imageView1);
        viewlist.add(imageView2);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter();
        // The start item set just below is Integer.MAX_VALUE / 2 = 1073741823. That number divides
        // evenly by 3, so the pager opens on image 0 with the first dot lit and has about a
        // billion pages on each side. The onPageSelected it triggers also gives ImageHandler the
        // real page number.
        viewpager.setAdapter(viewPagerAdapter);
        // 设置Viewpager的滚动效果
        setBannerScroller();
        //该调用必须放在viewpager.setadapter之后
        viewpager.setCurrentItem(Integer.MAX_VALUE / 2); // 默认在中间，使用户看不到边界,仍然可以向前后滑动
        // After its first run, MSG_UPDATE_IMAGE requeues itself every MSG_DELAY ms.
        handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
        // The grid adapter must exist before MAINACTIVITY_HANDLER and the Timer task call
        // notifyDataSetChanged on it.
        adapter = new MyGridviewAdapter();
        gridview.setAdapter(adapter);
        // Created before shareDate, whose callbacks post message 89, and before onResume, which
        // posts message 87.
        MAINACTIVITY_HANDLER = new Handler() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Only the low byte selects a case, so a what of 0x157 (343) is handled as 87.
                switch (msg.what & 0XFF) {
                    case 89:
                        LogUtils.i("----GetAddressTask----------->已经调用");
                        // Binding is skipped until the UserStatistics id is known, because the
                        // service callback writes into that row. The time zone below is still
                        // recorded locally either way.
                        if (!getObjectId.equals("")) {
                            //绑定服务获取SIM和地址信息
                            Intent GPSIntent = new Intent(ZetlightMainActivity.this, MyMainService.class);
                            bindService(GPSIntent, GPSService, Context.BIND_AUTO_CREATE);
                        }
                        // Refreshes the time zone on each message 89 and copies it into
                        // BaseUntil.location, even when there is no row to upload it to.
                        addresBean.setUserTimeZone(tz.getDisplayName(false, TimeZone.SHORT));
                        addresBean.setUserTimeZoneName(tz.getID());
                        addresBean.setUpdate(true);
                        BaseUntil.location.setUserTimeZone(addresBean.getUserTimeZone());
                        BaseUntil.location.setUserTimeZoneName(addresBean.getUserTimeZoneName());
                        // Uploads the time zone short name and ID to this device's row. With an
                        // empty id nothing is sent.
                        if (!getObjectId.equals("")) {
                            LogUtils.i("----GetAddressTask----------->已经调用" + getObjectId);
                            LCObject todo = LCObject.createWithoutData("UserStatistics", getObjectId);
                            todo.put("UserTimeZone", addresBean.getUserTimeZone());
                            todo.put("UserTimeZoneName", addresBean.getUserTimeZoneName());
                            todo.saveInBackground().subscribe(new Observer<LCObject>() {
                                public void onSubscribe(Disposable disposable) {
                                }

                                public void onNext(LCObject user) {
                                }

                                public void onError(Throwable throwable) {
                                }

                                public void onComplete() {
                                }
                            });

                        }
                        break;
                    case 87:
                        /*
                         * 开启一个线程，同步网络灯的时间
                         */
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                // Runs on its own thread because it reads every LED row from the
                                // local database. Each row's JSON is parsed into an LEDTarget, and
                                // its key data is kept when it is not null.
                                List<AllDeviceBean> listdata = CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("LED"));
                                Gson gson = new Gson();
                                Type AllDevicetype = new TypeToken<LEDTarget>() {
                                }.getType();
                                List<ALiYunKeyData> listKey = new ArrayList<>();
                                for (int i = 0; i < listdata.size(); i++) {
                                    LEDTarget mLEDTarget = gson.fromJson(listdata.get(i).getDevice_list_String(), AllDevicetype);
                                    if (mLEDTarget.getmData() != null) {
                                        listKey.add(mLEDTarget.getmData());
                                    }
                                }
                                if (listKey.size() == 0) {//如果key的队列为空,就添加key的数据
                                    listKey.add(Config.getALiYunKeyData("test2", "2439DA"));
                                }
                                // All collected keys go out together in a single
                                // sendSelectDateHTTPCmd call.
                                SendLEDAndAlgaeXorByte2.sendSelectDateHTTPCmd(listKey);
                            }
                        }.start();
                        break;
                    case 2:
                        // Message 2 carries the reply bytes in obj and the sender's "ip" in its
                        // Bundle. An empty Bundle skips clearMessageList but still refreshes the
                        // tiles.
                        Bundle data = msg.getData();
                        if (!data.isEmpty()) {
                            sendTimerUtils.clearMessageList(ZetlightMainActivity.this, (byte[]) msg.obj, data.getString("ip"));
                        }
                        LogUtils.i("------------MAINACTIVITY_HANDLER--------------------->有数据返回");

                        //这一步进行设备显示
                        Zetlight_Home_Method.showDeviceLogo(ZetlightMainActivity.this, gridpics, connected);
                        mSendCmd.post(() -> adapter.notifyDataSetChanged());
                        break;
                    default:
                        break;
                }
            }
        };
        // shareDate can post message 89, so it has to follow the handler's creation above.
        shareDate();//上传使用统计
        initleftMenu();//注册侧滑
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 100 is examined. Results are matched by index, so permissions[i] goes
        // with grantResults[i].
        if (requestCode == 100) {
            LogUtils.i("-----------onRequestPermissionsResult---------------->权限" + requestCode);
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED && permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {//获取GPS-WIFI的权限
                    LogUtils.i("-----------onRequestPermissionsResult---------------->定位权限通过");
                }
                // On Android 12 and later, a denied BLUETOOTH_SCAN shows a popup whose confirm
                // button opens this app's system settings page. The loop builds a new popup for
                // each such denial.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && permissions[i].equals(Manifest.permission.BLUETOOTH_SCAN)) {
                    hintPopup = new HintPopup(this, new HintPopup.onActionListener() {
                        @Override
                        public void cancel() {
                            hintPopup.dismiss();
                        }

                        @Override
                        public void confirm() {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            hintPopup.dismiss();
                        }
                    });
                    hintPopup.setPopupTitle(getString(R.string.bluetooth_hint_title));
                    hintPopup.setHintText(getString(R.string.bluetooth_scan_failed));
                    if (!hintPopup.isShowing()) {
                        hintPopup.showDialogWindow();//弹出显示
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.i("测试什么周期----------onStart----------------------->");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i("测试什么周期----------onResume----------------------->");
        // Marks this screen as current in BaseUntil and resets the shared selection, slot and
        // progress values to their home-screen defaults on every return.
        BaseUntil.CURRENT_ACTIVITY = TAG;
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = ZetlightMainActivity.this;
        BaseUntil.RecycleViewTouchState = true;
        BaseUntil.SEARCHACTIVITY = -1;
        BaseUntil.TIME_SLOT = 0;
        BaseUntil.SEEKBAR_PROGRESS = 0;
        BaseUntil.mMark = 0;
        BaseUntil.location.setUserTimeZone(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        BaseUntil.location.setUserTimeZoneName(TimeZone.getDefault().getID());
        // The SIM country code is refreshed only when a SIM is present; otherwise the previous
        // value in BaseUntil.location stays.
        if (MyApplication.hasSimCard()) {
            BaseUntil.location.setSIMCountryCode(MyApplication.getNetworkCountryIso());
        }
        // Empties each per-type home list held in BaseUntil whenever this screen comes back to the
        // front.
        BaseUntil.LEDHoemList.clear();
        BaseUntil.EggsHoemList.clear();
        BaseUntil.A200HomeList.clear();
        BaseUntil.AlgaeHoemList.clear();
        BaseUntil.DcPumpHoemList.clear();
        BaseUntil.CalciumReactorHoemList.clear();
        BaseUntil.AQHoemList.clear();
        //检查更新日志是否需要更新
        LogUtils.i("-----UpdateConText------------------------->A:执行弹框onResume");
        // Both calls start background LeanCloud queries and return at once; their results arrive
        // later on their own callbacks.
        UpdateConText();
        DownloadFile();
        //注册广播
        if (BaseUntil.reciver != null) {
            BaseUntil.reciver.setmListener(this);
        } else {
            BaseUntil.reciver = new NetworkToolsBroadCastReciver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getApplicationContext().registerReceiver(BaseUntil.reciver, filter);//动态注册网络广播
            BaseUntil.reciver.setmListener(this);//设置网络监听
        }
        Log.e(TAG, "onresume");
        BaseUntil.LEDDATATYPE = 0;//初始化
        /***
         * 判断socket连接是否存在
         */
        //打开连接
        if (BaseUntil.baseSocket == null) {
            BaseUntil.baseSocket = new BaseSocket();
            new Thread(BaseUntil.baseSocket).start();
        }
        //开启蓝牙
        try {
            if (BaseUntil.baseBluetoothBLEClient == null) {
                BaseUntil.baseBluetoothBLEClient = new BaseBluetoothBLEClient();
                new Thread(BaseUntil.baseBluetoothBLEClient).start();
            } else {
                BaseMethods.bleCheck(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //刷新,判断是否有网络灯在线
        LogUtils.i("ZetlightMainActivity---------BaseUntil.WAVE_READLED 发送的命令-------------->主界面");
        // Starts the LED time sync on every resume; this relies on MAINACTIVITY_HANDLER having
        // been created in onCreate.
        MAINACTIVITY_HANDLER.sendEmptyMessage(87);
        Zetlight_Home_Method.showPay(this, payiv);
        // Every tile starts offline on each resume. The fresh gridpics array has to be in place
        // before the Timer starts, so its first run sees it.
        for (int i = 0; i < connected.length; i++) {//设置设备默认连接状态
            connected[i] = 0;
        }
        gridpics = new int[]{R.drawable.homegray1, R.drawable.homegray2, R.drawable.homegray3, R.drawable.homegray4,
                R.drawable.homegray5, R.drawable.homegray6, R.drawable.homegray9, R.drawable.homegray8, R.drawable.homegray7,
                R.drawable.homeyellow10, R.drawable.homeyellow11, R.drawable.homeyellow12};
        // Shared by every run of the task. It is emptied after each removal, so pruned entries do
        // not carry over into the next run.
        final List<Search_Device_Modle> removedevice = new ArrayList<>();
        // A new Timer on each resume, because onPause cancels the old one and a cancelled
        // java.util.Timer cannot schedule tasks again.
        sendtimer = new Timer();
        final TimerTask task = new TimerTask() {
            public void run() {
                try {
                    // Writes this screen's name back into BaseUntil.CURRENT_ACTIVITY on every tick
                    // while the timer runs.
                    if (!BaseUntil.CURRENT_ACTIVITY.equals(TAG)) {
                        BaseUntil.CURRENT_ACTIVITY = TAG;
                    }
                    long dangqianshijian = System.currentTimeMillis();
                    for (int i = 0; i < BaseUntil.SEARCH_DEVICES_LIST.size(); i++) {
                        // A device is stale after more than 40 s without an update. At now =
                        // 100000 ms, a device last seen at 55000 ms (45000 ms ago) is removed,
                        // while one seen at 70000 ms stays.
                        if ((dangqianshijian - BaseUntil.SEARCH_DEVICES_LIST.get(i).getGet_device_time()) > 40 * 1000) {
                            removedevice.add(BaseUntil.SEARCH_DEVICES_LIST.get(i));
                        }
                    }
                    LogUtils.i("--------typeexit-------------------->执行" + removedevice.size());
                    LogUtils.i("--------typeexit-------------------->执行" + BaseUntil.SEARCH_DEVICES_LIST.size());
                    LogUtils.i("--------typeexit-------------------->执行" + removedevice);
                    // Tiles are re-evaluated only when something was pruned. This pass can only
                    // switch tiles off, never on.
                    if (!removedevice.isEmpty()) {
                        BaseUntil.SEARCH_DEVICES_LIST.removeAll(removedevice);
                        removedevice.clear();
                        LogUtils.i("--------typeexit-------------------->执行" + BaseUntil.SEARCH_DEVICES_LIST.size());
                        boolean A200_LINE = false;
                        boolean DcPump_LINE = false;
                        boolean ClearAqLink = false;
                        boolean LED_LINE = false;
                        boolean bool_skimmer3040603 = false;
                        boolean Egg_LINE = false;
                        boolean bool_feeder3040701 = false;
                        boolean CalciumReactor_LINE = false;
                        for (int i = 0; i < BaseUntil.SEARCH_DEVICES_LIST.size(); i++) {
                            // mJZZH turns the stored device type into a number that is tested
                            // against the ranges below. One device can set several flags at once.
                            long DeviceType = BCDDecode.mJZZH(BaseUntil.SEARCH_DEVICES_LIST.get(i).getDevice_type());
                            LogUtils.i("--------typeexit-------------------->" + DeviceType);
                            if (((DeviceType >= 1010101 && DeviceType < 1020101) ||
                                    (DeviceType >= 1030101 && DeviceType < 1030200)) && !LED_LINE) {
                                LED_LINE = true;
                            }
                            // The strict lower bound matters here. A lone device of type 1010101
                            // sets LED_LINE but not ClearAqLink, and since tile 0 needs both, tile
                            // 0 goes gray while tile 1 stays lit.
                            if ((DeviceType > 1010101 && DeviceType < 1030200) && !ClearAqLink) {
                                ClearAqLink = true;
                            }
                            if ((DeviceType >= 1030200 && DeviceType < 1030300) && !bool_skimmer3040603) {
                                bool_skimmer3040603 = true;
                            }
                            if ((DeviceType >= 1030300 && DeviceType < 1030400) && !DcPump_LINE) {
                                DcPump_LINE = true;
                            }
                            if ((DeviceType > 1040100) && (DeviceType <= 1040199) && !A200_LINE) {
                                A200_LINE = true;
                            }
                            if ((DeviceType >= 1030400 && DeviceType < 1030500) && !Egg_LINE) {
                                Egg_LINE = true;
                            }
                            if ((DeviceType >= 1030500 && DeviceType < 1030600) && !CalciumReactor_LINE) {
                                CalciumReactor_LINE = true;
                            }
                            // Any device in the listed ranges sets the tile 8 flag, except type
                            // 1030204. A list holding only 1030204 keeps tile 4 lit but greys out
                            // tile 8.
                            if (((DeviceType >= 1010101 && DeviceType < 1020101) ||
                                    (DeviceType >= 1030101 && DeviceType < 1030200) ||
                                    (DeviceType >= 1030400 && DeviceType < 1030500) ||
                                    (DeviceType >= 1030300 && DeviceType < 1030400) ||
                                    (DeviceType >= 1030200 && DeviceType != 1030204 && DeviceType < 1030300) ||
                                    (DeviceType >= 1030500 && DeviceType < 1030600)) && !bool_feeder3040701) {
                                bool_feeder3040701 = true;
                            }
                        }
                        // Each range with no remaining device resets its tile's image and flag.
                        // A200_LINE maps to index 5 and CalciumReactor_LINE to index 6.
                        if (!A200_LINE) {//显示A200
                            gridpics[5] = R.drawable.homegray6;
                            connected[5] = 0;
                        }
                        if (!DcPump_LINE) {
                            gridpics[3] = R.drawable.homegray4;
                            connected[3] = 0;
                        }
                        if (!ClearAqLink) {
                            gridpics[0] = R.drawable.homegray1;
                            connected[0] = 0;
                        }
                        if (!LED_LINE) {
                            gridpics[0] = R.drawable.homegray1;
                            gridpics[1] = R.drawable.homegray2;
                            connected[0] = 0;
                            connected[1] = 0;
                        }
                        if (!bool_skimmer3040603) {
                            gridpics[4] = R.drawable.homegray5;
                            connected[4] = 0;
                        }
                        if (!Egg_LINE) {
                            gridpics[2] = R.drawable.homegray3;
                            connected[2] = 0;
                        }
                        if (!CalciumReactor_LINE) {
                            gridpics[6] = R.drawable.homegray9;
                            connected[6] = 0;
                        }
                        // Tile 7 is reset on every pruning pass, whatever devices remain.
                        gridpics[7] = R.drawable.homegray8;
                        connected[7] = 0;
                        if (!bool_feeder3040701) {
                            gridpics[8] = R.drawable.homegray7;
                            connected[8] = 0;
                        }
                    }
                } catch (Exception ignored) {
                }
                //刷新界面
                mSendCmd.post(new Runnable() {
                    @Override
                    public void run() {
                        // The redraw is posted to the main thread even when the pass threw,
                        // because any exception in it is swallowed above.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        // First run immediately, then every 2000 ms on the Timer's own thread, until onPause or
        // onDestroy cancels it.
        sendtimer.schedule(task, 0, 2000);
        SharedPreferences share = getSharedPreferences("login", MODE_PRIVATE);
        // The duplicate-login check runs only when "firstpws" is set in the login prefs,
        // BaseUntil.All_DEVICE is true and a network is available.
        boolean firstpws = share.getBoolean("firstpws", false);
        if (firstpws && BaseUntil.All_DEVICE) {
            if (ToolUtli.isNetworkAvailable(this)) {
                LCQuery<LCObject> user = new LCQuery<>("UserLoginDevice");
                user.whereEqualTo("userName", share.getString("user", ""));
                user.findInBackground().subscribe(new Observer<List<LCObject>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(List<LCObject> list) {
                        // No UserLoginDevice row for this user name means nothing to compare, so
                        // nothing is shown.
                        if (list.size() == 0) {
                            return;
                        }
                        // If the first row's deviceIdentity differs from this device's unique id,
                        // a notice dialog saying the account is already logged in is shown.
                        if (!list.get(0).getString("deviceIdentity").equals(MacUtils.getUniqueId(ZetlightMainActivity.this))) {
                            String string0 = ZetlightMainActivity.this.getResources().getString(R.string.feeder_Notice);//提示
                            String string1 = ZetlightMainActivity.this.getResources().getString(R.string.HomeHUD2);//账号已经登陆
                            ToolUtli.LoginDialog(ZetlightMainActivity.this, string0, string1);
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
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.i("测试什么周期----------onPause----------------------->" + BaseUntil.CURRENT_ACTIVITY);
        Log.e(TAG, "onpause");
        /*界面在onpause的时候，停止发送命令，等在resume的时候在发送*/
        sendTimerUtils.stopSend();
        if (sendtimer != null) {
            sendtimer.cancel();
            sendtimer = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i("测试什么周期----------onStop----------------------->");
        // Forgets all discovered devices and resets every tile to offline, so the grid shows
        // nothing connected until new data arrives.
        if (BaseUntil.SEARCH_DEVICES_LIST != null) {
            BaseUntil.SEARCH_DEVICES_LIST.clear();
        }
        gridpics = new int[]{R.drawable.homegray1, R.drawable.homegray2, R.drawable.homegray3, R.drawable.homegray4,
                R.drawable.homegray5, R.drawable.homegray6, R.drawable.homegray9, R.drawable.homegray8, R.drawable.homegray7,
                R.drawable.homeyellow10, R.drawable.homeyellow11, R.drawable.homeyellow12};
        for (int i = 0; i < connected.length; i++) {//设置设备默认连接状态
            connected[i] = 0;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
        // Back does not call super. The activity finishes only through the sure button of this
        // dialog.
        exitdialog = new BaseDialog.Builder(this, R.layout.home_exit_dialog, true,
                new BaseDialog.Builder.OnShowDialogListener() {
                    @Override
                    public void onShowDialog(View view) {
                        Button cancel = view.findViewById(R.id.cancel);
                        Button sure = view.findViewById(R.id.sure);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitdialog.dismiss();
                            }
                        });
                        sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitdialog.dismiss();
                                finish();
                            }
                        });
                    }
                }).create();
        Window window = exitdialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);
        exitdialog.show();
    }

    @Override
    protected void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.i("测试什么周期-------------------->onRestoreInstanceState() page:");
        // Restarts the shared socket if it was cleared, using the same null check as onResume.
        if (BaseUntil.baseSocket == null) {
            BaseUntil.baseSocket = new BaseSocket();
            new Thread(BaseUntil.baseSocket).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i("测试什么周期----------onDestroy----------------------->");
        // Teardown order: network receiver, socket, service binding, tile timer, then
        // sendTimerUtils.
        if (BaseUntil.reciver != null) {
            // 注销广播
            getApplicationContext().unregisterReceiver(BaseUntil.reciver);
            BaseUntil.reciver = null;
        }
        if (BaseUntil.baseSocket != null) {
            //关闭连接
            BaseUntil.baseSocket.stop();
            BaseUntil.baseSocket = null;
        }
        // Unbinds only when the service connection actually arrived. A bind that never connected
        // is left as is.
        if (isGPSBind) {
            unbindService(GPSService);
        }
        if (sendtimer != null) {
            sendtimer.cancel();
            sendtimer = null;
        }
        sendTimerUtils.stopTime();
        // Ends the whole process, so every other activity and service running in it ends too.
        System.exit(0);// 系统退出
    }

    /**
     * 更新app检查框
     */
    private void UpdateConText() {
        // The dialog is offered only when all of these hold: the HorizonVersion row is found, and
        // its UpdateVersionCode exceeds getVersionCode(). The stored "update_time" must also be
        // below ToolUtli.StringData(), "update_explain" must be unset, and no dialog may exist
        // yet.
        SharedPreferences updatePrefs = getSharedPreferences("checkupdataapp", MODE_PRIVATE);
        LCQuery<LCObject> query = new LCQuery<>("HorizonVersion");
        query.whereEqualTo("objectId", "5ed5ea1fa3d1280008c9a225");
        query.findInBackground().subscribe(new Observer<List<LCObject>>() {
            public void onSubscribe(Disposable disposable) {
            }

            public void onNext(final List<LCObject> avObjects) {
                if (avObjects.size() == 0) {//如果为空就是当前最高版本
                    return;
                }
                final LCObject avObject = avObjects.get(0);//获得表HorizonVersion中查询到的第一行
                int UpdateCode = getVersionCode();
                // Installed code 40 with a remote "41" goes on to the date checks; a remote "40"
                // returns here.
                if (UpdateCode >= Integer.parseInt(avObject.getString("UpdateVersionCode"))) {
                    return;
                }
                //执行到这里有升级
                LogUtils.i("-----UpdateConText------------------------->A:" + updatePrefs.getString("update_time", "0"));
                LogUtils.i("-----UpdateConText------------------------->B:" + ToolUtli.StringData());
                // "update_time" defaults to "0", so the first check passes. Choosing to talk later
                // stores the current StringData value, which suppresses the dialog until
                // StringData() yields a larger number.
                if (Integer.parseInt(updatePrefs.getString("update_time", "0")) >= Integer.parseInt(ToolUtli.StringData())) {
                    return;
                }
                LogUtils.i("-----UpdateConText------------------------->C:" + updatePrefs.getBoolean("update_explain", false));
                // Once the box has been ticked, "update_explain" stays true and every later check
                // stops here.
                if (updatePrefs.getBoolean("update_explain", false)) {
                    return;
                }
                try {
                    if (updatedialog != null) {//当弹框不为空时
                        return;
                    }
                    updatedialog = new BaseDialog.Builder(ZetlightMainActivity.this, R.layout.update_context_dialog, true,
                            new BaseDialog.Builder.OnShowDialogListener() {
                                @Override
                                public void onShowDialog(View view) {
                                    view.setAlpha(0.6f);
                                    TextView Talk_later = view.findViewById(R.id.Talk_later_bt);
                                    Talk_later.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
                                    Talk_later.getPaint().setAntiAlias(true);//抗锯齿
                                    Talk_later.setText(getResources().getString(R.string.talk_later));
                                    Talk_later.setVisibility(View.VISIBLE);//显示
                                    View Talk_later_ok = view.findViewById(R.id.Talk_later_ok);
                                    Talk_later_ok.setVisibility(View.GONE);//不显示
                                    TextView tips = view.findViewById(R.id.tips);
                                    RecyclerView messageView = view.findViewById(R.id.messageView);
                                    CheckBox checkBox = view.findViewById(R.id.update_checkBox);
                                    tips.setText(getResources().getString(R.string.find_update) + "\n" +
                                            avObject.get("UpdateVersion"));
                                    String str;
                                    // Picks the explanation column by language and region. zh with
                                    // CN, HK or TW gets its own column, other zh regions fall back
                                    // to CN, en, nl, fr and de get theirs, and every other
                                    // language uses US.
                                    if (ToolUtli.getLanguage()[0].equals("zh")) {
                                        if (ToolUtli.getLanguage()[1].equals("CN")) {
                                            str = avObject.get("UpdateExplain_CN") + "";
                                        } else if (ToolUtli.getLanguage()[1].equals("HK")) {
                                            str = avObject.get("UpdateExplain_HK") + "";
                                        } else if (ToolUtli.getLanguage()[1].equals("TW")) {
                                            str = avObject.get("UpdateExplain_TW") + "";
                                        } else {
                                            str = avObject.get("UpdateExplain_CN") + "";
                                        }
                                    } else if (ToolUtli.getLanguage()[0].equals("en")) {
                                        str = avObject.get("UpdateExplain_US") + "";
                                    } else if (ToolUtli.getLanguage()[0].equals("nl")) {
                                        str = avObject.get("UpdateExplain_NL") + "";
                                    } else if (ToolUtli.getLanguage()[0].equals("fr")) {
                                        str = avObject.get("UpdateExplain_FR") + "";
                                    } else if (ToolUtli.getLanguage()[0].equals("de")) {
                                        str = avObject.get("UpdateExplain_DE") + "";
                                    } else {
                                        str = avObject.get("UpdateExplain_US") + "";
                                    }
                                    LogUtils.i("---------getLanguage---------------->" + str);
                                    // Concatenating with "" turns a missing column into the text
                                    // "null", which this check catches before falling back to the
                                    // US column.
                                    if (str == null || str.equals("") || str.equals("null")) {
                                        str = avObject.get("UpdateExplain_US") + "";
                                    }
                                    // The chosen column must hold a JSON array of strings; each
                                    // entry becomes one row in the RecyclerView.
                                    List<String> listStr = new Gson().fromJson(str, new TypeToken<List<String>>() {
                                    }.getType());
                                    LogUtils.i("---------getLanguage--------------->listStr:" + listStr.toString());
                                    // The version adapter is created only on the first dialog.
                                    // Tapping an item opens the url it reports through an
                                    // ACTION_VIEW intent.
                                    if (mVersionAdapter == null) {
                                        mVersionAdapter = new HorizonVersionAdapter(ZetlightMainActivity.this, listStr);
                                        messageView.setLayoutManager(new LinearLayoutManager(ZetlightMainActivity.this, RecyclerView.VERTICAL, false));
                                        messageView.setAdapter(mVersionAdapter);
                                        mVersionAdapter.setOnItemClickListener((position, url) -> {//注册
                                            Uri uri = Uri.parse(url);
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        });
                                    } else {
                                        mVersionAdapter.notifyDataSetChanged();//刷新界面
                                    }
                                    // Dismissing stores the current StringData as "update_time".
                                    // With the box ticked, it also sets "update_explain", which
                                    // stops every later prompt.
                                    Talk_later.setOnClickListener(view1 -> {
                                        if (checkBox.isChecked()) {//当checkbox勾选时，不再提示
                                            updatePrefs.edit().putBoolean("update_explain", true).apply();
                                        }
                                        updatePrefs.edit().putString("update_time", ToolUtli.StringData()).apply();
                                        updatedialog.dismiss();
                                    });
                                }
                            }).create();
                    // The back key and outside taps cannot close the dialog; only the talk-later
                    // button does.
                    updatedialog.setCancelable(false);//可否用返回按键关闭dialog 按返回键
                    updatedialog.setCanceledOnTouchOutside(false);//点击空余处不可以关闭
                    updatedialog.show();
                    Window window = updatedialog.getWindow();
                    window.setGravity(Gravity.CENTER);
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams params = window.getAttributes();
                    window.setAttributes(params);
                } catch (Exception e) {
                    LogUtils.i("--------UpdateConText------------>Exception=" + e.getMessage());
                }
            }

            public void onError(Throwable throwable) {
            }

            public void onComplete() {
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new orientation; no view or state is rebuilt here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            System.out.println("现在是横屏");
            LogUtils.i("测试什么周期-------------------->onConfigurationChanged() 现在是横屏");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            System.out.println("现在是竖屏");
            LogUtils.i("测试什么周期-------------------->onConfigurationChanged() 现在是竖屏");
        }
    }

    /**
     * 将dp值转换为px值，保证尺寸大小不变
     */
    public static int dip2px(Context context, float dp) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel for positive sizes. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    // 注册控件
    private void initview() {
        title = findViewById(R.id.title);
        title.setText(getString(R.string.hometitle));
        viewpager = findViewById(R.id.viewpager);
        viewpagerpic1 = findViewById(R.id.viewpager1);
        viewpagerpic2 = findViewById(R.id.viewpager2);
        viewpagerpic3 = findViewById(R.id.viewpager3);
        gridview = findViewById(R.id.Product);
        payiv = findViewById(R.id.pay);
        top = findViewById(R.id.top);
        advertisement = findViewById(R.id.advertisement);
        loadGifOnce();
        // Reads tz, so onCreate has to assign tz before calling initview.
        addresBean.setUserTimeZone(tz.getDisplayName(false, TimeZone.SHORT));
        addresBean.setUserTimeZoneName(tz.getID());
        addresBean.setUpdate(true);
    }

    // 显示ViewPager
    private void loadGifOnce() {
        // Only makes the banner pager visible.
        viewpager.setVisibility(View.VISIBLE);
    }

    private void setlistener() {
        // Positions follow gridpics, connected and the label array in the adapter. Positions 0 to
        // 8 open their screen only when connected[position] is 1, 9 opens the camera, and 10 and
        // 11 always open.
        gridview.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            LogUtils.i(TAG + "-------position-------" + position);
            switch (position) {
                case 0://AI补光灯
                    if (connected[0] == 1) {
                        intent.setClass(this, LEDListActivity.class);
                        intent.putExtra(BaseUntil.HomeToActivity, position);
                        startActivity(intent);
                    }
                    break;
                case 1://Z-Surf
                    if (connected[1] == 1) {
                        intent.setClass(this, WAveListActivity.class);
                        intent.putExtra(BaseUntil.HomeToActivity, position);
                        startActivity(intent);
                    }
                    break;
                case 2://Z-Burst
                    if (connected[2] == 1) {
                        intent.setClass(this, EggsListActivity.class);
                        intent.putExtra(BaseUntil.HomeToActivity, position);
                        startActivity(intent);
                    }
                    break;
                case 3://水泵
                    if (connected[3] == 1) {
                        intent.setClass(this, PumpListActivity.class);
                        intent.putExtra(BaseUntil.HomeToActivity, position);
                        startActivity(intent);
                    }
                    break;
                case 4://智能降温系统
                    if (connected[4] == 1) {
                        // Bluetooth is switched off through bleCheck(false) before this screen
                        // opens. When the BLE client exists, onResume switches it back on with
                        // bleCheck(true).
                        BaseMethods.bleCheck(false);//断开蓝牙
                        intent.setClass(this, LxAquariumListActivity.class);//进入智能降温系统
                        intent.putExtra(BaseUntil.HomeToActivity, position);
                        startActivity(intent);
                    }
                    break;
                case 5://藻类灯
                    if (connected[5] == 1) {
                        intent.setClass(this, AlgaeListActivity.class);
                        intent.putExtra(BaseUntil.HomeToActivity, position);
                        startActivity(intent);
                    }
                    break;
                case 6://钙反
                    if (connected[6] == 1) {
                        intent.setClass(this, CalciumReactorListActivity.class);
                        intent.putExtra(BaseUntil.HomeToActivity, position);
                        startActivity(intent);
                    }
                    break;
                case 7://葫芦
                    if (connected[7] == 1) {
                        intent.setClass(this, SmartLinkListActivity.class);
                        intent.putExtra(BaseUntil.HomeToActivity, position);
                        startActivity(intent);
                    }
                    break;
                case 8://喂食器
                    if (connected[8] == 1) {
                        Bundle bundle = new Bundle();
                        // A copy: the live list is cleared below, right after startActivity.
                        bundle.putSerializable("SEARCH_DEVICES_LIST", new ArrayList<>(BaseUntil.SEARCH_DEVICES_LIST));
                        intent.setClass(this, FeederActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
                case 9://相机
                    LogUtils.i("-----json-------------->进入AllActivity界面");
                    // If isCameraCanUse fails, the return leaves the listener before the device
                    // list at its end is cleared.
                    if (!ToolUtli.isCameraCanUse()) {
                        return;
                    }
                    // Without the camera permission, the tap only requests it with code 1.
                    // onRequestPermissionsResult acts only on code 100, so the camera opens on a
                    // later tap once the permission is held.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                        break;
                    }
                    Intent mCameraActivity = new Intent(this, CameraActivity.class);
                    startActivity(mCameraActivity);
                    break;
                case 10:
                    Intent calcultorIntent = new Intent(this, CalculatorMainActivity.class);
                    startActivity(calcultorIntent);
                    break;
                case 11:
                    Intent readIntent = new Intent(this, ReadingMainActivity.class);
                    startActivity(readIntent);
                    break;
            }
            // Every tap clears the discovered devices, even a tap on an offline tile.
            if (BaseUntil.SEARCH_DEVICES_LIST != null) {
                BaseUntil.SEARCH_DEVICES_LIST.clear();
            }
        });
        /***
         * viewpager的滑动事件
         */
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Every selection, including programmatic ones, is forwarded as MSG_PAGE_CHANGED
                // with the page in arg1. This keeps ImageHandler's counter on the real page.
                handler.sendMessage(Message.obtain(handler, ImageHandler.MSG_PAGE_CHANGED, arg0, 0));
                // Dots follow page % 3, so page 1073741824 gives 1 and lights the second dot.
                int pagecount = arg0 % 3;
                if (pagecount == 0) {
                    viewpagerpic1.setBackgroundResource(R.drawable.yellowpointsolid);
                    viewpagerpic2.setBackgroundResource(R.drawable.yellowpointstroke);
                    viewpagerpic3.setBackgroundResource(R.drawable.yellowpointstroke);
                } else if (pagecount == 1) {
                    viewpagerpic2.setBackgroundResource(R.drawable.yellowpointsolid);
                    viewpagerpic1.setBackgroundResource(R.drawable.yellowpointstroke);
                    viewpagerpic3.setBackgroundResource(R.drawable.yellowpointstroke);
                } else if (pagecount == 2) {
                    viewpagerpic3.setBackgroundResource(R.drawable.yellowpointsolid);
                    viewpagerpic1.setBackgroundResource(R.drawable.yellowpointstroke);
                    viewpagerpic2.setBackgroundResource(R.drawable.yellowpointstroke);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // Dragging sends MSG_KEEP_SILENT, which removes the pending update, and returning
                // to idle re-arms it for MSG_DELAY ms. Settling leaves the queue unchanged.
                switch (arg0) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    // 点击事件
    public void doclick(View v) {

        // leftfragment opens the secondary menu set up in initleftMenu. pay opens
        // BaseUntil.WEBSTOREURL in WebViewActivity.
        switch (v.getId()) {
            case R.id.leftfragment:
                SlidingMenu menu = getSlidingMenu();
                menu.showSecondaryMenu();//显示右侧菜单
                break;
            // 支付
            case R.id.pay:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra(BaseUntil.WEBURL, BaseUntil.WEBSTOREURL);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 计算在Android系统中获取使用该软件的用户人数
     */
    public void shareDate() {
        // num grows by one per call. Offline, the stored "count" is added and saved back: a stored
        // 3 becomes 4 and waits for the next online upload.
        num++;
        final int count = this.LED_SP.getInt("count", 0);
        if (!ToolUtli.isNetworkAvailable(this)) {
            num += count;
            LED_ed.putInt("count", num);
            LED_ed.commit();
            return;
        }
        LCQuery<LCObject> query = new LCQuery<>("UserStatistics");
        // A row is matched on this device's unique id plus UserType "Android".
        query.whereEqualTo("UserIdentity", MacUtils.getUniqueId(this));
        query.whereEqualTo("UserType", "Android");
        query.findInBackground().subscribe(new Observer<List<LCObject>>() {
            public void onSubscribe(Disposable disposable) {
            }

            public void onNext(List<LCObject> list) {
                if (list.size() != 0) {
                    getObjectId = list.get(0).getObjectId();
                    try {
                        LogUtils.i("findInBackground---------------------------------->>" + list);
                        LogUtils.i("findInBackground---------------------------------->>" + ToolUtli.StringData());
                        LogUtils.i("findInBackground---------------------------------->>" + list.get(0).getUpdatedAt());
                        LogUtils.i("findInBackground---------------------------------->>" + ToolUtli.transferFormat(list.get(0).getUpdatedAt() + ""));
                        // Uploads only when the numeric StringData() is greater than the row's
                        // formatted updatedAt. Otherwise this launch is only added to the pending
                        // local count.
                        if (Integer.valueOf(ToolUtli.StringData()) > Integer.valueOf(ToolUtli.transferFormat(list.get(0).getUpdatedAt() + ""))) {

                            // For example, num 1, a stored count of 2 and a NumberOfUse of "10"
                            // give 13, which is written back as the string "13".
                            int count1 = num + LED_SP.getInt("count", 0) + Integer.valueOf(list.get(0).getString("NumberOfUse"));
                            LCObject todo = LCObject.createWithoutData("UserStatistics",
                                    list.get(0).getObjectId());
                            //设置平台
                            todo.put("UserType", "Android");
                            // Each upload overwrites IP, device model and UploadTime along with
                            // the summed use count.
                            todo.put("UserIP", MacUtils.getPsdnIp());
                            todo.put("NumberOfUse", count1 + "");//累加使用次数
                            todo.put("UserEquipmentType", android.os.Build.MODEL);
                            todo.put("UploadTime", ToolUtli.StringData());
                            todo.saveInBackground().subscribe(new Observer<LCObject>() {
                                public void onSubscribe(Disposable disposable) {
                                }

                                public void onNext(LCObject lcObject) {
                                }

                                public void onError(Throwable throwable) {
                                }

                                public void onComplete() {
                                }
                            });
                            LogUtils.i("---GetAddressTask------------保存成功------>" );
                            // The pending count goes back to 0 once it has been added to the
                            // server total.
                            LED_ed.putInt("count", 0);
                        } else {
                            // No upload this time; this launch's num is folded into the pending
                            // count for a later upload.
                            LED_ed.putInt("count", num + LED_SP.getInt("count", 0));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Committed even after a parse failure, in which case no new count was put and
                    // the stored value is unchanged.
                    LED_ed.commit();
                } else {
                    LogUtils.i("---------------------->创建对象");
                    // No row yet, so one is created with the use count, device details and time
                    // zone, and its objectId is taken from the save result.
                    LCObject todo = new LCObject("UserStatistics");
                    //设置平台
                    todo.put("UserIdentity", MacUtils.getUniqueId(ZetlightMainActivity.this));
                    todo.put("UserType", "Android");
                    todo.put("UserIP", MacUtils.getPsdnIp());
                    // count is the value read before the network check. After three offline
                    // launches stored 3, the new row starts at "4".
                    todo.put("NumberOfUse", (count + 1) + "");
                    todo.put("UserEquipmentType", android.os.Build.MODEL);
                    todo.put("UploadTime", ToolUtli.StringData());

                    todo.put("UserTimeZone", tz.getDisplayName(false, TimeZone.SHORT));
                    todo.put("UserTimeZoneName", tz.getID());
                    todo.saveInBackground().subscribe(new Observer<LCObject>() {
                        public void onSubscribe(Disposable disposable) {
                        }

                        public void onNext(LCObject lcObject) {
                            // Setting the id here lets the message 89 posted just below bind the
                            // service and upload the time zone to the new row.
                            getObjectId = lcObject.getObjectId();
                            Message.obtain(MAINACTIVITY_HANDLER, 89).sendToTarget();
                        }

                        public void onError(Throwable throwable) {
                        }

                        public void onComplete() {
                        }
                    });
                    LED_ed.putInt("count", 0);
                    LED_ed.commit();
                }
                // Also posted at once for both branches. For a new row getObjectId may still be
                // empty at this point, so that run only records the time zone locally.
                Message.obtain(MAINACTIVITY_HANDLER, 89).sendToTarget();
            }

            public void onError(Throwable throwable) {
            }

            public void onComplete() {
            }
        });
    }

    @Override
    public void haveNetwork(int netType, String netName) {
        // Each time connectivity returns, the app update check runs and the LED time sync is
        // started again.
        BaseMethods.checkUpdataApp(this);
        MAINACTIVITY_HANDLER.sendEmptyMessage(87);
    }

    @Override
    public void noNetwork() {
        // On losing the network, all discovered devices are dropped and every tile is set offline
        // before the redraw.
        if (BaseUntil.SEARCH_DEVICES_LIST != null) {
            BaseUntil.SEARCH_DEVICES_LIST.clear();
        }
        gridpics = new int[]{R.drawable.homegray1, R.drawable.homegray2, R.drawable.homegray3, R.drawable.homegray4,
                R.drawable.homegray5, R.drawable.homegray6, R.drawable.homegray9, R.drawable.homegray8, R.drawable.homegray7,
                R.drawable.homeyellow10, R.drawable.homeyellow11, R.drawable.homeyellow12};
        for (int i = 0; i < connected.length; i++) {//设置设备默认连接状态
            connected[i] = 0;
        }
        MAINACTIVITY_HANDLER.sendEmptyMessage(87);
        adapter.notifyDataSetChanged();
    }

    // 设置轮播图的滚动
    private void setBannerScroller() {
        // The runnable fires once, 1000 ms after this call, and steps the pager forward one page.
        // It reposts only while isScroller is true, and the flag is cleared right after posting,
        // so it does not run a second time.
        mSendCmd.postDelayed(new Runnable() {
            @Override
            public void run() {
                int currentItem = viewpager.getCurrentItem();
                // An item of exactly 3 wraps to -1 and is then incremented to page 0; any other
                // item simply advances by one.
                if (currentItem == 3) {
                    currentItem = -1;
                }
                currentItem++;
                viewpager.setCurrentItem(currentItem);
                if (isScroller) {
                    mSendCmd.postDelayed(this, 1000);
                }
            }
        }, 1000);
        isScroller = false;
    }

    /**
     * ViewPager适配器
     *
     */
    class ViewPagerAdapter extends PagerAdapter {

        /**
         * A near-infinite count lets the pager scroll either way without reaching an edge.
         */
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Folds any position onto the three views. With ViewPager's default offscreen limit of
            // one, three neighbouring positions map to different views: 5, 6 and 7 give 2, 0 and
            // 1.
            position %= viewlist.size();
            ImageView view = viewlist.get(position);
            // 如果View已经在之前添加过了，我们需要先移除
            ViewParent vp = view.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 空实现，不移除View
        }
    }

    /**
     * Draws the twelve tiles from the gridpics and connected fields at redraw time, so swapping or
     * editing those arrays only shows after notifyDataSetChanged.
     */
    class MyGridviewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Length of the current gridpics field; every array assigned in this class has 12
            // entries.
            return gridpics.length;
        }

        @Override
        public Object getItem(int position) {
            return gridpics[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through the HOlder tag, so child views are looked up only when a
            // row is first inflated.
            if (convertView == null) {
                convertView = View.inflate(ZetlightMainActivity.this,
                        R.layout.home_gridview_item, null);
                HOlder holder = new HOlder();
                holder.image = convertView.findViewById(R.id.gridpic);
                holder.iconText = convertView.findViewById(R.id.iconText);
                convertView.setTag(holder);
            }
            // Sizes each cell from the grid's current size as four columns by three rows. A
            // 1080×900 grid gives 270×300 cells and icons of (int)(1080/5.5) = 196 by
            // (int)(900/5.3) = 169; before layout, both sizes are 0.
            int height = gridview.getHeight();
            int width = gridview.getWidth();
            int width2 = width / 4;
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    width2, height / 3));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    (int) (width / 5.5), (int) (height / 5.3));
            HOlder holder = (HOlder) convertView.getTag();
            holder.image.setImageResource(gridpics[position]);
            //赋值文字
            int[] strInt = new int[]{R.string.led_menu_text_0,
                    R.string.led_menu_text_1,
                    R.string.led_menu_text_2,
                    R.string.led_menu_text_3,
                    R.string.led_menu_text_4,
                    R.string.led_menu_text_5,
                    R.string.led_menu_text_6,
                    R.string.led_menu_text_7,
                    R.string.led_menu_text_8,
                    R.string.led_menu_text_9,
                    R.string.led_menu_text_10,
                    R.string.led_menu_text_11
            };
            // strInt has to stay index-aligned with gridpics and with the click switch in
            // setlistener.
            holder.iconText.setText(getString(strInt[position]));

            //配置textview颜色值
            int colorBatteryLess20 = 0xfff1be49;
            // Offline tiles 0 to 8 get the gray 0xffa4a5a9 text. Tiles 9 to 11 keep 0xfff1be49
            // whatever their flag says.
            if (connected[position] == 0) {
                if (position < 9) {
                    colorBatteryLess20 = 0xffa4a5a9;
                }
            }
            holder.iconText.setTextColor(colorBatteryLess20);
            holder.image.setLayoutParams(layoutParams);
            return convertView;
        }

        /**
         * Caches the icon and label views of one recycled grid row.
         */
        class HOlder {

            private ImageView image;
            private TextView iconText;
        }
    }

    /**
     * Runs the banner auto-advance on the main looper. One delayed MSG_UPDATE_IMAGE is kept
     * pending at a time, and the message cases either advance the page, record it or re-arm the
     * delay.
     */
    private static class ImageHandler extends Handler {
        /**
         * 请求更新显示的View。
         */
        protected static final int MSG_UPDATE_IMAGE = 1;
        /**
         * 请求暂停轮播。
         */
        protected static final int MSG_KEEP_SILENT = 2;
        /**
         * 请求恢复轮播。
         */
        protected static final int MSG_BREAK_SILENT = 3;
        /**
         * 记录最新的页号，当用户手动滑动时需要记录新页号，否则会使轮播的页面出错。
         * 例如当前如果在第一页，本来准备播放的是第二页，而这时候用户滑动到了末页，
         * 则应该播放的是第一页，如果继续按照原来的第二页播放，则逻辑上有问题。
         */
        protected static final int MSG_PAGE_CHANGED = 4;
        // 轮播间隔时间
        protected static final long MSG_DELAY = 3000;
        //使用弱引用避免Handler泄露
        private final WeakReference<ZetlightMainActivity> weakReference;
        /**
         * Page index that MSG_UPDATE_IMAGE advances and MSG_PAGE_CHANGED overwrites. It stays 0
         * until the first page selection reports the real page.
         */
        private int currentItem = 0;

        /**
         * Receives the activity's WeakReference from the field initialiser, so the handler never
         * keeps the activity alive.
         */
        protected ImageHandler(WeakReference<ZetlightMainActivity> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            LogUtils.e("handle正在执行handler");
            ZetlightMainActivity activity = weakReference.get();
            if (activity == null) {
                //Activity已经回收，无需再处理UI了
                return;
            }
            //检查消息队列并移除未发送的消息，这主要是避免在复杂环境下消息出现重复等问题。
            if (activity.handler.hasMessages(MSG_UPDATE_IMAGE)) {
                activity.handler.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    currentItem++;
                    // Moving the pager calls onPageSelected, which reports the page back as
                    // MSG_PAGE_CHANGED.
                    activity.viewpager.setCurrentItem(currentItem);
                    //准备下次播放
                    activity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_KEEP_SILENT:
                    //只要不发送消息就暂停了
                    break;
                case MSG_BREAK_SILENT:
                    activity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    //记录当前的页号，避免播放的时候页面显示不正确。
                    currentItem = msg.arg1;
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * 下载文件并保存
     */
    class DownLoadXMLTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(final String... params) {
            // Expects the file name, remote path and preference key, in that order; any null
            // argument ends the task with null. It returns at once while the download carries on
            // through the LCFile observable.
            String filename = params[0];
            String path = params[1];
            String filetag = params[2];
            if (filename == null || path == null || filetag == null) {
                return null;
            }
            LCFile file = new LCFile(filename, path, new HashMap<>());
            file.getDataInBackground().subscribe(new Observer<byte[]>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(byte[] bytes) {
                    // A null payload is ignored, so the stored path stays unchanged and
                    // DownloadFile will try again on the next resume.
                    if (bytes == null) {
                        return;
                    }
                    // The path is stored under the key only after the file is written, so the
                    // comparison in DownloadFile treats a failed write as not downloaded.
                    if (ToolUtli.witreFile(ZetlightMainActivity.this, filename, bytes)) {
                        LogUtils.i("---------query.getInBackground-------------->" + path);
                        LogUtils.i("---------query.getInBackground--------------->保存的数据数据：" + path);
                        LED_ed.putString(filetag, path);
                        LED_ed.apply();
                    }
                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onComplete() {

                }
            });
            return null;
        }
    }

    private void initleftMenu() {
        // 左侧滑界面
        MenuLeftFragment menuLeftFragment = new MenuLeftFragment();
        // Sets the behind view and places the menu fragment in it; onCreate calls this last, after
        // the main content and handler are in place.
        setBehindContentView(R.layout.left_menu_frame);// 显示左菜单
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.id_left_menu_frame, menuLeftFragment).commit();
        SlidingMenu slidingmenu = getSlidingMenu();
        slidingmenu.setMode(0);// 设置菜单模式
        slidingmenu.setTouchModeAbove(0);// 设置触摸模式
        slidingmenu.setShadowWidthRes(R.dimen.shadow_width); // 设置阴影图片的宽度
        View view = LayoutInflater.from(this).inflate(R.layout.new_main_activity, null);
        view.setAlpha(0.5f);
        slidingmenu.setBehindOffsetRes(R.dimen.slidingmenu_offset); // 设置滑动菜单视图的宽度
        slidingmenu.setFadeDegree(0.35f); // 设置渐入渐出效果的值
        // 右侧滑界面
        slidingmenu.setSecondaryMenu(R.layout.right_menu_frame);
        MenuRightFragment menurightfragment = new MenuRightFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.id_left_menu_frame, menurightfragment).commit();
    }

    // 获取APP的版本号
    public int getVersionCode() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo;
        // Falls back to 0 when the package lookup fails, so any positive remote UpdateVersionCode
        // would then count as newer.
        int versionCode = 0;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public void DownloadFile() {
        try {
            // If the local XML file is gone, the stored URL is blanked so the comparison below
            // sees a difference and fetches the file again.
            if (!ToolUtli.isPrivateFiel(ZetlightMainActivity.this, "LEDChanpingCodeColor.xml")) {
                LogUtils.i("---------query.getInBackground--------------->判断文件是否存在：");
                LED_ed.putString("LEDChanpingCodeColor", "");
                LED_ed.commit();
            }
        } catch (Exception e1) {
            LogUtils.e("异常" + e1.getMessage());
        }

        LCQuery<LCObject> query = new LCQuery<>("LedColor");
        query.getInBackground("5a5852e7e330d90043a48da4").subscribe(new Observer<LCObject>() {
            public void onSubscribe(Disposable disposable) {
            }

            public void onNext(LCObject todo) {

                // Downloads only when the remote china_data URL differs from the one stored after
                // the last successful write.
                if (!LED_SP.getString("LEDChanpingCodeColor", "").equals(todo.getString("china_data"))) {
                    String path = todo.getString("china_data");
                    LogUtils.i("-----------DownloadFile------------->数据：" + path);
                    final String filetag = "LEDChanpingCodeColor";
                    // The task is given file name "LEDChanpingCodeColor.xml", the remote path and
                    // the key "LEDChanpingCodeColor", in the order doInBackground reads them.
                    DownLoadXMLTask task = new DownLoadXMLTask();
                    task.execute(filetag + ".xml", path, filetag);// 下载XML文件
                }
            }

            public void onError(Throwable throwable) {
            }

            public void onComplete() {
            }
        });
    }
}
