/*
 * A dialog that slides up from the bottom and has a title, an edit field and optional hint lines
 * above and below it. On OK it passes the trimmed, non-empty text to an EditTextOnClickListener,
 * and on Cancel it reports cancellation. All three constructors first bind the views and wire the
 * buttons. They then differ in how input is limited: numeric rules chosen by limitValue, no limit
 * at all, or a 16-byte cap with a prefilled default. setLimitValue can add a further numeric
 * watcher after construction.
 */
package com.dradador.smartLink.OtherDevice_AI.DDB_AI.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.aquarium.mInterface.mTextWatcher;
import com.dradador.view.Popup.view.BaseDialogWindow;

import java.util.regex.PatternSyntaxException;

public class EditTextDialog extends BaseDialogWindow implements View.OnClickListener {


    //=============== 控件绑定 ================
    public Context context;
    public TextView feeder_dialog_title;
    public EditText feeder_edit_time;
    public TextView feeder_dialog_cancel;
    public TextView feeder_dialog_ok;

    public TextView title_mes;
    public TextView title_text;
    public EditTextOnClickListener listener;
    /**
     * initBindingID calls length() on all three hint and title strings, so passing null for any of
     * them throws.
     */
    private String title_top_msg ="";//输入框上面的提示
    private String title_bottom_msg ="";//输入框下面的提示
    private String title ="";//标题

    private boolean isEditChina = false;
    private int limitValue = 0;

    public EditTextDialog(Activity activity, String title,String title_top_msg,String title_bottom_msg, int limitValue, EditTextOnClickListener listener) {
        super(activity);
        this.context = activity;
        this.listener = listener;
        this.title = title;
        this.title_top_msg = title_top_msg;
        this.title_bottom_msg = title_bottom_msg;
        // The three strings must be assigned before this call, because initBindingID reads them.
        // The views must be bound before initView01 and the filters below, because those use them.
        initBindingID();
        initView01();
        // With 0, the shared mTextWatcher is attached, built with 9999.9f, false and 6. With 1,
        // input is capped at four characters on the number keyboard class. Any other value adds no
        // limit.
        if (limitValue == 0){
            mTextWatcher mTextWatcher = new mTextWatcher(9999.9f, false, 6, feeder_edit_time, new mTextWatcher.onafterTextChangedListener() {
                @Override
                public void onafterTextChanged(EditText editText) {
                }
            });
            feeder_edit_time.addTextChangedListener(mTextWatcher);
            feeder_edit_time.setHint(activity.getResources().getString(R.string.input_value_range_ml));
        }else if (limitValue == 1){
            InputFilter[] intputType01 = new InputFilter[1];
            intputType01[0] = new InputFilter.LengthFilter(4);
            // setFilters replaces any filters the field already has rather than adding to them.
            feeder_edit_time.setFilters(intputType01);
            feeder_edit_time.setInputType(InputType.TYPE_CLASS_NUMBER);
            feeder_edit_time.setHint(activity.getResources().getString(R.string.input_value_range_ml));
        }


        navigationTint(true);
        setAutoShowInputMethod(false);
        setabroadEnable(true);
    }


    public EditTextDialog(Activity activity, String title, String title_top_msg, String title_bottom_msg, EditTextOnClickListener listener) {
        super(activity);
        this.context = activity;
        this.listener = listener;
        this.title = title;
        this.title_top_msg = title_top_msg;
        this.title_bottom_msg = title_bottom_msg;
        initBindingID();
        initView01();
        navigationTint(true);
        setAutoShowInputMethod(false);
        setabroadEnable(true);
    }

    @Override
    public Animator getShowAnimator() {
        return getDefaultSlideFromBottomAnimationSet();
    }

    @Override
    public Animator getExitAnimator() {
        return getDefaultSlideToBottomAnimationSet();
    }

    /**
     * The deout value becomes both the starting text and the hint, and input is held to 16
     * characters and 16 bytes.
     */
    public EditTextDialog(Activity activity, String title,String title_top_msg,String title_bottom_msg, String deout, EditTextOnClickListener listener) {
        super(activity);
        this.context = activity;
        this.listener = listener;
        this.title = title;
        this.title_top_msg = title_top_msg;
        this.title_bottom_msg = title_bottom_msg;
        initBindingID();
        initView01();

        InputFilter[] intputType01 = new InputFilter[1];
        // The filter counts characters and the watcher counts bytes, so multibyte text is cut
        // further. For example, six characters of three UTF-8 bytes each make 18 bytes, which the
        // watcher trims to five characters (15 bytes).
        intputType01[0] = new InputFilter.LengthFilter(16);
        feeder_edit_time.setFilters(intputType01);
        feeder_edit_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // If the text is over the limit, setText runs this watcher again, but that second
                // pass finds the text already within limit and stops. The cursor is moved to the
                // end because setText puts it back at the start.
                String s01 = feeder_edit_time.getText().toString();
                String s = stringFilterInByteLength(s01.toString(),16);
                if (!s01.equals(s)) {
                    feeder_edit_time.setText(s);
                    Editable editable = feeder_edit_time.getText();
                    int len = editable.length();
                    feeder_edit_time.setSelection(len);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The text is set after the watcher is added, so the default value also passes the byte
        // limit. The selection then puts the cursor after it.
        feeder_edit_time.setText(deout);
        feeder_edit_time.setHint(deout);
        feeder_edit_time.setSelection(feeder_edit_time.getText().length());
        navigationTint(true);
        setAutoShowInputMethod(false);
        setabroadEnable(true);
    }

    //根据Byte字节长度过滤字符串
    public static String stringFilterInByteLength(String browser, int maxlength) throws PatternSyntaxException {
        int i = browser.length();//字符串的长度
        //当i不小于0且字符串的字节数大于maxlength时进入循环体
        while (i >= 0 && browser.getBytes().length > maxlength) {
            //字符串长度为1
            if (i == 1) {
                break;
            } else if (i == 0) {//字符串长度为0
                browser = "";
                break;
            } else {
                //从0截断，最长到i-1
                browser = browser.substring(0, i - 1);// 默认是从0开始，到i-1结束；
            }
            i--;
        }
        return browser;
    }

    private void initBindingID() {
        feeder_dialog_title = (TextView) findViewById(R.id.feeder_dialog_title);
        feeder_edit_time = (EditText) findViewById(R.id.feeder_edit_time);
        feeder_dialog_cancel = (TextView) findViewById(R.id.feeder_dialog_cancel);
        feeder_dialog_ok = (TextView) findViewById(R.id.feeder_dialog_ok);
        title_mes = (TextView) findViewById(R.id.title_mes);
        title_text = (TextView) findViewById(R.id.sd_edit_values);
        // A hint line is shown only when its text is non-empty. Otherwise it is set to GONE, so
        // the layout closes the gap.
        if (title_top_msg.length()!=0&&!title_top_msg.equals("")){
            title_text.setVisibility(View.VISIBLE);
            title_text.setText(title_top_msg);
        }else{
            title_text.setVisibility(View.GONE);
        }
        if (title_bottom_msg.length()!=0&&!title_bottom_msg.equals("")){
            title_mes.setVisibility(View.VISIBLE);
            title_mes.setText(title_bottom_msg);
        }else{
            title_mes.setVisibility(View.GONE);
        }
        feeder_dialog_title.setText(title);
    }

    public void initView01() {
        feeder_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or whitespace-only input is ignored and the dialog stays open. Otherwise
                // the dialog dismisses first, then passes on the trimmed value, so " 12 " arrives
                // as "12".
                if (feeder_edit_time.getText().toString().trim().length() == 0||feeder_edit_time.getText().toString().trim().length() == 0||feeder_edit_time.getText().toString().trim().length() == 0){
                    return;
                }
                dismiss();
                listener.EditSure(feeder_edit_time.getText().toString().trim());
            }
        });

        feeder_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel always dismisses before it notifies the listener.
                dismiss();
                listener.EditCancel();
            }
        });
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.edit_text_dialog);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.feeder_Prompt_anima);
    }

    @Override
    protected View getClickToDismissView() {
        return mDialogView;
    }

    @Override
    public View getInputView() {
        return feeder_edit_time;
    }

    @Override
    public boolean getCancelable() {
        // Reports false to the base dialog for cancelable.
        return false;
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * A positive limit sets a hint like "1~250 ml" and adds an mTextWatcher built with that limit
     * and its digit count, for example 250 and 3. Each call with a positive value adds one more
     * watcher on top of any already attached. Zero or a negative value only stores the number.
     */
    public void setLimitValue(int limitValue) {
        this.limitValue = limitValue;
        if (limitValue > 0) {
            feeder_edit_time.setHint("1~" + limitValue + " ml");
            mTextWatcher mTextWatcher = new mTextWatcher(limitValue, false, String.valueOf(limitValue).length(), feeder_edit_time, new mTextWatcher.onafterTextChangedListener() {
                @Override
                public void onafterTextChanged(EditText editText) {
                }
            });
            feeder_edit_time.addTextChangedListener(mTextWatcher);
        }
    }

    public interface EditTextOnClickListener {
        /**
         * Receives the field text trimmed, and only when it is non-empty.
         */
        void EditSure(String values);

        void EditCancel();
    }
}
