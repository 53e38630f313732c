/*
 * Shows one circle's header details and a paged, pull-to-refresh list of its posts, fetched as
 * request code 1 with the user id, circle id and curPage. Pulling down, or coming back from a
 * successful post, resets to page 1 with isRefresh true so the response replaces the list; pulling
 * up increments curPage and appends instead. The join button opens a bottom menu whose first item
 * sends request code 5, or opens the login screen when no user is logged in. Joining, or posting
 * while not a member, sets RESULT_OK so the caller can react.
 */
package com.zenverio.qumei.modules.meiquan.ativity;

import afm.action.AfmHttpRequestInvoker;
import afm.activity.AfmHttpRequestActivity;
import afm.json_or_xml.GsonJsonParse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import afm.widget.BottomDialogMenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.LoginAty;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.meiquan.adapter.BeautyCirclePostAdapter;
import com.zenverio.qumei.modules.meiquan.bean.CirclePostBean;
import com.zenverio.qumei.modules.meiquan.bean.CirclePostDetailBean;
import com.zenverio.qumei.modules.meiquan.bean.HotCircleBean;
import com.zenverio.qumei.modules.meiquan.inf.BeautyCircleHttpI;
import com.zenverio.qumei.modules.meiquan.utils.BeautyCircleJumpToManage;
import com.zenverio.qumei.utils.MeilisheSP;
import com.zenverio.qumei.utils.MeilisheUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleDetailAty extends AfmHttpRequestActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView mRefreshListv;
	private List<CirclePostBean> mList;
	private BeautyCirclePostAdapter mAdapter;
	// 请求
	private AfmHttpRequestInvoker mRequestInvoker;
	private BeautyCircleHttpI mBeautyCircleHttpI;
	// 其它
	private CirclePostDetailBean bean;
	/**
	 * Request code for the post screen, matched again in onActivityResult.
	 */
	public static int postRequestCode = 44;
	private String curTitile = "圈子";
	/**
	 * Read from the circleId intent extra; it is 0 when the extra is absent, and 0 stops the post
	 * button from opening the post screen.
	 */
	private int curCirId;
	private int defultPage = 1;
	private int curPage = defultPage;
	/**
	 * Paired with curPage: true means the next successful load replaces mList, false means it
	 * appends to it.
	 */
	private boolean isRefresh = true;
	private ImageView miv1;
	private TextView mtv2_project;
	private TextView mtv3_quanyounum;
	private TextView mtv4_tieshunum;
	private TextView mtv5_info;
	private TextView mtv6_addbtn;
	private BottomDialogMenu mJoinCircleDialogMenu;

	@Override
	protected void onCreateByIntent(Intent intent, Bundle instanceState) {
		curCirId = intent.getIntExtra(BeautyCircleJumpToManage.BeautyCircleExtraName.circleId.name(),
				0);// currentCircleId
	}

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_circle_detail_layout;
	}

	@Override
	public void findViews() {
		setTitleAndRigthImgBtn(curTitile,
				getResources().getDrawable(R.drawable.gopost), getAfmOnClickListenter());
		mRefreshListv = (PullToRefreshListView) findViewById(R.id.aty_circle_detail_rlistv);
		// BOTH allows pull-down refresh and pull-up paging; the mode becomes PULL_FROM_START once
		// a page comes back empty, and refreshOne restores BOTH.
		mRefreshListv.setMode(PullToRefreshBase.Mode.BOTH);
		//下面是圈子详情
		miv1 = (ImageView) findViewById(R.id.item_mq_project_iv1);
		mtv2_project = (TextView) findViewById(R.id.item_mq_project_tv2_project);
		mtv3_quanyounum = (TextView) findViewById(R.id.item_mq_project_tv3_quanyounum);
		mtv4_tieshunum = (TextView) findViewById(R.id.item_mq_project_tv4_tieshunum);
		mtv5_info = (TextView) findViewById(R.id.item_mq_project_tv5_info);
		mtv6_addbtn= (TextView) findViewById(R.id.item_mq_project_tv6_addbtn);
	}

	@Override
	public void initObject(int type) {
		mList = new ArrayList<CirclePostBean>();
		mAdapter = new BeautyCirclePostAdapter(this, mList);
		mRequestInvoker = new AfmHttpRequestInvoker(this);
		mBeautyCircleHttpI = QuMeiDao.getInstance().getBeautyCircleHttpI();
		mJoinCircleDialogMenu= new BottomDialogMenu(this, new String[] { "加入", "取消" },
				new BottomDialogMenu.OnBottomDialogMenuListener() {
					@Override
					public void OnClickBottomDialogMenuItem(int position) {
						switch (position) {
						case 0:
							// Only the first item, "加入", sends a request; any other position does
							// nothing here.
							getCircleAttention();
							break;
						default:
							break;
						}
					}
				});
	}

	@Override
	public void loadData(int dataType) {
		getCircleDetailAction();
	}

	@Override
	public void setViewAdapter() {
		mRefreshListv.setAdapter(mAdapter);
	}

	@Override
	public void setViewsListener() {
		mRefreshListv.setOnItemClickListener(this);
		mRefreshListv.setOnRefreshListener(this);
		setOnClickListener(mtv6_addbtn);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {
		// Both buttons need the loaded circle detail, so taps before the first successful load are
		// ignored.
		if (bean == null||bean.getCircle() == null) {return;}
		if (v.getId() == getAppTitleBar().getRigthImagBtnId()) {//if圈子发表帖子,else加入圈子
			if(curCirId!=0){
				BeautyCircleJumpToManage.getInstance().JumpToPostAty(this,R.string.circle_detial,bean.getCircle().getCat_name(), curCirId+"",postRequestCode);
			}
		} else if(v.getId()==mtv6_addbtn.getId()&&isCanOnClick){
			// The join menu opens only while isatt is 0, meaning not yet joined.
			if(bean.getCircle().getIsatt()==0){
				mJoinCircleDialogMenu.show();
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshOne();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		curPage++;
		isRefresh = false;
		getCircleDetailAction();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The refresh list's header takes position 0, so position 1 maps to mList index 0.
		BeautyCircleJumpToManage.getInstance().JumpToPostDetailAty(this,R.string.quanzi, mList.get(position-1).getPid());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==postRequestCode){//处理圈子发帖返回
			if(resultCode==RESULT_OK){
				isRefresh = true;
				curPage = defultPage;
				// Posting always reloads page 1, but RESULT_OK is set only when the user is not
				// yet a member.
				if(bean.getCircle().getIsatt()==0){
					setResult(RESULT_OK);
				}
				getCircleDetailAction();//重新加载数据
			}		
		}		
	}

	@Override
	public void onRequestStart(int requestCode) {
		showTitleProgressBar(curTitile);
	}

	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		// Only the detail request, code 1, is parsed here; join outcomes for code 5 are handled in
		// onRequestFailureResult.
		if (requestCode!=1) {return;}
		try {
			JSONObject jObject=new JSONObject(String.valueOf(result));
			int status = jObject.getInt("ret");
			int errorcode = jObject.getInt("errorcode");
			bean = (CirclePostDetailBean) GsonJsonParse.getSingleton().getObjectFromJsonStr(
					jObject.getString("data"), CirclePostDetailBean.class);
			// The data is applied only when it parses, ret is 1 or 2, and errorcode is 200;
			// otherwise the screen is left as it was.
			if (bean == null || !(status==1||status==2) || errorcode!=200) {return;}
					refreshData(bean.getCircle());
					refreshListData(bean.getList());				
		} catch (JSONException e) {
			showToast("数据解析错误！");
		}
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode,
			String statusMsg) {
		// For the join request, status 208 and status 1 both reload from page 1, show the server
		// message and set RESULT_OK; other status codes are ignored.
		if (requestCode==5) {
			if (statusCode==208) {
				refreshOne();
				showToast(statusMsg);
				setResult(RESULT_OK);
			} else if(statusCode==1){
				refreshOne();
				showToast(statusMsg);
				setResult(RESULT_OK);
			}
		}
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
		// Undoes the pull-up increment so a retry asks for the same page again. For example, a
		// failed load of page 3 sets curPage back to 2, and the next pull-up requests 3 again.
		if (requestCode==1&&!isRefresh) {curPage--;}
		showToast(String.valueOf(errMsg));
	}

	@Override
	public void onRequestFinish(int requestCode) {
		hideTitleProgressBar();
		// Runs after every request, whether it succeeded or failed, so the pull animation always
		// stops.
		mRefreshListv.onRefreshComplete();
	}

	private void refreshData(HotCircleBean bean) {
		ImageLoader.getInstance().displayImage(bean.getIcon(), miv1, MeilisheUtils.getDoctorProjectImgOptions(this));
		mtv2_project.setText(bean.getCat_name() == null ? "" : bean
				.getCat_name());
		mtv3_quanyounum.setText(String.valueOf(bean.getFriendnum()));
		mtv4_tieshunum.setText(String.valueOf(bean.getPostnum()));
		mtv5_info.setText(bean.getDescription() == null ? "" : bean
				.getDescription());
		// isatt 1 hides the button and 0 shows it styled as a join button; any other value leaves
		// the button as it was.
		if(bean.getIsatt()==1){//已加入
			mtv6_addbtn.setVisibility(View.GONE);
		} else if(bean.getIsatt()==0){//未加入
			mtv6_addbtn.setVisibility(View.VISIBLE);
			mtv6_addbtn.setText("加入");
			mtv6_addbtn.setTextColor(getResources().getColor(R.color.mq_project_tvaddbtn_in));
			mtv6_addbtn.setBackgroundResource(R.drawable.item_mq_project_btnbg);
		}
	}

	private void refreshListData(List<CirclePostBean> list) {
		// A null list means the requested page has no posts.
		if (list != null) {
			if (isRefresh) {
				mList.clear();
			}
			mList.addAll(list);
			mAdapter.notifyDataSetChanged();
		} else {
			if (isRefresh) {
				mList.clear();
				mAdapter.notifyDataSetChanged();
				showToast("没有帖子");
				// With no posts at all, pull-up is turned off until a pull-down runs refreshOne.
				mRefreshListv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				showToast("没有更多帖子");
				mRefreshListv.onRefreshComplete();
				mRefreshListv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
	}

	/**
	 * Resets to page 1 in replace mode and turns pull-up paging back on before reloading.
	 */
	private void refreshOne() {
		mRefreshListv.setMode(PullToRefreshBase.Mode.BOTH);
		curPage = defultPage;
		isRefresh = true;
		getCircleDetailAction();
	}

	/** 获取圈子详情 */
	private void getCircleDetailAction() {
		// Code 1 sends the response into the parsing in onRequestSuccResult and the page rollback
		// in onRequestErrResult.
		mRequestInvoker.invokeAsyncRequest(
				1,
				mBeautyCircleHttpI.getBeautyPost(MeilisheSP
						.getUserLoginInfo().getUserid(), curCirId, curPage));
	}

	/** 关注圈子 */
	private void getCircleAttention() {
		// A user who is not logged in is sent to the login screen and no join request is made.
		if (MeilisheSP.getUserLoginState()){
			mRequestInvoker.invokeAsyncRequest(
					5,
					mBeautyCircleHttpI.joinBeautyCircle(
							curCirId, //圈子id
							MeilisheSP.getUserLoginInfo().getUserid()));
		}
		else {thisJumpToOtherAcitvity(this, LoginAty.class, R.string.quanzi);}
	}
	
}
