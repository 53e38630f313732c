/*
 * Binds each DoctorProjectBean to a list row with an icon and a name. The AfmAdapter base gets the
 * list, the context and a new ViewHelperImpl from the three overrides. Each helper inflates the
 * row layout, looks up its two views and then fills them for each bound entity.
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
import com.zenverio.qumei.modules.xunmei.bean.DoctorProjectBean;
import com.zenverio.qumei.utils.MeilisheUtils;

import java.util.List;

public class DoctorProjectAdapter extends AfmAdapter<DoctorProjectBean>
{
	private Context mContext;
	private List<DoctorProjectBean> mList;
	private DisplayImageOptions headOptions;
	
	public DoctorProjectAdapter(Context contex, List<DoctorProjectBean> list)
	{
		this.mContext = contex;
		this.mList = list;

		// Built once per adapter and shared by every row's icon load.
		headOptions = MeilisheUtils
				.getDoctorProjectImgOptions(mContext);
	}
	@Override
	public List<DoctorProjectBean> getList()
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

	private class ViewHelperImpl implements AfmAdapterViewHelperI
	{
		private ImageView iconImgv;
		private TextView menuNameTv;
		
		@Override
		public int setLayoutResource()
		{
			return R.layout.item_doctor_project_layout;
		}

		@Override
		public void findViews(View convertView)
		{
			iconImgv = (ImageView)convertView.findViewById(R.id.item_doctor_project_imgv);
			menuNameTv = (TextView)convertView.findViewById(R.id.item_doctor_project_name_tv);
		}

		@Override
		public void viewAdapter(List<?> list, int position, Object currentEntity)
		{
			// The entity comes in as an Object and is cast, so the list must hold only
			// DoctorProjectBean items.
			DoctorProjectBean bean  = (DoctorProjectBean)currentEntity;
			ImageLoader.getInstance().displayImage(
					bean.getIcon(), iconImgv, headOptions);
			
			// String.valueOf lets the name go to setText whatever type getName returns.
			menuNameTv.setText(String.valueOf(bean.getName()));
		}
		
	}

}
