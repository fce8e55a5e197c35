/*
 * Left-menu fragment that inflates a layout holding a ListView and fills it with five fixed labels
 * through a plain ArrayAdapter. The inflated view is cached in mView, so later onCreateView calls
 * return the same view instead of inflating again.
 */
package com.dradador.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dradador.R;

import java.util.Arrays;
import java.util.List;

public class MenuLeftFragment extends Fragment {
    private View mView;
    private ListView mCategories;
    private ListAdapter mAdapter;
    private List<String> mDatas = Arrays.asList("聊天", "发现", "通讯录", "朋友圈", "订阅号");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached view means the list and adapter are built once per fragment instance.
        if(mView == null){
            initView(inflater, container);
        }
        return mView;
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.left_menu, container, false);
        mCategories = mView.findViewById(R.id.id_listview_categories);
        mAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, mDatas);
        mCategories.setAdapter(mAdapter);
    }
}
