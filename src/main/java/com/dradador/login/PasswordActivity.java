/*
 * Lets a user recover an account password through the LeanCloud user service, by SMS code for a
 * phone number or by reset email for an email address. Clicks on the back, send-code and email
 * buttons all reach onClick. The send-code button calls sendCode. The email button calls
 * updatePwsEmail, which first looks the address up in the "_User" table and asks for a reset email
 * only when a matching username exists. updatePwsPhone resets the password from the entered SMS
 * code and new password, then clears the saved password in the "login" preferences. Success
 * dialogs cannot be dismissed except by their button, which finishes the activity.
 */
package com.dradador.login;

import android.content.SharedPreferences;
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
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public  class PasswordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView Hoem,Image;
    private TextView TitleText,show_pws_txt;
    private EditText psw_user,psw_code,psw_ps;
    private Button psw_bt,psw_register;
    /**
     * Holds the "login" preferences opened in initValue. Only the success callback of
     * updatePwsPhone writes to it.
     */
    private SharedPreferences sp;
    private LinearLayout pass_linea;
    /**
     * Keeps the dialog built by TipsDialog. It is replaced each time that method runs.
     */
    private BaseDialog exitdialog;



    @Override
    public int getLayoutResId() {
        return R.layout.activity_password;
    }

    /**
     * Runs the language check first, then binds every view. initValue and the click handlers use
     * these references, so this must run before them.
     */
    @Override
    public void initBindingID() {
        //判断语言切换
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        Hoem = findViewById(R.id.Hoem);
        TitleText = findViewById(R.id.TitleText);
        Image = findViewById(R.id.Image);
        psw_user = findViewById(R.id.psw_user);
        psw_code = findViewById(R.id.psw_code);
        psw_ps = findViewById(R.id.psw_ps);
        psw_bt = findViewById(R.id.psw_bt);
        psw_register = findViewById(R.id.psw_register);
        show_pws_txt = findViewById(R.id.show_pws_txt);
        pass_linea = findViewById(R.id.pass_linea);

        Hoem.setOnClickListener(this);
        psw_bt.setOnClickListener(this);
        psw_register.setOnClickListener(this);
    }

    /**
     * Shows the back icon, hides the right-hand image and sets the title to the retrieve-password
     * text.
     */
    @Override
    public void initValue() {
        sp = getSharedPreferences("login", MODE_PRIVATE);
        Hoem.setVisibility(View.VISIBLE);
        TitleText.setText(getResources().getString(R.string.retrieve_the_password));
        Image.setVisibility(View.INVISIBLE);

    }

    @Override
    public void initView() {
        //状态栏着色
        BaseMethods.statusBarTint(getWindow());
        //修改虚拟按键的颜色
        Window window = getWindow();
        window.setNavigationBarColor(0xFF272835);

    }

    /**
     * Checks that the trimmed field is non-empty and passes ToolUtli.isMobileNumber, showing a
     * matching toast otherwise. It then asks LeanCloud to send a reset SMS, keeping a progress
     * dialog up until the result arrives.
     */
    private void sendCode() {
        String phoneNumeber = getPws_User();
        if (phoneNumeber.length() > 0 && !phoneNumeber.equals("")) {
            if (ToolUtli.isMobileNumber(phoneNumeber)){
                DialogUtils.startProgressDialog(PasswordActivity.this,getResources().getString(R.string.send_code));
                // The number is read from the field again here rather than taken from
                // phoneNumeber. Both reads trim the same text.
                LCUser.requestPasswordResetBySmsCodeInBackground(getPws_User()).subscribe(new Observer<LCNull>() {
                    public void onSubscribe(Disposable disposable) {}
                    public void onNext(LCNull returnNull) {
                        // 验证码发送成功
                        DialogUtils.stopProgressDialog();
                        showToastShort(showGetString(R.string.code_send_ok));
                    }
                    // Wraps the failure in an LCException and shows its message, prefixed with ""
                    // so a null message still prints as text.
                    public void onError(Throwable throwable) {
                        // 验证码发送失败
                        DialogUtils.stopProgressDialog();
                        LCException exception = new LCException(throwable);
                        showToastShort("" + exception.getMessage());
                    }
                    public void onComplete() {}
                });
            }else {
                showToastShort(showGetString(R.string.phone_no_wrongful));
                return;
            }
        }else{
            showToastShort(showGetString(R.string.phone_no_null));
            return;
        }
    }

    /**
     * Validates in this order: phone format, phone non-empty, code non-empty, new password
     * non-empty. It shows the toast for the first check that fails and sends nothing.
     */
    private void updatePwsPhone(){
        String phoneNumeber = getPws_User();
        if (ToolUtli.isMobileNumber(phoneNumeber)){
            if (phoneNumeber.length() > 0 && !phoneNumeber.equals("")) {
                String code = getCode();
                if (code.length() > 0 && !code.equals("")) {
                    String password = getPws_Ps();
                    if (password.length() > 0 && !password.equals("")) {
                        //发送修改密码
                        DialogUtils.startProgressDialog(PasswordActivity.this,getResources().getString(R.string.send_update_pws));
                        // Only the code and the new password go to this call; the phone number is
                        // not passed.
                        LCUser.resetPasswordBySmsCodeInBackground(getCode(), getPws_Ps()).subscribe(new Observer<LCNull>() {
                            public void onSubscribe(Disposable disposable) {}
                            public void onNext(LCNull returnNull) {
                                // 密码重置成功
                                DialogUtils.stopProgressDialog();
                                // After a reset, the saved "pws" entry is blanked and "firstpws"
                                // is set to false. commit writes synchronously, so the change is
                                // stored before finish closes the screen.
                                SharedPreferences.Editor edit = sp.edit();
                                edit.putString("pws","");
                                edit.putBoolean("firstpws", false);
                                edit.commit();
                                finish();
                            }
                            public void onError(Throwable throwable) {
                                // 密码重置失败
                               DialogUtils.stopProgressDialog();
                                showToastShort(showGetString(R.string.update_pws_false));
                            }
                            public void onComplete() {}
                        });
                    }else {
                        showToastShort(showGetString(R.string.pws_not_null));
                    }
                }else {
                    showToastShort(showGetString(R.string.code_no_null));
                }
            }else {
                showToastShort(showGetString(R.string.phone_no_null));
            }
        }else {
            showToastShort(showGetString(R.string.phone_no_wrongful));
        }
    }

    /**
     * Works in two network steps. First it queries "_User" for a username equal to the trimmed
     * field. Only if that returns at least one row does it request the reset email. A non-email
     * entry gets the format toast and starts no query.
     */
    private void updatePwsEmail(){
        //发送修改密码
        if (ToolUtli.isEmail(getPws_User())){
            LCQuery<LCUser> queryUser = new LCQuery<>("_User");
            LogUtils.i("----------updatePwsEmail--------------->账号：" + getPws_User());
            queryUser.whereEqualTo("username",getPws_User());
            // A failed lookup shows the error message in a toast and sends no email.
            queryUser.findInBackground().subscribe(new Observer<List<LCUser>>() {
                @Override
                public void onSubscribe(Disposable disposable) {}
                @Override
                public void onNext(List<LCUser> lcUsers) {
                    // An empty result means no account has this address. In that case the special
                    // toast stays up for 1000 and no email is requested.
                    if (lcUsers.size()>0){
                        DialogUtils.startProgressDialog(PasswordActivity.this,getResources().getString(R.string.send_update_pws_email));
                        LCUser.requestPasswordResetInBackground(getPws_User()).subscribe(new Observer<LCNull>() {
                            public void onSubscribe(Disposable disposable) {}
                            public void onNext(LCNull returnNull) {
                                DialogUtils.stopProgressDialog();
                                showToastLong(showGetString(R.string.update_link_send_email));
                                // A success toast alone would leave the user on this screen. The
                                // dialog instead blocks until they confirm, and confirming
                                // finishes the activity.
                                TipsDialog();
                            }
                            public void onError(Throwable throwable) {
                                DialogUtils.stopProgressDialog();
                                LCException exception = new LCException(throwable);
                                showToastShort("" + exception.getMessage());
                            }
                            // onNext has already stopped the dialog; stopping it again here is
                            // what the completion path does.
                            public void onComplete() {DialogUtils.stopProgressDialog();}
                        });
                    }else{
                        ToastUtils.showToastSpecial(PasswordActivity.this,getResources().getString(R.string.email_resgis_no),1000);
                    }
                }
                @Override
                public void onError(Throwable throwable) {
                    LCException exception = new LCException(throwable);
                    showToastShort("" + exception.getMessage());
                }
                @Override
                public void onComplete() {}
            });
        }else {
            ToastUtils.showToastSpecial(PasswordActivity.this,showGetString(R.string.email_format_false),1000);
        }

    }

    /**
     * Each field getter returns trimmed text, so input made only of spaces counts as empty in
     * every check above.
     */
    private String getPws_User(){
        return psw_user.getText().toString().trim();
    }

    private String getPws_Ps(){
        return psw_ps.getText().toString().trim();
    }
    private String getCode(){
        return psw_code.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // With an empty user field the email button does nothing and shows no message. The
        // send-code button instead leaves its own empty check to sendCode.
        switch(v.getId()){
            case R.id.psw_bt:
                sendCode();
                break;
            case R.id.psw_register:
                if (getPws_User().length() > 0 && !getPws_User().equals("")) {
                    updatePwsEmail();
                }
                break;
            case R.id.Hoem:
                finish();
                break;
        }
    }

    /*
     *提示框
     */
    private void TipsDialog() {
        LogUtils.i("----------exitdialog--------------->提示");
        // Builds a dialog from login_dialog. The listener fills in the title and message and wires
        // the sure button to finish the activity.
        exitdialog = new BaseDialog.Builder(this, R.layout.login_dialog, true, new BaseDialog.Builder.OnShowDialogListener() {

            @Override
            public void onShowDialog(View layout) {
                final Button sure = layout.findViewById(R.id.sure);
                final TextView tips = layout.findViewById(R.id.tips);
                final TextView message = layout.findViewById(R.id.message);

                tips.setText(getResources().getString(R.string.tips));
                message.setText(getResources().getString(R.string.WJMM_ForgetNuberHUD_3));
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
        // Turning off both outside-touch and back-key cancellation leaves the sure button as the
        // only way to close the dialog.
        exitdialog.setCanceledOnTouchOutside(false);
        exitdialog.setCancelable(false);
        exitdialog.show();
    }

}
