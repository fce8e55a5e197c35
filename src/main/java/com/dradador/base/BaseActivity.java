/*
 * Base for screens that share one setup sequence: onCreate configures the window, inflates the
 * subclass layout, tints the status bar and then calls the three subclass hooks in a fixed order.
 * The lifecycle callbacks log each transition under the subclass name. onResume publishes the
 * activity into static fields of BaseUntil, so code outside the UI can see which screen was last
 * resumed. The remaining methods are thin forwards to ToastUtils, LogUtils, resources and
 * MyApplication.
 */
package com.dradador.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dradador.SqlListHelper.MyOperation;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.ToastUtils;

public abstract class BaseActivity extends Activity {
    protected Context mContext;
    /**
     * getClass() returns the runtime class, so TAG holds the concrete subclass name rather than
     * BaseActivity.
     */
    protected String TAG = getClass().getSimpleName();
    private boolean showToast = true;

    public abstract int getLayoutResId();

    public abstract void initBindingID();

    public abstract void initView();

    public abstract void initValue();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Window features must be requested before setContentView adds content; moving this line
        // below it makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResId());

        BaseMethods.statusBarTint(getWindow());

        mContext = this;
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        // Subclasses get views bound first, then values, then view setup, so initView can use
        // both; mContext is already set for all three hooks.
        initBindingID();
        initValue();
        initView();

    }

    @Override
    protected void onStart() {
        super.onStart();
        i(TAG + " -------- onStart -------- ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.i(TAG + " -------- onRestart -------- ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both fields are overwritten on each resume and never cleared on pause, so they name the
        // most recently resumed BaseActivity, which BaseSocket and UDP_DataRunnable write into
        // their logs.
        BaseUntil.CURRENT_ACTIVITY = getClass().getSimpleName();
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
        i(TAG + " -------- onResume -------- ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        i(TAG + " -------- onPause -------- ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        i(TAG + " -------- onStop -------- ");
    }


    public void showTitle(TextView title, String message) {
        title.setText(message);
    }

    /**
     * 显示吐司（在此方法显示不同类型）
     */
    public void showToastTime(String message, int time) {
        ToastUtils.showToast(this, message, time);
    }


    public void showToastLong(String message) {
        ToastUtils.showToastLong(this, message);
    }

    public void showToastShort(String message) {
        ToastUtils.showToastShort(this, message);
    }


    //MySqlHelper
    public MyOperation MySqlHelper() {
        // Delegates to MyApplication.getOperation; no per-activity database state is kept here.
        return MyApplication.getOperation();
    }


    public String showGetString(int rid) {
        return this.getResources().getString(rid);
    }

    //    ----------------------日志处理-------------------------------

    public void i(String msg) {
        LogUtils.i(msg);
    }

    public void e(String msg) {
        LogUtils.e(msg);
    }

    public void d(String msg) {
        LogUtils.d(msg);
    }

    public void w(String msg) {
        LogUtils.w(msg);
    }

    public void v(String msg) {
        LogUtils.v(msg);
    }

    public void wtf(String msg) {
        LogUtils.wtf(msg);
    }
}
