/*
 * Collects a Wi-Fi password, and optionally a network name, and hands both to an onAddWifiListener
 * as quoted strings. In the default mode the given name is shown as the title; with oneself set, a
 * name field replaces the title and must be filled in. A text watcher gates the Complete button on
 * password length and strips CJK ideographs as they are typed. The popup slides up from the bottom
 * on show and back down on close, focuses the password field with the keyboard, and ignores the
 * back key and outside taps.
 */
package com.dradador.view.Popup;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.view.Popup.view.BaseDialogWindow;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The type Wifi input popup.
 */
public class WifiInputPopup extends BaseDialogWindow implements View.OnClickListener {
    private Button wifiBtn_cancel, wifiBtn_Compelete;
    private onAddWifiListener listener;
    private String WifiName;
    /**
     * wifinameEd stays null unless oneself is true, and onClick relies on that to skip the name
     * check.
     */
    private EditText wifiEd_input, wifinameEd;
    private Context context;
    private RelativeLayout oneselfRl;
    private boolean oneself = false;

    /**
     * Instantiates a new Wifi input popup.
     *
     * @param mActivity the m activity
     * @param wifiName  the wifi name
     * @param oneself   the oneself
     * @param listener  the listener
     */
    public WifiInputPopup(Activity mActivity, String wifiName, boolean oneself, onAddWifiListener listener) {
        super(mActivity);
        this.listener = listener;
        WifiName = wifiName;
        this.context = mActivity;
        this.oneself = oneself;
        TextView tv_title = (TextView) findViewById(R.id.led_wifi_popup_name_text);
        if (oneself) {
            oneselfRl = (RelativeLayout) findViewById(R.id.oneselfRl);
            wifinameEd = (EditText) findViewById(R.id.led_WifiNameEd_input);
            tv_title.setVisibility(View.GONE);
            oneselfRl.setVisibility(View.VISIBLE);
        } else {
            tv_title.setText(wifiName);
        }

        wifiBtn_cancel = (Button) findViewById(R.id.led_WifiBtn_cancel);
        wifiBtn_Compelete = (Button) findViewById(R.id.led_WifiBtn_Compelete);
        wifiEd_input = (EditText) findViewById(R.id.led_WifiEd_input);
        // Sets SOFT_INPUT_ADJUST_RESIZE now, and makes the show step focus getInputView(), the
        // password field, and bring up the keyboard.
        setAutoShowInputMethod(true);
        setabroadEnable(false);// Set pop-up external click invalid
        bindEvent();
    }

    private void bindEvent() {
        wifiBtn_cancel.setOnClickListener(this);

        wifiBtn_Compelete.setOnClickListener(this);
        wifiEd_input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                String temp = arg0.toString();
                // Complete is enabled for an empty password or one of at least 8 characters, and
                // disabled for 1 to 7; e.g. "abc" disables it.
                if (temp.length() >= 8) {
                    wifiBtn_Compelete.setEnabled(true);
                } else if (temp.length() <= 0) {
                    wifiBtn_Compelete.setEnabled(true);
                } else {
                    wifiBtn_Compelete.setEnabled(false);
                }
                String regEx = "[\\u4e00-\\u9fa5]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(temp);
                // setText re-enters onTextChanged with the stripped text, which recomputes the
                // button state and finds no match, so the recursion stops after one pass. E.g.
                // seven letters plus one ideograph first enable Complete at length 8, then the
                // re-entry at length 7 disables it. The cursor is then moved to the end.
                if (m.find()) {
                    temp = m.replaceAll("");
                    wifiEd_input.setText(temp);
                    wifiEd_input.setSelection(temp.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    @Override
    public View getInputView() {
        return wifiEd_input;
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.led_wifi_input_popup);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.led_popup_anima_wifi);
    }

    /**
     * Called from the base constructor after mAnimaView is set, so the set moves it from
     * translationY 250 to 0 over 400 ms while fading alpha from 0.4 to 1 over 375 ms. It plays at
     * show because getShowAnimation() returns null.
     */
    @Override
    public Animator getShowAnimator() {
        return getDefaultSlideFromBottomAnimationSet();
    }

    @Override
    protected View getClickToDismissView() {
        return mDialogView;
    }

    @Override
    public Animator getExitAnimator() {
        // dismiss() starts this reverse slide (0 to 250, alpha down to 0.4) and closes the dialog
        // when it ends.
        return getDefaultSlideToBottomAnimationSet();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.led_WifiBtn_cancel:
                dismiss();
                break;
            case R.id.led_WifiBtn_Compelete:
                // A typed-in network name must not be empty
                if (wifinameEd != null && TextUtils.isEmpty(wifinameEd.getText().toString()))
                    return;
                // Both values are wrapped in double quotes, and the name also gets a trailing
                // comma; only the password is trimmed. E.g. name Home and password " pass1234 "
                // give "Home", and "pass1234".
                listener.addWifi(oneself ? "\"" + wifinameEd.getText().toString() + "\"," : "\"" + WifiName + "\",", "\"" + wifiEd_input.getText().toString().trim() + "\"");
                dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    @Override
    public boolean getCancelable() {
        // With false, the base class's root-view tap handler never dismisses, so only the two
        // buttons close the popup.
        return false;
    }

    /**
     * The interface On add wifi listener.
     */
    public interface onAddWifiListener {
        /**
         * Add wifi
         *
         * @param ssid     the ssid
         * @param password the password
         */
        public void addWifi(String ssid, String password);
    }
}
