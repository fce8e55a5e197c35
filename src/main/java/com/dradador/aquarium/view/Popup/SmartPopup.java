/*
 * Bottom-sliding dialog that collects one line of text and returns it through onActionListener.
 * The constructor finds the title, hint and input views and applies navigationTint, the automatic
 * keyboard and setabroadEnable. It then wires the cancel and confirm buttons to onClick. Callers
 * shape the prompt with the setters and can restrict input by length, keyboard type or a limit
 * watcher. Confirm passes on the trimmed text only if it is non-empty and does not end in a dot;
 * cancel always reports "00".
 */
package com.dradador.aquarium.view.Popup;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dradador.R;
import com.dradador.aquarium.mInterface.mTextWatcher;
import com.dradador.utlis.ToastUtils;
import com.dradador.view.Popup.view.BaseDialogWindow;

public class SmartPopup extends BaseDialogWindow implements View.OnClickListener{

    /**
     * Callback for the two buttons: confirm gets the validated, trimmed input, and cancel gets the
     * fixed string "00".
     */
    public interface onActionListener{
        void confirm(String mA);

        void cancel(String s);
    }
    private int limitValue = 0;
    private TextView popupTitle;
    private TextView hintText;
    private EditText input;
    /**
     * Used without a null check in onClick, so the listener given to the constructor must be
     * non-null.
     */
    private onActionListener mListener;
    private Context context;

    public SmartPopup(Activity context , onActionListener loninterface) {
        super(context);
        this.context = context;
        mListener = loninterface;
        popupTitle = (TextView) findViewById(R.id.popup_title);
        hintText = (TextView) findViewById(R.id.hint_text);
        input = (EditText) findViewById(R.id.input);

        navigationTint(true);
        setAutoShowInputMethod(true);
        setabroadEnable(true);
        bindEvent();
    }

    private void bindEvent() {
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public View getInputView() {
        return input;
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.smart_popup);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.smart_pop_anima);
    }

    @Override
    public Animator getShowAnimator() {
        return getDefaultSlideFromBottomAnimationSet();
    }
    @Override
    protected View getClickToDismissView(){
        return mDialogView;
    }
    @Override
    public Animator getExitAnimator() {
        return getDefaultSlideToBottomAnimationSet();
    }
    public void   setPopupTitle(String stitle){
        popupTitle.setText(stitle);
    }
    public void   setHintText(String hintString){
        hintText.setText(hintString);
    }
    public void   setInputHint(String hintString){
        input.setHint(hintString);
    }
    public void   setInput(String string){
        input.setText(string);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            mListener.cancel("00");
        } else if (id == R.id.confirm) {
            String sasdasd = input.getText().toString().trim();

            // With no dot, i is -1, so the length test below is zero only for an empty string. For
            // example, "12." gives 3-2-1=0 and is rejected, while "12.5" gives 1 and "12" gives 2,
            // so both are accepted.
            int i = sasdasd.indexOf(".");
            // empty input or input ending with "." is rejected
            if (sasdasd.equals("")||sasdasd == null || (sasdasd.length()-i-1==0)){
                ToastUtils.showToast(context,context.getResources().getString(R.string.Input_format_error),Toast.LENGTH_LONG);
                return;
            }
            mListener.confirm(sasdasd);
        }
    }

    @Override
    public boolean getCancelable() {
        return false;
    }


    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    /**
     * Inputs   length 限制
     * @param len
     */
    public void setInputLength(int len) {
        ((EditText)getInputView()).setFilters(new InputFilter[]{new InputFilter.LengthFilter(len)});
    }

    /**
     * Input   数字限制
     * @param limitValue
     */
    public void setLimitValue(int limitValue) {
        this.limitValue = limitValue;
        // Zero or a negative value only stores the field. A positive one attaches a watcher sized
        // to its digit count, e.g. 255 gives a length of 3.
        if (limitValue > 0){
            mTextWatcher textWatcher=new mTextWatcher(limitValue, false, String.valueOf(limitValue).length(),
                    input, new mTextWatcher.onafterTextChangedListener() {
                @Override
                public void onafterTextChanged(EditText s) {
                }
            });
            // Each positive call attaches another watcher, and watchers added earlier stay on the
            // field.
            input.addTextChangedListener(textWatcher);
        }

    }
    /*
    @desc 是否为数字键盘
    */
    public void isNum(boolean isnum) {
        if (isnum){
            // Whole-number keyboard; setInputType replaces the whole type value, so switching back
            // to TYPE_CLASS_TEXT drops any other flags.
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else{
            input.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }
}
