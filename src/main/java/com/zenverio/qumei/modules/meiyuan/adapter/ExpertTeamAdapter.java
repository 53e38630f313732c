/*
 * Fills one row of an expert list per ExpertTeamBean: the avatar, the name, the title and the
 * speciality text. The adapter keeps the caller's list and hands it back from getList. Each helper
 * from setViewHelperImpl looks up the row's four views in findViews. viewAdapter then fills those
 * views from the entity for that row. The avatar display options are built once in the constructor
 * and shared by every row.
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
import com.zenverio.qumei.modules.meiyuan.bean.ExpertTeamBean;
import com.zenverio.qumei.utils.MeilisheUtils;

import java.util.List;

/**
 * 专家团队的adapter
 */
public class ExpertTeamAdapter extends AfmAdapter<ExpertTeamBean> {
	
	//上下文环境
	private Context mContext;
	//专家团队
	private List<ExpertTeamBean>  mExpertTeamBeans;
	//头像显示选项
	private DisplayImageOptions headOptions;
	

	public ExpertTeamAdapter(Context context, List<ExpertTeamBean> expertTeamBeans) {
		mContext = context;
		// Stores the caller's list itself, not a copy, so later changes to it are what getList
		// returns.
		mExpertTeamBeans = expertTeamBeans;
		//定义显示显示头像显示选项
		headOptions = MeilisheUtils.getExpertTeamHeadImgOptions(mContext);
	}
	
	@Override
	public List<ExpertTeamBean> getList() {
		return mExpertTeamBeans;
	}

	@Override
	public Context setContext() {
		return mContext;
	}

	@Override
	public AfmAdapterViewHelperI setViewHelperImpl() {
		// A new helper per call, so each helper keeps the view references of its own row.
		return new ExpertTeamViewHelperImpl();
	}
	

	private class ExpertTeamViewHelperImpl implements AfmAdapterViewHelperI {
		//专家的头像
		private ImageView iv0_item_expert_team_head_imgv;
		//专家的姓名
		private TextView  tv1_item_expert_team_name_tv;
		//专家的职称
		private TextView  tv2_item_expert_team_jobtitle_tv;
		//专家的擅长系列
		private TextView  tv3_item_expert_team_begoodat_tv;

		@Override
		public int setLayoutResource() {
			return R.layout.item_expert_team_layout;
		}

		@Override
		public void findViews(View convertView) {
			iv0_item_expert_team_head_imgv = (ImageView)convertView.findViewById(R.id.item_expert_team_head_imgv);
			tv1_item_expert_team_name_tv = (TextView)convertView.findViewById(R.id.item_expert_team_name_tv);
			tv2_item_expert_team_jobtitle_tv = (TextView)convertView.findViewById(R.id.item_expert_team_jobtitle_tv);
			tv3_item_expert_team_begoodat_tv = (TextView)convertView.findViewById(R.id.item_expert_team_begoodat_tv);
		}

		@Override
		public void viewAdapter(List<?> list, int position, Object currentEntity) {
			// Only currentEntity is used; list and position are ignored, and a non-ExpertTeamBean
			// entity makes this cast throw ClassCastException.
			ExpertTeamBean expertTeamBean = (ExpertTeamBean)currentEntity;
			//按头像显示选项加载头像
			 ImageLoader.getInstance().displayImage(expertTeamBean.getFaceimg(), iv0_item_expert_team_head_imgv, headOptions);
			//设置专家的姓名
			tv1_item_expert_team_name_tv.setText(expertTeamBean.getDoc_name());
			//设置专家的职称
			tv2_item_expert_team_jobtitle_tv.setText(expertTeamBean.getDoc_zc());
			//设置专家的擅长系列
			tv3_item_expert_team_begoodat_tv.setText(expertTeamBean.getDoc_sc());
		}
	}
}
