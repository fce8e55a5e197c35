/*
 * Lists recommended luminance values for the LED type whose code arrives in the intent, and
 * returns the picked barcode to the caller as an activity result. updateDate reads the recommend
 * XML from the downloaded private file, or falls back to the app's own copy, and keeps only
 * entries whose zero-padded code matches. It then shows them either as an expandable grouped list
 * or as a flat list of the first entry's items, depending on the code's numeric range. When the
 * network is up, updatePackage compares the server's download URL with the one in the
 * "chooseledtype" preferences; on a change, DownLoadTask saves the new file for the next visit.
 */
package com.dradador.led;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.leancloud.LCFile;
import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;

import com.dradador.R;
import com.dradador.baikebook.CustomExpandableListView;
import com.dradador.base.BaseActivity;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.led.adapter.LEDRecommendAdpter;
import com.dradador.led.adapter.RecommendAdpter;
import com.dradador.led.entiny.Recommend;
import com.dradador.led.tool.XmlLEDPullParse;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.PermissionApplication;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendListActivity extends BaseActivity implements View.OnClickListener, NetworkToolsBroadCastReciver.MonitoringNetwork {

    private ImageView Hoem, Image;
    private TextView TitleText;
    private CustomExpandableListView hoemCustomListView;
    private ListView hoemListView;
    private RecommendAdpter A200recommendAdpter;
    private LEDRecommendAdpter LEDrecommendAdpter;
    /**
     * Overwritten in initView by the "code" extra and compared in updateDate as an eight-character
     * string.
     */
    private String code = "01010101";
    private XmlLEDPullParse parser;
    private List<Recommend> data;
    private InputStream in;
    private String saveNetworkName = "";
    private String recommend_url = "";
    private SharedPreferences sp = null;
    private SharedPreferences.Editor ed;
    public final static int RESULT_RECOMMEND_CODE = 0X05;

    @Override
    public void initBindingID() {
        Hoem = (ImageView) findViewById(R.id.Hoem);
        Image = (ImageView) findViewById(R.id.Image);
        TitleText = (TextView) findViewById(R.id.TitleText);
        hoemCustomListView = (CustomExpandableListView) findViewById(R.id.expanablelistview);
        hoemListView = (ListView) findViewById(R.id.ListView_KN);
        hoemCustomListView.setGroupIndicator(null); // 去掉默认带的箭头
    }


    @Override
    public void initValue() {
        PermissionApplication.initPermission(this);//权限检测
        Image.setVisibility(View.INVISIBLE);
        Hoem.setOnClickListener(this);
        TitleText.setText(getString(R.string.led_Luminance_value_Recommend));
    }

    @Override
    public void initView() {
        BaseMethods.statusBarTint(getWindow());
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        code = getIntent().getStringExtra("code");

        LogUtils.i(TAG + "-----亮度值界面-------->" + code);

        getIntent().getStringExtra("Itme");
        // A non-null starting list, replaced by the parser's result in updateDate.
        data = new ArrayList<Recommend>();
        // sp and ed must exist before updateDate, whose fallback path writes through ed, and
        // before updatePackage reads sp.
        sp = getSharedPreferences("chooseledtype", MODE_PRIVATE);
        ed = sp.edit();
        saveNetworkName = "recommend_url.xml";
        updateDate();
        // The update check runs only when a network is available, and any file it downloads is
        // read on the next updateDate.
        if (ToolUtli.isNetworkAvailable(this)) updatePackage();
        // Grouped mode: the group and child positions map directly onto data and onto each group's
        // date list.
        hoemCustomListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {

            LogUtils.i("---json数据-点击了数据------------");
            LogUtils.i("---json数据-点击了数据------------" + data.get(groupPosition).getDate().get(childPosition).getBarcodeName());

            Intent mIntent = new Intent(RecommendListActivity.this, LEDMainTestActivity.class);
            mIntent.putExtra("rawResult", data.get(groupPosition).getDate().get(childPosition).getBarcode());
            // The barcode goes back to the caller under RESULT_RECOMMEND_CODE with key
            // "rawResult". The LEDMainTestActivity component on the intent does not start
            // anything, because the intent is only passed to setResult.
            setResult(RESULT_RECOMMEND_CODE, mIntent);
            finish();
            return false;
        });
        // Flat mode shows only the items of data.get(0), so position indexes that list.
        hoemListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent mIntent = new Intent(RecommendListActivity.this, LEDMainTestActivity.class);
            mIntent.putExtra("rawResult", data.get(0).getDate().get(position).getBarcode());
            setResult(RESULT_RECOMMEND_CODE, mIntent);
            finish();
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The home icon closes the screen without setting a result.
            case R.id.Hoem:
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
                            new DownLoadTask().execute("recommend_url.xml", recommend_url, "recommend_url");
                        }


                    }

                    public void onError(Throwable throwable) {
                    }

                    public void onComplete() {
                    }
                });
    }

    private void updateDate() {
        parser = new XmlLEDPullParse(this);
        in = parser.readXmlRecommend(this, saveNetworkName);
        try {
            if (in != null) {
                LogUtils.i(TAG + "-------测试私有目录文件的读取功能-------" + "APP私有文件-------->" + saveNetworkName);
                data = parser.pullParseRecommend(in);
                in.close();
            } else {
                LogUtils.i(TAG + "-------测试私有目录文件的读取功能-------" + "APP资源-------->");
                in = parser.readXmlRecommend(this, "");
                data = parser.pullParseRecommend(in);
                in.close();
                recommend_url = "";
                ed.putString("recommend_url", "");
                ed.commit();
            }
            for (int i = data.size() - 1; i >= 0; i--) {
                String strCod = "";
                // Codes of seven characters or fewer get one leading zero so they match the intent
                // code's form; for example, "1010101" becomes "01010101". Longer codes are
                // compared unchanged, and the loop runs backwards so removals keep unchecked
                // indexes stable.
                if (data.get(i).getCode().length() <= 7) {
                    strCod = "0" + data.get(i).getCode();
                } else {
                    strCod = data.get(i).getCode();
                }
                LogUtils.i("----------json数据----------------->" + "strCod:" + strCod);
                if (!code.equals(strCod)) {
                    data.remove(i);
                }
            }
            LogUtils.i("----------json数据----------------->" + "code:" + code);
            LogUtils.i("----------json数据----------------->" + "data:" + data.toString());
            // Parses the intent code, so "01010101" becomes 1010101 and selects the grouped view;
            // any code from 1010101 to 1019999 does the same.
            if (Integer.valueOf(code) >= 1010101 && Integer.valueOf(code) <= 1019999) {
                hoemCustomListView.setVisibility(View.VISIBLE);
                hoemListView.setVisibility(View.GONE);
                A200recommendAdpter = new RecommendAdpter(this, data);
                hoemCustomListView.setAdapter(A200recommendAdpter);
                // A single matching group is expanded at once, so its items show without a tap.
                if (data.size() == 1) {
                    hoemCustomListView.expandGroup(0);
                }
            } else {
                // An empty result leaves both views at the visibility the layout gave them.
                if (data.size() == 0) return;
                hoemCustomListView.setVisibility(View.GONE);
                hoemListView.setVisibility(View.VISIBLE);
                LEDrecommendAdpter = new LEDRecommendAdpter(this, data.get(0).getDate());
                hoemListView.setAdapter(LEDrecommendAdpter);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void noNetwork() {
        // Losing the network closes the list without a result.
        finish();
    }

    @Override
    public void haveNetwork(int networkType, String strMacAddres) {

    }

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
                            // The URL is saved only after the file write succeeds, so the key
                            // never names a download that failed to be stored.
                            if (ToolUtli.witreFile(RecommendListActivity.this, filename, bytes)) {
                                ed.putString(KeyName, pathUrl);
                                ed.commit();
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
    protected void onResume() {
        super.onResume();
        BaseUntil.reciver.setmListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is set on resume and cleared here, so network callbacks reach this screen
        // only while it is in front.
        BaseUntil.reciver.setmListener(null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_recommend_list;
    }
}
