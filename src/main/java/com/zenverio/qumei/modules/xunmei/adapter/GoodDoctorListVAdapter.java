/*
 * Binds each RecommendDoctorBean to a row showing the face image, name, title, specialty and
 * hospital. The AfmAdapter base gets the list, the context and a ViewHelperImpl from the
 * overrides. Each helper looks up its five views once and then fills them for every entity it is
 * given.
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
import com.zenverio.qumei.modules.xunmei.bean.RecommendDoctorBean;
import com.zenverio.qumei.utils.MeilisheUtils;

import java.util.List;

/**
 * 迅美:推荐医生列表的Adapter
 */
public class GoodDoctorListVAdapter extends AfmAdapter<RecommendDoctorBean>
{
	private Context mContext;
	private List<RecommendDoctorBean> list;
	private DisplayImageOptions options;

	public GoodDoctorListVAdapter(final Context context,
			final List<RecommendDoctorBean> list)
	{
		mContext = context;
		this.list = list;
		// The image options come from MeilisheUtils and are created once per adapter, not once per
		// row.
		options = MeilisheUtils.getXmGoodDoctorListHeadImgOptions(mContext);
	}

	@Override
	public List<RecommendDoctorBean> getList()
	{
		return list;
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
	 * Each instance keeps the views of one row between findViews and the later viewAdapter calls.
	 */
	private class ViewHelperImpl implements AfmAdapterViewHelperI
	{
		public ImageView iv_faceimg3;
		public TextView tv_title1;
		public TextView tv_zc2;
		public TextView tv_sc4;
		public TextView tv_hospname5;

		@Override
		public int setLayoutResource()
		{
			return R.layout.item_xm_gooddoctor_lv;
		}

		@Override
		public void findViews(View convertView)
		{
			tv_title1 = (TextView) convertView
					.findViewById(R.id.item_xm_gooddoctor_title1);
			tv_zc2 = (TextView) convertView
					.findViewById(R.id.item_xm_gooddoctor_zc2);
			iv_faceimg3 = (ImageView) convertView
					.findViewById(R.id.item_xm_gooddoctor_faceimg3);
			tv_sc4 = (TextView) convertView
					.findViewById(R.id.item_xm_gooddoctor_sc4);
			tv_hospname5 = (TextView) convertView
					.findViewById(R.id.item_xm_gooddoctor_hospname5);
		}

		@Override
		public void viewAdapter(final List<?> list, final int position,
				final Object currentEntity)
		{
			// The entity is cast, so the list must contain only RecommendDoctorBean items.
			RecommendDoctorBean doctor = (RecommendDoctorBean) currentEntity;

			// Each text field maps null to "" before setText, so a doctor with no name, for
			// example, shows a blank line.
			tv_title1.setText(doctor.getDoc_name()==null?"":doctor.getDoc_name());
			tv_zc2.setText(doctor.getDoc_zc()==null?"":doctor.getDoc_zc());

			// The face image is loaded asynchronously with the shared options, even when the URL
			// is null.
			ImageLoader.getInstance().displayImage(doctor.getFaceimg(),
					iv_faceimg3, options);

			tv_sc4.setText(doctor.getDoc_sc()==null?"":doctor.getDoc_sc());
			tv_hospname5.setText(doctor.getHosp_name()==null?"":doctor.getHosp_name());
		}
	}
}
