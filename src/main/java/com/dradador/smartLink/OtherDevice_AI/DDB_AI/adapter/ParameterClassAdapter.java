package com.dradador.smartLink.OtherDevice_AI.DDB_AI.adapter;

import android.content.Context;

import com.dradador.adapter.NameListAdapter;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.entiny.XLDDeviceAddBean;

import java.util.List;

/**
 * Product spinner of the doser set-up: one product (XLDDeviceAddClass YB_name) of the chosen brand per row.
 */
public class ParameterClassAdapter extends NameListAdapter<XLDDeviceAddBean.XLDDeviceAddClass> {

    public ParameterClassAdapter(Context context, List<XLDDeviceAddBean.XLDDeviceAddClass> mList) {
        super(context, mList);
    }

    @Override
    protected String getName(XLDDeviceAddBean.XLDDeviceAddClass item) {
        return item.getYB_name();
    }
}
