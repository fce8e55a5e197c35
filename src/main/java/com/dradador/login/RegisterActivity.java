/*
 * Registers a new account on LeanCloud using an email address as both username and email. As the
 * user types a valid email, a TextWatcher triggers UserQuery, which looks the name up in "_User"
 * and records the outcome in phone_type. registerUser reads that flag before it will call
 * registerEmail: 0 means no lookup answer yet, 2 means already taken, and 1 lets registration
 * proceed. A successful sign-up opens a dialog whose only button finishes the activity. The
 * service link opens AgreementActivity.
 */
package com.dradador.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.leancloud.LCException;
import cn.leancloud.LCQuery;
import cn.leancloud.LCUser;
import cn.leancloud.types.LCNull;

import com.dradador.R;
import com.dradador.base.BaseActivity;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.utlis.BaseDialog;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.DialogUtils;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.ToolUtli;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {


    private ImageView Hoem,Image;
    private TextView TitleText,phone_state;
    private EditText user,pw,code_ed;
    private Button register,code_bt;
    private TextView register_serice;
    private EditText phone_ed;
    private LinearLayout register_linea;
    private BaseDialog exitdialog;
    /**
     * The latest user text and password accepted by the click handlers, which registerEmail reads
     * when it builds the LCUser.
     */
    private String mUser = "";
    private String mPws = "";
    private String mCode = "";
    /**
     * Registration state shared between UserQuery callbacks and registerUser. It starts at 0 and
     * changes only when a lookup answer arrives, so it reflects the most recent lookup that
     * answered.
     */
    private int phone_type = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_register;
    }

    /**
     * The watcher uses user and register_linea, so initBindingID must have run first. A trimmed
     * empty edit returns early without touching phone_type.
     */
    @Override
    public void initView() {
        //状态栏着色
        BaseMethods.statusBarTint(getWindow());
        //修改虚拟按键的颜色
        Window window = getWindow();
        window.setNavigationBarColor(0xFF272835);

        user.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(Editable editable) {
                String mUse = editable.toString().trim();
                if (mUse.length()<=0){
                    return;
                }
                if (ToolUtli.isEmail(mUse)){
                    UserQuery(mUse,1);
                    register_linea.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initValue() {
        Hoem.setVisibility(View.VISIBLE);
        TitleText.setText(getResources().getString(R.string.register_text));
        Image.setVisibility(View.INVISIBLE);
    }


    @Override
    public void initBindingID() {
        //判断语言切换
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        // Resetting to 0 means registration is refused until a lookup has answered for the current
        // session.
        phone_type = 0;
        Hoem = findViewById(R.id.Hoem);
        TitleText = findViewById(R.id.TitleText);
        Image = findViewById(R.id.Image);
        user  = findViewById(R.id.user);
        pw = findViewById(R.id.pw);
        register_serice = findViewById(R.id.register_serice);
        code_ed = findViewById(R.id.code_ed);
        code_bt = findViewById(R.id.code_bt);
        register = findViewById(R.id.register);
        phone_state = findViewById(R.id.phone_state);

        register_linea = findViewById(R.id.register_linea);

        Hoem.setOnClickListener(this);
        code_bt.setOnClickListener(this);
        register.setOnClickListener(this);
        register_serice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.register_serice:
                Intent intent = new Intent();
                intent.setClass(this,AgreementActivity.class);
                startActivity(intent);
                break;
            // This only stores the trimmed user text in mUser, or toasts when it is empty. No
            // request goes out from this button.
            case R.id.code_bt:
                if (getUser_2().length()>0&&!getUser_2().equals("")){
                    mUser = getUser_2();
                }else {
                    showToastShort(getResources().getString(R.string.user_not_null));
                    return;
                }
                break;
            case R.id.register:
                registerUser();
                break;
            case R.id.Hoem:
                finish();
                break;
        }
    }

    /**
     * Checks run in order: user non-empty, then the phone_type gate, then password non-empty, then
     * email format. Only when every check passes does it call registerEmail. Failures write their
     * reason into phone_state, and some also show a toast.
     */
    private void registerUser(){
        String user_String = getUser_2();
        if (user_String.length() > 0 && !user_String.equals("")) {
            mUser = getUser_2();
            // With phone_type 0 there is no lookup answer for the user's text, for example after a
            // failed query. The user is asked to check the network or retype, which starts a fresh
            // lookup.
            if(phone_type == 0){//网络问题无法判断
                phone_state.setVisibility(View.VISIBLE);
                phone_state.setText(showGetString(R.string.user_psw_network_or_reinput));
                return;
            }else if (phone_type == 2){//账号已经存在
                phone_state.setVisibility(View.VISIBLE);
                phone_state.setText(showGetString(R.string.user_already_existed));
                return;
            }else {
                phone_state.setVisibility(View.GONE);
            }

            String pws = getPw();
            if (pws.length() > 0 && !pws.equals("")) {
                mPws = getPw();
                if (ToolUtli.isEmail(mUser)) {//是否是Email
                    registerEmail();
                } else {
                    phone_state.setVisibility(View.VISIBLE);
                    phone_state.setText(showGetString(R.string.email_format_false));
                    showToastShort(getResources().getString(R.string.email_format_false));
                    return;
                }
            }else{
                showToastShort(getResources().getString(R.string.pws_not_null));
            }
        }else{
            phone_state.setVisibility(View.VISIBLE);
            showToastShort(getResources().getString(R.string.user_not_null));
            phone_state.setText(showGetString(R.string.user_not_null));
        }
    }

    /*
     *  注册Email账号
     */
    private void registerEmail(){
        DialogUtils.startProgressDialog(RegisterActivity.this,getResources().getString(R.string.registration_email));
        LCUser user = new LCUser();
        user.setUsername(mUser);
        user.setPassword(mPws);
        user.setEmail(mUser);
        user.signUpInBackground().subscribe(new Observer<LCUser>() {
            public void onSubscribe(Disposable disposable) {DialogUtils.stopProgressDialog();}
            public void onNext(LCUser user) {
                DialogUtils.stopProgressDialog();
                // 注册成功
                TipsDialog();
            }
            public void onError(Throwable throwable) {
                DialogUtils.stopProgressDialog();
                showToastShort(showGetString(R.string.many_reasons_fail));
            }
            public void onComplete() {DialogUtils.stopProgressDialog();}
        });

    }

    /*
     *查询账号是否存在
     */
    private void UserQuery(String name,int type){
        LCQuery<LCUser> query = new LCQuery<>("_User");
        query.whereEqualTo("username", name);
        query.findInBackground().subscribe(new Observer<List<LCUser>>() {
            @Override public void onSubscribe(Disposable disposable) {}
            @Override public void onNext(List<LCUser> lcUsers) {
                if(lcUsers.size() > 0) {//1---------存在
                    boolean aBoolean = (boolean) lcUsers.get(0).get("mobilePhoneVerified");//判断是否验证
                    String email = (String) lcUsers.get(0).get("email");//获取Email
                    if (type == 0){//手机
                        if(aBoolean){
                            phone_type = 2;
                            phone_state.setVisibility(View.VISIBLE);
                            phone_state.setText(showGetString(R.string.user_already_existed));
                        }else{//存在未验证手机
                            phone_state.setVisibility(View.GONE);

                            phone_type = 1;
                        }
                    }else{//Email
                        if (email.equals(getUser_2())){
                            phone_type = 2;
                            phone_state.setVisibility(View.VISIBLE);
                            phone_state.setText(showGetString(R.string.email_register_ok));
                        }else{//Email不一致
                            phone_state.setVisibility(View.GONE);
                            phone_type = 1;
                        }
                    }

                }else{//2---------不存在
                    phone_state.setVisibility(View.GONE);
                    phone_type = 1;
                }
            }
            // A failed lookup leaves phone_type unchanged and shows nothing on screen. If no
            // earlier lookup succeeded, it stays 0 and registerUser then asks the user to retry.
            @Override public void onError(Throwable throwable) {
                LCException exception = new LCException(throwable);
                i(exception.getMessage());
            }
            @Override public void onComplete() {}
        });
    }

    /*
     *校验Email
     *
     */
    private boolean isRegisterEmail(){
        if (!ToolUtli.isEmail(getUser_2())){
            showToastShort(showGetString(R.string.email_format_false));
            return false;
        }else if (getUser_2().length()==0||getUser_2().equals("")){
            showToastShort(showGetString(R.string.email_is_null));
            return false;
        }
        return true;
    }

    /**
     * Asks LeanCloud to resend the verification email to the given address. On success it toasts
     * and finishes; on failure it shows the exception message. Both paths stop the shared progress
     * dialog.
     */
    public void verificationEmail(String email){
        LCUser.requestEmailVerifyInBackground(email).subscribe(new Observer<LCNull>() {
            public void onSubscribe(Disposable disposable) {}
            public void onNext(LCNull verified) {
                DialogUtils.stopProgressDialog();
                showToastShort(showGetString(R.string.email_register_ok_into_verification));
                finish();
            }
            public void onError(Throwable throwable) {
                DialogUtils.stopProgressDialog();
                LCException exception = new LCException(throwable);
                showToastShort("" + exception.getMessage());
            }
            public void onComplete() {}
        });
    }

    /**
     * Returns the trimmed user field, so a name of only spaces counts as empty.
     */
    private String getUser_2(){
        return user.getText().toString().trim();
    }
    private String getPw(){
        return pw.getText().toString().trim();
    }

    /*
     *提示框
     */
    private void TipsDialog() {
        // Same pattern as the password screen's dialog, but with the CZ_ResgisHUD_5 message shown
        // after a successful sign-up.
        exitdialog = new BaseDialog.Builder(this, R.layout.login_dialog, true, new BaseDialog.Builder.OnShowDialogListener() {

            @Override
            public void onShowDialog(View layout) {
                final Button sure = layout.findViewById(R.id.sure);
                final TextView tips = layout.findViewById(R.id.tips);
                final TextView message = layout.findViewById(R.id.message);

                tips.setText(getResources().getString(R.string.tips));
                message.setText(getResources().getString(R.string.CZ_ResgisHUD_5));
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

            }
        }).create();

        Window window = exitdialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);
        // Both cancellation paths are turned off, so the sure button, which finishes the activity,
        // is the only way to leave the dialog.
        exitdialog.setCanceledOnTouchOutside(false);
        exitdialog.setCancelable(false);
        exitdialog.show();
    }

}
