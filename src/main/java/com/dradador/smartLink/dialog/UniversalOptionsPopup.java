/*
 * Shows a bottom-anchored list of SmartLinkXLDPortClass options in a vertical RecyclerView, full
 * width over a translucent black backdrop, plus a button that only closes it. The adapter receives
 * the mProt string and the same list the item callback later indexes, so a tapped row's position
 * maps straight back into mDate. Tapping a row dismisses and reports that entry's XLDPort, parsed
 * as an int, through onOptionsListener. A release above pop_layout also dismisses, without any
 * callback.
 */
package com.dradador.smartLink.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.smartLink.dialog.adapter.UniversalOptionAdapter;
import com.dradador.smartLink.entiny.SmartLinkXLDPortClass;

import java.util.List;

public class UniversalOptionsPopup extends PopupWindow {

    /**
     * Read when an item is tapped, so a listener passed to setListener later replaces the
     * constructor's one for all following taps.
     */
    public onOptionsListener mListener;
    private RecyclerView recyclerView;
    private Button clean;
    private View mMenuView;
    private UniversalOptionAdapter adapter;
    /**
     * Overwritten by the constructor argument, which is also handed to the adapter.
     */
    private String mProt = "0";

    public UniversalOptionsPopup(Context context, String mProt,final List<SmartLinkXLDPortClass> mDate, final onOptionsListener mListener) {
        super(context);
        this.mListener=mListener;
        this.mProt=mProt;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mMenuView = inflater.inflate(R.layout.universal_options_popup, null);

        recyclerView=(RecyclerView)mMenuView.findViewById(R.id.universal_options_popup_recycler);
        clean=(Button)mMenuView.findViewById(R.id.universal_options_popup_clean);


        adapter=new UniversalOptionAdapter(context,mProt,mDate);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // With pop_layout's top at 250 px, a release at y=100 counts as outside and
                // dismisses; returning true below consumes every touch on the root.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this way calls no listener, so the caller receives no port.
                dismiss();
            }
        });

        adapter.setOnItemClickListener(new UniversalOptionAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                dismiss();
                // getXLDPort is parsed with Integer.valueOf, so "3" reports 3 and a non-numeric
                // string throws NumberFormatException after the popup has already closed.
                UniversalOptionsPopup.this.mListener.OptionDate(Integer.valueOf(mDate.get(position).getXLDPort()));
            }
        });



    }


    public void setListener(onOptionsListener mListener) {
        this.mListener = mListener;
    }

    public interface onOptionsListener {
        abstract void OptionDate(int port);

    }
}
