/*
 * Shows the recommended luminance presets for one LED device and hands the chosen preset's barcode
 * on to the sync screen. initView decodes the device target from the intent's JSON. updateDate
 * then loads the recommend XML, either the downloaded private copy or the app's own copy, filters
 * it and fills the list. updatePackage asks LeanCloud for the current download URL of that XML;
 * when it differs from the one stored in the "chooseledtype" preferences, DownLoadTask saves the
 * new file and records its URL, so a later visit reads the fresh copy. Picking a row notifies the
 * main LED handler, opens SyncActivity and closes this screen together with LEDA200Activity.
 */
package com.dradador.led;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Message;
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
import com.dradador.base.BaseActivity;
import com.dradador.led.LEDQRCode.SyncActivity;
import com.dradador.led.adapter.LEDRecommendAdpter;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.entiny.Recommend;
import com.dradador.led.tool.XmlLEDPullParse;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.PermissionApplication;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class LEDA200RecommendActivity extends BaseActivity implements NetworkToolsBroadCastReciver.MonitoringNetwork, View.OnClickListener {
    private ImageView back;
    private TextView title;
    private Button update;
    private ListView hoemListView;
    private XmlLEDPullParse parser;
    private List<Recommend> data;
    private InputStream in;
    private LEDRecommendAdpter LEDrecommendAdpter;
    /**
     * Numeric code that keeps an entry in updateDate's filter, as an alternative to a name
     * matching the title.
     */
    private long code = 266305;
    private String TitleText = "";
    private String saveNetworkName = "";
    private String saveNetworkUrl = "";
    private String recommend_url = "";
    private SharedPreferences sp = null;
    private SharedPreferences.Editor ed;
    private LEDTarget mLEDTarget = new LEDTarget();
    /**
     * These defaults are replaced in initView by the target's passageway and time values.
     */
    private int SEEKBAR_PROGRESS = 4;
    private int TIME_SLOT = 5;
    public final static int RESULT_RECOMMEND_CODE = 0X05;


    @Override
    public void initBindingID() {
        back = (ImageView) findViewById(R.id.activity_led_back);
        title = (TextView) findViewById(R.id.activity_led_title);
        update = (Button) findViewById(R.id.activity_led_update);
        hoemListView = (ListView) findViewById(R.id.a200_list);
    }


    @Override
    public void initValue() {
        PermissionApplication.initPermission(this);//权限检测
        saveNetworkName = "recommend_url.xml";
        update.setVisibility(View.INVISIBLE);
        back.setOnClickListener(this);
        sp = getSharedPreferences("chooseledtype", MODE_PRIVATE);
        ed = sp.edit();
    }

    @Override
    public void initView() {
        TitleText = getIntent().getStringExtra("name");
        LogUtils.i("----------01010101--------------->" + TitleText);
        title.setText(TitleText);
        String strItme = getIntent().getStringExtra("Itme");
        // The "Itme" extra is LEDTarget as Gson JSON; the decoded object is serialised again and
        // passed to SyncActivity on item click.
        mLEDTarget = new Gson().fromJson(strItme, new TypeToken<LEDTarget>() {}.getType());
        TIME_SLOT = mLEDTarget.getLed_device_time();
        SEEKBAR_PROGRESS = mLEDTarget.getLed_device_passageway();
        // updateDate reads sp, which initValue sets, so initValue must have run before this call.
        updateDate();
    }

    private void updateDate() {

        parser = new XmlLEDPullParse(this);
        // The private file is used only when a download URL has been stored and the file exists.
        // The URL is stored only after a successful write, so a non-empty key marks a complete
        // download. Otherwise readXmlRecommend gets an empty name, the branch logged as the app
        // resource, and recommend_url is cleared.
        if (!sp.getString("recommend_url", "").equals("") && ToolUtli.isPrivateFiel(this, saveNetworkName)) {
            try {
                LogUtils.i(TAG + "-------测试私有目录文件的读取功能-------" + "APP私有文件-------->" + saveNetworkName);
                in = parser.readXmlRecommend(this, saveNetworkName);
                data = parser.pullParseRecommend(in);
                in.close();
                recommend_url = sp.getString("recommend_url", "");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                LogUtils.i(TAG + "-------测试私有目录文件的读取功能-------" + "APP资源-------->");
                in = parser.readXmlRecommend(this, "");
                data = parser.pullParseRecommend(in);
                in.close();
                recommend_url = "";
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Walks backwards so that removing index i never shifts an entry still to be checked. An
        // entry stays when its code is 266305 or its name equals the title. For example, with
        // title "A200", an entry coded 1 named "A200" stays, while one coded 1 named "B" is
        // dropped.
        for (int i = data.size() - 1; i >= 0; i--) {
            if (code != Long.valueOf(data.get(i).getCode())) {
                if (!data.get(i).getName().equals(TitleText)) {
                    data.remove(i);
                }
            }
        }
        // With nothing left, the list stays empty and no update check is made.
        if (data.size() == 0) return;
        LogUtils.i("------------LEDA200RecommendActivity----------------------->" + data.toString());
        // Only the first remaining entry's date list is shown, and the click handler indexes that
        // same list by position.
        LEDrecommendAdpter = new LEDRecommendAdpter(this, data.get(0).getDate());
        hoemListView.setAdapter(LEDrecommendAdpter);
        hoemListView.setOnItemClickListener((parent, view, position, id) -> {
            Message msg = new Message();
            // Message 116 carries the barcode bytes to the main LED screen's static handler before
            // the sync screen opens.
            msg.what = 116;
            msg.obj = data.get(0).getDate().get(position).getBarcode().getBytes();
            LEDMainTestActivity.mLEDMainHandler.sendMessage(msg);
            String strCodeQR = data.get(0).getDate().get(position).getBarcode();
            Intent mIntent = new Intent(LEDA200RecommendActivity.this, SyncActivity.class);
            mIntent.putExtra("rawResult", strCodeQR);
            mIntent.putExtra("QR_CODE", 0);
            mIntent.putExtra("LEDTarget", new Gson().toJson(mLEDTarget));
            startActivityForResult(mIntent, 0X03);
            // Closes the calling A200 screen as well as this one, so going back from SyncActivity
            // skips both.
            LEDA200Activity.A200.finish();
            finish();
        });

        // Runs after the list is built, so a download it triggers only affects the next
        // updateDate.
        updatePackage();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.activity_led_back:
                finish();
                break;
        }
    }

    public void updatePackage() {
        LCQuery<LCObject> query = new LCQuery<>("LedColor");
        query.getInBackground("5a571c93cc2a9200646a7994")
                .subscribe(new Observer<LCObject>() {
                    public void onSubscribe(Disposable disposable) {
                    }

                    public void onNext(LCObject avObject) {
                        // 成功获取
                        if (!sp.getString("recommend_url", "").equals(avObject.getString("china_data"))) {
                            recommend_url = avObject.getString("china_data");
                            new DownLoadTask().execute(saveNetworkName, recommend_url, "recommend_url");
                        }
                    }

                    public void onError(Throwable throwable) {
                    }

                    public void onComplete() {
                    }
                });
    }

    /**
     * Only starts the LeanCloud file fetch: doInBackground returns null at once, and the bytes
     * arrive later in onNext.
     */
    @SuppressLint("StaticFieldLeak")
    class DownLoadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                String filename = params[0];
                String pathUrl = params[1];
                String KeyName = params[2];
                LCFile file = new LCFile(filename, pathUrl, new HashMap<String, Object>());
                file.getDataInBackground().subscribe(new Observer<byte[]>() {
                    public void onSubscribe(Disposable d) {
                    }

                    public void onNext(byte[] bytes) {
                        // 成功返回 byte 数组
                        if (bytes != null) {
                            // The URL is saved under the given key only after the write succeeds,
                            // which updateDate relies on when it chooses the private file.
                            if (ToolUtli.witreFile(LEDA200RecommendActivity.this, filename, bytes)) {
                                ed.putString(KeyName, pathUrl);
                                ed.apply();
                            }
                        }
                    }

                    public void onError(Throwable throwable) {
                    }

                    public void onComplete() {
                    }
                });
            } catch (Exception e) {
                LogUtils.i("异常" + e.getMessage());
            }
            return null;
        }
    }

    @Override
    public void noNetwork() {
        // Losing the network closes this screen.
        finish();
    }

    @Override
    public void haveNetwork(int networkType, String strMacAddres) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers as the shared receiver's listener so noNetwork and haveNetwork reach this
        // activity.
        BaseUntil.reciver.setmListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_a200;
    }
}
