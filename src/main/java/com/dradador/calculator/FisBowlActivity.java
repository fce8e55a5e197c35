/*
 * Turns the shape picked in four spinners, and the sizes typed under each, into volumes and base
 * areas, then sends a 15-value float array to FishBowlResultActivity. onCreate fills each spinner
 * through MyAdapter with localized labels. It calls findview before setlistener, because the
 * listeners use the views findview looks up. The spinner listeners store the picked index in
 * mainchoose, bottomchoose, zaogangchoose and zhichengchoose, then clear and relabel the matching
 * fields. The radio buttons set the unit factors choosesize, devicesize and powerchoose. doclick
 * reads all of this shared state when the count button is pressed, computes each section, scales
 * by the units and fills result; it also opens shape pictures through imageshow.
 */
package com.dradador.calculator;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.DporXp;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.ToastUtils;

public class FisBowlActivity extends Activity {
    private String TAG = "FisBowlActivity";

    /**
     * Shape pickers. The main one has 14 entries and the other three have six, with index 0 the
     * "none" label in each. The picked index sets which inputs are shown and which formula doclick
     * applies.
     */
    private Spinner mainbowltype;
    private Spinner bottombowltype;
    private Spinner zaobowltype;
    private Spinner zhichenggangtype;
    private ScrollView scrollview;//滚动布局

    /**
     * Factor applied to the deviceinput value in doclick. It is 1 by default and becomes 4.546092
     * or 3.7854 when the yingjialun or meijialun button is checked.
     */
    private float devicesize = 1;//默认升
    /**
     * Dimension fields of the main section. Which of the five are visible, and what each one
     * means, depends on mainchoose; see the mainbowltype listener.
     */
    private EditText mainbowl1;
    private EditText mainbowl2;
    private EditText mainbowl3;
    private EditText mainbowl4;
    private EditText mainbowl5;
    /**
     * Divisor for the four weight fields. It is 1 by default and 2.2046 when bang is checked, so a
     * typed 22.046 counts as 10 in the totals.
     */
    private float powerchoose = 1;//默认千克
    /**
     * Index of the main spinner, 0 to 13. doclick switches on it to pick a formula, and the
     * picture button uses it directly as an index into image.
     */
    private int mainchoose = 0;//主缸内容物选择
    /**
     * These three hold raw indices 0 to 5 of the six-entry spinners, and doclick switches on these
     * values rather than on the translated *position fields.
     */
    private int bottomchoose = 0;//底缸内容物选择
    private int zaogangchoose = 0;//糙缸内容物选择
    private int zhichengchoose = 0;//支撑缸内容物选择
    /**
     * Output handed to the result screen. Slots 0 to 7 are volume/area pairs for the main, bottom,
     * zaogang and zhicheng sections, 8 is the scaled device value, 9 is total volume over 1000 and
     * 10 is total area. Slots 11 to 13 are weight-derived values and 14 is the first main
     * dimension. The same array is reused on every press, and each slot is rewritten before it is
     * sent.
     */
    private float[] result = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};//各缸体积与面积及汇总结果
    private EditText bottombowl1;
    private EditText bottombowl2;
    private EditText bottombowl3;
    private EditText zaogang1;
    private EditText zaogang2;
    private EditText zaogang3;
    private EditText zhichenggang1;
    private EditText zhichenggang2;
    private EditText zhichenggang3;
    private EditText deviceinput;
    /**
     * Weight fields of the main and bottom sections. doclick divides them by powerchoose and
     * treats an empty field as 0.
     */
    private EditText mainbowlstore;
    private EditText bottombowlstore;
    private EditText mainbowlsand;
    private EditText bottombowlsand;
    /**
     * Length-unit toggles: checking one sets choosesize to 0 or 1.
     */
    private RadioButton limibutton;
    private RadioButton yingcunbutton;
    /**
     * Marker images that the listeners in setlistener slide under the checked button of each unit
     * group.
     */
    private ImageView choosesizeiv;
    private ImageView devicesizeiv;
    private RadioButton sheng;
    private RadioButton yingjialun;
    private RadioButton meijialun;
    /**
     * doclick turns a 1 here into a length factor of 2.54 and anything else into 1.
     */
    private int choosesize;//0厘米 1英寸
    /**
     * Row holding the extra main fields. It is shown only for main shapes 3, 4, 9 and 13, which
     * need more than three inputs.
     */
    private LinearLayout mainbowlinput2;
    /**
     * Picture resource for each main-shape index. Slot 0 repeats slot 1, so the none index still
     * maps to a real drawable.
     */
    private int[] image = new int[14];
    private ImageView STpoweriv;
    private RadioButton qianke;
    private RadioButton bang;
    /**
     * Picture buttons, each disabled while its spinner sits at index 0.
     */
    private Button showmaintypeview;
    private Button showbottomview;
    private Button showzaogangview;
    private Button showzhichenggangview;
    /**
     * Main-list index that matches the shape picked in each shorter spinner: 0, 1, 2, 5, 11 or 12.
     * It is used only to pick the picture from image, because those spinners number their entries
     * differently.
     */
    private int bottomposition;
    private int zaogangposition;
    private int zhichengposition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; the framework rejects window feature requests made after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fis_bowl);
        BaseMethods.statusBarTint(getWindow());
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        // Labels for the main list, in spinner order. The position of each string is the index
        // mainchoose, doclick and image all rely on, so reordering them changes which formula a
        // label triggers.
        String str1 = getString(R.string.choosebown);
        String str2 = getString(R.string.choosechangfang);
        String str3 = getString(R.string.choosezhengfang);
        String str4 = getString(R.string.choosehumian);
        String str5 = getString(R.string.chooseaomian);
        String str6 = getString(R.string.chooseyuanzhu);
        String str7 = getString(R.string.choosebanyuan);
        String str8 = getString(R.string.choosezhuanjiao);
        String str9 = getString(R.string.chooseliujiao);
        String str10 = getString(R.string.choosezhuanshi);
        String str11 = getString(R.string.choosezhuanzuan);
        String str12 = getString(R.string.chooseyuantou);
        String str13 = getString(R.string.choosetuoyuan);
        String str14 = getString(R.string.chooselxing);
        String[] str = new String[]{str1, str2, str3, str4, str5, str6, str7, str8, str9, str10, str11, str12, str13, str14};
        String str21 = getString(R.string.choosebottom);
        // The three short lists reuse main labels 2, 3, 6, 12 and 13 after their own first entry.
        // Their indices 1 to 5 therefore correspond to main indices 1, 2, 5, 11 and 12, which is
        // the mapping the listeners store in the *position fields.
        String[] str1s = new String[]{str21, str2, str3, str6, str12, str13};
        String str31 = getString(R.string.choosezaogang);
        String[] str2s = new String[]{str31, str2, str3, str6, str12, str13};
        String str41 = getString(R.string.choosezhicheng);
        String[] str3s = new String[]{str41, str2, str3, str6, str12, str13};

        // Drawables for the picture dialog, indexed the same way as the main list.
        image[0] = R.drawable.bowl1;//默认无
        image[1] = R.drawable.bowl1;
        image[2] = R.drawable.bowl2;
        image[3] = R.drawable.bowl3;
        image[4] = R.drawable.bowl4;
        image[5] = R.drawable.bowl5;
        image[6] = R.drawable.bowl6;
        image[7] = R.drawable.bowl7;
        image[8] = R.drawable.bowl8;
        image[9] = R.drawable.bowl9;
        image[10] = R.drawable.bowl10;
        image[11] = R.drawable.bowl11;
        image[12] = R.drawable.bowl12;
        image[13] = R.drawable.bowl13;

        // Must run before the adapters and listeners below, which dereference the fields it
        // assigns.
        findview();

        // Once laid out, a spinner reports its initial item to its listener. That runs the index 0
        // branch set up in setlistener and hides the dimension inputs at start.
        MyAdapter mymainadpter = new MyAdapter(str);
        mainbowltype.setAdapter(mymainadpter);

        MyAdapter mymainadpter1 = new MyAdapter(str1s);
        bottombowltype.setAdapter(mymainadpter1);

        MyAdapter mymainadpter2 = new MyAdapter(str2s);
        zaobowltype.setAdapter(mymainadpter2);

        MyAdapter mymainadpter3 = new MyAdapter(str3s);
        zhichenggangtype.setAdapter(mymainadpter3);

        setlistener();
    }


    /**
     * Wires every input control. The handlers only record state and adjust the form; all
     * arithmetic is left to doclick.
     */
    private void setlistener() {
        // Any touch in the scroll area hides the keyboard for all nineteen text fields.
        scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                BaseMethods.hiddlenKeyboard(FisBowlActivity.this, mainbowl1
                        , mainbowl2
                        , mainbowl3
                        , mainbowl4
                        , mainbowl5
                        , bottombowl1
                        , bottombowl2
                        , bottombowl3
                        , zaogang1
                        , zaogang2
                        , zaogang3
                        , zhichenggang1
                        , zhichenggang2
                        , zhichenggang3
                        , deviceinput
                        , mainbowlstore
                        , bottombowlstore
                        , mainbowlsand
                        , bottombowlsand);
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls.
                return false;
            }
        });

        // In a radio group the listener fires for the button being unchecked as well as the one
        // being checked. The b test keeps only the checked button's update.
        limibutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    choosesize = 0;
                    // The slide starts at the marker's current x less 5 dp (converted to pixels by
                    // DporXp.Dp2Px), ends at the checked button's x, and takes 500 ms.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(choosesizeiv, "translationX", choosesizeiv.getX() - DporXp.Dp2Px(FisBowlActivity.this, 5), limibutton.getX());
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                }
            }
        });
        // Checking this makes doclick multiply every length by 2.54, every area by 2.54 squared
        // and every volume by 2.54 cubed.
        yingcunbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    choosesize = 1;
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(choosesizeiv, "translationX", choosesizeiv.getX() - DporXp.Dp2Px(FisBowlActivity.this, 5), yingcunbutton.getX());
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                }
            }
        });
        // Resets the device factor to 1, so the deviceinput value reaches result[8] unchanged.
        sheng.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    devicesize = 1;
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(devicesizeiv, "translationX", devicesizeiv.getX() - DporXp.Dp2Px(FisBowlActivity.this, 5), sheng.getX());
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                }
            }
        });
        // With this factor, a device entry of 10 gives result[8] of about 45.46.
        yingjialun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    devicesize = 4.546092f;
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(devicesizeiv, "translationX", devicesizeiv.getX() - DporXp.Dp2Px(FisBowlActivity.this, 5), yingjialun.getX());
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                }
            }
        });
        // With this factor, a device entry of 10 gives result[8] of 37.854.
        meijialun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    devicesize = 3.7854f;
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(devicesizeiv, "translationX", devicesizeiv.getX() - DporXp.Dp2Px(FisBowlActivity.this, 5), meijialun.getX());
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                }
            }
        });
        // Divisor 1 leaves the typed weights unchanged.
        qianke.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//千克
                    powerchoose = 1;
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(STpoweriv, "translationX", STpoweriv.getX() - DporXp.Dp2Px(FisBowlActivity.this, 5), qianke.getX());
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                }
            }
        });
        // Weights are divided by this value in doclick, so 22.046 typed becomes 10.
        bang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//磅
                    powerchoose = 2.2046f*1.0f;
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(STpoweriv, "translationX", STpoweriv.getX() - DporXp.Dp2Px(FisBowlActivity.this, 5), bang.getX());
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                }
            }
        });
        // Each new pick clears all five fields, so numbers typed for one shape are not fed into
        // another formula. It then makes fields 1 and 2 visible and enables the picture button
        // before the switch applies the shape's own layout.
        mainbowltype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mainchoose = position;
                mainbowl1.setText("");
                mainbowl2.setText("");
                mainbowl3.setText("");
                mainbowl4.setText("");
                mainbowl5.setText("");
                mainbowl1.setVisibility(View.VISIBLE);
                mainbowl2.setVisibility(View.VISIBLE);
                showmaintypeview.setEnabled(true);
                switch (position) {
                    // The none entry hides every field and the extra row and disables the picture
                    // button. doclick's case 0 then reads nothing.
                    case 0:
                        mainbowl1.setVisibility(View.GONE);
                        mainbowl2.setVisibility(View.GONE);
                        mainbowl3.setVisibility(View.GONE);
                        mainbowl4.setVisibility(View.GONE);
                        mainbowl5.setVisibility(View.GONE);
                        mainbowlinput2.setVisibility(View.GONE);
                        showmaintypeview.setEnabled(false);
                        break;
                    // Three inputs, matching the box formula in doclick: length times width times
                    // height.
                    case 1://长方体
                        sethintsize(getString(R.string.length), mainbowl1);
                        sethintsize(getString(R.string.width), mainbowl2);
                        sethintsize(getString(R.string.height), mainbowl3);
                        mainbowl3.setVisibility(View.VISIBLE);
                        mainbowlinput2.setVisibility(View.GONE);
                        break;
                    // Two inputs: doclick uses field 1 as both sides of a square base and field 2
                    // as height. INVISIBLE keeps field 3's space so the row layout does not shift.
                    case 2://正方体
                        sethintsize(getString(R.string.width), mainbowl1);
                        sethintsize(getString(R.string.height), mainbowl2);
                        mainbowl3.setVisibility(View.INVISIBLE);
                        mainbowlinput2.setVisibility(View.GONE);
                        break;
                    // Four inputs. doclick reads field 2 as the smaller width and field 3 as the
                    // larger, and refuses to compute when field 2 exceeds field 3; field 4 is
                    // height.
                    case 3:
                        sethintsize(getString(R.string.length), mainbowl1);
                        sethintsize(getString(R.string.widthmin), mainbowl2);
                        sethintsize(getString(R.string.widthmax), mainbowl3);
                        sethintsize(getString(R.string.height), mainbowl4);
                        mainbowl3.setVisibility(View.VISIBLE);
                        mainbowl4.setVisibility(View.VISIBLE);
                        mainbowl5.setVisibility(View.INVISIBLE);
                        mainbowlinput2.setVisibility(View.VISIBLE);
                        break;
                    // Same four inputs with the width labels swapped. doclick here refuses to
                    // compute when field 3 exceeds field 2.
                    case 4:
                        sethintsize(getString(R.string.length), mainbowl1);
                        sethintsize(getString(R.string.widthmax), mainbowl2);
                        sethintsize(getString(R.string.widthmin), mainbowl3);
                        sethintsize(getString(R.string.height), mainbowl4);
                        mainbowl3.setVisibility(View.VISIBLE);
                        mainbowl4.setVisibility(View.VISIBLE);
                        mainbowl5.setVisibility(View.INVISIBLE);
                        mainbowlinput2.setVisibility(View.VISIBLE);
                        break;
                    // Diameter and height; doclick computes the area as d squared times pi over 4.
                    case 5://圆柱
                        sethintsize(getString(R.string.zhijing), mainbowl1);
                        sethintsize(getString(R.string.height), mainbowl2);
                        mainbowl3.setVisibility(View.INVISIBLE);
                        mainbowlinput2.setVisibility(View.GONE);
                        break;
                    // Same inputs as the cylinder case; doclick halves the area again with a
                    // divisor of 8.
                    case 6://半圆柱
                        sethintsize(getString(R.string.zhijing), mainbowl1);
                        sethintsize(getString(R.string.height), mainbowl2);
                        mainbowl3.setVisibility(View.INVISIBLE);
                        mainbowlinput2.setVisibility(View.GONE);
                        break;
                    // doclick computes this field squared times pi over 4, which is a quarter of a
                    // full circle of that radius.
                    case 7://转角
                        sethintsize(getString(R.string.banjing), mainbowl1);
                        sethintsize(getString(R.string.height), mainbowl2);
                        mainbowl3.setVisibility(View.INVISIBLE);
                        mainbowlinput2.setVisibility(View.GONE);
                        break;
                    // Side length and height; doclick builds the base from six equilateral
                    // triangles of that side.
                    case 8://六棱柱
                        sethintsize(getString(R.string.cebianlength), mainbowl1);
                        sethintsize(getString(R.string.height), mainbowl2);
                        mainbowl3.setVisibility(View.INVISIBLE);
                        mainbowlinput2.setVisibility(View.GONE);
                        break;
                    // Five inputs. doclick combines field 1 times field 4 with a trapezoid built
                    // from fields 1 to 4, and uses field 5 as height.
                    case 9:
                        sethintsize(getString(R.string.afterlength), mainbowl1);
                        sethintsize(getString(R.string.beforelength), mainbowl2);
                        sethintsize(getString(R.string.widthmax), mainbowl3);
                        sethintsize(getString(R.string.widthmin), mainbowl4);
                        sethintsize(getString(R.string.height), mainbowl5);
                        mainbowl3.setVisibility(View.VISIBLE);
                        mainbowl4.setVisibility(View.VISIBLE);
                        mainbowl5.setVisibility(View.VISIBLE);
                        mainbowlinput2.setVisibility(View.VISIBLE);
                        break;
                    // doclick reads field 1 as its widthmax, field 2 as the side length and field
                    // 3 as height.
                    case 10:
                        sethintsize(getString(R.string.afterlength), mainbowl1);
                        sethintsize(getString(R.string.cebianlength), mainbowl2);
                        sethintsize(getString(R.string.height), mainbowl3);
                        mainbowl3.setVisibility(View.VISIBLE);
                        mainbowlinput2.setVisibility(View.GONE);
                        break;
                    // doclick passes width as the end diameter and length as the overall length to
                    // yuantougang.
                    case 11://圆头
                        sethintsize(getString(R.string.length), mainbowl1);
                        sethintsize(getString(R.string.width), mainbowl2);
                        sethintsize(getString(R.string.height), mainbowl3);
                        mainbowl3.setVisibility(View.VISIBLE);
                        mainbowlinput2.setVisibility(View.GONE);
                        break;
                    // doclick computes length times width times pi over 4, then multiplies by
                    // height.
                    case 12://椭圆
                        sethintsize(getString(R.string.length), mainbowl1);
                        sethintsize(getString(R.string.width), mainbowl2);
                        sethintsize(getString(R.string.height), mainbowl3);
                        mainbowl3.setVisibility(View.VISIBLE);
                        mainbowlinput2.setVisibility(View.GONE);
                        break;
                    // Five inputs. doclick adds a field 1 by field 2 rectangle to a (field 3 minus
                    // field 2) by field 4 rectangle and uses field 5 as height.
                    case 13://L形截面
                        sethintsize(getString(R.string.length1), mainbowl1);
                        sethintsize(getString(R.string.cebianlength1), mainbowl2);
                        sethintsize(getString(R.string.length2), mainbowl3);
                        sethintsize(getString(R.string.cebianlength2), mainbowl4);
                        sethintsize(getString(R.string.height), mainbowl5);
                        mainbowl3.setVisibility(View.VISIBLE);
                        mainbowl4.setVisibility(View.VISIBLE);
                        mainbowl5.setVisibility(View.VISIBLE);
                        mainbowlinput2.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Same pattern as the main listener on three fields. bottomposition also records the
        // main-list index of the picked shape, because image is indexed by main positions.
        bottombowltype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bottomchoose = position;
                bottombowl1.setText("");
                bottombowl2.setText("");
                bottombowl3.setText("");
                bottombowl1.setVisibility(View.VISIBLE);
                bottombowl2.setVisibility(View.VISIBLE);
                showbottomview.setEnabled(true);
                switch (position) {
                    case 0:
                        bottombowl1.setVisibility(View.GONE);
                        bottombowl2.setVisibility(View.GONE);
                        bottombowl3.setVisibility(View.GONE);
                        showbottomview.setEnabled(false);
                        // The picture button is disabled in this case, so this index is not used
                        // to open a picture.
                        bottomposition = 0;
                        break;
                    case 1://长方体
                        sethintsize(getString(R.string.length), bottombowl1);
                        sethintsize(getString(R.string.width), bottombowl2);
                        sethintsize(getString(R.string.height), bottombowl3);
                        bottombowl1.setVisibility(View.VISIBLE);
                        bottombowl2.setVisibility(View.VISIBLE);
                        bottombowl3.setVisibility(View.VISIBLE);
                        bottomposition = 1;
                        break;
                    case 2://正方体
                        sethintsize(getString(R.string.width), bottombowl1);
                        sethintsize(getString(R.string.height), bottombowl2);
                        bottombowl1.setVisibility(View.VISIBLE);
                        bottombowl2.setVisibility(View.VISIBLE);
                        bottombowl3.setVisibility(View.INVISIBLE);
                        bottomposition = 2;
                        break;
                    case 3://圆柱
                        sethintsize(getString(R.string.zhijing), bottombowl1);
                        sethintsize(getString(R.string.height), bottombowl2);
                        bottombowl1.setVisibility(View.VISIBLE);
                        bottombowl2.setVisibility(View.VISIBLE);
                        bottombowl3.setVisibility(View.INVISIBLE);
                        // The cylinder is entry 3 in this list but entry 5 in the main list and in
                        // image.
                        bottomposition = 5;
                        break;
                    case 4://圆头
                        sethintsize(getString(R.string.length), bottombowl1);
                        sethintsize(getString(R.string.width), bottombowl2);
                        sethintsize(getString(R.string.height), bottombowl3);
                        bottombowl1.setVisibility(View.VISIBLE);
                        bottombowl2.setVisibility(View.VISIBLE);
                        bottombowl3.setVisibility(View.VISIBLE);
                        bottomposition = 11;
                        break;
                    case 5://椭圆
                        sethintsize(getString(R.string.length), bottombowl1);
                        sethintsize(getString(R.string.width), bottombowl2);
                        sethintsize(getString(R.string.height), bottombowl3);
                        bottombowl1.setVisibility(View.VISIBLE);
                        bottombowl2.setVisibility(View.VISIBLE);
                        bottombowl3.setVisibility(View.VISIBLE);
                        bottomposition = 12;
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same as the bottom listener; zaogangposition takes main indices 0, 1, 2, 5, 11 and 12.
        zaobowltype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                zaogangchoose = position;
                zaogang1.setText("");
                zaogang2.setText("");
                zaogang3.setText("");
                zaogang1.setVisibility(View.VISIBLE);
                zaogang2.setVisibility(View.VISIBLE);
                // All three fields are reset to visible first, so each case only needs to hide or
                // relabel.
                zaogang3.setVisibility(View.VISIBLE);
                showzaogangview.setEnabled(true);
                switch (position) {
                    case 0:
                        zaogang3.setVisibility(View.GONE);
                        zaogang1.setVisibility(View.GONE);
                        zaogang2.setVisibility(View.GONE);
                        showzaogangview.setEnabled(false);
                        zaogangposition = 0;
                        break;
                    case 1://长方体
                        sethintsize(getString(R.string.length), zaogang1);
                        sethintsize(getString(R.string.width), zaogang2);
                        sethintsize(getString(R.string.height), zaogang3);
                        zaogang3.setVisibility(View.VISIBLE);
                        zaogangposition = 1;
                        break;
                    case 2://正方体
                        sethintsize(getString(R.string.width), zaogang1);
                        sethintsize(getString(R.string.height), zaogang2);
                        zaogang3.setVisibility(View.INVISIBLE);
                        zaogangposition = 2;
                        break;
                    case 3://圆柱
                        sethintsize(getString(R.string.zhijing), zaogang1);
                        sethintsize(getString(R.string.height), zaogang2);
                        zaogang3.setVisibility(View.INVISIBLE);
                        zaogangposition = 5;
                        break;
                    case 4://圆头
                        sethintsize(getString(R.string.length), zaogang1);
                        sethintsize(getString(R.string.width), zaogang2);
                        sethintsize(getString(R.string.height), zaogang3);
                        zaogang3.setVisibility(View.VISIBLE);
                        zaogangposition = 11;
                        break;
                    case 5://椭圆
                        sethintsize(getString(R.string.length), zaogang1);
                        sethintsize(getString(R.string.width), zaogang2);
                        sethintsize(getString(R.string.height), zaogang3);
                        zaogang3.setVisibility(View.VISIBLE);
                        zaogangposition = 12;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Same as the bottom listener for the zhicheng fields, with zhichengposition holding the
        // translated main index.
        zhichenggangtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                zhichengchoose = position;
                zhichenggang1.setText("");
                zhichenggang2.setText("");
                zhichenggang3.setText("");
                zhichenggang1.setVisibility(View.VISIBLE);
                zhichenggang2.setVisibility(View.VISIBLE);
                zhichenggang3.setVisibility(View.VISIBLE);
                showzhichenggangview.setEnabled(true);
                switch (position) {
                    case 0:
                        zhichenggang1.setVisibility(View.GONE);
                        zhichenggang2.setVisibility(View.GONE);
                        zhichenggang3.setVisibility(View.GONE);
                        showzhichenggangview.setEnabled(false);
                        zhichengposition = 0;
                        break;
                    case 1://长方体
                        sethintsize(getString(R.string.length), zhichenggang1);
                        sethintsize(getString(R.string.width), zhichenggang2);
                        sethintsize(getString(R.string.height), zhichenggang3);
                        zhichenggang3.setVisibility(View.VISIBLE);
                        zhichengposition = 1;
                        break;
                    case 2://正方体
                        sethintsize(getString(R.string.width), zhichenggang1);
                        sethintsize(getString(R.string.height), zhichenggang2);
                        zhichenggang3.setVisibility(View.INVISIBLE);
                        zhichengposition = 2;
                        break;
                    case 3://圆柱
                        sethintsize(getString(R.string.zhijing), zhichenggang1);
                        sethintsize(getString(R.string.height), zhichenggang2);
                        zhichenggang3.setVisibility(View.INVISIBLE);
                        zhichengposition = 5;
                        break;
                    case 4://圆头
                        sethintsize(getString(R.string.length), zhichenggang1);
                        sethintsize(getString(R.string.width), zhichenggang2);
                        sethintsize(getString(R.string.height), zhichenggang3);
                        zhichenggang3.setVisibility(View.VISIBLE);
                        zhichengposition = 11;
                        break;
                    case 5://椭圆
                        sethintsize(getString(R.string.length), zhichenggang1);
                        sethintsize(getString(R.string.width), zhichenggang2);
                        sethintsize(getString(R.string.height), zhichenggang3);
                        zhichenggang3.setVisibility(View.VISIBLE);
                        zhichengposition = 12;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Public, void, with a single View parameter, the signature an android:onClick attribute
     * requires. It dispatches on the clicked view's id.
     */
    public void doclick(View view) {
        switch (view.getId()) {
            case R.id.Hoem:
                finish();
                break;
            // Computes every section in the entered length unit, scales by the chosen units and
            // either opens the result screen or shows a toast.
            case R.id.startcount:
                // Text that Float.parseFloat cannot read, such as a lone ".", throws
                // NumberFormatException. The catch shows the same fishresult toast used for an
                // all-zero result.
                try {
                float volume = 0;//主缸水体积
                float mainarea = 0;//主缸水展面积
                float bottomvolume = 0;//底缸水体积
                float bottomarea = 0;//底缸水展面积
                float zaogangareavolume = 0;//糙缸水体积
                float zaogangareaarea = 0;//糙缸水展面积
                float zhichengareavolume = 0;//支撑缸水体积
                float zhichengareaarea = 0;//支撑缸水展面积
                // Each shape case computes only when all of its fields are filled. An empty field
                // leaves volume and mainarea at 0, which later counts as no main section.
                switch (mainchoose) {
                    case 0://无
                        volume = 0;
                        mainarea = 0;
                        result[0] = 0;
                        result[1] = 0;
                        break;
                    // Area is length times width, and volume multiplies in the height: 10, 20 and
                    // 30 give 200 and 6000.
                    case 1://长方体
                        if (mainbowl1.getText().toString().equals("") || mainbowl2.getText().toString().equals("") || mainbowl3.getText().toString().equals("")) {

                        } else {
                            volume = Float.parseFloat(mainbowl1.getText().toString()) * Float.parseFloat(mainbowl2.getText().toString()) * Float.parseFloat(mainbowl3.getText().toString()) * 1;
                            mainarea = Float.parseFloat(mainbowl1.getText().toString()) * Float.parseFloat(mainbowl2.getText().toString()) * 1;
                        }
                        break;
                    // Field 1 is used for both sides of the base: 10 and 30 give area 100 and
                    // volume 3000.
                    case 2://正方体
                        if (mainbowl1.getText().toString().equals("") || mainbowl2.getText().toString().equals("")) {

                        } else {
                            volume = Float.parseFloat(mainbowl1.getText().toString()) * Float.parseFloat(mainbowl1.getText().toString()) * Float.parseFloat(mainbowl2.getText().toString()) * 1;
                            mainarea = Float.parseFloat(mainbowl1.getText().toString()) * Float.parseFloat(mainbowl1.getText().toString()) * 1;
                        }
                        break;
                    // Area is left times min, plus two thirds of left times (max minus min), plus
                    // (max minus min) cubed over 2 times left. Left 10, min 4 and max 6 give 40 +
                    // 13.33 + 0.4 = 53.73, which is then multiplied by the field 4 height.
                    case 3:
                        if (mainbowl1.getText().toString().equals("") || mainbowl2.getText().toString().equals("") || mainbowl3.getText().toString().equals("") || mainbowl4.getText().toString().equals("")) {

                        } else {
                            float minside = Float.parseFloat(mainbowl2.getText().toString());
                            float maxside = Float.parseFloat(mainbowl3.getText().toString());
                            float left = Float.parseFloat(mainbowl1.getText().toString());
                            // Leaves doclick at once when the smaller width exceeds the larger,
                            // showing the widthbijiao1 text; no result is sent.
                            if (minside > maxside) {
                                ToastUtils.showToastLong(FisBowlActivity.this, getResources().getString(R.string.widthbijiao1));
                                return;
                            }
                            mainarea = left * minside + 2 * left * (maxside - minside) / 3 + (maxside - minside) * (maxside - minside) * (maxside - minside) / (2 * left);
                            volume = Float.parseFloat(mainbowl4.getText().toString()) * mainarea * 1;
                        }
                        break;
                    // Same area formula as case 3, but the check below keeps max minus min at zero
                    // or below. Left 10, field 2 = 6 and field 3 = 4 give 60 − 13.33 − 0.4 =
                    // 46.27.
                    case 4:

                        if (mainbowl1.getText().toString().equals("") || mainbowl2.getText().toString().equals("") || mainbowl3.getText().toString().equals("") || mainbowl4.getText().toString().equals("")) {

                        } else {
                            float minside = Float.parseFloat(mainbowl2.getText().toString());
                            float maxside = Float.parseFloat(mainbowl3.getText().toString());
                            float left = Float.parseFloat(mainbowl1.getText().toString());
                            if (maxside > minside) {
                                ToastUtils.showToastLong(FisBowlActivity.this, getResources().getString(R.string.widthbijiao1));
                                return;

                            }
                            mainarea = left * minside + 2 * left * (maxside - minside) / 3 + (maxside - minside) * (maxside - minside) * (maxside - minside) / (2 * left);
                            volume = Float.parseFloat(mainbowl4.getText().toString()) * mainarea * 1;
                        }
                        break;
                    // The arithmetic runs in double because of Math.PI and is narrowed to float.
                    // Diameter 20 and height 30 give an area of about 314.16 and a volume of about
                    // 9424.8.
                    case 5://圆柱
                        if (mainbowl1.getText().toString().equals("") || mainbowl2.getText().toString().equals("")) {

                        } else {
                            volume = (float) ((Float.parseFloat(mainbowl1.getText().toString()) * Math.PI * Float.parseFloat(mainbowl1.getText().toString())) / 4 * Float.parseFloat(mainbowl2.getText().toString()) * 1);
                            mainarea = (float) (((Float.parseFloat(mainbowl1.getText().toString()) * Math.PI) * (Float.parseFloat(mainbowl1.getText().toString()))) / 4 * 1);
                        }
                        break;
                    // Half of the cylinder's area: diameter 20 gives about 157.08.
                    case 6://半圆柱
                        if (mainbowl1.getText().toString().equals("") || mainbowl2.getText().toString().equals("")) {

                        } else {
                            volume = (float) ((Float.parseFloat(mainbowl1.getText().toString()) * Math.PI * Float.parseFloat(mainbowl1.getText().toString())) / 8 * Float.parseFloat(mainbowl2.getText().toString()) * 1);
                            mainarea = (float) (((Float.parseFloat(mainbowl1.getText().toString()) * Math.PI) * (Float.parseFloat(mainbowl1.getText().toString()))) / 8 * 1);
                        }
                        break;
                    // Radius 20 gives 400 times pi over 4, about 314.16.
                    case 7://转角
                        if (mainbowl1.getText().toString().equals("") || mainbowl2.getText().toString().equals("")) {

                        } else {
                            volume = (float) ((Float.parseFloat(mainbowl1.getText().toString()) * Math.PI * Float.parseFloat(mainbowl1.getText().toString())) / 4 * Float.parseFloat(mainbowl2.getText().toString()) * 1);
                            mainarea = (float) ((Float.parseFloat(mainbowl1.getText().toString()) * Math.PI) * (Float.parseFloat(mainbowl1.getText().toString())) / 4 * 1);

                        }
                        break;
                    // Six equilateral triangles, 6 times s squared times root 3 over 4: side 10
                    // gives about 259.81.
                    case 8://六棱柱

                        if (mainbowl1.getText().toString().equals("") || mainbowl2.getText().toString().equals("")) {

                        } else {
                            volume = (float) ((6 * Float.parseFloat(mainbowl1.getText().toString()) * Float.parseFloat(mainbowl1.getText().toString()) * Math.sqrt(3) / 4) * Float.parseFloat(mainbowl2.getText().toString()) * 1);
                            mainarea = (float) ((6 * Float.parseFloat(mainbowl1.getText().toString()) * Float.parseFloat(mainbowl1.getText().toString()) * Math.sqrt(3) / 4) * 1);

                        }
                        break;
                    // Area is field 1 times field 4, plus the mean of fields 1 and 2 times (field
                    // 3 minus field 4). Fields 40, 20, 30 and 10 give 400 + 30 × 20 = 1000, and
                    // volume multiplies by field 5.
                    case 9:
                        if (mainbowl1.getText().toString().equals("") || mainbowl2.getText().toString().equals("") || mainbowl3.getText().toString().equals("") || mainbowl4.getText().toString().equals("") || mainbowl5.getText().toString().equals("")) {

                        } else {
                            mainarea = Float.parseFloat(mainbowl1.getText().toString()) * Float.parseFloat(mainbowl4.getText().toString()) * 1 + ((Float.parseFloat(mainbowl1.getText().toString()) + Float.parseFloat(mainbowl2.getText().toString())) / 2) * (Float.parseFloat(mainbowl3.getText().toString()) - Float.parseFloat(mainbowl4.getText().toString())) * 1;
                            volume = Float.parseFloat(mainbowl5.getText().toString()) * mainarea;
                        }
                        break;
                    // c is (widthmax minus field 2) over widthmax, and the area is widthmax
                    // squared over 2 times (2 minus c squared). Fields 40 and 20 give c = 0.5 and
                    // 800 × 1.75 = 1400. A field 1 of 0 divides by zero in float, giving NaN or
                    // infinity rather than an exception.
                    case 10:
                        if (mainbowl1.getText().toString().equals("") || mainbowl2.getText().toString().equals("") || mainbowl3.getText().toString().equals("")) {

                        } else {
                            float widthmax = Float.parseFloat(mainbowl1.getText().toString());
                            float c = (widthmax - Float.parseFloat(mainbowl2.getText().toString())) / widthmax;
                            mainarea = (widthmax * widthmax) / 2 * (2 - c * c);//计算出水展面积
                            volume = Float.parseFloat(mainbowl3.getText().toString()) * mainarea;
                        }
                        break;
                    // Argument order matters: width goes in as the end diameter, length as the
                    // overall length.
                    case 11://圆头
                        if (mainbowl1.getText().toString().equals("") || mainbowl2.getText().toString().equals("") || mainbowl3.getText().toString().equals("")) {

                        } else {
                            mainarea = yuantougang(Float.parseFloat(mainbowl2.getText().toString()), Float.parseFloat(mainbowl1.getText().toString()));
                            volume = Float.parseFloat(mainbowl3.getText().toString()) * mainarea * 1;

                        }
                        break;
                    // Length 40 and width 20 give 800 times pi over 4, about 628.32.
                    case 12://椭圆
                        if (mainbowl1.getText().toString().equals("") || mainbowl2.getText().toString().equals("") || mainbowl3.getText().toString().equals("")) {

                        } else {
                            mainarea = (float) (Float.parseFloat(mainbowl1.getText().toString()) * Math.PI * Float.parseFloat(mainbowl2.getText().toString()) / 4 * 1);//计算出面积
                            volume = Float.parseFloat(mainbowl3.getText().toString()) * mainarea;
                        }
                        break;
                    // Fields 30, 10, 20 and 10 give 300 + (20 − 10) × 10 = 400, and volume
                    // multiplies by field 5.
                    case 13://L形截面
                        if (mainbowl1.getText().toString().equals("") || mainbowl2.getText().toString().equals("") || mainbowl3.getText().toString().equals("") || mainbowl4.getText().toString().equals("") || mainbowl5.getText().toString().equals("")) {

                        } else {
                            mainarea = Float.parseFloat(mainbowl1.getText().toString()) * Float.parseFloat(mainbowl2.getText().toString()) * 1 + (Float.parseFloat(mainbowl3.getText().toString()) - Float.parseFloat(mainbowl2.getText().toString())) * Float.parseFloat(mainbowl4.getText().toString());
                            volume = Float.parseFloat(mainbowl5.getText().toString()) * mainarea;

                        }
                        break;
                    default:
                        break;
                }
                // Cases follow the six-entry list, not the main list, so case 3 here is the
                // cylinder and cases 4 and 5 are the rounded-end and ellipse shapes.
                switch (bottomchoose) {
                    case 0:
                        bottomarea = bottomvolume = 0;//默认无
                        break;
                    case 1:
                        if (bottombowl1.getText().toString().equals("") || bottombowl2.getText().toString().equals("") || bottombowl3.getText().toString().equals("")) {

                        } else {
                            bottomarea = (Float.parseFloat(bottombowl1.getText().toString()) * Float.parseFloat(bottombowl2.getText().toString()));
                            bottomvolume = (Float.parseFloat(bottombowl3.getText().toString()) * bottomarea * 1);
                        }
                        break;
                    case 2:
                        if (bottombowl1.getText().toString().equals("") || bottombowl2.getText().toString().equals("")) {

                        } else {
                            bottomarea = Float.parseFloat(bottombowl1.getText().toString()) * Float.parseFloat(bottombowl1.getText().toString()) * 1;
                            bottomvolume = (Float.parseFloat(bottombowl2.getText().toString()) * bottomarea * 1);
                        }
                        break;
                    case 3:
                        if (bottombowl1.getText().toString().equals("") || bottombowl2.getText().toString().equals("")) {

                        } else {
                            bottomarea = (float) (Float.parseFloat(bottombowl1.getText().toString()) * Math.PI * Float.parseFloat(bottombowl1.getText().toString()) / 4 * 1);
                            bottomvolume = (Float.parseFloat(bottombowl2.getText().toString()) * bottomarea * 1);
                        }
                        break;
                    case 4:
                        if (bottombowl1.getText().toString().equals("") || bottombowl2.getText().toString().equals("") || bottombowl3.getText().toString().equals("")) {

                        } else {
                            float left = Float.parseFloat(bottombowl1.getText().toString());
                            // Width is passed as the end diameter and the field 1 length as the
                            // overall length, the same order as the main case 11.
                            bottomarea = yuantougang(Float.parseFloat(bottombowl2.getText().toString()), left);
                            bottomvolume = (Float.parseFloat(bottombowl3.getText().toString()) * bottomarea * 1);
                        }
                        break;
                    case 5:
                        if (bottombowl1.getText().toString().equals("") || bottombowl2.getText().toString().equals("") || bottombowl3.getText().toString().equals("")) {

                        } else {
                            bottomarea = (float) (Float.parseFloat(bottombowl1.getText().toString()) * Math.PI * Float.parseFloat(bottombowl2.getText().toString()) / 4 * 1);
                            bottomvolume = (Float.parseFloat(bottombowl3.getText().toString()) * bottomarea);
                        }
                        break;
                }
                // Same five formulas as the bottom switch, applied to the zaogang fields.
                switch (zaogangchoose) {
                    case 0://默认无
                        zaogangareaarea = zaogangareavolume = 0;//默认无
                        break;
                    case 1:
                        if (zaogang1.getText().toString().equals("") || zaogang2.getText().toString().equals("") || zaogang3.getText().toString().equals("")) {

                        } else {
                            zaogangareaarea = (Float.parseFloat(zaogang1.getText().toString()) * Float.parseFloat(zaogang2.getText().toString()));
                            zaogangareavolume = (Float.parseFloat(zaogang3.getText().toString()) * zaogangareaarea * 1);
                        }
                        break;
                    case 2:
                        if (zaogang1.getText().toString().equals("") || zaogang2.getText().toString().equals("")) {

                        } else {
                            zaogangareaarea = (Float.parseFloat(zaogang1.getText().toString()) * Float.parseFloat(zaogang1.getText().toString())) * 1;
                            zaogangareavolume = (Float.parseFloat(zaogang2.getText().toString()) * zaogangareaarea) * 1;
                        }
                        break;
                    case 3:
                        if (zaogang1.getText().toString().equals("") || zaogang2.getText().toString().equals("")) {

                        } else {
                            zaogangareaarea = (float) (Float.parseFloat(zaogang1.getText().toString()) * Math.PI * Float.parseFloat(zaogang1.getText().toString()) / 4 * 1);
                            zaogangareavolume = (Float.parseFloat(zaogang2.getText().toString()) * zaogangareaarea * 1);
                        }
                        break;
                    case 4://圆头
                        if (zaogang1.getText().toString().equals("") || zaogang2.getText().toString().equals("") || zaogang3.getText().toString().equals("")) {

                        } else {
                            float left = Float.parseFloat(zaogang1.getText().toString());
                            zaogangareaarea = yuantougang(Float.parseFloat(zaogang2.getText().toString()), left);
                            zaogangareavolume = Float.parseFloat(zaogang3.getText().toString()) * zaogangareaarea * 1;

                        }
                        break;
                    case 5://椭圆
                        if (zaogang1.getText().toString().equals("") || zaogang2.getText().toString().equals("") || zaogang3.getText().toString().equals("")) {

                        } else {
                            zaogangareaarea = (float) (Float.parseFloat(zaogang1.getText().toString()) * Math.PI * Float.parseFloat(zaogang2.getText().toString()) / 4 * 1);
                            zaogangareavolume = (Float.parseFloat(zaogang3.getText().toString()) * zaogangareaarea);
                        }
                        break;
                }
                // Same five formulas again, applied to the zhicheng fields.
                switch (zhichengchoose) {
                    case 0:
                        zhichengareaarea = zhichengareavolume = 0;//默认无
                        break;
                    case 1:
                        if (zhichenggang1.getText().toString().equals("") || zhichenggang2.getText().toString().equals("") || zhichenggang3.getText().toString().equals("")) {

                        } else {
                            zhichengareaarea = (Float.parseFloat(zhichenggang1.getText().toString()) * Float.parseFloat(zhichenggang2.getText().toString()));
                            zhichengareavolume = (Float.parseFloat(zhichenggang3.getText().toString()) * zhichengareaarea * 1);
                        }
                        break;
                    case 2:
                        if (zhichenggang1.getText().toString().equals("") || zhichenggang2.getText().toString().equals("")) {

                        } else {
                            zhichengareaarea = (Float.parseFloat(zhichenggang1.getText().toString()) * Float.parseFloat(zhichenggang1.getText().toString())) * 1;
                            zhichengareavolume = (Float.parseFloat(zhichenggang2.getText().toString()) * zhichengareaarea) * 1;
                        }
                        break;
                    case 3:
                        if (zhichenggang1.getText().toString().equals("") || zhichenggang2.getText().toString().equals("")) {

                        } else {
                            zhichengareaarea = (float) (Float.parseFloat(zhichenggang1.getText().toString()) * Math.PI * Float.parseFloat(zhichenggang1.getText().toString()) / 4 * 1);
                            zhichengareavolume = (Float.parseFloat(zhichenggang2.getText().toString()) * zhichengareaarea * 1);
                        }
                        break;
                    case 4:
                        if (zhichenggang1.getText().toString().equals("") || zhichenggang2.getText().toString().equals("") || zhichenggang3.getText().toString().equals("")) {

                        } else {
                            float left = Float.parseFloat(zhichenggang1.getText().toString());
                            zhichengareaarea = yuantougang(Float.parseFloat(zhichenggang2.getText().toString()), left);
                            zhichengareavolume = Float.parseFloat(zhichenggang3.getText().toString()) * zhichengareaarea * 1;
                        }
                        break;
                    case 5:
                        if (zhichenggang1.getText().toString().equals("") || zhichenggang2.getText().toString().equals("") || zhichenggang3.getText().toString().equals("")) {

                        } else {
                            zhichengareaarea = (float) (Float.parseFloat(zhichenggang1.getText().toString()) * Math.PI * Float.parseFloat(zhichenggang2.getText().toString()) / 4 * 1);
                            zhichengareavolume = (Float.parseFloat(zhichenggang3.getText().toString()) * zhichengareaarea);
                        }
                        break;
                }
                // Length factor applied once per dimension, so areas take it squared and volumes
                // cubed. A 10 × 10 × 10 box with factor 2.54 becomes about 16387.06.
                float size = 1;
                if (choosesize == 0) {
                    size = 1;
                } else {
                    size = 2.54f;
                }
                result[0] = (volume * size * size * size);
                result[1] = mainarea * size * size;
                result[2] = (bottomvolume * size * size * size);
                result[3] = bottomarea * size * size;
                result[4] = (zaogangareavolume * size * size * size);
                result[5] = zaogangareaarea * size * size;
                result[6] = (zhichengareavolume * size * size * size);
                result[7] = zhichengareaarea * size * size;
                // An empty device field gives 0; otherwise the value is multiplied by devicesize.
                if (!deviceinput.getText().toString().equals("")) {
                    result[8] = Float.parseFloat(deviceinput.getText().toString()) * devicesize;//计算配套建议的生化球体积
                } else {
                    result[8] = 0;
                }
                // Section volumes are summed and divided by 1000, while result[8] is first
                // multiplied by 1000 so it passes through unscaled. Volumes totalling 6000 plus a
                // device value of 2 give 6 + 2 = 8.
                result[9] = (result[0] + result[2] + result[4] + result[6] + result[8] * 1000) / 1000;//水量
                result[10] = result[1] + result[3] + result[5] + result[7];//安装面积
                float mainstore = 0;
                float bottomstore = 0;
                float mainsand = 0;
                float bottomsand = 0;
                // Each weight field is optional. An empty one stays 0, and a filled one is divided
                // by powerchoose.
                if (!mainbowlstore.getText().toString().equals("")) {
                    mainstore = Float.parseFloat(mainbowlstore.getText().toString()) / powerchoose;
                }
                if (!bottombowlstore.getText().toString().equals("")) {
                    bottomstore = Float.parseFloat(bottombowlstore.getText().toString()) / powerchoose;
                }
                if (!mainbowlsand.getText().toString().equals("")) {
                    mainsand = Float.parseFloat(mainbowlsand.getText().toString()) / powerchoose;
                }
                if (!bottombowlsand.getText().toString().equals("")) {
                    bottomsand = Float.parseFloat(bottombowlsand.getText().toString()) / powerchoose;
                }
                // With no main volume, the three weight-derived slots are zeroed even if weights
                // were typed.
                if (result[0] == 0) {
                    result[11] = 0;
                    result[12] = 0;
                    result[13] = 0;
                } else {
                    // Stone weights are divided by 1.7866 and sand weights by 2.773, then added:
                    // 17.866 and 27.73 give 10 + 10 = 20.
                    result[11] = ((mainstore + bottomstore) / 1.7866f) + ((mainsand + bottomsand) / 2.773f);
                    result[12] = result[9] - result[11];
                    // Takes result[0] over 1000, subtracts the main-only part of result[11],
                    // multiplies by 1.026 and adds the main weights back. result[0] = 100000 with
                    // mainstore 17.866 and no sand gives (100 − 10) × 1.026 + 17.866 = 110.206.
                    result[13] = ((result[0] / 1000 - ((mainstore / 1.7866f) + (mainsand / 2.773f))) * 1.026f + mainstore + mainsand);
                }

                // Sums the even slots 0, 2, 4 and 6, the four section volumes; the i < 7 bound
                // leaves slot 8 out, so a device value alone does not open the result screen.
                float zhengarea = 0;
                for (int i = 0; i < 7; i += 2) {
                    zhengarea += result[i];
                }
                // A zero sum, from empty fields or every spinner at none, shows the fishresult
                // toast instead.
                if (zhengarea != 0) {
                    Intent intent = new Intent(FisBowlActivity.this, FishBowlResultActivity.class);
                    // Read from field 1's text whatever main shape is picked, scaled by size, or 0
                    // when the field is empty.
                    if (mainbowl1.getText().toString().equals("")) {
                        result[14] = 0;
                    } else {
                        result[14] = Float.parseFloat(mainbowl1.getText().toString()) * size;
                    }
                    // The array travels under the key "result", which the result activity has to
                    // read back with the same key.
                    intent.putExtra("result", result);
                    startActivity(intent);

                } else {
                    ToastUtils.showToastLong(this, getResources().getString(R.string.fishresult));
                }
                } catch (NumberFormatException e) {
                    ToastUtils.showToastLong(this, getResources().getString(R.string.fishresult));
                }
                break;
            // mainchoose indexes image directly; the other three buttons go through their
            // translated position fields because their lists are shorter.
            case R.id.showmaintypeview:
                imageshow(image[mainchoose]);
                break;
            // The bottom section's picture button carries the id showview.
            case R.id.showview:
                imageshow(image[bottomposition]);
                break;
            case R.id.showzaogangview:
                imageshow(image[zaogangposition]);
                break;
            case R.id.showzhichenggangview:
                imageshow(image[zhichengposition]);
                break;
        }
    }

    // 弓形面积：已知弦长和拱高，用扇形面积减去三角形面积
    public float husize(float chord, float sagitta) {//第二类弓形 ,弦长，拱高
        // Radius from chord c and height h is (c² / 4 + h²) / (2h): chord 8 and height 2 give (16
        // + 4) / 4 = 5. A height of 0 divides by zero, and the method then returns NaN.
        float r = (chord * chord / 4 + sagitta * sagitta) / 2 / sagitta * 1;//半径
        // Intermediate values are written to the log at error level under the tag "tag".
        Log.e("tag", "r==" + r);
        // Central angle 2 × asin(c / 2r): asin(0.8) is about 0.9273, so w is about 1.8546 rad.
        float w = (float) (2 * Math.asin(chord / 2 / r)) * 1;//计算出圆弧角(单位为弧度,rad)
        Log.e("tag", "w==" + w);
        // Sector area r² × w / 2: 25 × 1.8546 / 2 is about 23.18.
        float s = r * r * w / 2 * 1;//计算出扇形
        Log.e("tag", "s==" + s);
        float s1;
        // When r exceeds h the segment is less than half the circle, and the triangle chord × (r −
        // h) / 2 = 8 × 3 / 2 = 12 is subtracted, leaving about 11.18.
        if (r > sagitta) {
            s1 = chord * (r - sagitta) / 2;//计算出三角形
        } else {
            // Otherwise the sector uses the reflex angle 2π − w, and r − h is zero or negative, so
            // subtracting the triangle adds its area. Chord 8 and height 8 give 55.36 + 12 =
            // 67.36.
            s = (float) (r * r * (2 * Math.PI - w) / 2);//计算出扇形
            s1 = chord * (r - sagitta) / 2 * 1;//计算出三角形
        }
        Log.e("tag", "s1==" + s1);
        return s - s1;
    }

    /**
     * Looks up every view the handlers use. It must run before setlistener and before any click,
     * because those handlers dereference these fields.
     */
    private void findview() {
        ((TextView) findViewById(R.id.TitleText)).setText(getString(R.string.bown));
        mainbowltype = (Spinner) findViewById(R.id.mainbowltype);//选择鱼缸类型
        bottombowltype = (Spinner) findViewById(R.id.bottombowltype);//底缸类型
        zaobowltype = (Spinner) findViewById(R.id.zaobowltype);//糙缸类型
        zhichenggangtype = (Spinner) findViewById(R.id.zhichenggangtype);//支撑缸类型
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        mainbowl1 = (EditText) findViewById(R.id.mainbowl1);//主缸
        mainbowl2 = (EditText) findViewById(R.id.mainbowl2);
        mainbowl3 = (EditText) findViewById(R.id.mainbowl3);
        mainbowl4 = (EditText) findViewById(R.id.mainbowl4);
        mainbowl5 = (EditText) findViewById(R.id.mainbowl5);
        bottombowl1 = (EditText) findViewById(R.id.bottombowl1);//底缸
        bottombowl2 = (EditText) findViewById(R.id.bottombowl2);
        bottombowl3 = (EditText) findViewById(R.id.bottombowl3);
        zaogang1 = (EditText) findViewById(R.id.zaogang1);//糙缸
        zaogang2 = (EditText) findViewById(R.id.zaogang2);
        zaogang3 = (EditText) findViewById(R.id.zaogang3);
        zhichenggang1 = (EditText) findViewById(R.id.zhichenggang1);//支撑缸
        zhichenggang2 = (EditText) findViewById(R.id.zhichenggang2);
        zhichenggang3 = (EditText) findViewById(R.id.zhichenggang3);
        deviceinput = (EditText) findViewById(R.id.deviceinput);//配套容积设备
        // The optional value fields get the same hint styling as the dimension fields.
        sethintsize(getString(R.string.pleaseinput), deviceinput);//默认为升
        mainbowlstore = (EditText) findViewById(R.id.mainbowlstore);//主缸配重
        sethintsize(getString(R.string.pleaseinput), mainbowlstore);//默认为千克
        bottombowlstore = (EditText) findViewById(R.id.bottombowlstore);//底缸实际配重
        sethintsize(getString(R.string.pleaseinput), bottombowlstore);
        mainbowlsand = (EditText) findViewById(R.id.mainbowlsand);//主缸沙重
        sethintsize(getString(R.string.pleaseinput), mainbowlsand);
        bottombowlsand = (EditText) findViewById(R.id.bottombowlsand);//底缸沙重
        sethintsize(getString(R.string.pleaseinput), bottombowlsand);
        mainbowlinput2 = (LinearLayout) findViewById(R.id.mainbowlinput2);
        showmaintypeview = (Button) findViewById(R.id.showmaintypeview);
        // Its layout id is showview, the id doclick matches for the bottom section's picture.
        showbottomview = (Button) findViewById(R.id.showview);
        showzaogangview = (Button) findViewById(R.id.showzaogangview);
        showzhichenggangview = (Button) findViewById(R.id.showzhichenggangview);
        limibutton = (RadioButton) findViewById(R.id.limi);
        yingcunbutton = (RadioButton) findViewById(R.id.yingcun);
        choosesizeiv = (ImageView) findViewById(R.id.choosesizeiv);
        devicesizeiv = (ImageView) findViewById(R.id.devicesizeiv);
        sheng = (RadioButton) findViewById(R.id.sheng);
        yingjialun = (RadioButton) findViewById(R.id.yingjialun);
        meijialun = (RadioButton) findViewById(R.id.meijialun);
        STpoweriv = (ImageView) findViewById(R.id.STpoweriv);
        qianke = (RadioButton) findViewById(R.id.qianke);
        bang = (RadioButton) findViewById(R.id.bang);
    }


    /**
     * Sets the hint through a span of size 15 with the dip flag on. AbsoluteSizeSpan then scales
     * the 15 by display density, so the hint size does not follow the field's own text size.
     */
    private void sethintsize(String hint, EditText editText) {
        SpannableString ss = new SpannableString(hint);// 定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        // SPAN_EXCLUSIVE_EXCLUSIVE over 0 to length styles the whole hint string.
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置字体大小 true表示单位是sp
        editText.setHint(new SpannedString(ss));
    }


    /**
     * Feeds one string array to a spinner. The position is both the item id and the index the
     * selection listeners switch on.
     */
    class MyAdapter extends BaseAdapter {
        private String[] data;

        public MyAdapter(String[] data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when the spinner offers one; calculator_choose_itme is
            // inflated only otherwise. BaseAdapter's getDropDownView delegates here, so the
            // dropdown rows look the same.
            if (convertView == null) {
                convertView = View.inflate(FisBowlActivity.this, R.layout.calculator_choose_itme, null);
            }
            TextView textView = convertView.findViewById(R.id.name);
            textView.setText(data[position]);
            return convertView;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child consumes reach the activity. They hide the keyboard for the same
        // nineteen fields as the scroll listener, then fall through to the default handling.
        BaseMethods.hiddlenKeyboard(this, mainbowl1, mainbowl2, mainbowl3, mainbowl4, mainbowl5, bottombowl1, bottombowl2, bottombowl3, zaogang1, zaogang2, zaogang3, zhichenggang1, zhichenggang2, zhichenggang3, deviceinput, mainbowlstore, bottombowlstore, mainbowlsand, bottombowlsand);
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

    /**
     * Shows one drawable in a cancelable dialog sized from the screen width.
     */
    public void imageshow(int imageid) {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(imageid);
        AlertDialog alertDialog = new AlertDialog.Builder(FisBowlActivity.this)
                .setView(imageView)
                .create();
        // The dialog attaches the image view during show, so the view's layout params exist only
        // after this call and the resize below depends on that order.
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
        //宽高按屏幕宽度的比例设置
        int window_width = getWindowManager().getDefaultDisplay().getWidth();
        // Image at 70% and window at 77% of the screen width, both square. A 1080-pixel-wide
        // screen gives a 756-pixel image in an 831-pixel window.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = (int) (window_width * 0.7f);
        layoutParams.height = (int) (window_width * 0.7f);
        imageView.setLayoutParams(layoutParams);
        Window window = alertDialog.getWindow();
        // The window is sized after show, since the dialog lays out its window when it is shown.
        window.setLayout((int) (window_width * 0.77f), (int) (window_width * 0.77f));
    }

    //圆头缸截面积：中间矩形加两端半圆
    public float yuantougang(float rightside, float mainside) {
        // rightside is the end diameter and mainside the overall length, including both rounded
        // ends.
        float r = rightside / 2;//求出半径
        // The straight middle is the length minus one diameter, times the diameter: length 100 and
        // width 40 give 60 × 40 = 2400.
        float rectarea = (mainside - rightside) * rightside;
        // Two half circles make one full circle of radius r, using 3.1416 for pi: r = 20 gives
        // 1256.64, for a total of 3656.64.
        float yuan = r * r * 3.1416f;
        return rectarea + yuan;
    }
}
