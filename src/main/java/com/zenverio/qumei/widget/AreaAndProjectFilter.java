/*
 * Loads the area and project filter menus and drives two drop-down FilterControlWidget popups over
 * them, reporting the chosen first- and second-level items to an OnAreaAndProjectFilterListener.
 * The menu saved in MeilisheSP is read asynchronously first. Only when that is null does an HTTP
 * request fetch the menu and save it. Both paths end in dealWithFilterData. The inner click
 * listeners share the four index fields with this class to move the selected flags.
 */
package com.zenverio.qumei.widget;

import afm.action.AfmHttpRequestInvoker;
import afm.handler.AfmAysncHandler;
import afm.listener.AfmHttpRequestListener;

import android.content.Context;
import android.view.View;

import com.zenverio.qumei.beans.FilterAreaBean;
import com.zenverio.qumei.beans.FilterMenuBean;
import com.zenverio.qumei.beans.FilterProjectBean;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.utils.MeilisheSP;

import java.util.ArrayList;
import java.util.List;

public class AreaAndProjectFilter extends AfmAysncHandler implements AfmHttpRequestListener {

	private Context mContext;
	private OnAreaAndProjectFilterListener mListener;
	private FilterControlWidget mAreaFilterWidget;
	private FilterControlWidget mProjectFilterWidget;
	/**
	 * Index into the selected area's getChrild() list, while curLevelAreaIndex indexes
	 * mFilterAreaBeans. The two Pro fields play the same roles for projects.
	 */
	private int curLevellAreaIndex;
	private int curLevelAreaIndex;
	private int curLevellProIndex;
	private int curLevelProIndex;
	private AfmHttpRequestInvoker mRequestInvoker;
	private List<FilterAreaBean> mFilterAreaBeans;
	private List<FilterProjectBean> mFilterProjectBeans;
	

	public AreaAndProjectFilter(Context context, OnAreaAndProjectFilterListener listener) {
		mContext = context;
		mListener = listener;
		initObject();
		loadData();
	}
	
	public void showAreaFilter(View view) {
		mAreaFilterWidget.showAsDropDown(view);
	}
	
	public void showProjectFilter(View view) {
		mProjectFilterWidget.showAsDropDown(view);
	}

	private void initObject() {
		mFilterAreaBeans = new ArrayList<FilterAreaBean>();
		mFilterProjectBeans = new ArrayList<FilterProjectBean>();
		mAreaFilterWidget = new FilterControlWidget(mContext, new AreaFilterListener());
		mProjectFilterWidget = new FilterControlWidget(mContext, new ProJectFilterListener());
		// The project list is handed over while still empty. Because dealWithFilterData refills
		// this same list object, the widget sees the data once it arrives. The area list is only
		// set there.
		mProjectFilterWidget.setLevelIMenu(mFilterProjectBeans);
		mRequestInvoker = new AfmHttpRequestInvoker(this);
	}
	
	private void loadData(){
		// Code 0 is the only request code that the async and HTTP callbacks below handle.
		doAsyncMehtod(0, 0);
	}

	@Override
	protected Object mAsyncMethodExecutor(int requestCode, Object... params)
			throws Exception {
		switch (requestCode) {
		case 0:
			return MeilisheSP.getAreasAndProjectData();
		default:
			return null;
		}
	}

	@Override
	protected void onAsyncExecutOkResult(int requestCode, int resultCode,
			Object result) {
		switch (requestCode) {
		case 0:
			// A null saved value means no stored menu, so the menu is fetched from the server. The
			// reply comes back through onRequestSuccResult with the same code 0.
			if(result == null){
				mRequestInvoker.invokeAsyncRequest(0,
						QuMeiDao.getInstance().getXunmeiImpl().getAreasAndProjectMenu());
			}else{
				dealWithFilterData((FilterMenuBean)result);		
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRequestStart(int requestCode) {
		
	}

	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		switch (requestCode) {
		case 0:
			FilterMenuBean filterMenuBean = (FilterMenuBean)result;
			// 保存数据
			MeilisheSP.saveAreasAndProjectData(filterMenuBean);
			dealWithFilterData(filterMenuBean);
			break;
		default:
			break;
		}
	}

	/**
	 * A failed or erroneous request changes nothing, so the menus keep whatever they last held,
	 * which is empty if nothing was ever loaded.
	 */
	@Override
	public void onRequestFailureResult(int requestCode, int statusCode,
			String statusMsg) {
		
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
		
	}
	
	@Override
	public void onRequestFinish(int requestCode) {
		
	}
	
	/**
	 * The lists are cleared and refilled rather than replaced because the widgets and inner
	 * listeners read these same list objects.
	 */
	private void dealWithFilterData(FilterMenuBean filterMenuBean) {
		// 区域处理
		mFilterAreaBeans.clear();
		mFilterAreaBeans.addAll(filterMenuBean.getCity());
		mAreaFilterWidget.setLevelIMenu(mFilterAreaBeans);
		// 项目处理
		mFilterProjectBeans.clear();
		mFilterProjectBeans.addAll(filterMenuBean.getProject());
		mProjectFilterWidget.setLevelIMenu(mFilterProjectBeans);
	}

	private class AreaFilterListener implements FilterControlWidget.OnFilterListener {

		private FilterAreaBean tempAreaBean;

		@Override
		public void onItemClickLevelI(int position, Object curObj) {
			// Before switching parent, the child selected under the previous parent is cleared and
			// the child index is reset. On the first click there is no previous parent. The old
			// parent is then deselected through curLevelAreaIndex, which starts at 0. For example,
			// clicking row 3 after row 1 clears row 1, marks row 3 and shows row 3's children in
			// the second column.
			if (tempAreaBean != null) {
				tempAreaBean.getChrild().get(curLevellAreaIndex).setSelected(false);
				curLevellAreaIndex = 0;
			}
			tempAreaBean = mFilterAreaBeans.get(position);
			mFilterAreaBeans.get(curLevelAreaIndex).setSelected(false);
			tempAreaBean.setSelected(true);
			curLevelAreaIndex = position;
			mAreaFilterWidget.notifyDataSetChangedLevelIMenu();
			mAreaFilterWidget.setLevelIIMenu(tempAreaBean.getChrild());
		}

		@Override
		public void onItemClickLevelII(int position, Object curObj) {
			FilterAreaBean filterAreaBean = tempAreaBean.getChrild().get(position);
			tempAreaBean.getChrild().get(curLevellAreaIndex).setSelected(false);
			filterAreaBean.setSelected(true);
			curLevellAreaIndex = position;
			mAreaFilterWidget.notifyDataSetChangedLevelIMenu();
			if(mListener != null){
				mListener.onAreaFilter(tempAreaBean, filterAreaBean);
			}
		}

		@Override
		public void onFilterControlWidgetDismiss(int Level) {
			mListener.onFilterDismiss(Level);
		}
		
	}

	private class ProJectFilterListener implements FilterControlWidget.OnFilterListener {

		private FilterProjectBean tempProjectBean;

		@Override
		public void onItemClickLevelI(int position, Object curObj) {
			// Same bookkeeping as the area listener, using the project index fields and the
			// project list.
			if (tempProjectBean != null) {
				tempProjectBean.getChrild().get(curLevellProIndex).setSelected(false);
				curLevellProIndex = 0;
			}
			tempProjectBean = mFilterProjectBeans.get(position);
			mFilterProjectBeans.get(curLevelProIndex).setSelected(false);
			tempProjectBean.setSelected(true);
			curLevelProIndex = position;
			mProjectFilterWidget.notifyDataSetChangedLevelIMenu();
			mProjectFilterWidget.setLevelIIMenu(tempProjectBean.getChrild());
		}

		@Override
		public void onItemClickLevelII(int position, Object curObj) {
			FilterProjectBean fileProjectBean = tempProjectBean.getChrild().get(position);
			tempProjectBean.getChrild().get(curLevellProIndex).setSelected(false);
			fileProjectBean.setSelected(true);
			curLevellProIndex = position;
			mProjectFilterWidget.notifyDataSetChangedLevelIMenu();
			if(mListener != null){
				mListener.onProjectFilter(tempProjectBean, fileProjectBean);
			}
		}

		@Override
		public void onFilterControlWidgetDismiss(int Level) {
			mListener.onFilterDismiss(Level);
		}
		
	}

	/**
	 * The callbacks receive the selected parent and child beans, and the level passed on when a
	 * popup is dismissed.
	 */
	public interface OnAreaAndProjectFilterListener {
		public abstract void onAreaFilter(FilterAreaBean firstArea,FilterAreaBean secondArea);
		public abstract void onProjectFilter(FilterProjectBean firstProject,FilterProjectBean secondProjectI);
		public abstract void onFilterDismiss(int Level);
	}

	
	
}
