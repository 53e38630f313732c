/*
 * Fills one row of a featured-hospital list per GoodHospitalBean: the name, the founding year, the
 * doctor count, the image and a partner badge. It also fills three optional sections for
 * speciality, technology and honors. The adapter keeps the caller's list and hands it back from
 * getList. Each helper finds the row's views once in findViews, and viewAdapter fills them and
 * shows or hides each optional section by its data. The image display options are built once in
 * the constructor and shared by all rows.
 */
package com.zenverio.qumei.modules.meiyuan.adapter;

import afm.adapter.AfmAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.meiyuan.bean.GoodHospitalBean;
import com.zenverio.qumei.utils.MeilisheUtils;

import java.util.List;

/**
 * 精品医院类表项的adapter
 */
public class GoodHospitalAdapter extends AfmAdapter<GoodHospitalBean> {
	
	//上下文环境
	private Context mContext;
	//医院列表
	private List<GoodHospitalBean> mGoodHospitalBeans;
	//医院图片显示选项
	private DisplayImageOptions headOptions;
	
	public GoodHospitalAdapter(Context context, List<GoodHospitalBean> hospitalBeans) {
		this.mContext = context;
		// Stores the caller's list itself, not a copy, so later changes to it are what getList
		// returns.
		this.mGoodHospitalBeans = hospitalBeans;
		//定义医院图片显示选项
		headOptions = MeilisheUtils.getGoodHospitalImgOptions(mContext);
	}
	
	@Override
	public List<GoodHospitalBean> getList() {
		return mGoodHospitalBeans;
	}

	@Override
	public Context setContext() {
		return this.mContext;
	}

	@Override
	public AfmAdapterViewHelperI setViewHelperImpl() {
		return new GoodHospitalViewHelperImpl();
	}
	
	private class GoodHospitalViewHelperImpl implements AfmAdapterViewHelperI {
		//医院的名字
		private TextView  tv1_hospital_name;
		//医院的创建年份
		private TextView  tv2_hospital_crateyear;
		//医院的医生数量
		private TextView  tv3_hospital_doc_zrnum;
	    //医院的介绍图片
		private ImageView iv4_hospital_imgv;
		//是否和我们有合作关系
		private ImageView iv5_hospital_coop;
		//医院的擅长
		private TextView  tv6_hospital_adept;
		//医院的技术
		private TextView  tv7_technologys;
		//医院获得的荣誉
		private TextView  tv8_honorys;
		
		//医院的擅长区域
		private LinearLayout ll6_begoodat;
		//医院的技术的区域
		private LinearLayout ll7_technologys;
		//医院获得的荣誉的区域
		private LinearLayout ll8_honorys;
		@Override
		public int setLayoutResource() {
			return R.layout.item_good_hospital_layout;
		}

		@Override
		public void findViews(View convertView) {
			tv1_hospital_name = (TextView)convertView.findViewById(R.id.item_good_hospital_name_tv);
			tv2_hospital_crateyear = (TextView)convertView.findViewById(R.id.item_good_hospital_crateyear_tv);
			tv3_hospital_doc_zrnum = (TextView)convertView.findViewById(R.id.item_good_hospital_doc_zrnum_tv);
			iv4_hospital_imgv = (ImageView)convertView.findViewById(R.id.item_good_hospital_imgv);
			iv5_hospital_coop = (ImageView)convertView.findViewById(R.id.item_good_hospital_coop_imgv);
			tv6_hospital_adept = (TextView)convertView.findViewById(R.id.item_good_hospital_adept_tv);
			tv7_technologys = (TextView)convertView.findViewById(R.id.item_good_hospital_tv_technologys);
			tv8_honorys = (TextView)convertView.findViewById(R.id.item_good_hospital_tv_honorys);
			
			ll6_begoodat = (LinearLayout)convertView.findViewById(R.id.item_good_hospital_begoodat_llayout);
			ll7_technologys = (LinearLayout)convertView.findViewById(R.id.item_good_hospital_technologys_ll);
			ll8_honorys = (LinearLayout)convertView.findViewById(R.id.item_good_hospital_honorys_ll);
		}

		@Override
		public void viewAdapter(List<?> list, int position, Object currentEntity) {
			// Only currentEntity is used; list and position are ignored.
			GoodHospitalBean goodHospitalBean = (GoodHospitalBean)currentEntity;
			//设置医院的名字
			tv1_hospital_name.setText(goodHospitalBean.getHosp_name());
			//设置医院的创立时间
			tv2_hospital_crateyear.setText(goodHospitalBean.getYear());
			//设置医院的医生的数量
			tv3_hospital_doc_zrnum.setText(goodHospitalBean.getDoc_num());
			//设置医院的介绍图片
			ImageLoader.getInstance().displayImage(goodHospitalBean.getFaceimg(), iv4_hospital_imgv, headOptions);
			//判断定义医院和我们的关系
			if(goodHospitalBean.getIs_coop() == 1)
				iv5_hospital_coop.setVisibility(View.VISIBLE);
			else
				iv5_hospital_coop.setVisibility(View.INVISIBLE);
			//判断是否定义医院的擅长区域
			if(goodHospitalBean.getHosp_sc() == null ||  "".equals(goodHospitalBean.getHosp_sc().trim()))
				ll6_begoodat.setVisibility(View.GONE);
			else {
				// Both branches set visibility, so a section hidden for one entity does not stay
				// hidden when the same views show another.
				ll6_begoodat.setVisibility(View.VISIBLE);
				tv6_hospital_adept.setText(goodHospitalBean.getHosp_sc());
			}
			//判断是否设置医院的最新的技术
			if(goodHospitalBean.getCutting_edge() == null || goodHospitalBean.getCutting_edge().size() <= 0 || "".equals(goodHospitalBean.getCutting_edge().get(0)))
				ll7_technologys.setVisibility(View.GONE);
			else {
				ll7_technologys.setVisibility(View.VISIBLE);
				tv7_technologys.setText(goodHospitalBean.getCutting_edge().get(0));
			}
			//判断是否设置医院的荣誉信息
			if(goodHospitalBean.getHosp_honor() == null || goodHospitalBean.getHosp_honor().size() <= 0 || "".equals(goodHospitalBean.getHosp_honor().get(0)))
				ll8_honorys.setVisibility(View.GONE);
			else {
				ll8_honorys.setVisibility(View.VISIBLE);
				tv8_honorys.setText(goodHospitalBean.getHosp_honor().get(0));
			}
		}
		
		private void setTechnologyHonorWidget(List<String> technologys, List<String> honors){
		}
	}
}
