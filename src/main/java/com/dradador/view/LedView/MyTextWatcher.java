/*
 * Keeps an EditText to a whole number of at most three digits that is no greater than maxNumber,
 * and undoes any insertion that breaks this. onTextChanged records where the edit began and how
 * many characters it inserted, moves the cursor to the end, and passes the full text to
 * MyApplication when an other id was given. afterTextChanged then deletes that recorded range if
 * the text is out of bounds.
 */
package com.dradador.view.LedView;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;

public class MyTextWatcher implements TextWatcher {
    private EditText mEditText;
    private String TAG = "MyTextWatcher";
    private String mOtherId = "";
    private int maxNumber = 100;
    private int start = -1;//开始的位置
    /**
     * The parameter names in onTextChanged are shifted, so this field holds the platform's count
     * argument, which is the number of characters just inserted.
     */
    private int add = 0;//是否增加，数量
    private int remove = 0;//是否删除选中的字符

    public MyTextWatcher(EditText mEditText, int maxNumber) {
        this.mEditText = mEditText;
        this.maxNumber = maxNumber;
    }

    public MyTextWatcher(String otherId, EditText mEditText, int maxNumber) {
        this.mOtherId = otherId;
        this.mEditText = mEditText;
        this.maxNumber = maxNumber;
    }

    //在这个方法中，s表示改变之前的内容，start表示内容改变的开始位置，count表示原内容被选中的长度，after表示就内容需要被替换的长度
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    //将新的字符串作为参数传入此方法中，s表示改变之后的字符串，start表示内容改变的开始位置，before表示内容改变前的长度（通常为0），count表示增加的长度。
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {

        this.start = start;//记录开始的位置
        this.add = after;//记录是否修改、
        this.remove = count;

        String textsrc = mEditText.getText().toString();
        mEditText.setSelection(textsrc.length());

        if (!mOtherId.equals("")) {
            //有关联，则联动
            MyApplication.setOtherData(mOtherId, textsrc);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        try {
            if (str.isEmpty()) {//去除输入框为空的情况

            } else {
                // For example, with maxNumber 100, typing 5 after 10 gives 105, which is over the
                // limit, so delete(2, 3) restores 10. The text 0100 is removed by the length test
                // alone. Non-numeric text throws during parsing, the exception is caught below,
                // and the text is left as it is.
                if (str.length() < 4 && Integer.parseInt(str) <= maxNumber) {
                    // 在范围内，保留输入
                } else {
                    LogUtils.i(TAG + "------------------>删除" + start);
                    LogUtils.i(TAG + "------------------>删除" + (start + add));

                    s.delete(start, start + add);//删除新压入的字符串
                }
            }

        } catch (Exception Ex) {
            Ex.printStackTrace();
        }
    }
}
