package com.dradador.aquarium.view.adapter;

import android.content.Context;

import com.dradador.adapter.NameListAdapter;
import com.dradador.aquarium.entiny.WaterBean;

import java.util.List;

/**
 * Spinner rows of the dosing calculator: one product (WaterBean YB_name) of the chosen parameter per row.
 */
public class ProductAdapter extends NameListAdapter<WaterBean> {

    public ProductAdapter(Context context, List<WaterBean> mList) {
        super(context, mList);
    }

    @Override
    protected String getName(WaterBean item) {
        return item.getYB_name();
    }
}
