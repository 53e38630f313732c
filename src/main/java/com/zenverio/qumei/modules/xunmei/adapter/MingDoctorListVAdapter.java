/*
 * Binds each MingDoctorBean to an expert row. The row has a face image and five text fields, plus
 * specialty and achievement lines that hide when empty. The AfmAdapter base takes the list and
 * context from the overrides and gets a new ViewHelperImpl from setViewHelperImpl. Each helper
 * looks up its eight views in findViews, then viewAdapter fills them for the current doctor. It
 * builds its own DisplayImageOptions rather than taking them from a utility.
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
import com.zenverio.qumei.modules.xunmei.bean.MingDoctorBean;

import java.util.List;

/**
 * 迅美:专家列表的Adapter
 */
public class MingDoctorListVAdapter extends AfmAdapter<MingDoctorBean>
{
	/**
	 * Adapter for the expert list. Each row shows face, name, title, hospital note, favour and follow counts,
	 * specialty and first achievement.
	 */
	private Context mContext;
	private List<MingDoctorBean> list;

	private DisplayImageOptions options;

	public MingDoctorListVAdapter(final Context context,
			final List<MingDoctorBean> list)
	{
		mContext = context;
		this.list = list;

		// A failed load and an empty URI both show the xm_mingdoctor_face drawable, and loaded
		// images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.xm_mingdoctor_face)
				.showImageForEmptyUri(R.drawable.xm_mingdoctor_face)
				.showImageOnFail(R.drawable.xm_mingdoctor_face).cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	@Override
	public List<MingDoctorBean> getList()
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

	private class ViewHelperImpl implements AfmAdapterViewHelperI
	{
		/** 专家头像 */
		public ImageView miv1_faceimg;
		/** 专家姓名 */
		public TextView mtv2_title;
		/** 专家职称 */
		public TextView mtv3_zc;
		/** 专家所在医院信息 */
		public TextView mtv4_hosp_note;
		/** 美丽加分 */
		public TextView mtv5_favour_num;
		/** 关注人数 */
		public TextView mtv6_attnum;
		/** 专家擅长 */
		public TextView mtv7_sc;
		/** 专家成就 */
		public TextView mtv8_achieve;

		@Override
		public int setLayoutResource()
		{
			return R.layout.item_xm_mingdoctor_lv;
		}

		@Override
		public void findViews(View convertView)
		{
			miv1_faceimg = (ImageView) convertView
					.findViewById(R.id.item_xm_mingdoctor_iv_faceimg1);
			mtv2_title = (TextView) convertView
					.findViewById(R.id.item_xm_mingdoctor_tv_title2);
			mtv3_zc = (TextView) convertView
					.findViewById(R.id.item_xm_mingdoctor_tv_zc3);

			mtv4_hosp_note = (TextView) convertView
					.findViewById(R.id.item_xm_mingdoctor_tv_hospname4);

			mtv5_favour_num = (TextView) convertView
					.findViewById(R.id.item_xm_mingdoctor_tv_5);
			mtv6_attnum = (TextView) convertView
					.findViewById(R.id.item_xm_mingdoctor_tv_6);

			mtv7_sc = (TextView) convertView
					.findViewById(R.id.item_xm_mingdoctor_tv_sc7);
			mtv8_achieve = (TextView) convertView
					.findViewById(R.id.item_xm_mingdoctor_tv_achieve8);
		}

		@Override
		public void viewAdapter(final List<?> list, final int position,
				final Object currentEntity)
		{
			// The entity is cast, so the list must hold only MingDoctorBean items.
			MingDoctorBean doctor = (MingDoctorBean) currentEntity;

			ImageLoader.getInstance().displayImage(doctor.getFaceimg(),
					miv1_faceimg, options);
			// Each plain text field maps null to "", so a null favour count, for example, shows as
			// blank and not as stale text.
			mtv2_title.setText(doctor.getDoc_name() == null ? "" : doctor
					.getDoc_name());
			mtv3_zc.setText(doctor.getDoc_zc() == null ? "" : doctor
					.getDoc_zc());
			mtv4_hosp_note.setText(doctor.getHosp_note() == null ? "" : doctor
					.getHosp_note());

			mtv5_favour_num.setText(doctor.getFavour_num() == null ? ""
					: doctor.getFavour_num());
			mtv6_attnum.setText(doctor.getAttnum() == null ? "" : doctor.getAttnum());

			// A null or "" specialty hides its line. The else branch sets VISIBLE again, so the
			// line's state never depends on an earlier bind of the same views.
			if (doctor.getDoc_sc() == null || "".equals(doctor.getDoc_sc()))
			{
				mtv7_sc.setVisibility(View.GONE);
			}
			else
			{
				mtv7_sc.setVisibility(View.VISIBLE);
				mtv7_sc.setText(doctor.getDoc_sc());
			}

			// The three checks run in order and short-circuit, so get(0) runs only on a non-empty
			// list. A first element that trims to empty, such as "  ", hides the line.
			if (doctor.getAchieve() == null
					|| doctor.getAchieve().size() <= 0
					|| "".equals(doctor.getAchieve().get(0).toString().trim()))
			{
				mtv8_achieve.setVisibility(View.GONE);
			}
			else
			{
				mtv8_achieve.setVisibility(View.VISIBLE);
				// Only the first achievement is shown, through the R.string.dian format; given
				// ["A", "B"], the row shows "A" formatted and leaves out "B".
				mtv8_achieve
						.setText(String.format(mContext.getResources()
								.getString(R.string.dian), doctor.getAchieve()
								.get(0)));
			}
		}
	}
}
