/*
 * Fills one row of a popular-hospital list per HotHospitalBean: the image, a partner badge, the
 * name and the speciality text. The adapter keeps the caller's list and hands it back from
 * getList. Each helper finds the row's four views in findViews, and viewAdapter fills them from
 * the entity for that row. The image display options are built once in the constructor and reused
 * for every row.
 */
package com.zenverio.qumei.modules.meiyuan.adapter;

import afm.adapter.AfmAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.meiyuan.bean.HotHospitalBean;
import com.zenverio.qumei.utils.MeilisheUtils;

import java.util.List;

/**
 * 热门医院表项的adapter
 */
public class HotHospitalAdapter extends AfmAdapter<HotHospitalBean> {
	
	//上下文环境
	private Context mContext;
	//医院列表
	private List<HotHospitalBean> mList;
	//医院图片显示选项
	private DisplayImageOptions headOptions;
	
    public HotHospitalAdapter(Context contex, List<HotHospitalBean> list){
    	this.mContext = contex;
    	// Stores the caller's list itself, not a copy, so later changes to it are what getList
    	// returns.
    	this.mList = list;
    	//定义医院图片显示选项
		headOptions = MeilisheUtils.getHotHospitalHeadImgOptions(mContext);
    }
	
	@Override
	public List<HotHospitalBean> getList() {
		return this.mList;
	}

	@Override
	public Context setContext() {
		return mContext;
	}

	@Override
	public AfmAdapterViewHelperI setViewHelperImpl() {
		return new HotHospitalViewHelperImpl();
	}
	
	private class HotHospitalViewHelperImpl implements AfmAdapterViewHelperI {
		//热门医院的表项，医院的图片
		private ImageView hospitalImgv;
		//医院是否属于我们合作范围之内
		private ImageView coopImgv;
		//医院的名字
		private TextView  mHospitalNameTv;
		//医院的擅长项目
		private TextView  mBegoodAtTv;

		@Override
		public int setLayoutResource() {
			return R.layout.item_hot_hospital_layout;
		}

		@Override
		public void findViews(View convertView) {
			hospitalImgv = (ImageView)convertView.findViewById(R.id.item_hot_hospital_imgv);
			coopImgv = (ImageView)convertView.findViewById(R.id.item_hot_hospital_coop_imgv);
			mHospitalNameTv = (TextView)convertView.findViewById(R.id.item_hot_hospital_hospital_name_tv);
			mBegoodAtTv = (TextView)convertView.findViewById(R.id.item_hot_hospital_begoodat_tv);
		}

		@Override
		public void viewAdapter(List<?> list, int position, Object currentEntity) {
			// Only currentEntity is used; list and position are ignored.
			HotHospitalBean hospitalBean = (HotHospitalBean)currentEntity;
			//加载图片的显示
			ImageLoader.getInstance().displayImage(hospitalBean.getFaceimg(),hospitalImgv,headOptions);
			//是否显示合作标识
			if(hospitalBean.getIs_coop() == 1){
				coopImgv.setVisibility(View.VISIBLE);
			}else{
				coopImgv.setVisibility(View.GONE);
			}
			// A null name or speciality is shown as empty text.
			mHospitalNameTv.setText(hospitalBean.getHosp_name()==null ? "" :hospitalBean.getHosp_name());
			mBegoodAtTv.setText(hospitalBean.getHosp_sc()==null ? "" : hospitalBean.getHosp_sc());
		}
	}
}
