/*
 * Third guide page: it shows its layout with the title bar hidden and binds a start button.
 * Pressing it opens WelcomeAty and finishes the hosting activity. setViewsListener depends on
 * findViews having run first, since btnStart is null until then.
 */
package com.zenverio.qumei.fragment.guideview;

import afm.fragment.AfmFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.WelcomeAty;

public class FmThirdGuide extends AfmFragment implements View.OnClickListener{

    private Button btnStart;


    @Override
    public int onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fm_guide_viewpager3_layout;
    }

    @Override
    public void findViews(View rootView) {
        hideAppTitleBar();
        btnStart = (Button)rootView.findViewById(R.id.btn_start);
    }

    @Override
    public void setViewsListener() {
        // The fragment itself is the listener, so presses are handled by onClick(View) below, not
        // by the empty two-argument variant.
        btnStart.setOnClickListener(this);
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

    @Override
    public void onClick(View v) {
        // Only btn_start triggers navigation; other view ids are ignored.
        switch (v.getId()){
            case R.id.btn_start:

                //跳转
                thisJumpToOtherAcitvity(getActivity(), WelcomeAty.class, 0);
                // Finishing after starting WelcomeAty takes the guide off the back stack, so Back
                // does not reopen it.
                getActivity().finish();

                break;
        }
    }
}
