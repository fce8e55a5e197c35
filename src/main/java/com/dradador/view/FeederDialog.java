/*
 * FeederDialog asks for a whole-number time between 1 and 60 in an EditText pre-filled with the
 * value passed in, and reports it through SettingTimeOnClickListener. InTheExecution(true)
 * switches it into a notice mode, in which the edit field is hidden and OK calls InTheExecution()
 * on the listener instead of validating input. Cancel always calls listener.Cancel() before
 * dismissing.
 */
package com.dradador.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToastUtils;
import com.dradador.view.Popup.view.BaseDialogWindow;

public class FeederDialog extends BaseDialogWindow {

    public TextView feeder_dialog_title, feeder_dialog_cancel, feeder_dialog_ok,title_mes,sd_edit_values;
    public EditText feeder_edit_time;
    public long time = 0;
    /**
     * The OK handler reads this flag at click time, so InTheExecution(boolean) can be called any
     * time after construction.
     */
    public boolean InTheExecution = false;
    public SettingTimeOnClickListener listener;
    public Context context;

    /**
     * Exactly one callback runs per button press that closes the dialog, and dismiss() follows it.
     */
    public interface SettingTimeOnClickListener {
        void TimeToGet(int time);

        void InTheExecution();

        void Cancel();
    }

    public FeederDialog(Activity context, long time, SettingTimeOnClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.time = time;
        initView();
        setAutoShowInputMethod(false);
        setabroadEnable(true);
    }

    public void initView() {
        LogUtils.i("------------initView----------->");
        feeder_dialog_title = (TextView) findViewById(R.id.feeder_dialog_title);
        feeder_edit_time = (EditText) findViewById(R.id.feeder_edit_time);
        feeder_dialog_cancel = (TextView) findViewById(R.id.feeder_dialog_cancel);
        feeder_dialog_ok = (TextView) findViewById(R.id.feeder_dialog_ok);
        title_mes = (TextView) findViewById(R.id.title_mes);
        sd_edit_values = (TextView) findViewById(R.id.sd_edit_values);
        String tiem = time + "";
        feeder_edit_time.setText(tiem);
        // Puts the cursor after the pre-filled digits, for example after "15".
        feeder_edit_time.setSelection(tiem.length());
        feeder_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.Cancel();
                dismiss();
            }
        });
        feeder_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so an input of " 30 " is accepted as 30.
                String tiem = feeder_edit_time.getText().toString().trim();
                if (InTheExecution) {
                    listener.InTheExecution();
                    dismiss();
                } else {
                    if (tiem.length() == 0 || tiem.equals("")) {
                        ToastUtils.showToastShort(context, context.getResources().getString(R.string.feeder_tiem_no_null));
                        return;
                    } else if (parseTime(tiem) < 1 || parseTime(tiem) > 60) {
                        ToastUtils.showToastShort(context, context.getResources().getString(R.string.feeder_tiem_jiange));
                        return;
                    }
                    listener.TimeToGet(Integer.valueOf(tiem));
                    dismiss();
                }
            }
        });
    }

    public void InTheExecution(boolean inTheExecution) {
        this.InTheExecution = inTheExecution;
        // Notice mode replaces the title, message and button labels. Passing false only hides
        // title_mes and leaves the other views as they are.
        if (inTheExecution) {
            title_mes.setVisibility(View.VISIBLE);
            feeder_edit_time.setVisibility(View.GONE);
            sd_edit_values.setVisibility(View.GONE);
            feeder_dialog_title.setText(context.getString(R.string.feeder_Notice));
            title_mes.setText(context.getString(R.string.feeder_title_mes));
            feeder_dialog_ok.setText(context.getString(R.string.sure));
            feeder_dialog_cancel.setText(context.getString(R.string.cancel));
        } else {
            title_mes.setVisibility(View.GONE);
        }
    }

    /**
     * It maps a NumberFormatException to -1, which is below the accepted minimum of 1.
     */
    private static int parseTime(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.feeder_dialog);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.feeder_Prompt_anima);
    }

    /**
     * mDialogView is returned as the view whose tap dismisses the dialog, as in EggMainDialog.
     */
    @Override
    protected View getClickToDismissView() {
        return mDialogView;
    }

    @Override
    protected Animation getShowAnimation() {// 不旋转
        return null;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }
}
