/*
 * Hosts two card-pack fragments in one frame and switches between them from the title bar's
 * two-item radio menu. initObject builds the fragment list. After a recreate it reuses the
 * fragments the fragment manager already holds under FM_TAGS, and it adds the first one if none
 * was restored. Each menu change calls showFm, which shows the chosen fragment and hides the
 * other, sliding in a direction picked by comparing the new index with currentFmTab. The title
 * bar's right image button opens a help screen through WalletJumpToManage.
 */
package com.zenverio.qumei.modules.wallet.activity;

import afm.activity.AfmFragmentActivity;
import afm.widget.RadioGroupMenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.wallet.util.WalletJumpToManage;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: 卡包
 */
public class CardPackFmAty extends AfmFragmentActivity implements RadioGroupMenu.OnRadioGroupMenuListener {
	
	/**
	 * Index 0 holds the universal fragment and index 1 the exclusive one, matching FM_TAGS and the
	 * radio menu positions.
	 */
	private List<Fragment> fragments;
	private FragmentTransaction ft;
	/**
	 * Tags under which the fragments are added, so findFragmentByTag can find them after the
	 * activity is recreated. Tag i belongs to fragments.get(i).
	 */
	private static final String[] FM_TAGS = { "card_pack_universal", "card_pack_exclusive" };
	/**
	 * Compared with the requested tab in obtainFragmentTransaction to choose the slide direction,
	 * then updated at the end of showFm.
	 */
	private int currentFmTab = 0;//记录当前选择的是第几个tab
	
	
	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_wallet_card_pack_layout;
	}

	@Override
	public void findViews() {
		getAppTitleBar().getRadioGroupMenu().setRadioGroupMenuAndListener(new CharSequence[]{"通用","专属"}, this);
		
		getAppTitleBar().setRigthImgBtn(R.drawable.what_icon, this.getAfmOnClickListenter());
	}

	@Override
	public void initObject(int type) {

		fragments = new ArrayList<Fragment>();
		// Reusing a restored fragment instead of creating a new one keeps a recreated activity
		// from stacking a second copy in the frame.
		Fragment restoredUniversal = getSupportFragmentManager().findFragmentByTag(FM_TAGS[0]);
		Fragment restoredExclusive = getSupportFragmentManager().findFragmentByTag(FM_TAGS[1]);
		fragments.add(0, restoredUniversal != null ? restoredUniversal : new CardPackUniversalFm());
		fragments.add(1, restoredExclusive != null ? restoredExclusive : new CardPackExclusivelFm());
		
		// Only the first fragment is added here; the exclusive one is added by showFm the first
		// time tab 1 is chosen.
		if (restoredUniversal == null) {
			ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.aty_wallet_card_pack_frame, fragments.get(0), FM_TAGS[0]).commit();
		} else if (restoredExclusive != null) {
			getSupportFragmentManager().beginTransaction().hide(restoredExclusive).commit();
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
	public void onClick(View v, boolean isCanOnClick) {
		if(v.getId() == getAppTitleBar().getRigthImagBtnId()){
			WalletJumpToManage.getInstance().JumpToVoucherUseHelpAty(this, R.string.kong);
		}
	}

	@Override
	public void onRadioGroupMenuCheckedChanged(int checkedPosition) {
		switch (checkedPosition) {
		case 0://通用
			showFm(0);
			break;
		case 1://专属
			showFm(1);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 显示Fm的方法
	 * @param fmTag  fm的标记
	 */
	public void showFm(int fmTag){
		int size = fragments.size();
		for (int i = 0; i < size; i++) {
			Fragment fragment = fragments.get(i);
			// Opens a new transaction for each fragment and commits it inside the loop, so one
			// switch commits two transactions, each carrying the same animations.
			FragmentTransaction ft = obtainFragmentTransaction(fmTag);
			if (fmTag == i) {
				if (fragment.isAdded()) {
					// An already added fragment gets onResume called directly before being shown;
					// one not yet added is attached to the frame under its tag.
					fragment.onResume();
				}else{
					ft.add(R.id.aty_wallet_card_pack_frame, fragment, FM_TAGS[i]);
				}
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
			ft.commit();
		}
		currentFmTab = fmTag;  
	}
	
	/*
	 * 切换tab时的动画效果
	 */
	private FragmentTransaction obtainFragmentTransaction(int fmTag){
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Example: going from tab 0 to tab 1 gives 1 > 0 and the right-hand slide. Going from 1
		// back to 0, or reselecting the current tab, uses the left-hand pair.
		if(fmTag > currentFmTab){
			ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
		}else{
			ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
		}
		return ft;
	}

}
