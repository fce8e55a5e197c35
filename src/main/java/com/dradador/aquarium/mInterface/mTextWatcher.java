/*
 * Limits numeric input in an EditText as the user types and reports each accepted state to a
 * listener. Each change is checked for a lone zero or dot, for length when there is no dot past
 * the first character, for a maximum value, and for one decimal place. Text that breaks a rule is
 * corrected by deleting characters from the Editable. Android then calls the watcher again, so the
 * shorter text is checked once more before it is reported.
 */
package com.dradador.aquarium.mInterface;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class mTextWatcher implements TextWatcher {
    private  float       MAX_NUMBER;// 设置最大数字
    private EditText edit;
    private onafterTextChangedListener mListener;
    /**
     * When true, a lone "0" is removed as well as a lone ".".
     */
    private boolean isZero;
    /**
     * Maximum number of characters allowed while the text has no dot after its first character.
     */
    private int Places;
    public mTextWatcher(float MAX_NUMBER,boolean isZero,int Places,EditText edit,onafterTextChangedListener mlistener) {
        this.MAX_NUMBER = MAX_NUMBER;
        this.edit = edit;
        this.mListener = mlistener;
        this.isZero = isZero;
        this.Places = Places;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String cont = s.toString();
            int posDot = cont.indexOf(".");
            if(posDot <= 0){
                if(cont.equals("")){
                    mListener.onafterTextChanged(edit);
                    return;
                }
                if(isZero){
                    if(cont.equals("0") || cont.equals(".")){
                        s.delete(0, 1);
                        return;
                    }
                }else {
                    if(cont.equals(".")){
                        s.delete(0, 1);
                        return;
                    }
                }
                // Removes the character at index Places. For example, with Places 3, "1234"
                // becomes "123".
                if(cont.length() > Places){
                    s.delete(Places, Places+1);
                    mListener.onafterTextChanged(edit);
                    return;
                }else {
                    float val = Float.parseFloat(cont);
                    // For example, with MAX_NUMBER 100, typing "150" drops the last digit and
                    // leaves "15".
                    if(val > MAX_NUMBER){
                        s.delete(s.length()-1, s.length());
                        mListener.onafterTextChanged(edit);
                        return;
                    }else {
                        mListener.onafterTextChanged(edit);
                        return;
                    }
                }
            }
            float val = Float.parseFloat(cont);
            if(val > MAX_NUMBER){
                s.delete(s.length()-1, s.length());
                mListener.onafterTextChanged(edit);
                return;
            }
            // Keeps only one digit after the dot by deleting the first decimal digit. For example,
            // "1.23" becomes "1.3".
            if(s.length()-posDot-1>1){
                s.delete(posDot+1, posDot+2);
            }
            mListener.onafterTextChanged(edit);
    }

    //定义一个接口
    public interface onafterTextChangedListener {
        /**
         * Called with the watched EditText after each check, including when the text is empty. It
         * is not called on the pass that deletes a lone "0" or "."; the re-entered pass with empty
         * text reports instead.
         */
        void onafterTextChanged(EditText editText);
    }

}
