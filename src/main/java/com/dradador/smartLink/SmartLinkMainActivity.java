/*
 * Shows a screen with two lists: a horizontal strip of eight placeholder control channels and a
 * vertical list of 24 hourly rows. The launching Intent supplies the title and an "isYes" flag
 * that decides whether the channel strip is shown. initValue and initView use views found in
 * initBindingID, so that hook must run first. Tapping a channel makes it the single selected one.
 * A long press opens a popup over the same bean list. The hourly list gets drag and swipe gestures
 * through an ItemTouchHelper.
 */
package com.dradador.smartLink;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.aquarium.entiny.LxAQManyControlBean;
import com.dradador.aquarium.view.Popup.DDBControl_Popup;
import com.dradador.aquarium.view.Popup.DDBControl_Popup01;
import com.dradador.base.BaseActivity;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.view.NewItemTouchHelper;
import com.dradador.smartLink.adapter.SmartLinkMainAdapter;
import com.dradador.smartLink.adapter.SmartLinkMainTimeAdapter;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.view.CapacityView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartLinkMainActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyListView;
    private RecyclerView recyListTimeView;
    private List<LxAQManyControlBean> data;
    private List<Map<String, String>> listTime;
    private SmartLinkMainAdapter adapter;
    private SmartLinkMainTimeAdapter adapterTime;
    /**
     * Index of the last tapped channel; it stays -1 until a tap happens.
     */
    private int Pos = -1;

    private ImageView Hoem;
    private TextView TitleText;
    private CapacityView capacityView;

    private Intent it;
    /**
     * Defaults to true, so the channel strip is shown unless the Intent explicitly passes false.
     */
    private boolean isYes = true;
    private DDBControl_Popup DDBControl_pop;
    private DDBControl_Popup01 ddbControl_popup01;


    private LinearLayout lx_aqmain_liear;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_lx_aqmain8;
    }

    @Override
    public void initBindingID() {
        recyListView = findViewById(R.id.horizon_lx_list);
        recyListTimeView = findViewById(R.id.lx_list_Time);
        Hoem = findViewById(R.id.Hoem);
        TitleText = findViewById(R.id.TitleText);
        capacityView = findViewById(R.id.lx_percentage_txt);
        lx_aqmain_liear = findViewById(R.id.lx_aqmain_liear);
        Hoem.setOnClickListener(this);
    }

    @Override
    public void initValue() {
        it = getIntent();
        TitleText.setText(it.getStringExtra("Name"));
        isYes = it.getBooleanExtra("isYes", true);
        recyListView.setVisibility(View.GONE);
        if (isYes) {
            recyListView.setVisibility(View.VISIBLE);
        } else {
            recyListView.setVisibility(View.GONE);
            // With the strip gone, a smaller weight sum makes each remaining child's weight a
            // larger share of the layout.
            lx_aqmain_liear.setWeightSum(5.5f);
        }
        capacityView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initView() {
        data = new ArrayList<>();
        listTime = new ArrayList<>();
        // Builds eight placeholder channels with hole numbers 1 to 8 and type 5. Only index 0
        // starts with state true, so the strip opens with one channel selected.
        for (int i = 0; i < 8; i++) {
            LxAQManyControlBean bean = new LxAQManyControlBean();
            bean.setControlCode("0");
            if (i == 0) {
                bean.setControlState(true);
            } else {
                bean.setControlState(false);
            }
            bean.setControlName("-- --");
            bean.setControlHole(i + 1);
            bean.setControlType(5);
            data.add(bean);
        }
        int[] size = ToolUtli.getScreenSize(SmartLinkMainActivity.this);
        adapter = new SmartLinkMainAdapter(SmartLinkMainActivity.this, data, size[0]);
        LinearLayoutManager manager = new LinearLayoutManager(SmartLinkMainActivity.this, RecyclerView.HORIZONTAL, false);
        recyListView.setLayoutManager(manager);

        recyListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SmartLinkMainAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Pos = position;
                // Sets state true on the tapped index and false on every other one, so exactly one
                // channel is selected. notifyDataSetChanged then rebinds the whole strip.
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        data.get(i).setControlState(true);
                    } else {
                        data.get(i).setControlState(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLongItemClick(int position) {

                // The popup receives the same list object the adapter shows. Its callback only
                // refreshes the adapter, so edits the popup makes to those beans appear without
                // copying anything back.
                ddbControl_popup01 = new DDBControl_Popup01(SmartLinkMainActivity.this, data, new DDBControl_Popup01.onControlListener() {
                    @Override
                    public void onShowControl(List<LxAQManyControlBean> bean) {
                        adapter.notifyDataSetChanged();
                    }
                });
                ddbControl_popup01.showPopupWindow();
            }
        });

        // Inside this loop, data is a local map that hides the bean list field. Each of the 24
        // rows gets State "0" and Time i+1 with a full-width colon, so i = 0 gives "1：00" and i =
        // 23 gives "24：00". Number is i*3.5 as text, so i = 2 gives "7.0 ML".
        for (int i = 0; i < 24; i++) {
            Map<String, String> data = new HashMap<>();
            data.put("State", "0");
            data.put("Time", "" + (i + 1) + "：00");
            data.put("Number", i * 3.5 + " ML");
            listTime.add(data);
        }

        LogUtils.i("--------LxAQMain8TimeAdapter------------------------->" + listTime.size());
        adapterTime = new SmartLinkMainTimeAdapter(this, listTime);
        LinearLayoutManager manager_time = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyListTimeView.setLayoutManager(manager_time);
        // The gesture callback gets both the adapter and listTime, so it works on the same rows
        // the adapter displays.
        NewItemTouchHelper touchHelper = new NewItemTouchHelper(this, adapterTime, listTime);
        ItemTouchHelper TouchHelper = new ItemTouchHelper(touchHelper);
        TouchHelper.attachToRecyclerView(recyListTimeView);
        recyListTimeView.setAdapter(adapterTime);

    }


    @Override
    public void onClick(View view) {
        // Only the back icon is handled, and it closes the screen.
        switch (view.getId()) {
            case R.id.Hoem:
                finish();
                break;
        }
    }


}
