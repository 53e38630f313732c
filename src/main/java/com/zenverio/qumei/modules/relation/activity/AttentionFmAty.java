/*
 * Hosts two followed-item tabs, doctors and hospitals, switched from a two-item radio menu in the
 * title bar. Both fragments live in a list whose indexes match the menu ids and FM_TAGS.
 * initObject reuses fragments the fragment manager kept by tag, so a recreated activity does not
 * stack duplicates. showFm adds the chosen fragment on first use, shows it, hides the other and
 * picks a slide direction from the previous tab. Results with request codes 44 and 33 reload the
 * doctor or hospital list.
 */
package com.zenverio.qumei.modules.relation.activity;

import afm.activity.AfmFragmentActivity;
import afm.widget.RadioGroupMenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.relation.fragment.AttentionDoctorFm;
import com.zenverio.qumei.modules.relation.fragment.AttentionHospitalFm;

import java.util.ArrayList;
import java.util.List;

public class AttentionFmAty extends AfmFragmentActivity implements RadioGroupMenu.OnRadioGroupMenuListener {
    private List<Fragment> fragments;

    private AttentionDoctorFm mAttentionDoctorFm;
    private AttentionHospitalFm mAttentionHospitalFm;
    private FragmentTransaction ft;
    private int currentFmTab = 0;
    /**
     * Tag order matches the fragments list and the radio menu order: index 0 is doctors, index 1
     * is hospitals.
     */
    private static final String[] FM_TAGS = { "attention_doctor", "attention_hospital" };

    @Override
    public int onCreateView(Bundle savedInstanceState) {
        return R.layout.aty_attention_layout;
    }

    @Override
    protected void onCreateByIntent(Intent data) {

    }

    @Override
    public void findViews() {
        getAppTitleBar().getRadioGroupMenu().setRadioGroupMenuAndListener(new CharSequence[] { "专家", "医院" }, this);
    }

	@Override
    public void initObject(int dataType) {
        fragments = new ArrayList<Fragment>();
        // After recreation the manager may still hold fragments under these tags; looking them up
        // first avoids adding a second copy.
        Fragment restoredDoctor = getSupportFragmentManager().findFragmentByTag(FM_TAGS[0]);
        Fragment restoredHospital = getSupportFragmentManager().findFragmentByTag(FM_TAGS[1]);
        mAttentionDoctorFm = restoredDoctor != null ? (AttentionDoctorFm) restoredDoctor : new AttentionDoctorFm();
        mAttentionHospitalFm = restoredHospital != null ? (AttentionHospitalFm) restoredHospital : new AttentionHospitalFm();
        fragments.add(0, mAttentionDoctorFm);
        fragments.add(1, mAttentionHospitalFm);

        // On a fresh start only the doctor tab is added; the hospital fragment is added lazily the
        // first time showFm(1) runs.
        if (restoredDoctor == null) {
            ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.aty_attention_user_type_main_frame, fragments.get(0), FM_TAGS[0]).commit();
        } else if (restoredHospital != null) {
            getSupportFragmentManager().beginTransaction().hide(restoredHospital).commit();
        }
    }

    @Override
    public void loadData(int dataType) {

    }

    @Override
    public void setViewAdapter() {

    }

    @Override
    public void setViewsListener() {

    }

    @Override
    public void onClick(View view, boolean isFastClick) {

    }

    @Override
    public void onRadioGroupMenuCheckedChanged(int checkedId) {
        switch (checkedId) {
        case 0:
            showFm(0);
            break;
        case 1:
            showFm(1);
            break;
        }
    }

	/**
	 * Each fragment gets its own transaction and commit, and the selected one is added if missing
	 * or has onResume called directly if already present.
	 */
	public void showFm(int index) {
        Fragment fragment;
        int countTab = fragments.size();
        for (int i = 0; i < countTab; i++) {
            fragment = fragments.get(i);
            FragmentTransaction ft = obtainFragmentTransaction(index);

            if (index == i) {
                if (fragment.isAdded()) {
                    fragment.onResume();
                } else {
                    ft.add(R.id.aty_attention_user_type_main_frame, fragment, FM_TAGS[i]);
                }
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commit();
        }
        // Updated after the loop so every transaction above compares index against the tab that
        // was showing before the switch.
        currentFmTab = index;
    }

    private FragmentTransaction obtainFragmentTransaction(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Moving to a higher index, for example 0 to 1, uses the right-slide animations; moving
        // back or reselecting the same tab uses left-slide ones.
        if (index > currentFmTab) {
            ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
        } else {
            ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
        }
        return ft;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request code 44 refreshes the doctor list and one for 33
        // refreshes the hospital list; other results are ignored.
        if (requestCode == 44 && resultCode == RESULT_OK) {
            mAttentionDoctorFm.loadData(0);
        } else if (requestCode == 33 && resultCode == RESULT_OK) {
            mAttentionHospitalFm.loadData(0);
        }
    }

}
