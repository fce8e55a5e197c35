/*
 * Detail screen for one Menu3 entry passed in the launching intent under "menu3". onCreate picks a
 * layout from the language code, binds every TextView in initview, then fills them. Optional
 * fields go through showorhidden, which hides both value and label when the string is empty. The
 * picture comes from a local copy under IMAGEPATH if one exists; otherwise Universal Image Loader
 * loads it from the URL while a background thread fetches it through OkhttpImage. Codes 1 to 3
 * show the name rows; other codes title the page with getXueName.
 */
package com.dradador.baikebook;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dradador.R;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.OkhttpImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ReadingActivity extends Activity {
    private String TAG = "ReadingActivity";
    private TextView name;
    private TextView nametv;
    private TextView englishname;
    private TextView xuename;
    private TextView xuenametv;
    private TextView siyangnandu;
    private TextView siyangyaoqiu;
    private TextView xingqing;
    private TextView xingqingtv;
    private TextView jianrong;
    private TextView jianrongtv;
    private TextView fool;
    private TextView fooltv;
    private TextView location;
    private TextView locationtv;
    private TextView zhongshu;
    private TextView xiangqing;
    private TextView shuiliu;
    private TextView shuiliutv;
    private TextView guangzhao;
    private TextView guangzhaotv;
    private TextView fangzhididian;
    private TextView fangzhididiantv;
    private TextView color;
    private TextView colortv;
    private TextView minsize;
    private TextView minsizetv;
    private TextView maxsize;
    private TextView maxsizetv;
    private ImageView read_image;
    private DisplayImageOptions options;
    private TextView title;
    /**
     * Prefix joined to bare file names by plain concatenation, so it must end with a path
     * separator for files to land inside that directory.
     */
    public String IMAGEPATH = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Codes 1, 2 and 3 select activity_reading_cn, and any other value selects
        // activity_reading. The same test later picks which fields to fill, so both checks must
        // stay in step.
        int lang = BaseMethods.isLanguage(this);
        if (lang == 1 || lang == 2 || lang == 3){
            setContentView(R.layout.activity_reading_cn);
        }else{
            setContentView(R.layout.activity_reading);
        }
        BaseMethods.statusBarTint(getWindow());

        //刷新页面
        LanguageUtil.isLanguageChanged(this,WelcomZetlightMainActivity.class);

        /**
         * 图片保存的路径
         */
        IMAGEPATH = MyApplication.getSDFISHLOGOPATH();
        // Must follow setContentView, since every lookup reads the layout chosen above. A view
        // missing from that layout comes back null and fails when set below.
        initview();
        // There is no null check here, so a launch without a "menu3" extra fails at the first
        // getter call.
        Menu3 murl = (Menu3) getIntent().getSerializableExtra("menu3");

        if (lang == 1 || lang == 2 || lang == 3){
            title.setText(murl.getName());
            // Only this branch shows the name row; the other path leaves name and nametv as the
            // layout defines them.
            nametv.setVisibility(View.VISIBLE);
            name.setVisibility(View.VISIBLE);
            name.setText(murl.getName());
            englishname.setText(murl.getEnglishName());
            xuename.setText(murl.getXueName());
            siyangnandu.setText(murl.getSiYangNanDu());
            siyangyaoqiu.setText(murl.getSiYangYaoQiu());
            zhongshu.setText(murl.getAttribute());
            showorhidden(murl.getMinSize(), minsize, minsizetv);
            showorhidden(murl.getXingQing(), xingqing, xingqingtv);
            showorhidden(murl.getMaxSize(), maxsize, maxsizetv);
            showorhidden(murl.getJianRong(), jianrong, jianrongtv);
            showorhidden(murl.getFool(), fool, fooltv);
            showorhidden(murl.getLocation(), location, locationtv);
            xiangqing.setText(murl.getDetail());
            showorhidden(murl.getShuiLiu(), shuiliu, shuiliutv);
            showorhidden(murl.getGuangZHAO(), guangzhao, guangzhaotv);
            showorhidden(murl.getDiDian(), fangzhididian, fangzhididiantv);
            showorhidden(murl.getColor(), color, colortv);
            // A non-empty icon path goes to SaveSdcardImage; an empty one shows the bundled uilogo
            // instead.
            if (murl.getIconImage().length()>0&&!murl.getIconImage().equals("")){
                SaveSdcardImage(murl.getIconImage());
            }else{
                Drawable drawable = getDrawable(R.drawable.uilogo);
                read_image.setImageDrawable(drawable);
            }
        }else{
            title.setText(murl.getXueName());
            // Here the label next to xuename is replaced with R.string.readname.
            xuenametv.setText(getString(R.string.readname));
            xuename.setText(murl.getXueName());
            siyangnandu.setText(murl.getSiYangNanDu());
            siyangyaoqiu.setText(murl.getSiYangYaoQiu());
            zhongshu.setText(murl.getAttribute());
            // Min size is forced visible here even when empty, unlike the other branch, which
            // passes it through showorhidden.
            minsize.setVisibility(View.VISIBLE);
            minsize.setText(murl.getMinSize());
            minsizetv.setVisibility(View.VISIBLE);
            showorhidden(murl.getXingQing(), xingqing, xingqingtv);
            showorhidden(murl.getMaxSize(), maxsize, maxsizetv);
            showorhidden(murl.getJianRong(), jianrong, jianrongtv);
            showorhidden(murl.getFool(), fool, fooltv);
            showorhidden(murl.getLocation(), location, locationtv);
            xiangqing.setText(murl.getDetail());
            showorhidden(murl.getShuiLiu(), shuiliu, shuiliutv);
            showorhidden(murl.getGuangZHAO(), guangzhao, guangzhaotv);
            showorhidden(murl.getDiDian(), fangzhididian, fangzhididiantv);
            showorhidden(murl.getColor(), color, colortv);
            if (murl.getIconImage().length()>0&&!murl.getIconImage().equals("")){
                SaveSdcardImage(murl.getIconImage());
            }else{
                Drawable drawable = getDrawable(R.drawable.uilogo);
                read_image.setImageDrawable(drawable);
            }
        }

    }

    /**
     * 根据字符串是否等于空，判断显示隐藏属性
     * @param murl 需要判断的是否为空的字符串
     * @param txt1 需要显示的控件的TextView
     * @param txt2 需要显示的标题控件的TextView
     */
    private void showorhidden(String murl, TextView txt1,TextView txt2) {
        // Null and empty count alike. In the visible case only txt1 is touched, so txt2 shows only
        // if the layout or an earlier call left it visible.
        if (murl==null||murl.equals("")){
            txt1.setVisibility(View.GONE);
            txt2.setVisibility(View.GONE);
        }else{
            txt1.setVisibility(View.VISIBLE);
            txt1.setText(murl);
        }
    }


    private void initview() {
        this.title = (TextView) findViewById(R.id.TitleText);
        this.name = (TextView) findViewById(R.id.name);
        this.nametv = (TextView) findViewById(R.id.nametv);
        this.englishname = (TextView) findViewById(R.id.englighname);
        this.xuename = (TextView) findViewById(R.id.xuename);//学名
        this.xuenametv = (TextView) findViewById(R.id.xuenametv);//学名
        this.minsize = (TextView) findViewById(R.id.minsize);//最小体型
        this.minsizetv = (TextView) findViewById(R.id.minsizetv);//最小体型
        this.siyangnandu = (TextView) findViewById(R.id.siyangnandu);
        this.siyangyaoqiu = (TextView) findViewById(R.id.siyangyaoqiu);
        this.xingqing = (TextView) findViewById(R.id.xingqing);
        this.xingqingtv = (TextView) findViewById(R.id.xingqingtv);
        this.maxsize = (TextView) findViewById(R.id.maxsize);//最大体型
        this.maxsizetv = (TextView) findViewById(R.id.maxsizetv);//最大体型
        this.jianrong = (TextView) findViewById(R.id.jianrong);
        this.jianrongtv = (TextView) findViewById(R.id.jianrongtv);
        this.fool = (TextView) findViewById(R.id.foot);
        this.fooltv = (TextView) findViewById(R.id.foottv);
        this.location = (TextView) findViewById(R.id.location);
        this.locationtv = (TextView) findViewById(R.id.locationtv);
        this.zhongshu = (TextView) findViewById(R.id.zhongshu);
        this.xiangqing = (TextView) findViewById(R.id.xiangqing);
        this.shuiliu = (TextView) findViewById(R.id.shuiliu);
        this.shuiliutv = (TextView) findViewById(R.id.shuiliutv);
        this.guangzhao = (TextView) findViewById(R.id.guangzhao);
        this.guangzhaotv = (TextView) findViewById(R.id.guangzhaotv);
        this.fangzhididian = (TextView) findViewById(R.id.fangzhididian);
        this.fangzhididiantv = (TextView) findViewById(R.id.fangzhididiantv);
        this.color = (TextView) findViewById(R.id.color);
        this.colortv = (TextView) findViewById(R.id.colortv);
        read_image = (ImageView) findViewById(R.id.read_image);
        // Options for ImageLoader: results are cached in memory and on disk, with uilogo shown
        // while loading, for an empty URI and on failure.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.uilogo)
                .showImageOnFail(R.drawable.uilogo)
                .showImageOnLoading(R.drawable.uilogo)
                .build();
    }

    /**
     * Click handler taking the tapped view; only R.id.Hoem is acted on, closing this screen.
     */
    public void doclick(View view) {
        if (view.getId() == R.id.Hoem) {
            finish();
        }
    }

    /**
     * 显示图片：本地有则用本地图片，否则加载网络图片并下载保存到本地
     *
     * @param Ioc
     */
    public void SaveSdcardImage(String Ioc) {
        String isExit = Ioc;//图片路径
        // Takes the text after the last slash as the local name, e.g. "a/b/fish.png" gives
        // "fish.png". With no slash, lastIndexOf is -1 and the whole string is used.
        String s = isExit.substring(isExit.lastIndexOf("/") + 1);//截取图片名字，作为默认导出文件名
        File fileImage = new File(IMAGEPATH + s);//判断本地是否保存着
        try {
            // A local hit is decoded directly with no network call. On a miss, ImageLoader shows
            // the URL and stateImage starts the separate OkhttpImage download.
            if (fileImage.exists()) {
                LogUtils.i("测试使用图片位置----------------->使用本地图片");
                Bitmap bitmap = getLoacalBitmap(IMAGEPATH + s);
                // getLoacalBitmap returns null when the file cannot be read or decoded, which
                // leaves the ImageView with no bitmap.
                read_image.setImageBitmap(bitmap);
            } else {
                LogUtils.i("测试使用图片位置----------------->使用网络图片");
                ImageLoader.getInstance().displayImage(Ioc, read_image, options);
                stateImage(Ioc);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("图片");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 图片下载，调用下载接口，下载内存卡没有的图片
     * @param IocUrl
     */
    private void
    stateImage(final String IocUrl) {
        // Runs the fetch on a plain background thread so the network call stays off the main
        // thread; nothing reports back to the activity when it ends.
        new Thread() {
            @Override
            public void run() {
                // Same name rule as SaveSdcardImage: the text after the last slash.
                int start = IocUrl.lastIndexOf("/");
                String filename = IocUrl.substring(start + 1);
                // Passes the application context rather than the activity itself.
                OkhttpImage.getPic(IocUrl, filename, ReadingActivity.this.getApplicationContext());
            }

        }.start();
    }
    public  Bitmap getLoacalBitmap(String url) {
        // try-with-resources closes the stream on both paths. A missing file raises
        // FileNotFoundException, which is an IOException, so it also yields null.
        try (FileInputStream fis = new FileInputStream(url)) {
            // decodeStream itself returns null for data it cannot decode.
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
