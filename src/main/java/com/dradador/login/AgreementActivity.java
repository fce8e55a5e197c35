/*
 * Shows the terms-of-service page bundled in the app's assets inside a WebView, behind a progress
 * dialog. init picks the HTML file from the language code and hides the WebView. It then installs
 * a WebChromeClient that dismisses the dialog and reveals the page once loading reports 100
 * percent. The back icon just finishes the activity, and the progress dialog field is shared
 * between the start and stop helpers.
 */
package com.dradador.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.LanguageUtil;
import com.dradador.view.CircularProgressBar.CustomProgressDialog;

public class AgreementActivity extends Activity {

    private ImageView Hoem;
    private TextView TitleText;
    private ImageView Image;
    private CustomProgressDialog progressDialog = null;
    private WebView webSerice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_activity);
        BaseMethods.statusBarTint(getWindow());
        LanguageUtil.isLanguageChanged(AgreementActivity.this, WelcomZetlightMainActivity.class);
            init();
    }

    private void init() {
        Hoem = findViewById(R.id.Hoem);
        TitleText = findViewById(R.id.TitleText);
        Image = findViewById(R.id.Image);
        Image.setVisibility(View.INVISIBLE);
        webSerice = findViewById(R.id.webSerice);
        TitleText.setText(getResources().getString(R.string.service_policy1));
        // The dialog goes up before the page load starts so it covers the whole load. It stays up
        // until onProgressChanged reaches 100.
        startProgressDialog();
        int isLanguage = BaseMethods.isLanguage(this);
        // Codes 1, 2 and 3 share the TermsOfService page. Any other value falls back to the
        // English file.
        if (isLanguage == 1 || isLanguage == 2 || isLanguage == 3){
            webSerice.loadUrl("file:///android_asset/TermsOfService.html");
        }else {
            webSerice.loadUrl("file:///android_asset/TermsOfService_English.html");
        }

        // Kept hidden so a half-rendered page is never seen. It becomes visible only in the
        // progress callback below.
        webSerice.setVisibility(View.GONE);
        webSerice.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //支持自动适配
        webSerice.getSettings().setLoadWithOverviewMode(true);
        webSerice.setHorizontalScrollBarEnabled(false);
        webSerice.setVerticalScrollBarEnabled(false);
        webSerice.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress can report 100 more than once. stopProgressDialog's null check makes
                // the repeat calls do nothing, while setting the page visible again is harmless.
                if(newProgress == 100)
                {
                    stopProgressDialog();
                    webSerice.setVisibility(View.VISIBLE);
                }
            }
        });
            //监听返回事件
        Hoem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the page just finishes this activity and returns to whichever screen
                // opened it.
                AgreementActivity.this.finish();
            }
        });

    }
        /**
         * 启动Dialog加载进度
         */
        private void startProgressDialog(){
            // The dialog is built once and reused while the field is non-null. Back can cancel it
            // but a touch outside cannot, and any failure to create or show it is only logged.
            try {
                if (progressDialog == null) {
                    progressDialog = CustomProgressDialog.createDialog(this, R.layout.customprogress_text_dialog);
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setMessage(getResources().getString(R.string.please_wait));
                }
                progressDialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        /**
         * 停止dialog
         */
        private void stopProgressDialog(){
            // Clearing the field after dismiss means the next startProgressDialog builds a fresh
            // dialog.
            if (progressDialog != null){
                progressDialog.dismiss();
                progressDialog = null;
            }
        }

}
