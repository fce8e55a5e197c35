/*
 * Login screen that checks an email and password, asks the LeanCloud backend whether the account
 * exists and is verified, then signs in and records the current device before opening the main
 * screen. A SharedPreferences file named login, opened in initValue, is shared by the steps: it
 * prefills the fields, remembers the privacy-prompt answer and the trial start, and receives the
 * user name and object id after login. Login runs as a chain of RxJava callbacks, from login to
 * UserQuery and then to login_user or verificationEmail. Users whose locale language is zh first
 * see a privacy dialog they must accept or leave.
 */
package com.dradador.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.leancloud.LCException;
import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;
import cn.leancloud.LCUser;
import cn.leancloud.types.LCNull;

import com.dradador.R;
import com.dradador.ZetlightMainActivity;
import com.dradador.base.BaseActivity;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.utlis.BaseDialog;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.DialogUtils;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MacUtils;
import com.dradador.utlis.PermissionApplication;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Handles all of its button clicks itself through onClick, switching on the view id.
 */
public class LoginMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 顶部ActionBar
     */
    private ImageView Hoem,Image;
    private TextView TitleText;
    private EditText user, pw;
    private Button login_to;
    private TextView register, retrieve_the_password, login_weixin, experience, login_app_version;
    /**
     * Trimmed values captured by login before the async lookups start. The callbacks read these
     * fields, not the edit texts.
     */
    private String mUser = "", mPws = "";
    /**
     * Preferences file login. The keys used here are user, pws, firstpws, ObjectId, ISYSZC, trial
     * and trialTime. It is null until initValue runs.
     */
    private SharedPreferences sp;
    /**
     * Privacy dialog. Once it is built it is non-null, which stops YSZCDialog from building a
     * second one.
     */
    private BaseDialog YSZCDialog = null;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_login_main;
    }

    /**
     * initValue relies on these views already being bound here. The language check and permission
     * request run before the binding.
     */
    @Override
    public void initBindingID() {

        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        PermissionApplication.initPermission(this);
        Hoem = (ImageView)findViewById(R.id.Hoem);
        TitleText = (TextView)findViewById(R.id.TitleText);
        Image = (ImageView)findViewById(R.id.Image);
        user = (EditText) findViewById(R.id.user);
        pw = (EditText) findViewById(R.id.pw);
        login_to = (Button) findViewById(R.id.login_to);
        register = (TextView) findViewById(R.id.register);
        retrieve_the_password = (TextView) findViewById(R.id.retrieve_the_password);
        login_weixin = (TextView) findViewById(R.id.login_weixin);
        experience = (TextView) findViewById(R.id.experience);
        login_app_version = (TextView) findViewById(R.id.login_app_version);
    }

    @Override
    public void initValue() {
        // This must be assigned before anything reads sp, including getUser_2, getPws and
        // YSZCDialog.
        sp = getSharedPreferences("login", MODE_PRIVATE);
        user.setText(getUser_2());
        // The password is prefilled before the TextWatcher below is attached, so this setText
        // cannot trigger the clearing logic.
        pw.setText(getPws());
        Hoem.setVisibility(View.INVISIBLE);
        TitleText.setText(  getResources().getString(R.string.user_login));
        Image.setVisibility(View.INVISIBLE);
        login_to.setOnClickListener(this);
        register.setOnClickListener(this);
        login_weixin.setOnClickListener(this);
        retrieve_the_password.setOnClickListener(this);
        experience.setOnClickListener(this);
        register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        retrieve_the_password.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        experience.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Shows the value from ToolUtli.getVersion prefixed by " V ".
        login_app_version.setText(String.format(" V %s", ToolUtli.getVersion(this)));
        // Guards a password that was prefilled from preferences.
        pw.addTextChangedListener(new TextWatcher() {
            //监听EditText密码变化
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // With no saved password there is nothing to guard, so typing is left alone.
                if (getPws().equals("")) {
                    return;
                } else {
                    String mTextRoomNum = s.toString();
                    if (mTextRoomNum.equals(getPws())) {

                    } else {
                        // Any edit to a prefilled saved password wipes the whole field and then
                        // the saved copy, so the user must type it in full. The delete re-enters
                        // this method while the old value is still stored, which only repeats the
                        // clear on an empty field. After setPws, later callbacks return at the
                        // first check.
                        s.delete(0, mTextRoomNum.length());
                        setPws();
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        // Only a zh language locale gets the privacy dialog. Other locales skip it entirely.
        Locale locale = Locale.getDefault();
        //隐私政策框
        if (locale.getLanguage().equals("zh")){
            YSZCDialog();
        }
        BaseMethods.statusBarTint(getWindow());
        getWindow().setNavigationBarColor(0xFF272835);
    }
    /***
     *  隐私政策弹窗
     */
    private void YSZCDialog(){
        // Everything here is wrapped so that any failure, such as sp not yet being set, silently
        // skips the prompt.
        try {
            // The dialog appears at most once per screen instance. It never appears again once the
            // user has accepted, because sure stores ISYSZC as true.
            if (YSZCDialog != null) return;
            boolean isYSZCDialog = sp.getBoolean("ISYSZC", false);
            if (isYSZCDialog) return;
            // The builder lambda wires up the dialog's views. The button listeners refer to the
            // YSZCDialog field, which already holds the dialog by the time any button can be
            // pressed.
            YSZCDialog = new BaseDialog.Builder(this, R.layout.home_exit_dialog, true, mView -> {
                Button cancel = mView.findViewById(R.id.cancel);
                Button sure = mView.findViewById(R.id.sure);
                TextView message = mView.findViewById(R.id.message);
                TextView tips = mView.findViewById(R.id.tips);
                cancel.setText(getResources().getString(R.string.login_yszc_cancel));
                sure.setText(getResources().getString(R.string.login_yszc_sure));
                tips.setText(getResources().getString(R.string.login_yszc_title));
                message.setText(getClickableSpan());
                message.setMovementMethod(LinkMovementMethod.getInstance());
                // Declining closes both the dialog and the login screen. Nothing is stored, so the
                // prompt returns next time.
                cancel.setOnClickListener(mView1 -> {
                    YSZCDialog.dismiss();
                    finish();
                });
                // Accepting persists ISYSZC so that later launches skip the prompt.
                sure.setOnClickListener(mView1 -> {
                    YSZCDialog.dismiss();

                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("ISYSZC", true);
                    edit.apply();
                });
            }).create();
            // Neither back nor an outside touch closes it, so the user has to pick one of the two
            // buttons.
            YSZCDialog.setCancelable(false);
            YSZCDialog.setCanceledOnTouchOutside(false);
            YSZCDialog.show();
            // Centres the shown dialog's window and removes its decor view padding.
            Window window = YSZCDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(window.getAttributes());
        }catch (Exception ignored){
        }
    }

    /**
     * Builds the dialog message from login_yszc_content with one clickable range that opens
     * AgreementActivity.
     */
    private SpannableString getClickableSpan (){
        String string0 = getResources().getString
                (R.string.login_yszc_content);
        // The span set below covers the fixed character offsets 53 up to 64 (end exclusive). The
        // clickable part therefore depends on the exact text of the string resource, and the
        // resource must be at least 64 characters long for setSpan to accept the range.
        SpannableString spannableString = new SpannableString(string0);

        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(LoginMainActivity.this, AgreementActivity.class);
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Colours the link text. The underline that ClickableSpan draws by default is
                // turned off next.
                ds.setColor(getResources().getColor(R.drawable.textselector_color1));
                //去除超链接的下划线
                ds.setUnderlineText(false);
            }
        };
        //设置部分文字点击事件
        spannableString.setSpan(clickableSpan,53,64, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Validates the inputs, stores them in mUser and mPws, and starts the lookup chain.
     */
    private void login() {

        // The checks run in order: empty user, empty password, then email format. The first
        // failure shows a toast and stops, so no request is sent.
        if (user.getText().toString().trim().length() <= 0 || user.getText().toString().trim().equals("")) {
            ToastUtils.showToastSpecial(this, getResources().getString(R.string.user_not_null), 1000);
            return;
        }

        // Trimmed, so surrounding spaces never reach the backend.
        mUser = user.getText().toString().trim();
        if (pw.getText().toString().trim().length() <= 0 || pw.getText().toString().trim().equals("")) {
            ToastUtils.showToastSpecial(this, getResources().getString(R.string.pws_not_null), 1000);
            return;

        }
        mPws = pw.getText().toString().trim();

        if (ToolUtli.isEmail(mUser)) {
            // The progress dialog opened here is closed later by the callbacks in UserQuery,
            // login_user or verificationEmail.
            DialogUtils.startProgressDialog(this, getResources().getString(R.string.login_in));
            UserQuery();

        } else {
            ToastUtils.showToastSpecial(LoginMainActivity.this, getResources().getString(R.string.email_format_false), 1000);
        }


    }


    /**
     * Signs in with the captured email and password, then upserts the UserLoginDevice row for this
     * user name with the phone model and device id. The local session data is written only after
     * that save succeeds, so a failed device save leaves the user on this screen with an error
     * toast.
     */
    private void login_user() {

        LCUser.loginByEmail(mUser, mPws).subscribe(new Observer<LCUser>() {
            public void onSubscribe(Disposable disposable) {
            }

            public void onNext(LCUser loginedUser) {
                // Kept for the success callbacks below, which store it under ObjectId.
                String ObjectId = loginedUser.getObjectId();
                LCQuery<LCObject> query = new LCQuery<>("UserLoginDevice");
                // Rows are matched by user name. When several match, only the first in the list is
                // updated.
                query.whereEqualTo("userName",mUser);
                query.findInBackground().subscribe(new Observer<List<LCObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(List<LCObject> lcObjects) {
                        LCObject readLocalData;
                        if(lcObjects.size() != 0) {
                            // createWithoutData refers to the existing row by its id, so the save
                            // below updates that row instead of inserting a new one. The new
                            // device values overwrite the previous ones.
                            readLocalData =  LCObject.createWithoutData("UserLoginDevice", lcObjects.get(0).getObjectId());
                            readLocalData.put("deviceName", Build.MODEL);
                            readLocalData.put("userName",mUser);
                            readLocalData.put("deviceIdentity", MacUtils.getUniqueId(LoginMainActivity.this));
                            LogUtils.i("-------------readLocalData--------------->"+readLocalData.getString("email"));
                            LogUtils.i("-------------readLocalData--------------->"+readLocalData.getObjectId());
                            LogUtils.i("-------------readLocalData--------------->"+readLocalData.get("objectId"));
                            readLocalData.saveInBackground().subscribe(new Observer<LCObject>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(LCObject lcObject) {
                                    //登录成功
                                    DialogUtils.stopProgressDialog();
                                    // Saves the user name for prefilling next time, sets firstpws
                                    // to true, and stores the signed-in user's object id.
                                    SharedPreferences.Editor edit = sp.edit();
                                    edit.putString("user", mUser);
                                    // The password is not kept on the phone, so the field starts empty at the next login.
                                    edit.putString("pws", "");
                                    edit.putBoolean("firstpws", true);
                                    edit.putString("ObjectId", ObjectId);
                                    edit.apply();

                                    // finish removes the login screen, so going back from the main
                                    // screen does not return here.
                                    startActivity(new Intent(LoginMainActivity.this, ZetlightMainActivity.class));
                                    finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    DialogUtils.stopProgressDialog();
                                    // The throwable is wrapped to read its error code, which
                                    // ToolUtli.getExceptionStr turns into a message resource id.
                                    LCException exception = new LCException(e);
                                    ToastUtils.showToastSpecial(LoginMainActivity.this, getResources().getString(ToolUtli.getExceptionStr(exception.getCode())), 1000);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        } else {
                            // No row exists yet for this user, so a new UserLoginDevice object is
                            // created with the same three fields.
                            readLocalData = new LCObject("UserLoginDevice");
                            readLocalData.put("deviceName", Build.MODEL);
                            readLocalData.put("userName",mUser);

                            readLocalData.put("deviceIdentity", MacUtils.getUniqueId(LoginMainActivity.this));
                            readLocalData.saveInBackground().subscribe(new Observer<LCObject>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(LCObject lcObject) {
                                    //登录成功
                                    DialogUtils.stopProgressDialog();
                                    SharedPreferences.Editor edit = sp.edit();
                                    edit.putString("user", mUser);
                                    // The password is not kept on the phone, so the field starts empty at the next login.
                                    edit.putString("pws", "");
                                    edit.putBoolean("firstpws", true);
                                    edit.putString("ObjectId", ObjectId);
                                    edit.apply();

                                    startActivity(new Intent(LoginMainActivity.this, ZetlightMainActivity.class));
                                    finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    DialogUtils.stopProgressDialog();
                                    LCException exception = new LCException(e);
                                    ToastUtils.showToastSpecial(LoginMainActivity.this, getResources().getString(ToolUtli.getExceptionStr(exception.getCode())), 1000);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The device lookup failed after a successful sign-in. The user sees only
                        // the error toast and stays on this screen.
                        DialogUtils.stopProgressDialog();
                        LCException exception = new LCException(e);
                        ToastUtils.showToastSpecial(LoginMainActivity.this, getResources().getString(ToolUtli.getExceptionStr(exception.getCode())), 1000);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            public void onError(Throwable e) {
                // Sign-in itself failed. The backend error code picks the toast message.
                DialogUtils.stopProgressDialog();
                LCException exception = new LCException(e);
                ToastUtils.showToastSpecial(LoginMainActivity.this, getResources().getString(ToolUtli.getExceptionStr(exception.getCode())), 1000);
            }

            public void onComplete() {
            }
        });
    }


    /**
     * 查询指定的邮箱是否存在
     */
    private void UserQuery() {
        // Looks up the _User row whose username equals the entered email before signing in. This
        // lets a missing account and an unverified one be told apart from other sign-in errors.
        LCQuery<LCUser> query = new LCQuery<>("_User");
        query.whereEqualTo("username", mUser);/* 用户名必須是User的實例 */
        query.findInBackground().subscribe(new Observer<List<LCUser>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(List<LCUser> userList) {
                // Only the first match is read. An empty list means there is no such account,
                // which ends the chain with a toast.
                if (userList.size() > 0) {
                    boolean emailVerified = (boolean) userList.get(0).get("emailVerified");
                    i(TAG+"-------------<" + emailVerified);
                    // Verified accounts go on to sign in. Unverified ones get a new verification
                    // mail instead and are not signed in.
                    if (emailVerified) {
                        login_user();
                    } else {
                        verificationEmail(mUser);
                    }
                } else {
                    DialogUtils.stopProgressDialog();
                    ToastUtils.showToastSpecial(LoginMainActivity.this, getResources().getString(R.string.email_no_existent), 1000);
                }

            }

            @Override
            public void onError(Throwable throwable) {
                // If building the mapped message fails, a fixed fallback toast is shown instead.
                try {
                    LCException exception = new LCException(throwable);
                    DialogUtils.stopProgressDialog();
                    ToastUtils.showToastSpecial(LoginMainActivity.this, getResources().getString(ToolUtli.getExceptionStr(exception.getCode())), 1000);
                    i(exception.getMessage());
                } catch (Exception e) {
                    ToastUtils.showToastLong(LoginMainActivity.this, getString(R.string.login_string_10));
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //用户未认证向邮箱发送认证邮件
    public void verificationEmail(String email) {
        // Asks the backend to send a verification mail to the address. On success it only shows a
        // hint, so the user must verify and then press login again.
        LCUser.requestEmailVerifyInBackground(email).subscribe(new Observer<LCNull>() {
            public void onSubscribe(Disposable disposable) {
            }

            public void onNext(LCNull object) {
                DialogUtils.stopProgressDialog();
                ToastUtils.showToastSpecial(LoginMainActivity.this, getResources().getString(R.string.into_email_verification), 1000);
            }

            public void onError(Throwable throwable) {
                DialogUtils.stopProgressDialog();
                LCException exception = new LCException(throwable);
                // Unlike the other error paths, this one shows the raw exception message rather
                // than a mapped resource string.
                showToastShort("" + exception.getMessage());
            }

            public void onComplete() {
            }
        });
    }

    /**
     * 获取账户
     */
    private String getUser_2() {
        // Returns the saved account, or "" when none has been saved.
        String memRoomNumInfo = sp.getString("user", "");
        return memRoomNumInfo;
    }

    /**
     * 获取密码
     */
    private String getPws() {
        // Returns "" when nothing is saved, which also turns off the watcher's clearing logic.
        String password = sp.getString("pws", "");
        return password;
    }

    /**
     * 清除
     */
    private void setPws() {
        // commit writes the empty value to disk before returning.
        sp.edit().putString("pws", "").commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also closes the main screen instance held in ZetlightMainActivity's static field when
        // there is one, so back from the login screen closes both.
        if (ZetlightMainActivity.getZetlightMainActivity != null) {
            ZetlightMainActivity.getZetlightMainActivity.finish();
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // One Intent is reused, and each branch sets its own target class.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.login_to:
                login();
                break;
            case R.id.register:
                intent.setClass(LoginMainActivity.this, RegisterActivity.class);
                startActivity(intent);

                break;
            case R.id.retrieve_the_password:
                intent.setClass(LoginMainActivity.this, PasswordActivity.class);
                startActivity(intent);

                break;

            // This button opens the agreement page, the same screen that the privacy link opens.
            case R.id.login_weixin:
                intent.setClass(LoginMainActivity.this, AgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.experience:
                //首次存储试用时间,先判断是否有存储试用时间,没有存储则存储
                boolean trial = sp.getBoolean("trial", false);
                if (!trial){
                    Calendar ca = Calendar.getInstance();
                    int year = ca.get(Calendar.YEAR);           //获取年份
                    int month = ca.get(Calendar.MONTH) + 1 ;         //获取月份 从0开始
                    int day = ca.get(Calendar.DATE);    //获取日
                    SharedPreferences.Editor edit = sp.edit();
                    // The fields are joined without separators or zero padding. For example, year
                    // Y, month 3 and day 7 give Y followed by 37.
                    edit.putString("trialTime", ""+year+month+day);
                    edit.putBoolean("trial",true);
                    edit.apply();
                }

                // Trial mode opens the main screen without signing in and closes the login screen.
                intent.setClass(LoginMainActivity.this, ZetlightMainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
