package com.dradador.aquarium.view.adapter;

import android.content.Context;

import com.dradador.adapter.NameListAdapter;
import com.dradador.aquarium.entiny.ProductBean;

import java.util.List;

/**
 * Spinner rows of the dosing calculator: one water parameter (ProductBean name) per row.
 */
public class ParameterAdapter extends NameListAdapter<ProductBean> {

    public ParameterAdapter(Context context, List<ProductBean> mList) {
        super(context, mList);
    }

    @Override
    protected String getName(ProductBean item) {
        return item.getName();
    }
}
