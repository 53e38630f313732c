/*
 * Binds each FindDoctorBean to a doctor row that holds a face image and four text fields.
 * AfmAdapter reads the list and context from the overrides and gets a fresh ViewHelperImpl from
 * setViewHelperImpl. Each helper looks up its views in findViews and fills them in viewAdapter for
 * the current entity.
 */
package com.zenverio.qumei.modules.xunmei.adapter;

import afm.adapter.AfmAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.xunmei.bean.FindDoctorBean;
import com.zenverio.qumei.utils.MeilisheUtils;

import java.util.List;

public class FindDoctorAdapter extends AfmAdapter<FindDoctorBean>
{
	private Context mContext;
	private List<FindDoctorBean> mList;
	private DisplayImageOptions headOptions;
	
	public FindDoctorAdapter(Context contex, List<FindDoctorBean> list)
	{
		this.mContext = contex;
		this.mList = list;

		// The head-image options are built once in the constructor and reused for every row.
		headOptions = MeilisheUtils
				.getHeadImgOptions(mContext);
	}
	@Override
	public List<FindDoctorBean> getList()
	{
		return mList;
	}

	@Override
	public Context setContext()
	{
		return mContext;
	}

	@Override
	public AfmAdapterViewHelperI setViewHelperImpl()
	{
		return new ViewHelperImpl();
	}

	/**
	 * Holds the views of one row, so findViews has to run before viewAdapter for that helper.
	 */
	private class ViewHelperImpl implements AfmAdapterViewHelperI
	{
		private ImageView hospitalImgv1;
		private ImageView coopImgv2;
		private TextView docNameTv3;
		private TextView docZcTv4;
		private TextView hospitalNameTv5;
		private TextView docScTv6;
		
		@Override
		public int setLayoutResource()
		{
			return R.layout.item_find_doctor_layout;
		}

		@Override
		public void findViews(View convertView)
		{
			hospitalImgv1 = (ImageView)convertView.findViewById(R.id.item_find_doctor_imgv);
			coopImgv2 = (ImageView)convertView.findViewById(R.id.item_find_doctor_coop_imgv);
			docNameTv3 = (TextView)convertView.findViewById(R.id.item_find_doctor_name_tv);
			docZcTv4 = (TextView)convertView.findViewById(R.id.item_find_doctor_zc_tv);
			hospitalNameTv5 = (TextView)convertView.findViewById(R.id.item_find_doctor_hospname_tv);
			docScTv6 = (TextView)convertView.findViewById(R.id.item_find_doctor_sc_tv);
		}

		@Override
		public void viewAdapter(List<?> list, int position, Object currentEntity)
		{
			// The cast means every list entry must be a FindDoctorBean.
			FindDoctorBean bean  = (FindDoctorBean)currentEntity;
			// getFaceimg is the URL, and it is loaded into the view named hospitalImgv1.
			ImageLoader.getInstance().displayImage(
					bean.getFaceimg(), hospitalImgv1, headOptions);
			
			// The bean's strings go straight to setText, so a null value shows as empty text.
			docNameTv3.setText(bean.getDoc_name());
			docZcTv4.setText(bean.getDoc_zc());
			hospitalNameTv5.setText(bean.getHosp_name());
			docScTv6.setText(bean.getDoc_sc());
		}
		
	}

}
