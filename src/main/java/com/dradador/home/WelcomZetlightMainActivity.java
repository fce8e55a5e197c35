/*
 * Splash screen that plays a frame animation and wipes several preference stores when the
 * installed version code is newer than the stored one. It then either shows a blocking update
 * dialog or, after 2.5 seconds, opens one of three screens chosen by login flags. The exit flag
 * set by Back and the handler cleanup in onDestroy keep the delayed jump from running once the
 * user leaves.
 */
package com.dradador.home;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.dradador.R;
import com.dradador.ZetlightMainActivity;
import com.dradador.home.login.ZetlightLoginActivity;
import com.dradador.led.entiny.ILed;
import com.dradador.login.LoginMainActivity;
import com.dradador.utlis.BaseDialog;
import com.dradador.utlis.BaseMethods;

public class WelcomZetlightMainActivity extends Activity {
    private String TAG = "WelcomZetlightMainActivity";
    private Handler handler = new Handler();
    private AnimationDrawable animationDrawable;
    private BaseDialog dialog;
    private boolean exit=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //防止多次启动
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_welcom_zetlight_main);
        BaseMethods.statusBarTint(getWindow());
        getWindow().setNavigationBarColor(Color.parseColor("#272835"));
        ImageView im = findViewById(R.id.login);
        im.setBackgroundResource(R.drawable.login);
        // The cast holds only because R.drawable.login, set just above, must be an animation-list
        // resource.
        animationDrawable = (AnimationDrawable) im.getBackground();
        animationDrawable.start();
        SharedPreferences checkupapp = getSharedPreferences("checkupdataapp", MODE_PRIVATE);
        // A stored value of 0 means no version was saved yet. Example: stored 12 and installed 15
        // clears the stores, while stored 15 and installed 15 clears nothing.
        int xmlversionState = checkupapp.getInt("version_state", 0);
        int versionCode = getVersionCode();
        if (xmlversionState == 0 || versionCode > xmlversionState) {
            //如果存入的版本号小于软件的当前版本号，当前版本号不止1，有可能跨几个版本更新，执行数据清空
            SharedPreferences shared_name = getSharedPreferences("name", MODE_PRIVATE);
            SharedPreferences shared_grll = getSharedPreferences("selectgrll", MODE_PRIVATE);
            SharedPreferences shared_baiKeversion = getSharedPreferences("baikeversion", MODE_PRIVATE);
            SharedPreferences shared_ledtype = getSharedPreferences("chooseledtype", MODE_PRIVATE);
            SharedPreferences shared_image = getSharedPreferences("imageurl", MODE_PRIVATE);
            SharedPreferences shared_cpsm = getSharedPreferences("chanpingshuomingurl", MODE_PRIVATE);
            shared_name.edit().clear().apply();
            shared_grll.edit().clear().apply();
            shared_baiKeversion.edit().clear().apply();
            shared_ledtype.edit().clear().apply();
            shared_image.edit().clear().apply();
            shared_cpsm.edit().clear().apply();
        }
        // The current code is written on every launch, so the clearing runs once per upgrade.
        checkupapp.edit().putInt("version_state", versionCode).apply();
        // When updata is true the app stops at this dialog. Its confirm button dismisses it and
        // finishes the activity, so no next screen opens.
        Boolean updata = checkupapp.getBoolean("updata", false);
        if (updata) {
            dialog = new BaseDialog.Builder(this, R.layout.updata_dialog, false, view1 -> {
                Button dialog_sure = view1.findViewById(R.id.sure);
                dialog_sure.setOnClickListener(v -> {
                    dialog.dismiss();
                    finish();
                });
            }).create();
            dialog.show();
        } else {
            SharedPreferences shared = getSharedPreferences("login", Activity.MODE_PRIVATE);
            Boolean firstLogin = shared.getBoolean("firstlogin", true);
            Boolean firstPws = shared.getBoolean("firstpws", false);

            SharedPreferences shared1 = WelcomZetlightMainActivity.this.getSharedPreferences("chooseledtype", Activity.MODE_PRIVATE);
            // The 2500 ms delay keeps the splash animation on screen before switching.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // exit is set by onBackPressed. Checking it stops the delayed jump from
                    // opening a screen after the user has backed out.
                    if (exit){return;}
                    // firstlogin defaults to true, so a fresh install goes to the login screen
                    // once, flips the flag and stores ILed.change() as Gson JSON under LEDA200 in
                    // chooseledtype, committing both synchronously. After that, firstpws picks the
                    // main screen or the other login screen.
                    if (firstLogin) {
                        startActivity(new Intent(WelcomZetlightMainActivity.this, ZetlightLoginActivity.class));
                        SharedPreferences.Editor editor = shared.edit();
                        editor.putBoolean("firstlogin", false);
                        editor.commit();
                        Gson gson = new Gson();
                        String json = gson.toJson(ILed.change());
                        shared1.edit().putString("LEDA200", json).commit();
                    } else if (firstPws) {
                        startActivity(new Intent(WelcomZetlightMainActivity.this, ZetlightMainActivity.class));
                    } else {
                        startActivity(new Intent(WelcomZetlightMainActivity.this, LoginMainActivity.class));
                    }
                    animationDrawable.stop();
                    animationDrawable = null;
                    finish();
                }
            }, 2500);
        }



    }

    @Override
    public void onBackPressed() {
        exit=true;
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clearing all pending callbacks drops the delayed jump if the activity is destroyed
        // before 2.5 s pass.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // 获取当前版本号
    public int getVersionCode() {
        // Falls back to 0 if the package lookup throws.
        int versionCode = 0;
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
