package com.dradador.wave.adapter;

import android.content.Context;

import com.dradador.adapter.NameListAdapter;
import com.dradador.otherfunction.entiny.UPSWiFiBean;

import java.util.List;

/**
 * Spinner rows of the UPS run-time calculator: one pump (UPSWiFiBean name) per row.
 */
public class UPSWiFIAdapter extends NameListAdapter<UPSWiFiBean> {

    public UPSWiFIAdapter(Context context, List<UPSWiFiBean> mList) {
        super(context, mList);
    }

    @Override
    protected String getName(UPSWiFiBean item) {
        return item.getUPSName();
    }
}
