/*
 * Variant of the screen base class for activities that also implement MyCallback; because the
 * class is abstract, those callback methods are left to subclasses. onCreate keeps the screen on,
 * hides the title, inflates the subclass layout and keeps the soft keyboard hidden, then calls
 * initBindingID, initValue and initView in that order. Unlike BaseActivity, it does not tint the
 * status bar, and onResume does not update BaseUntil's current-activity fields. While one of these
 * screens is in front, those fields therefore still point at the last BaseActivity resumed.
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
import com.dradador.http.MyCallback;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.ToastUtils;

public abstract class BaseHttpActivity extends Activity implements MyCallback {
    protected Context mContext;
    protected String TAG = getClass().getSimpleName();
    private boolean showToast = true;

    public abstract int getLayoutResId();

    public abstract void initBindingID();

    public abstract void initView();

    public abstract void initValue();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must precede setContentView, since a window feature requested after content is added
        // makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResId());
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard closed when the window gains focus,
        // where BaseActivity instead sets the pan adjust mode.
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mContext = this;
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        // Hooks run after mContext is assigned, in the order binding, values, view setup.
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
        // Same delegation as BaseActivity, so both base classes obtain the database operation
        // object through MyApplication.getOperation.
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
