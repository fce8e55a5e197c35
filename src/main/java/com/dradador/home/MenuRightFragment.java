/*
 * Runs the right-hand side menu: it shows the signed-in user's avatar and name and opens the quick
 * setup, support, problem e-mail, version, agreement and debug-only data-clearing entries.
 * onCreateView builds the view once and keeps it; onResume reads the "login" preferences, shows
 * the avatar cached in private storage under ImageName, and queries the _User record to download a
 * newer avatar when the stored topImageUrl differs. Tapping the avatar opens a popup whose
 * itemsOnClick handler starts camera or gallery capture, logs in or out, or deletes the account.
 * onActivityResult shrinks the chosen picture to under about 50 KB of JPEG, shows it and hands it
 * to DownLoadTask, which uploads it and links it to the user record. The static fragment
 * reference, the sp preferences and the isTakePhoto flag are shared between these lifecycle
 * methods and the asynchronous callbacks.
 */
package com.dradador.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.leancloud.LCException;
import cn.leancloud.LCFile;
import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;
import cn.leancloud.LCUser;

import com.dradador.ImageUtil.FileUtil;
import com.dradador.R;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.home.dialog.SelectPicPopupWindow;
import com.dradador.login.AgreementActivity;
import com.dradador.login.LoginMainActivity;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.PermissionApplication;
import com.dradador.utlis.PhotoUtils;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.UserImageBitmap;
import com.dradador.utlis.WebViewActivity;
import com.dradador.view.homeView.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

public class MenuRightFragment extends Fragment implements View.OnClickListener {
    /**
     * Set to this instance in onCreateView; the popup handler, the query callbacks and the upload
     * task all reach the context, resources and startActivityForResult through it.
     */
    private static Fragment fragment;
    private CircleImageView CircleImagelogo, imagea;
    private LinearLayout fast_setting, supportlayout, problemlayout, versionlayout, deletelayout;
    private TextView support_tv, fast_setting_tv, right_menu_ysxy;
    private TextView UserName, trialTime;
    private View mView; // 主布局文件的view
    /**
     * Login flag copied from the "firstpws" preference at each onResume.
     */
    private boolean firstpws = false;
    private SelectPicPopupWindow menuWindow; // 自定义的头像编辑弹出框
    /**
     * Request codes matched in onActivityResult; the gallery and camera codes are the ones passed
     * to startActivityForResult.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    /**
     * Value InputStream.read returns at end of stream, ends the loop in copyLarge.
     */
    private final int EOF = -1;
    /**
     * 4 KiB buffer size for copyLarge.
     */
    private final int DEFAULT_BUFFER_SIZE = 1024 * 4;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    /**
     * Per-user avatar file name in app-private storage, built in onCreateView; the uploaded cloud
     * file gets the same name.
     */
    private String ImageName = "";


    /**
     * Set to 1 by DownLoadTask.onPreExecute and reset to 0 by onCreateView, onPause and the popup
     * handler; onResume skips the avatar refresh while it is 1, so the picture just chosen is not
     * replaced by the old one from the server.
     */
    private int isTakePhoto = 0;
    /**
     * Result of BaseMethods.isLanguage; 1 selects the alternative menu labels, the web support
     * page and the web quick-setup guide.
     */
    private int LanguageType = 0;
    /**
     * The "login" preferences, read and written with the keys user, pws, firstpws, ObjectId and
     * topImageUrl.
     */
    private SharedPreferences sp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once per fragment instance; later calls return the same view, so
        // the listeners and labels below are set up only once.
        if (mView == null) {
            mView = inflater.inflate(R.layout.right_menu, container, false);
            isTakePhoto = 0;
            fragment = this;
            sp = mView.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
            CircleImagelogo = mView.findViewById(R.id.CircleImagelogo);  //显示头像
            fast_setting = mView.findViewById(R.id.fast_setting);//快速设置
            supportlayout = mView.findViewById(R.id.support);
            problemlayout = mView.findViewById(R.id.problem);
            versionlayout = mView.findViewById(R.id.versionlayout);
            deletelayout = mView.findViewById(R.id.deletelayout);
            // The clear-data row is shown only when the APK is a debug build.
            if (ToolUtli.isApkInDebug(getActivity())) {
                deletelayout.setVisibility(View.VISIBLE);
            } else {
                deletelayout.setVisibility(View.GONE);
            }
            imagea = mView.findViewById(R.id.logo);//图标logo
            UserName = mView.findViewById(R.id.UserName);//用户名
            trialTime = mView.findViewById(R.id.right_menu_time);//最后登录时间?使用期限
            right_menu_ysxy = mView.findViewById(R.id.right_menu_ysxy);//用户协议
            fast_setting_tv = mView.findViewById(R.id.fast_setting_tv);
            support_tv = mView.findViewById(R.id.support_tv);
            CircleImagelogo.setOnClickListener(this);
            fast_setting.setOnClickListener(this);
            supportlayout.setOnClickListener(this);
            problemlayout.setOnClickListener(this);
            versionlayout.setOnClickListener(this);
            deletelayout.setOnClickListener(this);
            right_menu_ysxy.setOnClickListener(this);
            //判断用户指定语言 显示隐私协议
            if (Locale.getDefault().getLanguage().equals("zh")) {
                right_menu_ysxy.setVisibility(View.VISIBLE);
            } else {
                right_menu_ysxy.setVisibility(View.INVISIBLE);
            }
            ImageName = "narrow_" + sp.getString("user", "001@163.com").split("@")[0] + ".jpeg";
            //判断语言 更换菜单名字
            LanguageType = BaseMethods.isLanguage(getActivity());
            if (LanguageType == 1) {
                fast_setting_tv.setText(getResources().getString(R.string.fast_setting_tv));
                support_tv.setText(getResources().getString(R.string.support_tv));
            } else {
                fast_setting_tv.setText(getResources().getString(R.string.fast_setting));
                support_tv.setText(getResources().getString(R.string.support));
            }

        }
        return mView;
    }


    @Override
    public void onPause() {
        // Clears the upload flag, so the next onResume refreshes the avatar unless an upload
        // starts in between.
        super.onPause();
        LogUtils.i("--------------onActivityResult-----------------------onPause>-被执行 了");
        isTakePhoto = 0;
        // Uses the application-wide login flag, not the preference that onResume reads, to fall
        // back to the default avatar and the not-logged-in label.
        if (!MyApplication.getFirstpws()) {//判断是否已经登录
            CircleImagelogo.setImageDrawable(getContext().getResources().getDrawable(R.drawable.username));
            trialTime.setVisibility(View.GONE);
            UserName.setText(fragment.getResources().getString(R.string.LeftList_NotLoggeDin));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        //判断是否登录了
        LogUtils.i("--------------onActivityResult-----------------------onResume>-被执行 了");
        LogUtils.i("--------onResume1111--------被执行了---------------->");

        // The query is built on every resume but runs only when the user is logged in and no
        // upload was just started.
        LCQuery<LCUser> query = new LCQuery<>("_User");
        query.whereEqualTo("username", sp.getString("user", ""));
        // Written by the login screen and cleared by logout and account deletion in itemsOnClick.
        firstpws = sp.getBoolean("firstpws", false);
        if (firstpws) {//判断是否已经登录
            trialTime.setVisibility(View.GONE);
            UserName.setText(sp.getString("user", ""));
            if (isTakePhoto == 0) { //判断是否是拍照回来的
                // Shows the locally cached avatar at once, before the network answer arrives.
                if (ToolUtli.isPrivateFiel(fragment.getContext(), ImageName)) {
                    if (firstpws) {
                        LogUtils.i("------firstpws---------------->显示图片");
                        if (ToolUtli.isPrivateFiel(fragment.getContext(), ImageName)) {
                            CircleImagelogo.setImageBitmap(ToolUtli.getBytesToBitmap(ToolUtli.readFile(fragment.getContext(), ImageName)));
                        }
                    }

                }

                // Runs in the background; an empty result makes get(0) throw inside the try, so
                // nothing changes on screen.
                query.findInBackground().subscribe(new Observer<List<LCUser>>() {
                    public void onSubscribe(Disposable disposable) {
                    }

                    public void onNext(List<LCUser> avObjects) {
                        try {
                            // YBTopImage holds the uploaded avatar file and topImageUrl its URL,
                            // both set by DownLoadTask.
                            LCFile imageFiel = avObjects.get(0).getLCFile("YBTopImage");
                            String topImageUrl = avObjects.get(0).getString("topImageUrl");
                            if (imageFiel == null) {  //如果没有上传图片就不下载
                                return;
                            } else {//有上传头像才去下载

                                //先判断本地保存的头像地址
                                //和数据库里面的做比较，如果不一致那么在网络下载头像
                                if (sp.getString("topImageUrl", "").equals(topImageUrl)
                                        && ToolUtli.isPrivateFiel(fragment.getContext(), ImageName)) {
                                    CircleImagelogo.setImageBitmap(ToolUtli.getBytesToBitmap(ToolUtli.readFile(fragment.getContext(), ImageName)));
                                } else {
                                    // The downloaded bytes are written over the private file, read
                                    // back and shown; the URL is stored only after the write
                                    // succeeds, so a failed write leads to another download on the
                                    // next resume.
                                    imageFiel.getDataInBackground().subscribe(new Observer<byte[]>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(byte[] bytes) {
                                            try {
                                                Boolean statu = ToolUtli.witreFile(fragment.getContext(), ImageName, bytes);
                                                if (statu == true) {
                                                    CircleImagelogo.setImageBitmap(ToolUtli.getBytesToBitmap(ToolUtli.readFile(fragment.getContext(), ImageName)));
                                                    sp.edit().putString("topImageUrl", topImageUrl).apply();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }// 查询成功的回调

                    // Query errors are ignored; the avatar keeps whatever was shown from the local
                    // file.
                    public void onError(Throwable throwable) {
                    }// 查询失败的回调

                    public void onComplete() {
                    }
                });
            }
        } else {
            // Logged out: no avatar refresh, only the not-logged-in label.
            trialTime.setVisibility(View.GONE);
            UserName.setText(fragment.getResources().getString(R.string.LeftList_NotLoggeDin));
        }

    }

    /**
     * 获取当前版本号
     */
    public String getVersion() {
        // Returns the package's version name, or "1.0.0" if the lookup throws.
        try {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "1.0.0";
        }
    }

    @Override//当前页面的事件监听
    public void onClick(View v) {
        // All clickable rows registered in onCreateView arrive here, told apart by view id.
        switch (v.getId()) {
            case R.id.CircleImagelogo://点击头像
                //实例化SelectPicPopupWindow
                menuWindow = new SelectPicPopupWindow(getContext(), itemsOnClick, sp.getBoolean("firstpws", false));
                //显示窗口
                menuWindow.showAtLocation((View) mView.findViewById(R.id.right_menu_id), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.problem:
                String emailAddress = "service@vendor.example";
                // A mailto URI with ACTION_SENDTO limits the chooser to e-mail apps; the same
                // address is also set as CC, and the body carries two phone lines.
                Uri uri = Uri.parse("mailto:" + emailAddress);
                String[] email = {emailAddress};
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);//发送邮件
                intent.putExtra(Intent.EXTRA_CC, email); // 抄送人
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.problem)); // 主题
                intent.putExtra(Intent.EXTRA_TEXT, "+00-00-0000 0000 (China);\n" + "+00-00-0000 0001 (International)\n");
                startActivity(Intent.createChooser(intent, getString(R.string.chooseemail)));
                break;
            case R.id.support:
                // Language type 1 always opens a fixed web page; the other types open a URL cached
                // in preferences and refresh that cache from the cloud.
                if (LanguageType == 1) {//中国
                    Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
                    intent1.putExtra(BaseUntil.WEBURL, "https://guide.example/album/support");
                    getActivity().startActivity(intent1);
                } else {
                    String chanpinshuomingurl;
                    // Holds the cached support URLs under chinashuomingurl, englishshuomingurl and
                    // YBOtherCountriesUrl.
                    SharedPreferences preferences = getActivity().getSharedPreferences("chanpingshuomingurl", Context.MODE_APPEND);
                    LogUtils.i("--------------R.id.support-------------->" + BaseMethods.isLanguage(getActivity()));
                    // Language types 1 to 3 share the "china" key, 4 and any other value use the
                    // English key, and 5 has its own; each falls back to a fixed default URL when
                    // nothing is cached.
                    switch (BaseMethods.isLanguage(getActivity())) {
                        case 1://中国
                        case 2://美国
                        case 3://德国
                            chanpinshuomingurl = preferences.getString("chinashuomingurl", "http://www.vendor.example");
                            break;
                        case 4://英语
                            chanpinshuomingurl = preferences.getString("englishshuomingurl", "http://www.vendor.example");
                            break;
                        case 5:
                            chanpinshuomingurl = preferences.getString("YBOtherCountriesUrl", "https://partner.example");
                            break;
                        default:
                            chanpinshuomingurl = preferences.getString("englishshuomingurl", "http://www.vendor.example");
                            break;
                    }
                    // The page opens with the cached URL first; a newer URL from the query below
                    // is used only on the next tap.
                    Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
                    intent1.putExtra(BaseUntil.WEBURL, chanpinshuomingurl);
                    getActivity().startActivity(intent1);
                    // Reads one YB_CanPinShuoMing record and stores its URL for the current
                    // language when it differs from the one just opened.
                    BaseMethods.queryLearnCloud(getActivity(), "YB_CanPinShuoMing", new BaseMethods.QueryResultListener() {
                        @Override
                        public void successQuery(List<LCObject> foo) {
                            Log.e("tag", foo.toString());
                            switch (BaseMethods.isLanguage(getActivity())) {
                                case 1://中国
                                case 2://美国
                                case 3://德国
                                    // Compares against the URL opened above and writes with commit
                                    // only when it changed.
                                    if (!chanpinshuomingurl.equals(foo.get(0).get("YBChinaUrl").toString())) {
                                        preferences.edit().putString("chinashuomingurl", foo.get(0).get("YBChinaUrl").toString()).commit();
                                    }
                                    break;
                                case 5:
                                    if (!chanpinshuomingurl.equals(foo.get(0).get("YBOtherCountriesUrl").toString())) {
                                        preferences.edit().putString("YBOtherCountriesUrl", foo.get(0).get("YBOtherCountriesUrl").toString()).commit();
                                    }
                                    LogUtils.i("--------------R.id.support-------------->" + foo.get(0).get("YBOtherCountriesUrl").toString());
                                    break;
                                case 4://英语
                                default:
                                    // Type 4 and any type other than 1, 2, 3 or 5 read
                                    // YBEnglishUrl, the same grouping as the switch above.
                                    if (!chanpinshuomingurl.equals(foo.get(0).get("YBEnglishUrl").toString())) {
                                        preferences.edit().putString("englishshuomingurl", foo.get(0).get("YBEnglishUrl").toString()).commit();
                                    }
                                    break;
                            }

                        }

                        @Override
                        public void failureQuery(Throwable e) {

                        }

                        @Override
                        public void conditionQuery(LCQuery<LCObject> query) {
                            // Restricts the query to a single fixed record id.
                            query.whereEqualTo("objectId", "580051e491e79b0062d8fa92");
                        }
                    });

                }
                break;
            case R.id.deletelayout:
                // Reachable only in debug builds, where the row is visible; clears the local
                // database through MyOperation.deleteALl.
                MyOperation myOperation = MyApplication.getOperation();
                myOperation.deleteALl();
                ToastUtils.showToast(getActivity(), "清除成功!", 1000);
                break;
            case R.id.fast_setting:
                // The native settings screen opens for every language type except 1, and also for
                // type 1 in debug versions; type 1 otherwise gets the web guide.
                if (LanguageType != 1 || MyApplication.isDebugVersion()) {
                    Intent intent2 = new Intent(getActivity(), Zetlight_Setting_Activity.class);
                    getActivity().startActivity(intent2);
                } else {
                    Intent intent2 = new Intent(getActivity(), WebViewActivity.class);
                    intent2.putExtra(BaseUntil.WEBURL, "https://guide.example/album/quick-setup");
                    getActivity().startActivity(intent2);
                }
                break;
            case R.id.versionlayout:
                startActivity(new Intent(getActivity(), ZetligthVersionActivity.class));
                break;
            case R.id.right_menu_ysxy:
                Intent intent1 = new Intent();
                intent1.setClass(mView.getContext(), AgreementActivity.class);
                startActivity(intent1);
                break;
        }
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // Every popup action first resets the upload flag and requests permissions.
            isTakePhoto = 0;
            PermissionApplication.initPermission(fragment.getActivity());
            // All popup actions need a network; when offline it returns before dismissing, so the
            // popup stays open.
            if (!ToolUtli.isNetworkAvailable(fragment.getContext())) {
                ToastUtils.showToastShort(fragment.getContext(), fragment.getContext().getResources().getString(R.string.nonetwork));
                return;
            }
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo://拍照
                    LogUtils.i("-----------itemsOnClick---------------->点击拍照");
                    // Taking a photo requires a logged-in user because the result is uploaded to
                    // that user's record.
                    if (!sp.getBoolean("firstpws", false)) {
                        ToastUtils.showToastShort(fragment.getContext(), fragment.getResources().getString(R.string.canmera_tack));
                        return;
                    }
                    // Leaves with a message if the camera cannot be opened.
                    if (!ToolUtli.isCameraCanUse()) {
                        ToastUtils.showToastShort(fragment.getContext(), fragment.getResources().getString(R.string.camera_false));
                        return;
                    }
                    takePhoto();
                    break;
                case R.id.btn_pick_photo://相册
                    if (!sp.getBoolean("firstpws", false)) {
                        ToastUtils.showToastShort(fragment.getContext(), fragment.getResources().getString(R.string.canmera_album));
                        return;
                    }
                    getPhoto();
                    break;
                case R.id.btn_pick_login://登录/退出登录
                    // Logout clears the login flag and the cloud session and resets the avatar and
                    // name on screen; the stored user name and the local avatar file remain.
                    if (sp.getBoolean("firstpws", false)) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("firstpws", false);
                        editor.apply();
                        LCUser.logOut();
                        CircleImagelogo.setImageDrawable(getContext().getResources().getDrawable(R.drawable.username));
                        UserName.setText(fragment.getResources().getString(R.string.LeftList_NotLoggeDin));
                    } else {
                        Intent intent = new Intent(getContext(), LoginMainActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.cancel_account://注销账号
                    String title = getResources().getString(R.string.SelectPhoto_cancel_account);
                    String info = getResources().getString(R.string.SelectPhoto_cancel_account_message);
                    // On confirmed deletion the stored credentials and flags are emptied and the
                    // private avatar file is removed, then the view shows the logged-out state.
                    ToolUtli.DeleteAccountDialog(fragment.getActivity(), title, info, new ToolUtli.DeleteAccountLintener() {
                        @Override
                        public void onSuccess() {
                            ToastUtils.showToast(fragment.getActivity(), "注销成功", Toast.LENGTH_SHORT);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("user", "");
                            editor.putString("pws", "");
                            editor.putBoolean("firstpws", false);
                            editor.putString("ObjectId", "");
                            editor.apply();
                            File PrivateFile = fragment.getActivity().getFileStreamPath(ImageName);
                            PrivateFile.delete();
                            CircleImagelogo.setImageDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.username));
                            UserName.setText(fragment.getResources().getString(R.string.LeftList_NotLoggeDin));
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showToast(fragment.getActivity(), fragment.getString(R.string.many_reasons_fail), Toast.LENGTH_SHORT);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    //回调
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Results for both capture requests come back here because they were started through this
        // fragment.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("--------------onActivityResult----------------------->回调成功" + requestCode);
        LogUtils.i("--------------onActivityResult----------------------->回调成功" + resultCode);
        fragment.getActivity();
        // -1 is Activity.RESULT_OK; cancelled or failed captures are ignored.
        if (resultCode == -1) {
            LogUtils.i("--------------onActivityResult----------------------->处理图片");
            switch (requestCode) {
                case CODE_GALLERY_REQUEST: {// 如果是直接从相册获取
                    try {

                        //获取到复制出来的临时file
                        File file = getTempFile(fragment.getContext(), data.getData());

                        //获取图片 按比例压缩像素
                        Bitmap b = decodeSampledBitmapFromFile(file.getAbsolutePath(), 200, 200);//filePath
                        CircleImagelogo.setImageBitmap(b);

                        //实现图片压缩功能
                        Bitmap bmCpr = decodeSampledBitmapFromFile(file.getAbsolutePath(), 200, 200);
                        file.delete();


                        //循环压缩到50K以内
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // Starts at quality 100; each loop pass re-encodes at the current quality
                        // and then lowers it by 10.
                        bmCpr.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        int options = 100;
                        // Integer division means it stops once the JPEG is under 51200 bytes, e.g.
                        // 51199 bytes gives 49 KB and ends the loop.
                        while (out.toByteArray().length / 1024 > 50) {
                            out.reset();
                            bmCpr.compress(Bitmap.CompressFormat.JPEG, options, out);
                            options -= 10;
                        }
                        if (bmCpr != null && !bmCpr.isRecycled()) {
                            bmCpr.isRecycled();
                        }
                        // Decoded again from the compressed bytes so the bitmap shown and uploaded
                        // matches the compressed JPEG.
                        bmCpr = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()), null, null);

                        if (bmCpr != null) {
                            //加载完成
                            LogUtils.i("--------------onActivityResult----------------------->图片加载完成，并显示");
                            CircleImagelogo.setImageBitmap(bmCpr);
                            // Starts the upload; onPreExecute sets isTakePhoto to 1 before
                            // onResume runs.
                            new DownLoadTask().execute(bmCpr);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case CODE_CAMERA_REQUEST: {//通过相机拍照实现
                    try {
                        // Without an output URI the camera returns a small bitmap in the "data"
                        // extra.
                        Bitmap cameraBitmap = (Bitmap) data.getExtras().get("data");
                        if (cameraBitmap == null) {
                            LogUtils.i("--------------onActivityResult----------------------->拍照完成回调 但图片获取失败");
                            return;
                        }

                        int options = 100;

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // 第一次压缩
                        cameraBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        // 第一次压缩大小是否大于50K
                        while (baos.toByteArray().length / 1024 > 50) {
                            baos.reset();// 重置一下

                            cameraBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos); // 第一次压缩的基础上再压缩
                            options -= 10;// 每次都减10
                        }

                        if (cameraBitmap != null && !cameraBitmap.isRecycled()) {
                            cameraBitmap.isRecycled();
                        }
                        LogUtils.i("--------------onActivityResult----------------------->拍照完成回调 长度：" + baos.toByteArray().length);
                        // The displayed and uploaded bitmap is rebuilt from the compressed bytes.
                        cameraBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
                        if (cameraBitmap != null) {
                            LogUtils.i("--------------onActivityResult----------------------->拍照完成回调 "+cameraBitmap.isMutable());
                            CircleImagelogo.setImageBitmap(cameraBitmap);
                            new DownLoadTask().execute(cameraBitmap);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i("--------------onActivityResult----------------------->图片错误");
                    }
                    break;
                }
                default:
                    break;
            }

        }
    }

    /**
     * Picks the size measure the running API level offers: allocation size from API 19, byte count
     * from API 12, else row bytes times height.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (android.os.Build.VERSION.SDK_INT >= 19) { // API 19
            return bitmap.getAllocationByteCount();
        } else if (android.os.Build.VERSION.SDK_INT >= 12) { // API 12
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight(); // earlier version
    }

    //拍照
    public void takePhoto() {
        // No output file is given, so the result arrives as a bitmap in the returned intent's
        // extras.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        // Started through the stored fragment so the result reaches this class's onActivityResult
        // with CODE_CAMERA_REQUEST.
        fragment.startActivityForResult(intent, CODE_CAMERA_REQUEST);
    }

    public void getPhoto() {
        // PhotoUtils starts the picker for this fragment with the gallery request code.
        PhotoUtils.openPic(fragment, CODE_GALLERY_REQUEST);
    }

    /*
     * 判断sdcard是否被挂载
     */
    public static boolean hasSdcard() {
        // True only when external storage state is MEDIA_MOUNTED.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }


    //------------------------------------------------------拷贝文件，如果返回的文件大小大于2G，就会返回 -1

    private int copy(InputStream input, OutputStream output) throws IOException {
        // Returns the byte count, or -1 when it exceeds Integer.MAX_VALUE (about 2 GiB).
        long count = copyLarge(input, output);
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    private long copyLarge(InputStream input, OutputStream output) throws IOException {
        // Allocates a fresh DEFAULT_BUFFER_SIZE buffer for each copy.
        return copyLarge(input, output, new byte[DEFAULT_BUFFER_SIZE]);
    }

    private long copyLarge(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        long count = 0;
        int n = 0;
        // Writes only the n bytes read, e.g. 10000 bytes with a 4096 buffer are written as 4096,
        // 4096 and 1808, returning 10000.
        while (EOF != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }


    /**
     * Streams the picked content into a temporary file named like the original and returns it; the
     * caller deletes it after decoding.
     */
    public File getTempFile(Context context, Uri data) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        File file = null;
        // 读取uri所在的文件
        in = context.getContentResolver().openInputStream(data);

        // 获取文件名
        String fileName = FileUtil.getFileName(context, data);
        // Splits the name into the prefix and suffix that createTempFile needs, then the file is
        // renamed to the full original name.
        String[] split = FileUtil.splitFileName(fileName);

        file = File.createTempFile(split[0], split[1]);
        file = FileUtil.renameFile(file, fileName);
        // Marked for deletion on VM exit in case the caller does not remove it.
        file.deleteOnExit();// 设置文件退出程序删除

        out = null;
        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The copy runs only if the content resolver opened a stream; the output stream is then
        // closed.
        if (in != null) {
            copy(in, out);
            in.close();
        }
        if (out != null) {
            out.close();
        }
        return file;
    }


    //根据文件路径加载并压缩Bitmap
    public static Bitmap decodeSampledBitmapFromFile(String file, int reqWidth,
                                                     int reqHeight) {
        try {
            LogUtils.i("--------------onActivityResult----------------------->拍照完成回调 ,根据计算的inSampleSize，得到压缩后图片");
            // Two decode passes: the first reads only the dimensions, the second decodes with the
            // sample size derived from them.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of 4.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set this fills only outWidth and outHeight and returns no
            // bitmap.
            BitmapFactory.decodeFile(file, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth,
                    reqHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;

            Bitmap src = BitmapFactory.decodeFile(file, options);
            return src;
        } catch (Exception e) {
            // Any exception is printed and null is returned.
            System.out.println("decodeSampledBitmapFromFile err in : "
                    + e.toString());
            return null;
        }
    }

    //计算图片的缩放值
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;

        // Uses the larger ratio so both sides end near or below the request, e.g. 4000x3000 with
        // 200x200 gives max(20, 15) = 20; an image within 200x200 keeps 1.
        if (width > reqWidth || height > reqHeight) {
            inSampleSize = Math.max(Math.round((float) width / (float) reqWidth),
                    Math.round((float) height / (float) reqHeight));
        }
        return inSampleSize;
    }


    /**
     * Uploads the chosen avatar and links it to the current user's cloud record.
     */
    class DownLoadTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread during execute(), so the flag is already 1 when onResume
            // follows onActivityResult.
            isTakePhoto = 1;
        }

        @Override
        protected String doInBackground(final Bitmap... params) {
            LogUtils.i("-------------onActivityResult--------开始异步上传图片--------------->");

            try {
                isTakePhoto = 1;
                Bitmap sendBitmap = params[0];

                // 查询当前用户
                LCQuery<LCUser> query = new LCQuery<>("_User");
                // Looks the user up by the stored user name; errors and an empty result end the
                // chain without a message.
                query.whereEqualTo("username", sp.getString("user", ""));
                query.findInBackground().subscribe(new Observer<List<LCUser>>() {
                    public void onSubscribe(Disposable disposable) {
                    }

                    public void onNext(List<LCUser> avObjects) {
                        LCUser user = avObjects.get(0);
                        // A reference by object id that carries only the fields put on it, so the
                        // save updates those fields.
                        final LCObject userObj = LCObject.createWithoutData("_User", avObjects.get(0).getObjectId());
                        userObj.put("username", sp.getString("user", ""));
                        LogUtils.i("---------LCFile-------------->准备上传文件");
                        // The cloud file gets the same name as the local avatar file.
                        final LCFile file = new LCFile(ImageName, ToolUtli.bitmapToBytes(sendBitmap));
                        file.saveInBackground().subscribe(new Observer<LCFile>() {
                            public void onSubscribe(Disposable disposable) {
                            }

                            // After the file is stored: a success toast, the bitmap saved locally
                            // under ImageName, and removal of the previous cloud avatar.
                            public void onNext(LCFile AVFile) {
                                LogUtils.i("---------LCFile-------------->上传文件成功");
                                ToastUtils.showToastShort(fragment.getContext(), getResources().getString(R.string.LeftList_IconSetOK));
                                UserImageBitmap.saveImage(fragment.getContext(), sendBitmap, ImageName);
                                // 成功保存之后，执行其他逻辑
                                if (user.getLCFile("YBTopImage") != null) {
                                    user.getLCFile("YBTopImage").deleteInBackground();
                                }

                                // The preference topImageUrl is not written here, so the next
                                // onResume with isTakePhoto 0 finds a different URL and downloads
                                // the new file once.
                                userObj.put("topImageUrl", AVFile.getUrl());
                                userObj.put("YBTopImage", file);

                                userObj.saveInBackground().subscribe(new Observer<LCObject>() {
                                    public void onSubscribe(Disposable disposable) {
                                    }

                                    public void onNext(LCObject object) {
                                        LogUtils.i("---------onActivityResult--------------->保存成功");
                                    }

                                    // A failed record save is only logged; the uploaded file and
                                    // local copy remain.
                                    public void onError(Throwable throwable) {
                                        LogUtils.i("---------onActivityResult--------------->保存失败" + new LCException(throwable).getMessage());
                                    }// 保存失败的回调

                                    public void onComplete() {
                                    }
                                });

                            }// 上传成功的回调

                            public void onError(Throwable throwable) {
                                // Shows the upload-failure message.
                                ToastUtils.showToastShort(fragment.getContext(), getResources().getString(R.string.LeftList_IconHUD));
                            }// 上传失败的回调

                            public void onComplete() {
                            }
                        });
                    }// 查询成功的回调

                    public void onError(Throwable throwable) {
                    }// 查询失败的回调

                    public void onComplete() {
                    }
                });

            } catch (Exception e) {

            }
            return null;
        }
    }
}
