/*
 * Shows an input dialog for a correction value with cancel and complete buttons, and reports the
 * outcome to the onCorrectingValueListener given to the constructor. It asks for the input method
 * when shown, cannot be cancelled, and takes its show and exit animators from the base class's
 * default bottom slide sets.
 */
package com.dradador.aquarium.view.Popup;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.Toast;

import com.dradador.R;
import com.dradador.aquarium.mInterface.mTextWatcher;
import com.dradador.utlis.ToastUtils;
import com.dradador.view.Popup.view.BaseDialogWindow;

public class Correcting_Pupop extends BaseDialogWindow implements View.OnClickListener {
    private EditText CorrectiongiEd_input;

    private onCorrectingValueListener mListener;
    private Context context;
    /**
     * The listener is required, because onClick calls it without a null check.
     */
    public Correcting_Pupop(Activity context, onCorrectingValueListener listener) {
        super(context);
        this.context = context;
        this.mListener = listener;
        CorrectiongiEd_input = (EditText) findViewById(R.id.Correctiong_iEd_input);

        setAutoShowInputMethod(true);
        setabroadEnable(false);
        bindEvent();
    }

    private void bindEvent() {
        View btReset = findViewById(R.id.CorrectiongBtn_cancel);
        View btOk = findViewById(R.id.CorrectiongBtn_Compelete);

        btReset.setOnClickListener(this);
        btOk.setOnClickListener(this);

        mTextWatcher mTextWatcher = new mTextWatcher(9999,false,4,CorrectiongiEd_input,new mTextWatcher.onafterTextChangedListener() {
            @Override
            public void onafterTextChanged(EditText editText) {

            }
        });
        CorrectiongiEd_input.addTextChangedListener(mTextWatcher);
    }



    @Override
    public View getInputView() {
        return CorrectiongiEd_input;
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.aq_correcting_input_popup);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.Correctiong_popup_anima_wifi);
    }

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
        return getDefaultSlideToBottomAnimationSet();
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.CorrectiongBtn_cancel:
                // Cancel reports the fixed string "00" and does not dismiss the dialog here.
                mListener.cancelCorrecting("00");
                break;
            case R.id.CorrectiongBtn_Compelete:
                String value = CorrectiongiEd_input.getText().toString().trim();
                // a is the index of the first dot, or -1 if there is none. The value is rejected
                // when it is empty or when that dot is its last character: "12." gives 3 - 1 - 2 =
                // 0 and is rejected, while "12.5" gives 1 and "12" gives 2, so both are accepted.
                int a = value.indexOf(".");
                if(value.equals("") || value == null || (value.length() -1 -a) == 0){
                    ToastUtils.showToast(context,context.getResources().getString(R.string.Input_format_error), Toast.LENGTH_LONG);
                }else {
                    // The trimmed text goes to the listener as a string; the dialog is not
                    // dismissed here.
                    mListener.completeCorrecting(value); }
                break;
        }
    }
    @Override
    public boolean getCancelable() {
        return false;
    }

    public interface onCorrectingValueListener{
        void cancelCorrecting(String value);
        void completeCorrecting(String value);
    }
}
