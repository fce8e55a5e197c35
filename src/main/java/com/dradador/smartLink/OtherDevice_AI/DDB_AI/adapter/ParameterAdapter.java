package com.dradador.smartLink.OtherDevice_AI.DDB_AI.adapter;

import android.content.Context;

import com.dradador.adapter.NameListAdapter;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.entiny.XLDDeviceAddBean;

import java.util.List;

/**
 * Brand spinner of the doser set-up: one brand (XLDDeviceAddBean YB_expert) per row.
 */
public class ParameterAdapter extends NameListAdapter<XLDDeviceAddBean> {

    public ParameterAdapter(Context context, List<XLDDeviceAddBean> mList) {
        super(context, mList);
    }

    @Override
    protected String getName(XLDDeviceAddBean item) {
        return item.getYB_expert();
    }
}
