/*
 * Shows a web page whose URL comes from the launching Intent under BaseUntil.WEBURL, with every
 * link opening inside the same WebView. The chrome client puts each received title in the header
 * TextView and appends it to titlelist. The header button handled by doclick and the hardware back
 * key both step back through history, drop the last title and show the previous one. When there is
 * no history, the button finishes the activity and the key falls through to the default handling.
 */
package com.dradador.utlis;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.home.WelcomZetlightMainActivity;

import java.util.ArrayList;
import java.util.List;

public class WebViewActivity extends Activity {
    private WebView webview;
    private TextView webtitle;
    private List<String> titlelist = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web_view);
        BaseMethods.statusBarTint(getWindow());
        LanguageUtil.isLanguageChanged(this,WelcomZetlightMainActivity.class);
        Intent intent =getIntent();
        // initview must run first because it assigns webview, which loadUrl and the settings below
        // dereference.
        initview();
        webview.loadUrl(intent.getStringExtra(BaseUntil.WEBURL));
        WebSettings webSettings = webview.getSettings();
        // Mixed content mode exists only from API 21; this setting lets HTTPS pages load HTTP
        // resources.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        // A wide viewport combined with overview mode zooms the page out to fit the screen width.
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setLoadWithOverviewMode(true);
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                Log.d("ANDROID_LAB", "TITLE=" + title);
                webtitle.setText(title);
                // titlelist works as a stack that the back handlers pop in step with history.
                titlelist.add(title);
            }
        };
        webview.setWebChromeClient(wvcc);
        setlistener();
    }

    private void setlistener() {
        webview.setWebViewClient(new WebViewClient(){
            // Returning false lets the WebView load every link itself rather than passing it to
            // another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //所有链接都在当前WebView中打开
                return false;
            }
        });
    }

    private void initview() {
        webtitle = (TextView)findViewById(R.id.TitleText);
        webview = (WebView)findViewById(R.id.webview);

    }
    public void doclick(View view){
        switch (view.getId()){
            case R.id.Hoem:
                if (webview.canGoBack()){
                    webview.goBack();
                    // The size check always keeps at least one title, so the list never empties
                    // and get() never reads index -1.
                    if (titlelist.size()>1){
                        titlelist.remove(titlelist.size()-1);
                        webtitle.setText(titlelist.get(titlelist.size()-1));
                    }

                }else {
                    finish();
                }
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is consumed only when there is history to go back through.
        if (keyCode==KeyEvent.KEYCODE_BACK&&webview.canGoBack()){
            webview.goBack();
            if (titlelist.size()>1){
                titlelist.remove(titlelist.size()-1);
                webtitle.setText(titlelist.get(titlelist.size()-1));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
