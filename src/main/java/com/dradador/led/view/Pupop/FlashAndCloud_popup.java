/*
 * Shows a dialog that collects a duration and a frequency for a "flash" or "cloud" lighting effect
 * and sends them to a device. The constructors call initView with the mode string, which sets the
 * title image and texts, sets the frequency length limit and range (NumSmall..NumBig), and
 * attaches text watchers. Those watchers keep the duration field within MIN_MARK..MAX_MARK and the
 * frequency field within its range. When OK is tapped, onClick parses both fields and calls
 * sendlightning or sendcloud with the LEDTarget address and WhichDevice, then dismisses. Any other
 * mode string leaves the labels and watchers unset and sends nothing.
 */
package com.dradador.led.view.Pupop;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradador.R;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.led.tool.SendLEDAndAlgaeXorByte;
import com.dradador.view.Popup.view.BaseDialogWindow;

public class FlashAndCloud_popup extends BaseDialogWindow implements View.OnClickListener {
    private EditText duration_edit;
    private EditText frequency_edit;
    private String mode;
    private Context context;
    /**
     * The duration watchers skip all checks if either bound is -1; in this class the bounds stay
     * at 1 and 99.
     */
    private int MIN_MARK=1;//界面输入的最小值
    private int MAX_MARK=99;//界面输入的最大值

    /**
     * The frequency bounds are set per mode in initView; for an unknown mode they stay 0 and no
     * frequency watcher is attached.
     */
    private int NumSmall;
    private int NumBig;
    private int WhichDevice = -1;
    /**
     * Only its address is used, in onClick. The first constructor keeps this fresh default
     * instance; the second replaces it with the caller's target.
     */
    public LEDTarget mLEDTarget = new LEDTarget();

    public FlashAndCloud_popup(Activity context, String mode,int WhichDevice) {
        super(context);
        this.WhichDevice = WhichDevice;
        this.context = context;
        this.mode=mode;
        // initView calls findViewById, so it must run after super(context), which builds the popup
        // view.
        initView(mode);
        this.setAutoShowInputMethod(true);
        setabroadEnable(true);
    }
    public FlashAndCloud_popup(Activity context, String mode,int WhichDevice,LEDTarget mLEDTarget) {
        super(context);
        this.WhichDevice = WhichDevice;
        this.mLEDTarget = mLEDTarget;
        this.context = context;
        this.mode=mode;
        initView(mode);
        this.setAutoShowInputMethod(true);
        setabroadEnable(true);
    }
    private void initView(String mode) {
        ImageView title=(ImageView) findViewById(R.id.titleImage);
        TextView Lightning_Title=(TextView) findViewById(R.id.led_flash_and_cloud_title);
        TextView duration_Title=(TextView) findViewById(R.id.duration_Title);
        TextView frequency_Title=(TextView) findViewById(R.id.frequency_Title);
        duration_edit = (EditText) findViewById(R.id.duration_edit);
        frequency_edit = (EditText) findViewById(R.id.frequency_edit);
        Button led_flashAndCloud_Cancel = (Button) findViewById(R.id.led_flashAndCloud_Cancel);
        Button led_flashAndCloud_ok = (Button) findViewById(R.id.led_flashAndCloud_ok);
        led_flashAndCloud_Cancel.setOnClickListener(this);
        led_flashAndCloud_ok.setOnClickListener(this);
        // The mode is matched exactly against "flash" or "cloud". Any other value, including
        // different letter case, skips both branches.
        if(mode.equals("flash")){
            //频率输入的最小值
            NumSmall=1;
            //频率输入的范围，界面中只允许输入一位数字
            NumBig=8;
            title.setImageResource(R.drawable.flash);
            Lightning_Title.setText(context.getResources().getString(R.string.Lightning_Mode));
            duration_Title.setText(context.getResources().getString(R.string.Lightning_duration));
            frequency_Title.setText(context.getResources().getString(R.string.Lightning_frequency));
            // One digit allows 0..9. The watchers then clear 0 on input and clear 9 because it
            // exceeds NumBig 8, which leaves 1..8.
            frequency_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            frequency_edit.setHint(context.getResources().getString(R.string.frequency8));
            setDurationListener();
            setLightningListener();
        }else if(mode.equals("cloud")){
            //频率输入的最小值
            NumSmall=1;
            //频率输入的范围，界面中只允许输入两位数字
            NumBig=12;
            title.setImageResource(R.drawable.cloud);
            Lightning_Title.setText(context.getResources().getString(R.string.Cloud_Mode));
            duration_Title.setText(context.getResources().getString(R.string.Cloud_duration));
            frequency_Title.setText(context.getResources().getString(R.string.Cloud_frequency));
            // Two digits allow up to 99, so setCouldListener must cut back values from 13 to 99.
            frequency_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
            frequency_edit.setHint(context.getResources().getString(R.string.frequency12));
            setDurationListener();
            setCouldListener();
        }
    }
    /**
     * 持续时间输入生效的代码块：持续时间范围最小值(MIN_MARK)，
     * 最大值(MAX_MARK)
     */
    private void setDurationListener() {
        duration_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && !editable.equals("")) {
                    if (MIN_MARK != -1 && MAX_MARK != -1) {
                        // Empty or non-numeric text leaves num at 0. That is never above MAX_MARK,
                        // so nothing is trimmed.
                        int num = 0;
                        try {
                            num = Integer.parseInt(editable.toString());
                        } catch (NumberFormatException e) {
                        }
                        // Values over 99 are cut to their first digit, so "123" becomes "1".
                        // setText fires this watcher again, but "1" is in range, so it stops
                        // there.
                        if (num > MAX_MARK) {
                            String mark = String.valueOf(num);
                            duration_edit.setText(mark.substring(0, 1));
                            // setText puts the cursor at the start, so it is moved back to the end
                            // of the shortened text.
                            duration_edit.setSelection(duration_edit.getText()
                                    .toString().length());
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i,
                                          int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1,
                                      int i2) {
                if (charSequence.toString() != null
                        && !charSequence.toString().equals("")) {
                    if (MIN_MARK != -1 && MAX_MARK != -1) {
                        int num = Integer.parseInt(charSequence.toString());
                        // A lone "0" is cleared, so the duration cannot start with zero; "05"
                        // parses to 5 and stays.
                        if (num < MIN_MARK) {
                            duration_edit.setText("");
                            duration_edit.setSelection(duration_edit.getText()
                                    .toString().length());
                        }
                    }
                }
            }
        });
    }

    /**
     * 闪电模式频率输入生效的代码块：频率范围最小值(NumSmall)，
     * 最大值(NumBig)
     */
    private void setLightningListener() {
        frequency_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && !editable.equals("")) {
                    if (NumSmall != -1 && NumBig != -1) {
                        int num = 0;
                        try {
                            num = Integer.parseInt(editable.toString());
                        } catch (NumberFormatException e) {
                        }
                        // Lightning differs from cloud here: an out-of-range value such as "9" is
                        // cleared completely instead of being trimmed.
                        if (num > NumBig) {
                            frequency_edit.setText("");
                            frequency_edit.setSelection(frequency_edit
                                    .getText().toString().length());

                        }
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                if (arg0.toString() != null && !arg0.toString().equals("")) {
                    if (NumSmall != -1 && NumBig != -1) {
                        int num = Integer.parseInt(arg0.toString());
                        // A typed "0" is below NumSmall 1 and is cleared, so only 1..8 remains.
                        if (num < NumSmall) {
                            frequency_edit.setText("");
                            frequency_edit.setSelection(frequency_edit.getText()
                                    .toString().length());

                        }
                    }
                }
            }
        });
    }

    /**
     * Works like setLightningListener for the frequency field, but with the cloud range 1..12. A
     * value that is too large is cut to its first digit instead of cleared.
     */
    private void setCouldListener() {
        frequency_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && !editable.equals("")) {
                    if (NumSmall != -1 && NumBig != -1) {
                        int num = 0;
                        try {
                            num = Integer.parseInt(editable.toString());
                        } catch (NumberFormatException e) {
                        }
                        // For example, "15" gives 15 > 12, so the field becomes "1". "13" to "19"
                        // all become "1", and "20" to "99" become their first digit.
                        if (num > NumBig) {
                            String mark = String.valueOf(num);
                            frequency_edit.setText(mark.substring(0, 1));
                            frequency_edit.setSelection(frequency_edit.getText()
                                    .toString().length());

                        }
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString() != null
                        && !charSequence.toString().equals("")) {
                    if (NumSmall != -1 && NumBig != -1) {
                        int num = Integer.parseInt(charSequence.toString());
                        if (num < NumSmall) {
                            frequency_edit.setText("");
                            frequency_edit.setSelection(frequency_edit.getText()
                                    .toString().length());

                        }
                    }
                }
            }
        });
    }
    @Override
    public Animator getShowAnimator() {
        return getDefaultSlideFromBottomAnimationSet();
    }

    @Override
    public View getInputView() {
        // The duration field is the input view offered to the base class, which works with
        // setAutoShowInputMethod(true) from the constructors.
        return duration_edit;
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.led_flash_and_cloud_popup);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.led_flashAndCloud_popup_anima);
    }

    @Override
    protected View getClickToDismissView() {
        return mDialogView;
    }
    /**
     * 确认或取消界面事件处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.led_flashAndCloud_Cancel:
                dismiss();
                break;
            case R.id.led_flashAndCloud_ok:
                String duration = duration_edit.getText().toString().trim();
                String frequency = frequency_edit.getText().toString().trim();
                // The fields are checked after trimming. If either is empty, a toast is shown and
                // the dialog stays open so the user can re-enter.
                if (duration.equals("") || frequency.equals("")) {
                    showToast(context, context.getResources().getString(R.string.Input_error_please_reenter),Toast.LENGTH_LONG);
                } else {
                    // The watchers only allow digits within range, so these parses receive 1..99
                    // for duration and the mode's range for frequency.
                    int durationValue = Integer.parseInt(duration);
                    int frequencyValue = Integer.parseInt(frequency);

                    Bundle bundle = new Bundle();
                    bundle.putInt("times", durationValue);
                    bundle.putInt("timegear", frequencyValue);

                    // The mode chosen at construction decides which send method runs; both receive
                    // true, the two values, the target address and WhichDevice.
                    if(mode.equals("flash")){
                        SendLEDAndAlgaeXorByte.sendlightning(true,durationValue,frequencyValue,
                                mLEDTarget.getAddress(),WhichDevice);
                    }else if(mode.equals("cloud")){
                        SendLEDAndAlgaeXorByte.sendcloud(true,durationValue,frequencyValue,
                                mLEDTarget.getAddress(),WhichDevice);
                    }

                    // Dismisses after any non-empty submit. For an unknown mode this happens
                    // without anything being sent.
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * One Toast is shared by all instances, so repeated messages replace the current text and
     * duration instead of queuing new toasts.
     */
    private static Toast mToast;
    public static void showToast(Context context, String message, int length){
        if (mToast == null){
            // The application context is used because the toast is kept in a static field, so it
            // does not hold on to the Activity.
            mToast = Toast.makeText(context.getApplicationContext(),message,length);
        }else {
            mToast.setText(message);
            mToast.setDuration(length);
        }
        mToast.show();
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

}
