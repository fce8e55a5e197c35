/*
 * Shows, under the title from the "Name" intent extra, a vertical list of seven fixed sample
 * irrigation records rendered by LxAQMainDeviceAdapter. BaseActivity callbacks supply the layout
 * and look up the views, and initValue then creates DeviceList, so initValue must run before
 * initView fills that list. Losing the network closes the screen.
 */
package com.dradador.smartLink.OtherDevice_AI.DDB_AI;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.base.BaseActivity;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.adapter.LxAQMainDeviceAdapter;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartLinkMainDevice0Activity extends BaseActivity implements View.OnClickListener, NetworkToolsBroadCastReciver.MonitoringNetwork {
    private ImageView Hoem, Image;
    private TextView TitleText;
    private RecyclerView recycler;
    private List<Map<String, String>> DeviceList;
    private LxAQMainDeviceAdapter adapter;

    @Override
    public void initBindingID() {
        Hoem = findViewById(R.id.Hoem);
        TitleText = findViewById(R.id.TitleText);
        Image = findViewById(R.id.Image);
        recycler=findViewById(R.id.lx_aq_device_recyler);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_lx_aqmain_device0;
    }

    @Override
    public void initValue() {
        DeviceList = new ArrayList<>();
        TitleText.setText(getIntent().getStringExtra("Name"));
        Hoem.setOnClickListener(this);
        Image.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initView() {
        // Builds seven records dated "03/1" to "03/7" of 2019. The first three show 0.0 mL and the
        // rest show i × 8.5, so i = 3 gives 25.5 mL and i = 6 gives 51.0 mL.
        for (int i = 0; i < 7; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("Time", "03/" + (i + 1) + "\n" + "2019");
            if (i < 3) {
                map.put("Title", "Irrigate  0.0mL");
            } else {
                map.put("Title", "Irrigate  " + (i * 8.5) + "mL");
            }
            DeviceList.add(map);
        }
        adapter = new LxAQMainDeviceAdapter(SmartLinkMainDevice0Activity.this, DeviceList, 3);
        // LinearLayoutManager lays the records out top to bottom, not reversed.
        LinearLayoutManager manager = new LinearLayoutManager(SmartLinkMainDevice0Activity.this, OrientationHelper.VERTICAL, false);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Hoem:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers each time the screen resumes, so the shared receiver reports network loss to
        // this screen.
        BaseUntil.reciver.setmListener(this);
    }

    @Override
    public void noNetwork() {
        finish();
    }

    @Override
    public void haveNetwork(int type, String name) {
    }
}
