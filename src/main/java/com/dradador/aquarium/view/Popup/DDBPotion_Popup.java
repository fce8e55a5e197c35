/*
 * Shows a bottom-anchored dialog that works out a dose in mL from a product, picked through two
 * linked spinners, and three numeric fields: gross value, measured value and target value. Product
 * data is parsed from the asset DDBPotionData.plist into mList. The first spinner picks a product
 * and refills wList, which the second spinner shows. Each spinner selection and each edit re-runs
 * getCalculation and writes its rounded result into result_value. The calculate button passes the
 * product name, the sub-entry name, the three inputs and the result to the listener and closes the
 * dialog, but only when the result is not "0".
 */
package com.dradador.aquarium.view.Popup;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.aquarium.entiny.ProductBean;
import com.dradador.aquarium.entiny.WaterBean;
import com.dradador.aquarium.tool.XmlDDBPullParse;
import com.dradador.aquarium.view.adapter.ParameterAdapter;
import com.dradador.aquarium.view.adapter.ProductAdapter;
import com.dradador.utlis.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DDBPotion_Popup extends Dialog {


    private Spinner spinner_data1, spinner_data2;
    private EditText ed_gross_value, ed_measured, ed_targetted;
    private Button calculated_value;
    private ImageView image_dimess;
    private Context context;
    /**
     * Receives the six strings built in the calculate handler.
     */
    private OnObtainCalculationResult mListener;

    /**
     * Products parsed from the plist; an index here equals the spinner_data1 position and
     * pm_position.
     */
    private List<ProductBean> mList = new ArrayList<>();
    /**
     * Entries of the selected product, shown by spinner_data2; refilled in place whenever the
     * product changes.
     */
    private List<WaterBean> wList = new ArrayList<>();
    /**
     * Selected product index; getCalculation switches on it, and only cases 1 to 9 carry formulas.
     */
    private int pm_position = 0;
    /**
     * Selected sub-entry index; each formula applies only when it is 0.
     */
    private int pc_position = 0;
    private TextView result_value;
    private ParameterAdapter pm_adapter;
    private ProductAdapter pc_adapter;

    public interface OnObtainCalculationResult {
        void getObtainCalculationResult(String data, String data1, String data2, String data3, String data4, String data5);
    }


    /**
     * Only stores the context and listener; all views and data are built in onCreate through init.
     */
    public DDBPotion_Popup(Context context, OnObtainCalculationResult listener) {

        super(context);
        this.context = context;
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Builds the dialog in one pass: layout, window attributes, plist data, adapters, then
     * listeners. The order matters because every listener calls getCalculation, which reads the
     * views found here.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_ddbpotion_popup, null);
        // The no-title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        // 控件初始化
        spinner_data1 = view.findViewById(R.id.spinner_data1);
        spinner_data2 = view.findViewById(R.id.spinner_data2);
        ed_gross_value = view.findViewById(R.id.ed_gross_value);
        ed_measured = view.findViewById(R.id.ed_measured);
        ed_targetted = view.findViewById(R.id.ed_targetted);
        // Uses the dialog's own findViewById, which searches the content view set just above, so
        // it reaches the same view tree as view.findViewById.
        result_value = findViewById(R.id.result_value);
        calculated_value = view.findViewById(R.id.calculated_value);
        image_dimess = view.findViewById(R.id.image_dimess);
        //将属性设置给窗体
        Window window = getWindow(); // 得到窗口

        // Neither the back key nor an outside tap closes the dialog; it closes only through
        // image_dimess or a successful calculation.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // 获取窗口的参数
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full screen width, pinned to the bottom, with the background dimmed halfway; zero decor
        // padding lets the content reach both screen edges.
        wl.width = context.getResources().getDisplayMetrics().widthPixels;
        wl.gravity = Gravity.BOTTOM;
        wl.dimAmount = 0.5f;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.PopupAnimation);
        // The changed attributes take effect only once they are written back here.
        window.setAttributes(wl);
        //Xml
        XmlDDBPullParse ddbdb = new XmlDDBPullParse();
        AssetManager assets = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assets.open("DDBPotionData.plist");
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<ProductBean> pllt = ddbdb.pullParse(inputStream);
        mList.addAll(pllt);
        // 数据
        pm_adapter = new ParameterAdapter(context, mList);
        spinner_data1.setAdapter(pm_adapter);

        // Seeds the second spinner with the first product's entries, so the plist must yield at
        // least one product or get(0) throws.
        wList.addAll(mList.get(0).getList());

        pc_adapter = new ProductAdapter(context, wList);
        spinner_data2.setAdapter(pc_adapter);


        // Picking a product swaps the entries shown by spinner_data2 and recomputes the result
        // with the new product's formula.
        spinner_data1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pm, long id) {

                wList.clear();
                // Clearing and refilling wList keeps the same list object that pc_adapter was
                // given; notifyDataSetChanged then redraws spinner_data2.
                wList.addAll(mList.get(pm).getList());
                pc_adapter.notifyDataSetChanged();
                pm_position = pm;

                // Resets to the first entry of the new product's list, which is the only entry the
                // formulas use, and shows it.
                pc_position = 0;
                spinner_data2.setSelection(0);
                result_value.setText(getCalculation() + " mL");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Records the chosen sub-entry; any index other than 0 makes every formula leave the
        // result at 0.
        spinner_data2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pc, long id) {
                pc_position = pc;
                result_value.setText(getCalculation() + " mL");
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        ed_gross_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                // A lone dot becomes "0." with the cursor after it; setText re-enters this
                // watcher, which then finds a single dot and only recomputes.
                if (editable.length() == 1 && editable.contains(".") == true) {
                    ed_gross_value.setText("0.");
                    ed_gross_value.setSelection(2);
                } else {
                    if (editable.indexOf(".") >= 0) {
                        // When a second dot is found, the last character is deleted, which is the
                        // new dot when it was typed at the end; the delete re-enters the watcher
                        // with the shorter text.
                        if (editable.indexOf(".", editable.indexOf(".") + 1) > 0) {
                            s.delete(editable.length() - 1, editable.length());
                        }
                    }
                }
                // Recomputed after every change, including empty text, which getEditVlaue reads as
                // 0, so the view shows "0 mL".
                result_value.setText(getCalculation() + " mL");
            }
        });


        // Same dot handling and recompute as for the gross value, applied to the measured value;
        // the other two callbacks only log.
        ed_measured.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                LogUtils.i("DDBPotion_Popup 输入过程中执行该方法----文字变化");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                LogUtils.i("DDBPotion_Popup 输入前确认执行该方法---开始输入");
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                if (editable.length() == 1 && editable.contains(".") == true) {
                    ed_measured.setText("0.");
                    ed_measured.setSelection(2);
                } else {
                    if (editable.indexOf(".") >= 0) {
                        if (editable.indexOf(".", editable.indexOf(".") + 1) > 0) {
                            s.delete(editable.length() - 1, editable.length());
                        }
                    }
                }
                result_value.setText(getCalculation() + " mL");

            }
        });


        // Same dot handling and recompute, applied to the target value.
        ed_targetted.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.i("DDBPotion_Popup 输入过程中执行该方法----文字变化");

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                LogUtils.i("DDBPotion_Popup 输入前确认执行该方法---开始输入");
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                if (editable.length() == 1 && editable.contains(".") == true) {
                    ed_targetted.setText("0.");
                    ed_targetted.setSelection(2);
                } else {
                    if (editable.indexOf(".") >= 0) {
                        if (editable.indexOf(".", editable.indexOf(".") + 1) > 0) {
                            s.delete(editable.length() - 1, editable.length());
                        }
                    }
                }
                result_value.setText(getCalculation() + " mL");
            }
        });


        calculated_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A "0" result leaves the dialog open and the listener uncalled. It comes from an
                // empty or zero field, a target not above the measured value, or a product with no
                // formula.
                if (!getCalculation().equals("0")) {

                    String data = mList.get(pm_position).getName();
                    // Read through mList rather than wList; both hold the selected product's
                    // entries, so the same entry is named.
                    String data1 = mList.get(pm_position).getList().get(pc_position).getYB_name();
                    // Inputs are passed on in the string form of a double, so 100 becomes "100.0".
                    String data2 = getEditVlaue(0) + "";
                    String data3 = getEditVlaue(1) + "";
                    String data4 = getEditVlaue(2) + "";
                    // getCalculation runs again here, so data5 matches what result_value shows.
                    String data5 = getCalculation() + "";
                    mListener.getObtainCalculationResult(data, data1, data2, data3, data4, data5);
                    dismiss();
                }
            }
        });

        image_dimess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Reads the three fields, applies the formula picked by pm_position and rounds half up to a
     * whole number, returned as a string without decimals. Any zero or empty field returns "0"
     * before the switch. Example for product 1: gross 100, measured 7, target 9 gives 100 / 10 * 2
     * = 20, returned as "20". For product 2: 175 / 5 / 35 * 2 = 2.
     */
    public String getCalculation() {

        double change_gross_value, measured, targetted, result = 0.0;
        change_gross_value = getEditVlaue(0);
        measured = getEditVlaue(1);
        targetted = getEditVlaue(2);

        if (change_gross_value == 0.0 || measured == 0.0 || targetted == 0.0) {
            String data = 0.0 + "";
            BigDecimal b = new BigDecimal(data);
            // Scale 0 turns 0.0 into "0", the exact value the calculate button tests for.
            return b.setScale(0, BigDecimal.ROUND_HALF_UP) + "";
        }

        // Index 0 and any index above 9 match no case, so result stays 0.0 and "0" is returned.
        switch (pm_position) {
            case 1:
                if (pc_position == 0) {
                    result = change_gross_value / 10 * (targetted - measured);
                }
                break;
            case 2:
                if (pc_position == 0) {
                    result = change_gross_value / 5 / 35 * (targetted - measured);
                }
                break;
            case 3:
                if (pc_position == 0) {
                    result = change_gross_value / 5 / 10 * (targetted - measured);
                }
                break;
            case 4:
                if (pc_position == 0) {
                    // Example: gross 100, measured 1, target 2 gives 1 * 2 * 10 = 20.
                    result = (targetted - measured) * (change_gross_value / 50) * 10;
                }
                break;
            case 5:
                if (pc_position == 0) {
                    result = change_gross_value / 100 * (targetted - measured);
                }
                break;
            case 6:
                if (pc_position == 0) {
                    result = change_gross_value / 100 * (targetted - measured);
                }
                break;
            case 7:
                if (pc_position == 0) {
                    // Example: gross 3, measured 1, target 2 gives 3 / 100 / 0.03 * 1 = 1.
                    result = change_gross_value / 100 / 0.03 * (targetted - measured);
                }
                break;
            case 8:
                if (pc_position == 0) {
                    result = change_gross_value / 100 / 2 * (targetted - measured);
                }
                break;
            case 9:
                if (pc_position == 0) {
                    result = change_gross_value / 100 / 0.02 * (targetted - measured);
                }
                break;
        }
        // When the target is below the measured value the result is negative, and "0" is shown
        // instead of a negative dose.
        if (result <= 0.0) {
            String data = 0.0 + "";
            BigDecimal b = new BigDecimal(data);
            return b.setScale(0, BigDecimal.ROUND_HALF_UP) + "";
        }
        String data = result + "";
        BigDecimal b = new BigDecimal(data);
        // The double's string form feeds BigDecimal, so HALF_UP acts on the printed value: 12.5
        // becomes "13" and 12.49 becomes "12".
        return b.setScale(0, BigDecimal.ROUND_HALF_UP) + "";
    }


    /**
     * Maps 0, 1 and 2 to the gross, measured and target fields; any other index reads as 0.
     * Trimmed empty text reads as 0, and "0." parses to 0.0, so getCalculation treats both as
     * unset.
     */
    private double getEditVlaue(int i) {
        String data = "";
        if (i == 0) {
            data = ed_gross_value.getText().toString().trim();
        } else if (i == 1) {
            data = ed_measured.getText().toString().trim();
        } else if (i == 2) {
            data = ed_targetted.getText().toString().trim();
        }
        return (data.equals("") ? 0 : Double.valueOf(data));
    }

}
