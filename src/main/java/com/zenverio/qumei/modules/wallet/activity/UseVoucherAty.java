/*
 * Presents a pull-to-refresh list of card pack entries from which the user picks one voucher, and
 * shows the picked index when the confirm button is tapped. mList is the single list shared with
 * CardPackAdapter. loadData seeds it with ten empty beans. A successful request with code 11
 * either replaces its content (after a pull-down, isRefresh true) or appends to it (after a
 * pull-up). The pull handlers set curPage and isRefresh before each fetch, so the success callback
 * must come after them to merge correctly, and curSeletedIndex names the one row whose check flag
 * is set.
 */
package com.zenverio.qumei.modules.wallet.activity;

import afm.action.AfmHttpRequestInvoker;
import afm.activity.AfmActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import afm.listener.AfmHttpRequestListener;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.wallet.adapter.CardPackAdapter;
import com.zenverio.qumei.modules.wallet.bean.CardPackBean;
import com.zenverio.qumei.modules.wallet.inf.WalletHttpI;

import java.util.ArrayList;
import java.util.List;

/**    
 * 项目名称：QuMei    
 * 类名称：UseVoucherAty    
 * 类描述：使用优惠券
 */
public class UseVoucherAty extends AfmActivity implements  AdapterView.OnItemClickListener, AfmHttpRequestListener,
    PullToRefreshBase.OnRefreshListener2<ListView> {
	private WalletHttpI mWalletHttpI;
    private AfmHttpRequestInvoker mRequestInvoker;
    
	private Button btn;
	
	private PullToRefreshListView mlv;
    private CardPackAdapter mAdapter;
    private List<CardPackBean> mList;
    private int defultPage = 1;
    private int curPage = defultPage;
    private boolean isRefresh = true;
    /**
     * Index into mList of the checked row; it starts at 0, so the first item click clears the flag
     * of row 0 before setting the new one.
     */
    private int curSeletedIndex;
    
    
	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_wallet_user_voucher_layout;
	}

	@Override
	public void findViews() {
		setTitle(R.string.use_voucher);
		mlv = (PullToRefreshListView)findViewById(R.id.aty_wallet_user_voucher_rlistv);
		// BOTH enables pull-down and pull-up, which route to onPullDownToRefresh and
		// onPullUpToRefresh.
		mlv.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	public void initObject(int type) {
		mList = new ArrayList<CardPackBean>();
    	mAdapter = new CardPackAdapter(this, mList, 1);
    	
    	mRequestInvoker = new AfmHttpRequestInvoker(this);
        mWalletHttpI = QuMeiDao.getInstance().getWalletHttpImpl();
        
	}

	@Override
	public void loadData(int dataType) {
		// Depends on initObject having created mList and mAdapter first, otherwise refreshData
		// would work on null.
		refreshData(mList);
	}

	@Override
	public void setViewAdapter() {
		mlv.setAdapter(mAdapter);
	}

	@Override
	public void setViewsListener() {
		mlv.setOnRefreshListener(this);
		mlv.setOnItemClickListener(this);
		setOnClickListener(R.id.aty_wallet_user_voucher_btn);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {
		if(v.getId() == R.id.aty_wallet_user_voucher_btn){
			// Shows the selected index as text, e.g. 2 after tapping the row at position 3.
			showToast(curSeletedIndex + "");
		}
	}

   @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        curPage = defultPage;
        isRefresh = true;
        getCardPackAction();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        curPage++;
        isRefresh = false;
        getCardPackAction();
    }

    private void getCardPackAction(){
        // Completes the refresh at once, so the pull indicator closes without any request being
        // made here.
        mlv.onRefreshComplete();
    }
	
    @Override
    public void onRequestStart(int requestCode) {
        switch (requestCode) {
            case 11:
            	showTitleProgressBar(R.string.use_voucher);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccResult(int requestCode, Object result) {
        if(requestCode == 11){
        	List<CardPackBean> list = (List<CardPackBean>) result;
            if (list != null && list.size() > 0) {
                // A pull-down replaces the page: clearing first keeps rows from page 1 from
                // appearing twice.
                if (isRefresh) {
                    mList.clear();
                }
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
            } else {
                // A null or empty page keeps the current rows and only reports that there is
                // nothing newer or nothing further.
                if (isRefresh) {
                    showToast("最新数据！");
                } else {
                    showToast("没有更多数据！");
                }
            }
        }
    }

    @Override
    public void onRequestFailureResult(int requestCode, int statusCode, String statusMsg) {
        switch (requestCode) {
            case 11:
                // Status 2 on the voucher request hides the whole list; other statuses for code 11
                // show nothing.
                if (statusCode == 2) {
                    mlv.setVisibility(View.GONE);
                }
                break;
            default:
                showToast(String.valueOf(statusMsg));
                break;
        }
    }

    @Override
    public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
        showToast(String.valueOf(errMsg));
    }

    @Override
    public void onRequestFinish(int requestCode) {
        switch (requestCode) {
            case 11:
            	hideTitleProgressBar();
                mlv.onRefreshComplete();
                break;
            default:
                break;
        }
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Unchecks the previous row first, so at most one bean carries the check flag.
		mList.get(curSeletedIndex).setIscheck(false);
		// The code treats position 1 as the first data row: tapping position 3 selects index 2.
		curSeletedIndex = position - 1;
		mList.get(curSeletedIndex).setIscheck(true);
		mAdapter.notifyDataSetChanged();
	}

	
	private void refreshData(List<CardPackBean> list){
		// Appends ten new empty beans to the field mList, which is the same list passed in from
		// loadData, then redraws.
		for (int i = 0; i < 10; i++) {
			CardPackBean bean = new CardPackBean();
			mList.add(bean);
		}
		mAdapter.notifyDataSetChanged();
	}
}
