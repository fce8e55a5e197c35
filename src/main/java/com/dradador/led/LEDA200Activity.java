/*
 * Screen that lists A200 LED presets parsed from an XML file and lets the user pick one.
 * updateData chooses the source. It reads bundled data when no download URL is stored in the
 * chooseledtype preferences or the private file A200_url.xml is absent, and that private file
 * otherwise. initValue queries a LeanCloud LedColor record and shows the update button when its
 * china_data URL differs from the stored one. The button downloads the file, stores the URL and
 * reloads. Tapping an entry saves it under the nameID key and opens LEDA200RecommendActivity.
 */
package com.dradador.led;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.leancloud.LCFile;
import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradador.R;
import com.dradador.baikebook.RoundProgressBarWidthNumber;
import com.dradador.base.BaseActivity;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.led.adapter.A200Adapter;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.entiny.LedTypeA200;
import com.dradador.led.tool.XmlLEDPullParse;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LEDA200Activity extends BaseActivity implements View.OnClickListener, NetworkToolsBroadCastReciver.MonitoringNetwork {
    public static final int RESULT_A200 = 0x04;
    /**
     * Points at the live instance. initValue sets it, and onDestroy clears it only while it still
     * refers to that instance, so a newer screen's reference survives when an older one is
     * destroyed.
     */
    public static LEDA200Activity A200;
    //获取是哪个 A200 灯具
    private String nameID = null;
    //保存网络灯具信息当前类型
    private String saveNetworkName = "";
    //保存网络灯具信息地址
    private String saveNetworkUrl = "";
    //A200_url
    private String A200_url = "";
    private ListView listAdapter;
    private List<LedTypeA200> data;
    /**
     * Preferences file chooseledtype, holding the stored download URL under LED_A200_url and the
     * chosen preset JSON under the nameID key.
     */
    private SharedPreferences sp = null;
    private LEDTarget mLEDTarget = new LEDTarget();
    /**
     * initValue overwrites the defaults of these two fields from the LEDTarget passed in the
     * intent.
     */
    private int SEEKBAR_PROGRESS = 0x04;
    private int TIME_SLOT = 0x05;
    private RoundProgressBarWidthNumber progress;
    private ImageView back;
    private TextView title;
    private Button update;
    InputStream in;
    int type;

    private A200Adapter adapter;
    private boolean xiazai = true;
    /**
     * XML 解析器
     */
    XmlLEDPullParse parser;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_a200;
    }

    @Override
    public void initBindingID() {
        listAdapter = this.findViewById(R.id.a200_list);
        back = findViewById(R.id.activity_led_back);
        title = findViewById(R.id.activity_led_title);
        update = findViewById(R.id.activity_led_update);
        progress = findViewById(R.id.activity_led_progress);
    }

    @Override
    public void initValue() {
        LogUtils.i("解析文件：准备解析");
        A200 = LEDA200Activity.this;
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        sp = getSharedPreferences("chooseledtype", MODE_PRIVATE);
        // 判断该灯具类型是哪个 A200
        nameID = getIntent().getStringExtra("nameID");
        // The intent must carry an Itme JSON extra: Gson returns null for a null string, and the
        // next lines read mLEDTarget without a check.
        String jsonLEDARGB = getIntent().getStringExtra("Itme");
        //A200 灯具不用记录，但是下方应该需要一个灯具的数据类。
        Gson gson = new Gson();
        mLEDTarget = gson.fromJson(jsonLEDARGB, new TypeToken<LEDTarget>() {
        }.getType());
        TIME_SLOT = mLEDTarget.getLed_device_time();
        SEEKBAR_PROGRESS = mLEDTarget.getLed_device_passageway();

        data = new ArrayList<>();
        //灯具的资源和备份是同一个文件 A200_url.xml
        saveNetworkName = "A200_url.xml";
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        LogUtils.i("LEDA200Activity 网络文件路径保存-----隐藏" + nameID);
        // Stays hidden until updateData takes the bundled path or the remote query below finds a
        // different URL.
        update.setVisibility(View.GONE);
        title.setText(getResources().getString(R.string.LED_Options));
        back.setOnClickListener(this);
        update.setOnClickListener(this);
        adapter = new A200Adapter(this, data, sp, nameID);
        listAdapter.setAdapter(adapter);
        // Runs after the adapter is attached because updateData hands its parsed list to
        // adapter.setList.
        updateData();

        // 查询
        LCQuery<LCObject> query = new LCQuery<>("LedColor");
        query.getInBackground("5a531f02d82ed600644f26af").subscribe(new Observer<LCObject>() {
            public void onSubscribe(Disposable disposable) {
            }

            public void onNext(LCObject todo) {
                // An empty stored value never equals a non-empty china_data, so a first run on
                // bundled data offers the update. The URL is kept in A200_url for the click
                // handler.
                if (!sp.getString("LED_A200_url", "").equals(todo.getString("china_data"))) {
                    update.setVisibility(View.VISIBLE);
                    A200_url = todo.getString("china_data");
                }
            }

            // Query failures are ignored, leaving the button as updateData set it.
            public void onError(Throwable throwable) {
            }

            public void onComplete() {
            }
        });
    }


    public void updateData() {
        parser = new XmlLEDPullParse(this);
        // Either condition selects the bundled data: no stored URL, or a stored URL whose private
        // file is missing.
        if (sp.getString("LED_A200_url", "").equals("") || !ToolUtli.isPrivateFiel(LEDA200Activity.this, saveNetworkName)) {
            try {
                LogUtils.i(TAG + "-------测试私有目录文件的读取功能-------APP资源-------->");
                in = parser.readXml2(LEDA200Activity.this, "");
                update.setVisibility(View.VISIBLE);
                LogUtils.i("LEDA200Activity  解析网络文件路径：------》加载程序初始文件");
                in.close();
                in = parser.readXml2(LEDA200Activity.this, "");
                data = parser.pullParse(in);
                in.close();
                // Clearing both the stored URL and the field keeps preferences in line with the
                // bundled data. The next remote check then sees a difference and offers the
                // download again.
                SharedPreferences.Editor edit = sp.edit();
                A200_url = "";
                edit.putString("LED_A200_url", "");
                edit.apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                //读取手机里的东西
                LogUtils.i(TAG + "-------测试私有目录文件的读取功能-------APP私有文件-------->" + saveNetworkName);
                in = parser.readXml2(LEDA200Activity.this, saveNetworkName);
                data = parser.pullParse(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        LogUtils.i("-----LEDA200Activity---------------->" + data.size());
        LogUtils.i("-----LEDA200Activity---------------->" + data.toString());
        adapter.setList(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        listAdapter.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped entry is serialized once, saved under nameID and passed on as LEDA200,
            // alongside the LEDTarget re-serialized as Itme.
            String jsonLEDARGB = new Gson().toJson(data.get(position));
            sp.edit().putString(nameID, jsonLEDARGB).apply();
            Intent intent = new Intent(LEDA200Activity.this, LEDA200RecommendActivity.class);
            intent.putExtra("name", data.get(position).getLedName());
            intent.putExtra("LEDA200", jsonLEDARGB);
            intent.putExtra("Itme", new Gson().toJson(mLEDTarget));
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as the shared receiver's listener on each resume, so network
        // callbacks reach it while it is in front.
        BaseUntil.reciver.setmListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the list when the user returns, picking up a file written since the last load.
        updateData();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.activity_led_back) {
            finish();

        } else if (i == R.id.activity_led_update) {
            // Passes the URL remembered by the remote query's onNext; the bundled path in
            // updateData resets it to empty.
            update("A200_url.xml", A200_url);

        }
    }

    /**
     * The parameter shadows the field of the same name. The download uses the parameter, and the
     * value stored after success is read from the field. onClick passes the field in, so both hold
     * the same value.
     */
    private void update(String name, String A200_url) {
        // Disabling and hiding the button while the progress view shows keeps a second download
        // from starting until onError restores it.
        update.setEnabled(false);
        update.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        LCFile lcFile = new LCFile(name, A200_url, new HashMap<String, Object>());
        lcFile.getDataInBackground().subscribe(new Observer<byte[]>() {
            public void onSubscribe(Disposable disposable) {
            }

            public void onNext(byte[] bytes) {
                progress.setVisibility(View.GONE);
                //处理文件下载
                if (bytes != null) {//连接服务器，返回一个文件
                    // The bytes go to saveNetworkName, the same private file updateData checks
                    // for.
                    boolean status = ToolUtli.witreFile(LEDA200Activity.this, saveNetworkName, bytes);
                    // The URL is recorded only after a successful write, so updateData then takes
                    // the private-file branch and reads the new data.
                    if (status) {
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("LED_A200_url", LEDA200Activity.this.A200_url);
                        edit.apply();
                        updateData();
                    }
                }
            }

            // Restores the button so the user can retry after a failed download.
            public void onError(Throwable throwable) {
                // 异常处理
                xiazai = false;
                progress.setVisibility(View.GONE);
                LogUtils.i("网络文件路径保存-----显示");
                update.setVisibility(View.VISIBLE);
                update.setEnabled(true);
            }

            public void onComplete() {

            }
        });
    }

    boolean isResume = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isResume = true;
        if (A200 == this) {
            A200 = null;
        }
    }

    /**
     * 有网络时回调
     */
    @Override
    public void haveNetwork(int currentNetworkInfo, String typeName) {

    }

    /***没有网络时回调，关闭页面*/
    @Override
    public void noNetwork() {
        // Closes the screen when the shared receiver reports that the network is gone.
        finish();
    }

}
