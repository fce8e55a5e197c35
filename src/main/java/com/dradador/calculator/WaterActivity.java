/*
 * Turns a volume typed into editText1 and choices from four chained spinners into a figure shown
 * in result. spinner1 picks a group and stores its position times ten in choose1. spinner2 picks
 * an entry in that group, and the two combine into the code choose. That code decides spinner3's
 * value list (and spinner4's, for codes 131 and 141), the tips text and the arrow icon. A start
 * click in doclick maps choose to one or two factors or a two-spinner formula, and the matching
 * getresult method checks the inputs and writes a "#.###" result; edits and reselections clear it
 * again.
 */
package com.dradador.calculator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.DporXp;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.ToastUtils;

import java.text.DecimalFormat;

public class WaterActivity extends Activity {
    private String TAG="WaterActivity";
    private Spinner spinner1, spinner2, spinner3 ,spinner4 ;
    private EditText editText1;
    /**
     * result holds the formatted figure or is empty; tips is hidden whenever a spinner1 or
     * spinner2 choice changes and is only made visible by a getresult call that passed its input
     * checks.
     */
    private TextView result,tips;
    private ScrollView scrollview;
    /**
     * Group offset set by spinner1's listener: the selected position times ten, e.g. position 3
     * gives 30, so each group owns its own block of ten codes.
     */
    private int choose1 =0;
    /**
     * Combined code read by doclick, equal to choose1 plus spinner2's position minus one; it
     * starts at 0 before spinner2 reports any selection, which doclick handles like code 10.
     */
    private int choose=0;
    /**
     * Sub-lists shown by spinner2 for spinner1 positions 1 to 14; initview puts the addobject
     * prompt at index 0 of each, so real entries start at position 1, which the minus one in
     * choose accounts for.
     */
    private String name1[]=new String[4];
    private String name2[]=new String[4];
    private String name3[]=new String[2];
    private String name4[]=new String[2];
    private String name5[]=new String[2];
    private String name6[]=new String[2];
    private String name7[]=new String[2];
    private String name8[]=new String[2];
    private String name9[]=new String[3];
    private String name10[]=new String[5];
    private String name11[]=new String[4];
    private String name12[]=new String[2];
    private String name13[]=new String[3];
    private String name14[]=new String[3];
    /**
     * The fifteen group labels shown by spinner1, one per position 0 to 14, filled from string
     * resources in initview.
     */
    private String name[]=new String[15];
    /**
     * Value lists for spinner3 and spinner4; index 0 is a placeholder that initview overwrites
     * with a prompt, and the getresult methods refuse to run while position 0 is selected, so only
     * the numeric entries reach Float.parseFloat.
     */
    String nongdu1[]={"","1","5","10","20","30","40","50","75","100","125","150"};
    String nongdu2[]={"","1","5","10","20","30","40","50","75","100","125","150"};
    String nongdu3[]={"","1","5","10","20","50","100"};
    String nongdu4[]={"","1","5","10","20","30","40","50","100","200","300","500"};
    String nongdu5[]={"","1","5","10","20","30","40","50","100","200","300","500"};
    String nongdu6[]={"","1","5","10","20","30","40","50","100","200","300","500"};
    String nongdu7[]={"","0.1","0.5","1","2","3","4","5","6","7","8","9","10"};
    String nongdu8[]={"","0.1","0.5","1","2","3","4","5","10","20"};
    String nongdu9[]={"","1","5","10","20","30","40","50","100"};
    String nongdu10[]={"","0.01","0.02","0.03","0.04","0.05","0.06","0.1","1.0"};
    String nongdu11[] ={"","1","2","3","4","5","10","15","20"};
    String nongdu12[] ={"","0.005","0.01","0.02","0.03","0.04","0.05","0.1","0.2","0.3"};
    String nongdu13[] ={"","0.01","0.02","0.03","0.04","0.05","0.06","0.07","0.08","0.09","0.1","0.2","0.3","0.4","0.5","1.0","2.0","3.0","4.0","5.0"};
    String nongdu14[] ={"","0.005","0.01","0.02","0.03","0.04","0.05","0.1","0.2"};
    String nongdu15[] ={"","0.1","0.2","0.3","0.4","0.5","1.0","2.0","3.0","4.0","5.0","10","20","30","40","50","100"};
    String nongdu16[] ={"","0.1","0.2","0.3","0.4","0.5","1.0","2.0","3.0","4.0","5.0","10","20","30","40","50","100"};
    String nongdu17[] ={"","0.01","0.02","0.03","0.04","0.05","0.1","0.2","0.3","0.4","0.5","1.0","2.0","3.0"};
    String nongdu18[] ={"","0.01","0.02","0.03","0.04","0.05","0.1","0.2","0.3","0.4","0.5","1.0","2.0","3.0"};
    String nongdu19[] ={"","0.1","0.15","0.2","0.25","0.3","0.4","0.5"};
    String nongdu20[] ={"","0.1","0.15","0.2","0.25","0.3","0.4","0.5"};
    String nongdu21[] ={"","50","55","60"};
    String nongdu22[] ={"","0.5","1.0","1.5","2.0","2.5","3.0","3.5","4.0","4.5","5.0","10","13","14","15","20","30","33","34","35","35.5","36"};
    /**
     * Entries here and in nongdu24 end in a three-character ppt suffix that getresult1 cuts off
     * before parsing, so any new entry must keep exactly that suffix length or the parse fails.
     */
    String nongdu23[] ={"","45ppt","44ppt","43ppt","42ppt","41ppt","40ppt","39ppt","38ppt","37ppt","36ppt","35ppt","34ppt","33ppt","32ppt","31ppt","30ppt","25ppt","20ppt","15ppt","14ppt","13ppt"};
    String nongdu24[] ={"","38ppt","37ppt","36ppt","35ppt","34ppt","33ppt","32ppt","31ppt","30ppt","25ppt","20ppt","15ppt","14ppt","13ppt"};
    String nongdu25[] ={"","0.001","0.002","0.003","0.004","0.005","0.009","0.010","0.015","0.022","0.023","0.024","0.025","0.026","0.0264","0.027"};
    /**
     * Plain decimals, all at least 1.009, used by getresult2, which divides by the selected value
     * minus one; every entry keeps that divisor above zero.
     */
    String nongdu26[] ={"","1.030","1.029","1.028","1.027","1.026","1.025","1.024","1.023","1.022","1.021","1.020","1.019","1.018","1.012","1.010","1.009"};
    String nongdu27[] ={"","1.030","1.029","1.028","1.027","1.026","1.025","1.024","1.023","1.022","1.021","1.020","1.019","1.018","1.012","1.010","1.009"};
    /**
     * Arrow icon that spinner2's listener resets to nongduup on each selection and switches to
     * nongdudown for codes 90, 100 and 101.
     */
    private ImageView nongduiv;
    /**
     * Set once the TextWatcher is on editText1, because the spinner2 listener that adds it runs on
     * every selection.
     */
    private boolean volumeWatcherAdded = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_water);
        BaseMethods.statusBarTint(getWindow());
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        // initview must run first so the label arrays are filled before any adapter is built;
        // listeners are installed before spinner1 gets its adapter so the selection spinner1 then
        // reports reaches the listener that fills spinner2.
        initview();
        setlistener();
        SpinnerAdapter1 sp = new SpinnerAdapter1(this, R.layout.spinner_checked_text, name);
        spinner1.setAdapter(sp);

    }

    /**
     * Looks up every view and loads localized labels into the name and nongdu arrays; it only
     * overwrites entries, so array lengths and the numeric entries stay as declared.
     */
    public void initview() {
        scrollview=(ScrollView)findViewById(R.id.scrollview);
        TextView textView=(TextView)findViewById(R.id.TitleText);
        textView.setText(getString(R.string.water));
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner2 = (Spinner) findViewById(R.id.spinner2);
        editText1=(EditText)findViewById(R.id.edittext1);
        // The hint is wrapped in a 15dp AbsoluteSizeSpan (true selects dip units) across the whole
        // string, so the hint has that size regardless of the EditText's own text size.
        SpannableString ss = new SpannableString(getResources().getString(R.string.vsize1));
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString spannedHint = new SpannedString(ss);
        editText1.setHint(spannedHint);
        result=(TextView)findViewById(R.id.edittext3);
        tips=(TextView)findViewById(R.id.edittext4);
        spinner3=(Spinner)findViewById(R.id.spinner3);
        spinner4=(Spinner)findViewById(R.id.spinner4);
        nongduiv=(ImageView)findViewById(R.id.upordowniv);
        name[0]=getString(R.string.name10);
        name[1]=getString(R.string.name11);
        name[2]=getString(R.string.name12);
        name[3]=getString(R.string.name13);
        name[4]=getString(R.string.name14);
        name[5]=getString(R.string.name15);
        name[6]=getString(R.string.name16);
        name[7]=getString(R.string.name17);
        name[8]=getString(R.string.name18);
        name[9]=getString(R.string.name19);
        name[10]=getString(R.string.name110);
        name[11]=getString(R.string.name111);
        name[12]=getString(R.string.name112);
        name[13]=getString(R.string.name113);
        name[14]=getString(R.string.name114);
        // Every sub-list starts with the same addobject prompt; choosing it gives a choose code
        // one below the group block, e.g. 19 for group 2, which doclick has no case for.
        name1[0]=getString(R.string.addobject);
        name1[1]=getString(R.string.name211);
        name1[2]=getString(R.string.name212);
        name1[3]=getString(R.string.name213);
        name2[0]=getString(R.string.addobject);
        name2[1]=getString(R.string.name221);
        name2[2]=getString(R.string.name222);
        name2[3]=getString(R.string.name223);
        name3[0]=getString(R.string.addobject);
        name3[1]=getString(R.string.name231);
        name4[0]=getString(R.string.addobject);
        name4[1]=getString(R.string.name241);
        name5[0]=getString(R.string.addobject);
        name5[1]=getString(R.string.name251);
        name6[0]=getString(R.string.addobject);
        name6[1]=getString(R.string.name261);
        name7[0]=getString(R.string.addobject);
        name7[1]=getString(R.string.name271);
        name8[0]=getString(R.string.addobject);
        name8[1]=getString(R.string.name281);
        name9[0]=getString(R.string.addobject);
        name9[1]=getString(R.string.name291);
        name9[2]=getString(R.string.name292);
        name10[0]=getString(R.string.addobject);
        name10[1]=getString(R.string.name2100);
        name10[2]=getString(R.string.name2101);
        name10[3]=getString(R.string.name2102);
        name10[4]=getString(R.string.name2103);
        name11[0]=getString(R.string.addobject);
        name11[1]=getString(R.string.name2111);
        name11[2]=getString(R.string.name2112);
        name11[3]=getString(R.string.name2113);
        name12[0]=getString(R.string.addobject);
        name12[1]=getString(R.string.name2121);
        name13[0]=getString(R.string.addobject);
        name13[1]=getString(R.string.name2131);
        name13[2]=getString(R.string.name2132);
        // name14 uses the same two labels as name13, so groups 13 and 14 look alike in spinner2
        // but yield codes 130/131 and 140/141 respectively.
        name14[0]=getString(R.string.addobject);
        name14[1]=getString(R.string.name2131);
        name14[2]=getString(R.string.name2132);
        // Only slot 0 of each value list becomes a prompt; the spinner3 and spinner4 pairs share
        // prompts, nongdu23 and nongdu26 using choosenongdu2 and nongdu24 and nongdu27 using
        // choosenongdu3.
        nongdu1[0]=getString(R.string.choosenongdu);
        nongdu2[0]=getString(R.string.choosenongdu);
        nongdu3[0]=getString(R.string.choosenongdu);
        nongdu4[0]=getString(R.string.choosenongdu);
        nongdu5[0]=getString(R.string.choosenongdu);
        nongdu6[0]=getString(R.string.choosenongdu);
        nongdu7[0]=getString(R.string.choosenongdu);
        nongdu8[0]=getString(R.string.choosenongdu);
        nongdu9[0]=getString(R.string.choosenongdu);
        nongdu10[0]=getString(R.string.choosenongdu);
        nongdu11[0]=getString(R.string.choosenongdu);
        nongdu12[0]=getString(R.string.choosenongdu);
        nongdu13[0]=getString(R.string.choosenongdu);
        nongdu14[0]=getString(R.string.choosenongdu);
        nongdu15[0]=getString(R.string.choosenongdu);
        nongdu16[0]=getString(R.string.choosenongdu);
        nongdu17[0]=getString(R.string.choosenongdu);
        nongdu18[0]=getString(R.string.choosenongdu);
        nongdu19[0]=getString(R.string.choosenongdu);
        nongdu20[0]=getString(R.string.choosenongdu);
        nongdu21[0]=getString(R.string.choosenongdu);
        nongdu22[0]=getString(R.string.choosenongdu1);
        nongdu23[0]=getString(R.string.choosenongdu2);
        nongdu24[0]=getString(R.string.choosenongdu3);
        nongdu25[0]=getString(R.string.choosenongdu4);
        nongdu26[0]=getString(R.string.choosenongdu2);
        nongdu27[0]=getString(R.string.choosenongdu3);
    }

    /**
     * Dispatches clicks by view id: Hoem closes the activity, start computes for the current
     * choose code. A code with no case here, such as one left by picking a prompt row, does
     * nothing on start.
     */
    public void doclick(View view) {
        switch (view.getId()) {
            case R.id.Hoem:
                finish();
                break;
            case R.id.start:
                // Each code passes its own factor to the one-argument getresult; e.g. spinner1
                // position 4 and spinner2 position 1 give 40+1-1 = 40, so start multiplies the
                // volume by spinner3's value and 0.03.
                switch (choose){
                    // Reached when choose still holds its initial 0; it uses the same factor as
                    // code 10.
                    case 0:
                        getresult(0.003675f);
                        break;
                    case 10:
                        getresult(0.003675f);
                        break;
                    case 11:
                        getresult(0.002775f);
                        break;
                    case 12:
                        getresult(0.00185f);
                        break;
                    case 20:
                        getresult(0.0085f);
                        break;
                    case 21:
                        getresult(0.004083333f);
                        break;
                    case 22:
                        getresult(0.01025f);
                        break;
                    case 30:
                        getresult(0.003034091f);
                        break;
                    case 40:
                        getresult(0.03f);
                        break;
                    case 50:
                        getresult(0.001907693f);
                        break;
                    case 60:
                        getresult(0.001307086f);
                        break;
                    case 70:
                        getresult(0.0014875f);
                        break;
                    case 80:
                        getresult(0.002210526f);
                        break;
                    case 90:
                        getresult(0.555500f);
                        break;
                    case 91:
                        getresult(0.002231577f);
                        break;
                    case 100:
                        getresult(0.003000f);
                        break;
                    case 101:
                        getresult(0.007500f);
                        break;
                    case 102:
                        getresult(0.003933333f);
                        break;
                    case 103:
                        getresult(0.001683333f);
                        break;
                    case 110:
                        getresult(2.513387E-3f);
                        break;
                    case 111:
                        getresult(3.932284E-3f);
                        break;
                    case 112:
                        getresult(3.143307E-3f);
                        break;
                    case 120:
                        getresult(0.001000f);
                        break;
                    // Codes 130 and 140 pass a low and a high factor, producing a range string
                    // instead of one value.
                    case 130:
                        getresult(1.05f,1.1f);
                        break;
                    // Codes 131 and 141 ignore factors and compare spinner3 with spinner4, the
                    // only codes for which spinner4 is shown.
                    case 131:
                        getresult1();
                        break;
                    case 140:
                        getresult(1392.0454f,1458.3334f);
                        break;
                    case 141:
                        getresult2();
                        break;
                }
                break;
        }
    }

    /**
     * Computes volume times (spinner3 value minus spinner4 value) divided by (spinner3 value minus
     * one), using the nongdu26 and nongdu27 lists. Example: volume 100, spinner3 1.025, spinner4
     * 1.020 gives 100 × 0.005 / 0.025 = 20, shown after the delectwater string; a higher spinner4
     * value makes the result negative and its absolute value follows addwater. A zero result takes
     * the delectwater branch here.
     */
    private void getresult2() {
        // ArrayAdapter reports an item's position as its id, so id 0 means a prompt row is still
        // selected; both spinners and the volume must be set or only a toast appears.
        if (!editText1.getText().toString().equals("")&&!(spinner3.getSelectedItemId()==0)&&!(spinner4.getSelectedItemId()==0)) {
            float newsg=Float.parseFloat(spinner3.getSelectedItem().toString());
            float newsgi=Float.parseFloat(spinner4.getSelectedItem().toString());
            // The divisor is newsg minus 1, at least 0.009 for these lists, so the division never
            // runs with a zero divisor.
            float value = (Float.parseFloat(editText1.getText().toString()) * (newsg - newsgi)) / (newsg-1.0f);
            if (value>=0){
                DecimalFormat df = new DecimalFormat("#.###");
                result.setText(getString(R.string.delectwater)+df.format(value)+getString(R.string.gongsheng));
            }else {
                DecimalFormat df = new DecimalFormat("#.###");
                result.setText(getString(R.string.addwater)+df.format(Math.abs(value))+getString(R.string.gongsheng));
            }
            tips.setVisibility(View.VISIBLE);
        }else{
            ToastUtils.showToastLong(WaterActivity.this,getResources().getString(R.string.waterresult));
        }
    }

    /**
     * Computes volume times (spinner3 value minus spinner4 value) divided by the spinner3 value,
     * after stripping the ppt suffix from both. Example: volume 100, 35ppt and 30ppt gives 100 × 5
     * / 35 ≈ 14.2857, shown as 14.286 after delectwater. Unlike getresult2, a result of zero or
     * below goes to the addwater branch, with the absolute value shown.
     */
    private void getresult1() {
        if (!editText1.getText().toString().equals("")&&!(spinner3.getSelectedItemId()==0)&&!(spinner4.getSelectedItemId()==0)) {
            // strip the trailing "ppt" unit
            String newsgstr=spinner3.getSelectedItem().toString().substring(0,spinner3.getSelectedItem().toString().length()- 3);
            String newsgistr=spinner4.getSelectedItem().toString().substring(0,spinner4.getSelectedItem().toString().length()- 3);
            float newsg=Float.parseFloat(newsgstr);
            float newsgi=Float.parseFloat(newsgistr);
            // The divisor is spinner3's number, at least 13 in nongdu23, so it is never zero.
            float value = (Float.parseFloat(editText1.getText().toString()) * (newsg - newsgi)) / newsg;
            if (value<=0){
                DecimalFormat df = new DecimalFormat("#.###");
                result.setText(getString(R.string.addwater)+df.format(Math.abs(value))+getString(R.string.gongsheng));
            }else {
                DecimalFormat df = new DecimalFormat("#.###");
                result.setText(getString(R.string.delectwater)+df.format(value)+getString(R.string.gongsheng));
            }
            tips.setVisibility(View.VISIBLE);
        }else{
            ToastUtils.showToastLong(WaterActivity.this,getResources().getString(R.string.waterresult));
        }
    }

    /**
     * Range variant: the same product of volume and spinner3 value is taken with the low and high
     * factor and joined with a hyphen. Example for code 130: volume 10 and 2.0 give 10 × 2 × 1.05
     * = 21 and 10 × 2 × 1.1 = 22, shown as 21-22. Only spinner3 is checked; spinner4 plays no
     * part.
     */
    private void getresult(float min,float max) {
            if (!editText1.getText().toString().equals("")&&!(spinner3.getSelectedItemId()==0)) {
                float value = Float.parseFloat(editText1.getText().toString()) * (Float.parseFloat(spinner3.getSelectedItem().toString())) * min;
                float value1 = Float.parseFloat(editText1.getText().toString()) * (Float.parseFloat(spinner3.getSelectedItem().toString())) * max;
                DecimalFormat df = new DecimalFormat("#.###");
                result.setText(df.format(value) + "-" + df.format(value1));
                tips.setVisibility(View.VISIBLE);
            }else{
                ToastUtils.showToastLong(WaterActivity.this,getResources().getString(R.string.waterresult));
            }
    }
    /**
     * Single-factor variant used by most codes: volume times spinner3 value times the factor.
     * Example for code 40: volume 100 and 5 give 100 × 5 × 0.03 = 15, shown as 15. "#.###" drops
     * trailing zeros and rounds to at most three decimals, so a value of 0.0004 is shown as 0.
     */
    public  void getresult(float min){
        if (!editText1.getText().toString().equals("")&&!(spinner3.getSelectedItemId()==0)) {
            // Float.parseFloat throws NumberFormatException for volume text that is not a number,
            // such as a lone dot, and nothing here catches it.
            float value = Float.parseFloat(editText1.getText().toString()) * (Float.parseFloat(spinner3.getSelectedItem().toString())) * min;
            DecimalFormat df = new DecimalFormat("#.###");
            // tips becomes visible only after this successful path; the spinner1 and spinner2
            // listeners hide it again.
            result.setText(df.format(value));
            tips.setVisibility(View.VISIBLE);
        }else{
            ToastUtils.showToastLong(WaterActivity.this,getResources().getString(R.string.waterresult));
        }
    }

    /**
     * Installs the listeners that form the chain: spinner1 fills spinner2, spinner2 fills spinner3
     * and spinner4 and sets tips, and every step clears result.
     */
    private void setlistener() {
        // Touching the scroll view hides the keyboard; returning false leaves the event to the
        // scroll view so scrolling still works.
        scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                BaseMethods.hiddlenKeyboard(WaterActivity.this,editText1);
                return false;
            }
        });
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                tips.setVisibility(View.INVISIBLE);
                result.setText("");
                // Example: position 2 gives choose1 20 and loads name2, so spinner2's positions 0
                // to 3 map to codes 19, 20, 21 and 22.
                choose1 =i*10;
                SpinnerAdapter1 sp = null;
                switch (i) {
                    // Position 0 gets a one-item list holding only the prompt, so spinner2 can
                    // only yield choose -1 there.
                    case 0:
                        String[] data0=new String[1];
                        data0[0]=getResources().getString(R.string.addobject);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, data0);
                        break;
                    case 1:
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, name1);
                        break;
                    case 2:
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, name2);
                        break;
                    case 3:
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, name3);
                        break;
                    case 4:
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, name4);
                        break;
                    case 5:
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, name5);
                        break;
                    case 6:
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, name6);
                        break;
                    case 7:
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, name7);
                        break;
                    case 8:
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, name8);
                        break;
                    case 9:
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, name9);
                        break;
                    case 10:
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, name10);
                        break;
                    case 11:
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, name11);
                        break;
                    case 12:
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, name12);
                        break;
                    case 13:
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, name13);
                        break;
                    case 14:
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, name14);
                        break;
                }
                // sp is set by every case for positions 0 to 14, the full range of spinner1's
                // fifteen-entry name list.
                spinner2.setAdapter(sp);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: choose1 130 and position 2 give 131, the ppt comparison code that shows
                // spinner4.
                choose=choose1+i-1;
                tips.setVisibility(View.INVISIBLE);
                result.setText("");
                // The icon is reset here on every selection so a down arrow from an earlier code
                // does not carry over.
                nongduiv.setBackgroundResource(R.drawable.nongduup);
                SpinnerAdapter1 sp = null;
                SpinnerAdapter1 sp1 = null;
                // Each case picks spinner3's list, hides or shows spinner4 and builds tips by
                // appending a literal to the baohetips string; numbers are turned into text by
                // concatenation, so 1.85 appears as 1.85 and 745 as 745.
                switch (choose){
                    case 0:
                        spinner4.setVisibility(View.GONE);
                        String[] data0=new String[1];
                        data0[0]=getResources().getString(R.string.name10);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, data0);
                        tips.setText(getString(R.string.baohetips)+745);
                        break;
                    case 10:
                        spinner4.setVisibility(View.GONE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu1);
                        tips.setText(getString(R.string.baohetips)+745);
                        break;
                    case 11:
                        spinner4.setVisibility(View.GONE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu2);
                        tips.setText(getString(R.string.baohetips)+745);
                        break;
                    case 12:
                        spinner4.setVisibility(View.GONE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu3);
                        tips.setText(getString(R.string.baohetips)+1.85);
                        break;
                    case 20:
                        spinner4.setVisibility(View.GONE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu4);
                        tips.setText(getString(R.string.baohetips)+542);
                        break;
                    case 21:
                        spinner4.setVisibility(View.GONE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu5);
                        tips.setText(getString(R.string.baohetips)+542);
                        break;
                    case 22:
                        spinner4.setVisibility(View.GONE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu6);
                        tips.setText(getString(R.string.baohetips)+255);
                        break;
                    case 30:
                        spinner4.setVisibility(View.GONE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu7);
                        tips.setText(getString(R.string.baohetips)+538);
                        break;
                    case 40:
                        spinner4.setVisibility(View.GONE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu8);
                        tips.setText(getString(R.string.baohetips)+78);
                        break;
                    case 50:
                        spinner4.setVisibility(View.GONE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu9);
                        tips.setText(getString(R.string.baohetips)+344);
                        break;
                    case 60:
                        spinner4.setVisibility(View.GONE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu10);
                        tips.setText(getString(R.string.baohetips)+"1280(6°C)");
                        break;
                    case 70:
                        spinner4.setVisibility(View.GONE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu11);
                        tips.setText(getString(R.string.baohetips)+"535(0°C)");
                        break;
                    case 80:
                        spinner4.setVisibility(View.GONE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu12);
                        tips.setText(getString(R.string.baohetips)+41.3);
                        break;
                    case 90:
                        spinner4.setVisibility(View.GONE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu13);
                        tips.setText(getString(R.string.baohetips)+getString(R.string.baohetips1));
                        nongduiv.setBackgroundResource(R.drawable.nongdudown);
                        break;
                    case 91:
                        spinner4.setVisibility(View.GONE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu14);
                        tips.setText(getString(R.string.baohetips)+900);
                        break;
                    case 100:
                        spinner4.setVisibility(View.GONE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu15);
                        tips.setText(getString(R.string.baohetips)+getString(R.string.baohetips2));
                        nongduiv.setBackgroundResource(R.drawable.nongdudown);
                        break;
                    case 101:
                        spinner4.setVisibility(View.GONE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu16);
                        tips.setText(getString(R.string.baohetips)+getString(R.string.baohetips2));
                        nongduiv.setBackgroundResource(R.drawable.nongdudown);
                        break;
                    case 102:
                        spinner4.setVisibility(View.GONE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu17);
                        tips.setText(getString(R.string.baohetips)+2660);
                        break;
                    case 103:
                        spinner4.setVisibility(View.GONE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu18);
                        tips.setText(getString(R.string.baohetips)+357);
                        break;
                    case 110:
                        spinner4.setVisibility(View.GONE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu19);
                        tips.setText(getString(R.string.baohetips)+"316(0°C)");
                        break;
                    case 111:
                        spinner4.setVisibility(View.GONE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu20);
                        tips.setText(getString(R.string.baohetips)+"316(0°C)");
                        break;
                    case 112:
                        spinner4.setVisibility(View.GONE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu20);
                        tips.setText(getString(R.string.baohetips)+72);
                        break;
                    case 120:
                        spinner4.setVisibility(View.GONE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu21);
                        tips.setText(getString(R.string.baohetips)+getString(R.string.baohetips3));
                        break;
                    case 130:
                        spinner4.setVisibility(View.GONE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu22);
                        tips.setText(getString(R.string.baohetips)+"359(25°C)");
                        break;
                    case 131:
                        // Only codes 131 and 141 show spinner4 and give it a list in sp1; in every
                        // other case sp1 stays null and spinner4 is hidden.
                        spinner4.setVisibility(View.VISIBLE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu23);
                        sp1 = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu24);
                        tips.setText(getString(R.string.baohetips)+getString(R.string.baohetips4));
                        break;
                    case 140:
                        spinner4.setVisibility(View.GONE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu25);
                        tips.setText(getString(R.string.baohetips)+"359(25°C)");
                        break;
                    case 141:
                        spinner4.setVisibility(View.VISIBLE);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu26);
                        sp1 = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, nongdu27);
                        tips.setText(getString(R.string.baohetips)+getString(R.string.baohetips4));
                        break;
                    // Prompt rows and code -1 land here; spinner3 gets a single entry at position
                    // 0, which the getresult checks treat as no value chosen, and tips keeps its
                    // previous text while hidden.
                    default:
                        spinner4.setVisibility(View.GONE);
                        String[] dataDefault=new String[1];
                        dataDefault[0]=getResources().getString(R.string.name10);
                        sp = new SpinnerAdapter1(WaterActivity.this, R.layout.spinner_checked_text, dataDefault);
                        break;
                }
                spinner3.setAdapter(sp);
                // For codes other than 131 and 141 this sets a null adapter on the hidden
                // spinner4.
                spinner4.setAdapter(sp1);
                // Without this flag each spinner2 selection would register one more watcher on
                // editText1; with it there is exactly one.
                if (!volumeWatcherAdded) {
                volumeWatcherAdded = true;
                editText1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Any edit of the volume clears the shown result so it never pairs with a
                        // different volume; tips visibility is left as it is.
                        result.setText("");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {


                    }
                });
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Choosing another value in spinner3 or spinner4 clears result, forcing a new start click.
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                result.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                result.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Adapter used for all four spinners; it keeps the array so dropdown rows can be labelled by
     * position, while the closed spinner view comes from ArrayAdapter's own handling of the given
     * resource.
     */
    class SpinnerAdapter1 extends ArrayAdapter<String> {
        Context context;
        int resource;
        String[] gradeList;

        public SpinnerAdapter1(Context context, int resource, String[] objects) {
            super(context, resource, objects);
            this.context = context;
            this.resource = resource;
            this.gradeList = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new calculator_choose_itme row rather than reusing convertView.
            View layout = View.inflate(getContext(), R.layout.calculator_choose_itme, null);
            TextView textView = (TextView) layout.findViewById(R.id.name);
            View line=layout.findViewById(R.id.line);
            textView.setText(gradeList[position]);
            // The last row's line gets a color whose alpha byte is 00, fully transparent, so no
            // divider shows under the final entry.
            if (position==(gradeList.length)-1){
                line.setBackgroundColor(Color.parseColor("#00272835"));
            }
            // When the parent is the dropdown list rather than the spinner itself, top and bottom
            // padding from DporXp.Dp2Px applied to 2.0f is set on that list.
            if (!(parent instanceof Spinner)) {
                parent.setPadding(0, DporXp.Dp2Px(context, 2.0f), 0, DporXp.Dp2Px(context, 2.0f));
            }
            return layout;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity unhandled hide the keyboard first, then get the default
        // handling.
        BaseMethods.hiddlenKeyboard(WaterActivity.this,editText1);
        return super.onTouchEvent(event);
    }
}
