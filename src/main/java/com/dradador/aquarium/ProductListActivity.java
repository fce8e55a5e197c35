/*
 * Shows a grouped, expandable list of products parsed from an XML file stored on LeanCloud, and
 * returns the chosen product's bar code to the activity that started it. initView fetches one
 * LCObject, downloads its "YBFile", parses it with XmlDDBPullParse, and appends the groups to
 * mList, which the adapter shares. A code can also come from LxAqQrcodeScanActivity, opened with
 * the header image, which stays hidden until data has loaded. A child click and a scan result both
 * finish with result code 3 and the code in "bar_code". initValue and initView rely on views
 * looked up in initBindingID.
 */
package com.dradador.aquarium;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;

import com.dradador.R;
import com.dradador.aquarium.adapter.ProductAdapter;
import com.dradador.aquarium.entiny.ProductBean;
import com.dradador.aquarium.entiny.WaterBean;
import com.dradador.aquarium.tool.XmlDDBPullParse;
import com.dradador.baikebook.CustomExpandableListView;
import com.dradador.base.BaseActivity;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.view.CircularProgressBar.CustomProgressDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends BaseActivity implements View.OnClickListener, NetworkToolsBroadCastReciver.MonitoringNetwork {
    private ImageView home;

    /**
     * The same list object is given to ProductAdapter, so appending to it and calling
     * notifyDataSetChanged refreshes the view.
     */
    private List<ProductBean> mList;
    private CustomExpandableListView mListView;
    private ProductAdapter adapter;
    private ImageView Image;
    private TextView titleText;
    private TextView prompt_error;
    private CustomProgressDialog progress;
    /**
     * RESULT_SCAN_CODE and REQUEST_SCAN_CODE are both 3; onActivityResult compares the request
     * code with the second and the result code with the first.
     */
    public static final int RESULT_SCAN_CODE = 0x03;// 扫描的结果
    public static final int REQUEST_SCAN_CODE = 0x03;// 扫描的结果
    /**
     * Static reference to the latest instance, assigned in initBindingID.
     */
    public static Activity getActivity;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_productlist_list;
    }

    @Override
    public void initBindingID() {
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);

        getActivity = this;
        home = findViewById(R.id.Hoem);
        Image = findViewById(R.id.Image);
        titleText = findViewById(R.id.TitleText);
        prompt_error = findViewById(R.id.prompt_error);
        mListView = findViewById(R.id.expanablelistview);
    }

    @Override
    public void initValue() {
        mList = new ArrayList();

        titleText.setText(getResources().getString(R.string.select_water));
        home.setOnClickListener(this);
        Image.setImageDrawable(getResources().getDrawable(R.drawable.qr_image));
        // The scan button stays hidden until the product file has been parsed, and it is made
        // visible in either onNext or the fallback path.
        Image.setVisibility(View.INVISIBLE);
        Image.setOnClickListener(this);

        adapter = new ProductAdapter(mList, this);
        mListView.setAdapter(adapter);
        // 隐藏掉群组中自带的指示图标
        mListView.setGroupIndicator(null);
    }

    @Override
    public void initView() {
        prompt_error.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);

        // Every outcome of the query (missing file, downloaded bytes, fallback, or query error)
        // dismisses this dialog.
        startProgressDialog();
        LCQuery<LCObject> query = new LCQuery<>("LedData_ios");
        query.getInBackground("5bc199b8e37d04003d57c268").subscribe(new Observer<LCObject>() {
            public void onSubscribe(Disposable disposable) {
            }

            public void onNext(LCObject student) {
                // Without a "YBFile" only the dialog is closed; the list stays empty and no error
                // prompt is shown.
                if (student.getLCFile("YBFile") != null) {

                    LogUtils.i("--------------getDataInBackground---------------->" + student.getString("name"));

                    student.getLCFile("YBFile").getDataInBackground().subscribe(new Observer<byte[]>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onNext(byte[] bytes) {
                            // The downloaded bytes are parsed as XML into ProductBean groups, each
                            // holding child items with a bar code.
                            stopProgressDialog();
                            XmlDDBPullParse mParse = new XmlDDBPullParse();
                            InputStream is = new ByteArrayInputStream(bytes);
                            mList.addAll(mParse.pullParse(is));

                            LogUtils.i("-----------getDataInBackground------------------->" + mList.size());

                            Image.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable th) {
                            stopProgressDialog();
                            XmlDDBPullParse mParse = new XmlDDBPullParse();
                            // If the download fails, the file's getData() is tried instead; a null
                            // result switches the screen to the error prompt and hides the list
                            // and scan button.
                            byte[] data = student.getLCFile("YBFile").getData();
                            if (data == null) {
                                prompt_error.setVisibility(View.VISIBLE);
                                Image.setVisibility(View.INVISIBLE);
                                mListView.setVisibility(View.GONE);
                                return;
                            }
                            InputStream is = new ByteArrayInputStream(data);
                            mList.addAll(mParse.pullParse(is));

                            LogUtils.i("-----------getDataInBackground------------------->" + mList.size());

                            Image.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                } else {
                    stopProgressDialog();
                }
            }

            public void onError(Throwable th) {
                stopProgressDialog();
                prompt_error.setVisibility(View.VISIBLE);
                Image.setVisibility(View.INVISIBLE);
                mListView.setVisibility(View.GONE);
            }

            public void onComplete() {
            }
        });

        // The group position selects a ProductBean and the child position selects an item in its
        // list; that item's bar code is returned to the caller the same way a scanned code is.
        mListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            LogUtils.i("-----------getDataInBackground------------------->" + mList.get(groupPosition).getList().get(childPosition).getYB_barCode());

            Intent intent = new Intent(ProductListActivity.this, LxAQMainActivity.class);
            intent.putExtra("bar_code", mList.get(groupPosition).getList().get(childPosition).getYB_barCode());
            setResult(REQUEST_SCAN_CODE, intent);
            finish();

            return false;
        });

    }

    //将流数据转换成字符串
    private static String getStringFromInputStream(InputStream is) {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e1) {
                }
            }
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
        return sb.toString();
    }

    // 拿到 扫码页面 的 二维码结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a scanner result with result code 3 is forwarded; a null data intent is ignored and
        // the list stays open.
        if (requestCode == REQUEST_SCAN_CODE && resultCode == RESULT_SCAN_CODE) {
            if (data != null) {
                String code = data.getStringExtra("bar_code");
                LogUtils.i("---------onActivityResult--------------->" + code);

                // Passes the scanned code on to this screen's own caller, in the same form as a
                // list pick.
                Intent intent = new Intent(ProductListActivity.this, LxAQMainActivity.class);
                intent.putExtra("bar_code", code);
                setResult(REQUEST_SCAN_CODE, intent);
                finish();
            }
        }
    }

    // 开启进度条
    private void startProgressDialog() {
        try {
            // The dialog is built lazily; stopProgressDialog sets it to null, so each start after
            // a stop creates a new one, and any exception from building or showing it is only
            // printed.
            if (progress == null) {
                progress = CustomProgressDialog.createDialog(this, R.layout.customprogress_text_dialog);
                // Back can cancel the dialog, but a touch outside cannot.
                progress.setCancelable(true);
                progress.setCanceledOnTouchOutside(false);     // 禁止外部取消
                progress.setMessage(getResources().getString(R.string.please_wait));
            }
            progress.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen with the shared network receiver, so noNetwork and haveNetwork are
        // called on it while it is in front.
        BaseUntil.reciver.setmListener(this);
    }

    // 关闭进度条
    private void stopProgressDialog() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Hoem:
                finish();
                break;
            case R.id.Image:
                startActivityForResult(new Intent(this, LxAqQrcodeScanActivity.class), REQUEST_SCAN_CODE);

                break;

            default:
                break;
        }

    }

    @Override
    public void noNetwork() {
        // Losing the network closes the list without returning a result.
        finish();
    }

    @Override
    public void haveNetwork(int activeNetwork, String strTips) {

    }
}
