/*
 * Reads six numeric inputs, works out four results with fixed coefficient tables and opens
 * ClassResultActivity with them as the String array extra "result". onCreate binds the views
 * through initview, then setlistener adds a touch hook. A click on the start button runs calculate
 * and only then builds the intent, because calculate replaces the result field each time. On any
 * bad input only result[0] is set, to an error message, and the other three slots stay empty.
 * Touches on the scroll view or on the bare activity pass all six fields to
 * BaseMethods.hiddlenKeyboard.
 */
package com.dradador.calculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.LanguageUtil;

import java.text.DecimalFormat;

public class ClassCalculatorActivity extends Activity {
    private ScrollView scrollview;
    private String TAG = ClassCalculatorActivity.class.getSimpleName();// 类的名字
    // 输入的相关信息
    private EditText safe, lasheng, danxing, length, width, height;
    /**
     * Slots 0 and 2 hold integers from the two square-root formulas. Slots 1 and 3 are formatted
     * from those integers, and slot 0 instead holds the calculatornone text when the input is
     * rejected.
     */
    private String[] result = new String[]{"", "", "", ""};// 结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_class_calculator);
        BaseMethods.statusBarTint(getWindow());
        LanguageUtil.isLanguageChanged(ClassCalculatorActivity.this, WelcomZetlightMainActivity.class);
        initview();
        setlistener();
    }

    private void setlistener() {
        // Any touch on the scroll view hands all six inputs to hiddlenKeyboard.
        scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                BaseMethods.hiddlenKeyboard(ClassCalculatorActivity.this,
                        safe, lasheng, length, width, height, danxing);
                // Returning false leaves the touch unconsumed, so the ScrollView still handles it
                // and scrolling keeps working.
                return false;
            }
        });
    }

    // 初始化xml文件
    private void initview() {
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        safe = (EditText) findViewById(R.id.edit1);
        lasheng = (EditText) findViewById(R.id.edit2);
        danxing = (EditText) findViewById(R.id.edit3);
        length = (EditText) findViewById(R.id.edit4);
        width = (EditText) findViewById(R.id.edit5);
        height = (EditText) findViewById(R.id.edit6);
        TextView title = (TextView) findViewById(R.id.TitleText);
        title.setText(getString(R.string.classcalculator));
        TextView tips1 = (TextView) findViewById(R.id.tips1);
        TextView tips2 = (TextView) findViewById(R.id.tips2);
        TextView tips3 = (TextView) findViewById(R.id.tips3);
        // Each tip joins two strings, the first in one colour and the second in white, through the
        // font tags that Html.fromHtml turns into styled text.
        tips1.setText(Html.fromHtml("<font color='#e8a94f'>"
                + getString(R.string.classtips1) + "</font>"
                + "<font color='#ffffff'>" + getString(R.string.classtips2)
                + "</font>"));
        tips2.setText(Html.fromHtml("<font color='#e8a94f'>"
                + getString(R.string.classtips3) + "</font>"
                + "<font color='#ffffff'>" + getString(R.string.classtips4)
                + "</font>"));
        tips3.setText(Html.fromHtml("<font color='#e8a94f'>"
                + getString(R.string.classtips5) + "</font>"
                + "<font color='#ffffff'>" + getString(R.string.classtips6)
                + "</font>"));
    }

    public void doclick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.start:
                // 计算
                calculate();
                // calculate has already run and assigned a new array to result, so putExtra sends
                // this run's values, or the error message alone.
                intent = new Intent();
                intent.setClass(ClassCalculatorActivity.this,
                        ClassResultActivity.class);
                intent.putExtra("result", result);
                startActivity(intent);
                break;
            case R.id.Hoem:
                this.finish();
                break;
            // Reset clears only the three dimensions and keeps the other three inputs, which are
            // material values.
            case R.id.reset:
                length.setText("");
                width.setText("");
                height.setText("");
                break;
            default:
                break;
        }
    }

    // 计算方法
    public void calculate() {
        /*** 系数 **/
        // 考虑活荷的钢筋系数
        float[] hlosa = {(float) 3 / 1000, (float) 85 / 10000, (float) 22 / 1000, (float) 42 / 1000, (float) 56 / 1000, (float) 63 / 1000, (float) 67 / 1000};
        // 考虑活荷的混凝土系数
        float[] hloskna = {(float) 85 / 1000, (float) 1156 / 10000, (float) 16 / 100, (float) 26 / 100, (float) 32 / 100, (float) 35 / 100, (float) 37 / 100};
        // 四边固定的钢筋计算的系数
        float[] peos = {0, 0, (float) 77 / 1000, (float) 906 / 10000, (float) 1017 / 10000, (float) 111 / 1000, (float) 1335 / 10000};
        // 四遍固定的混凝土计算系数
        float[] pefoskna = {0, 0, (float) 453 / 1000, (float) 5172 / 10000, (float) 5688 / 10000, (float) 6102 / 10000, (float) 7134 / 10000};
        // 10KN
        float pe = 9.81F;
        // A new array each time, so a bad input after a good one shows no earlier numbers.
        result = new String[]{"", "", "", ""};
        //判断是否输入有不正常情况
        if (safe.getText().toString().equals("") || lasheng.getText().toString().equals("") || length.getText().toString().equals("") || width.getText().toString().equals("")
                || height.getText().toString().equals("") || danxing.getText().toString().equals("")) {
            result[0] = getResources().getString(R.string.calculatornone);
            return;
        }
        float ks, fy, l, b, hs, ese;
        // Float.parseFloat trims whitespace, so a blank-looking field that passed the empty-string
        // check still lands in the catch below.
        try {
            // 安全系数
            ks = Float.parseFloat(safe.getText().toString());
            // 钢筋抗拉强度
            fy = Float.parseFloat(lasheng.getText().toString());
            // 板长度
            l = Float.parseFloat(length.getText().toString());
            // 板宽度
            b = Float.parseFloat(width.getText().toString());
            // 板厚度
            hs = Float.parseFloat(height.getText().toString());
            // 混泥土弹性模量
            ese = Float.parseFloat(danxing.getText().toString());
        } catch (NumberFormatException e) {
            result[0] = getResources().getString(R.string.calculatornone);
            return;
        }
        // Zero and negative values are rejected. All three error paths write the same message into
        // result[0] and return, so slots 1 to 3 stay empty.
        if ((ks <= 0) || (fy <= 0) || (l <= 0) || (b <= 0) || (hs <= 0) || (ese <= 0)) {
            result[0] = getResources().getString(R.string.calculatornone);
            return;
        }
        // The swap puts the longer side in l, so l/b further down is always at least 1. Because of
        // that, num starts at 2 and the zero entries at index 0 and 1 of peos and pefoskna are
        // never read.
        if (l < b) {
            float tem = l;
            l = b;
            b = tem;
        }
        int type;
        // The ratio of length to thickness picks an index into hlosa and hloskna. For example,
        // l=1000 and hs=500 give 2.0, which falls in [1.75, 2.25) and so gives type 4.
        double lk = (l / hs);
        if (lk < 0.583) {
            type = 0;
        } else if (lk < 0.833) {
            type = 1;
        } else if (lk < 1.25) {
            type = 2;
        } else if (lk < 1.75) {
            type = 3;
        } else if (lk < 2.25) {
            type = 4;
        } else if (lk < 2.75) {
            type = 5;
        } else {
            type = 6;
        }
        float ur;
        // iM is shared by both deflection formulas for result[1] and result[3].
        float iM = pe * (hs);
        ur = (fy / (ks));
        double uhr;
        // hs is divided by 1000 before cubing. For hs=500 the cube is 0.125, which is then scaled
        // by hloskna[type].
        uhr = hloskna[type] * Math.pow(hs / 1000.0F, 3);
        // 计算结果
        int heights;
        // The integer cast truncates, and because of the leading 1 the value is at least 1. For
        // example, uhr/ur = 0.0004 gives sqrt 0.02, times 100 gives 2, plus 1 gives 3.
        heights = (int) ((1 + ((Math.sqrt(uhr / ur))) * 100));
        result[0] = heights + "";
        DecimalFormat df = new DecimalFormat("#.###");
        // heights is never below 1, so its cube keeps the divisor from dropping to zero. The
        // result is formatted with at most three fraction digits.
        result[1] = df.format(hlosa[type] * iM * (Math.pow(hs, 4)) / (ese * 1000000000 * (Math.pow(heights, 3))));
        // The ratio of the long side to the short side picks the four-edges-fixed row. For
        // example, l=1200 and b=600 give 2.0, so num is 4.
        double lkr = l / b;
        int num;
        if (lkr < 1.25) {
            num = 2;
        } else if (lkr < 1.75) {
            num = 3;
        } else if (lkr < 2.25) {
            num = 4;
        } else if (lkr < 2.75) {
            num = 5;
        } else {
            num = 6;
        }
        // This uses the same pattern as the first height, with pefoskna[num] in place of the
        // stored uhr, and the int result again truncates to at least 1.
        heights = (int) (1 + (Math.sqrt(pefoskna[num] * Math.pow(hs / 1000.0F, 3) / ur)) * 100);
        result[2] = heights + "";
        df = new DecimalFormat("#.###");
        // This mirrors result[1] but uses peos[num] and the second height, so the two result pairs
        // differ only in the coefficient rows chosen.
        result[3] = df.format(peos[num] * iM * (Math.pow(hs, 4)) / (ese * 1000000000 * (Math.pow(heights, 3))));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumed reach the activity. They also go through
        // hiddlenKeyboard, and default handling then continues.
        BaseMethods.hiddlenKeyboard(ClassCalculatorActivity.this,
                safe, lasheng, length, width, height, danxing);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
