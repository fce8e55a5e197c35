/*
 * Shows a popup for one entry in a list of manual schedule entries and lets the user switch it on
 * or off or delete it. The entry at position is read once in initView. Both actions change the
 * shared list in place, pass that same list to the listener and dismiss. Switching an entry on is
 * refused with a toast when another enabled entry already has the same hour and minute.
 */
package com.dradador.aquarium.view.Popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.Toast;

import com.dradador.R;
import com.dradador.aquarium.entiny.AqariumManualClass;
import com.dradador.utlis.ToastUtils;
import com.dradador.view.Popup.view.BasePopupWindow;

import java.util.ArrayList;

public class DeleteAndOff_Popup extends BasePopupWindow implements View.OnClickListener {

    private Context context;
    private OnDeleteAndOffListener mListener;
    private int position;
    private ArrayList<AqariumManualClass> list;
    private AqariumManualClass ac;


    public DeleteAndOff_Popup(Activity context, int position, ArrayList<AqariumManualClass> list, OnDeleteAndOffListener listener) {
        super(context);
        this.context = context;
        this.mListener = listener;
        this.position = position;
        this.list = list;
        initView();
        setabroadEnable(true);
    }

    private void initView() {
        ac = list.get(position);

        Button btn_off = (Button) findViewById(R.id.Manual_Off);
        btn_off.setOnClickListener(this);
        // The label follows the current state: 1 shows the close text and 0 the startup text; any
        // other value keeps the layout's default label.
        if (ac.getOn_off() == 1) {
            btn_off.setText(context.getResources().getString(R.string.close));
        } else if (ac.getOn_off() == 0) {
            btn_off.setText(context.getResources().getString(R.string.STARTUP));
        }

        View btn_delete = findViewById(R.id.Manual_delete);
        btn_delete.setOnClickListener(this);


    }


    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public View getPopupView() {
        return getPopupViewById(R.layout.delete_off_time_popup);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.delete_off_time_popup_anima);
    }

    @Override
    protected View getClickToDismissView() {
        return mPopupView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.Manual_Off) {
            // Only switching on is checked for clashes; switching off always goes through.
            if (ac.getOn_off() == 0) { //开启

                int mMinute = Integer.parseInt(ac.getManualHour());
                int sMinute = Integer.parseInt(ac.getManualMinute());

                // Times are compared as minutes since midnight, e.g. "08" and "30" give 8 * 60 +
                // 30 = 510.
                int time = mMinute * 60 + sMinute;
                boolean isTime = false;
                for (int i = 0; i < list.size(); i++) {
                    AqariumManualClass am = list.get(i);

                    int mList_Hour = Integer.parseInt(am.getManualHour());
                    int mList_Minute = Integer.parseInt(am.getManualMinute());

                    int list_time = mList_Hour * 60 + mList_Minute;

                    // The scan includes this entry too, but it is off at this point, so it never
                    // matches itself.
                    if (time == list_time && am.getOn_off() == 1) {
                        isTime = true;
                        break;
                    }
                }

                // On a clash the popup closes without calling the listener, so the list is left
                // unchanged.
                if (isTime) {
                    ToastUtils.showToast(context, context.getResources().getString(R.string.The_time_already_exists), Toast.LENGTH_LONG);
                    dismiss();
                    return;
                } else {
                    ac.setOn_off(1);
                }
            } else if (ac.getOn_off() == 1) { //关闭
                ac.setOn_off(0);
            }
        } else if (id == R.id.Manual_delete) {
            // Deleting keeps the list length: the entry is removed and a blank one with state 3
            // and "00" times is appended at the end, so later entries shift up by one.
            list.remove(position);
            AqariumManualClass ac = new AqariumManualClass();
            ac.setOn_off(3);
            ac.setManualHour("00");
            ac.setManualMinute("00");
            ac.setManualAddAmount("00");
            list.add(ac);
        }
        // Reached after a toggle or a delete, with the same list object the constructor received.
        mListener.onDeleteAndOff(list);
        dismiss();
    }


    public interface OnDeleteAndOffListener {
        void onDeleteAndOff(ArrayList<AqariumManualClass> list);
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }
}
