/*
 * First page of the guide pager: it supplies its layout resource and hides the app title bar. It
 * wires no listeners and loads no data.
 */
package com.zenverio.qumei.fragment.guideview;

import afm.fragment.AfmFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenverio.qumei.R;

public class FmFirstGuide extends AfmFragment{


    @Override
    public int onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fm_guide_viewpager1_layout;
    }

    @Override
    public void findViews(View rootView) {
        // Runs during view lookup, so the title bar is hidden as soon as this page's views are
        // bound.
        hideAppTitleBar();
    }

    @Override
    public void setViewsListener() {

    }

    @Override
    public void initObject(int initData) {

    }

    @Override
    public void loadData(int loadType) {

    }

    @Override
    public void setViewAdapter() {

    }

    @Override
    public void onClick(View v, boolean isCanOnClick) {

    }
}
