package com.dradador.home.slidemenu.lib;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

/**
 * A FragmentActivity whose content sits above a SlidingMenu drawer: setContentView fills the
 * content, setBehindContentView fills the drawer.
 */
public class SlidingFragmentActivity extends FragmentActivity {
    private SlidingMenu mSlidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSlidingMenu = new SlidingMenu(this);
        super.setContentView(mSlidingMenu);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(mSlidingMenu.inflate(layoutResID));
    }

    @Override
    public void setContentView(View view) {
        mSlidingMenu.setContent(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
        setContentView(view);
    }

    public void setBehindContentView(int layoutResID) {
        mSlidingMenu.setMenu(mSlidingMenu.inflate(layoutResID));
    }

    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }
}
