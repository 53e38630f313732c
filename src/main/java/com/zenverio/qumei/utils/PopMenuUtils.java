/*
 * Builds a two-entry pop menu, add friend and scan to add, and wires up its item clicks. The
 * method returns the menu without calling any display method on it.
 */
package com.zenverio.qumei.utils;

import afm.util.AfmActivityJumpImpl;
import afm.widget.AfmPopMenu;
import afm.zxing.activity.CaptureActivity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.zenverio.qumei.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pop弹出
 * 
 * 
 */
public class PopMenuUtils {

	/**
	 * 显示right pop
	 * 
	 */
	public static AfmPopMenu addRightTitlePopMenu(final Activity act) {
		List<AfmPopMenu.PopMenuInfo> popMenuInfos = new ArrayList<AfmPopMenu.PopMenuInfo>();
		// 添加好友
		AfmPopMenu.PopMenuInfo popMenuInfo1 = new AfmPopMenu.PopMenuInfo();
		popMenuInfo1.setPopMenuImg(R.drawable.menu_add_friend);
		popMenuInfo1.setPopMenuName("添加好友");
		// Entries are matched by list index, so this entry is position 0 and the scan entry is
		// position 1 in the click switch below.
		popMenuInfos.add(popMenuInfo1);

		// 扫码添加
		AfmPopMenu.PopMenuInfo popMenuInfo2 = new AfmPopMenu.PopMenuInfo();
		popMenuInfo2.setPopMenuImg(R.drawable.menu_sao_yi_sao);
		popMenuInfo2.setPopMenuName("扫码添加");
		popMenuInfos.add(popMenuInfo2);

		final AfmPopMenu mPopMenu = new AfmPopMenu(act, popMenuInfos);
		mPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				case 0:

					break;
				case 1:
					new AfmActivityJumpImpl().thisJumpToOtherActivity(act, CaptureActivity.class);
					break;
				}
				// Runs after every tap, so any item closes the menu; only position 1 also starts
				// the scanner activity.
				mPopMenu.dismiss();
			}
		});
		return mPopMenu;
	}

}
