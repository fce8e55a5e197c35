package com.dradador.dcPump.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dradador.led.adapter.MainFragmentAdapter;

import java.util.ArrayList;

/**
 * Day/night pages of the pump screen: the same fixed-list fragment pager the lamp screens use.
 */
public class FragmentAdapter extends MainFragmentAdapter {

    public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> frgList) {
        super(fm, frgList);
    }
}
