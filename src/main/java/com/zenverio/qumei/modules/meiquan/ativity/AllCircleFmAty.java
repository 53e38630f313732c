/*
 * Hosts two circle-list fragments, one by project and one by region, and switches between them
 * from a two-item radio menu in the title bar. initObject reuses fragments the fragment manager
 * already holds under their tags, or creates new ones, and adds only the project fragment at
 * first. showFm adds the region fragment when it is first selected, then shows the chosen fragment
 * and hides the other. Joins in either fragment come back through the refresh listener, and
 * activity results are forwarded to whichever fragments are added.
 */
package com.zenverio.qumei.modules.meiquan.ativity;

import afm.activity.AfmFragmentActivity;
import afm.widget.RadioGroupMenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.meiquan.bean.HotCircleBean;
import com.zenverio.qumei.modules.meiquan.fragment.AllCircleProjectFm;
import com.zenverio.qumei.modules.meiquan.fragment.AllCircleRegionFm;
import com.zenverio.qumei.modules.meiquan.listener.JoinCircleRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AllCircleFmAty extends AfmFragmentActivity implements RadioGroupMenu.OnRadioGroupMenuListener,JoinCircleRefreshListener{
	private AllCircleProjectFm mAllCircleProjectFm; 
	private AllCircleRegionFm mAllCircleRegionFm;
	private List<Fragment> fragments;
	private FragmentTransaction ft;
	/**
	 * Tags are index-aligned with the fragments list and are used both to find existing fragments
	 * and to add new ones.
	 */
	private static final String[] FM_TAGS = { "all_circle_project", "all_circle_region" };
	/**
	 * Index of the tab last shown; obtainFragmentTransaction compares the requested tab against it
	 * to pick the slide direction.
	 */
	private int currentFmTab = 0;

	@Override
	public int onCreateView(Bundle savedInstanceState) {		
		return R.layout.aty_all_circle_layout;
	}

	@Override
	protected void onCreateByIntent(Intent intent) {}

	@Override
	public void findViews() {
		getAppTitleBar().getRadioGroupMenu().setRadioGroupMenuAndListener(new CharSequence[]{"项目","地区"}, this);
                 
	}

	@Override
	public void initObject(int type) {
		 fragments=new ArrayList<Fragment>();
		 // The fragment manager may already hold these fragments after the activity is recreated,
		 // so looking them up by tag avoids adding a second copy.
		 Fragment restoredProject = getSupportFragmentManager().findFragmentByTag(FM_TAGS[0]);
		 Fragment restoredRegion = getSupportFragmentManager().findFragmentByTag(FM_TAGS[1]);
		 mAllCircleProjectFm = restoredProject != null ? (AllCircleProjectFm) restoredProject : new AllCircleProjectFm();
		 mAllCircleRegionFm = restoredRegion != null ? (AllCircleRegionFm) restoredRegion : new AllCircleRegionFm();
		 fragments.add(0, mAllCircleProjectFm);		
		 fragments.add(1, mAllCircleRegionFm);		
		 // On a fresh start only the project tab is added here; the region fragment waits until
		 // showFm(1) adds it.
		 if (restoredProject == null) {
			 ft=getSupportFragmentManager().beginTransaction();
			 ft.add(R.id.aty_all_circle_main_frame, fragments.get(0), FM_TAGS[0]).commit();
		 } else if (restoredRegion != null) {
			 getSupportFragmentManager().beginTransaction().hide(restoredRegion).commit();
		 }
	}

	@Override
	public void loadData(int dataType) {
	}

	@Override
	public void setViewAdapter() {}

	@Override
	public void setViewsListener() {
		mAllCircleProjectFm.setJoinCircleRefreshListener(this);
		mAllCircleRegionFm.setJoinCircleRefreshListener(this);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {
	}	
	
	@Override
	public void onRadioGroupMenuCheckedChanged(int checkedPosition) {
		switch (checkedPosition) {
		case 0://项目
			showFm(0);
			break;
		case 1://地区
			showFm(1);
			break;

		default:
			break;
		}
	}
	/**
	 * Each loop pass opens and commits its own transaction, so one switch commits one transaction
	 * per fragment. For example, showing tab 1 the first time hides the project fragment at i=0,
	 * then adds the region fragment under FM_TAGS[1] and shows it at i=1.
	 */
	public void showFm(int showTag) {
		int size = fragments.size();
		for (int i = 0; i < size; i++) {
			Fragment fm = fragments.get(i);
			FragmentTransaction ft = obtainFragmentTransaction(showTag);

			if (showTag == i) {
				if (fm.isAdded()) {
					// A fragment that is already added is not added again; onResume is called on
					// it directly before it is shown.
					fm.onResume();
				} else {
					ft.add(R.id.aty_all_circle_main_frame, fm, FM_TAGS[i]);
				}
				ft.show(fm);
			} else {
				ft.hide(fm);
			}
			ft.commit();
		}
		// Updated only after the loop, so every transaction in one switch uses the same slide
		// direction.
		currentFmTab = showTag;
	}
	private FragmentTransaction obtainFragmentTransaction(int showTag) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// 设置切换动画
		if (showTag > currentFmTab) {
			ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
		} else {
			ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
		}
		return ft;
	}
	@Override
	public void JoinCircleRefresh(HotCircleBean bean) {//处理子类中的刷新事件
		// A join in either fragment sets RESULT_OK for the screen that started this activity.
		setResult(RESULT_OK);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			//分别处理子类中的返回数据		
			if(mAllCircleProjectFm.isAdded()){
				mAllCircleProjectFm.onActivityResult(requestCode, resultCode, data);
			}
			if(mAllCircleRegionFm.isAdded()){
				mAllCircleRegionFm.onActivityResult(requestCode, resultCode, data);
			}
	}



}
