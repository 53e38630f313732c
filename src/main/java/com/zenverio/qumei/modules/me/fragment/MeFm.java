/*
 * Drives the personal-center tab, showing either login and register entry points or the signed-in
 * user's header and menu, chosen by MeilisheSP.getUserLoginState() each time loadData runs. Menu
 * clicks open other screens, some for a result; onActivityResult maps those request codes back to
 * a header reload or a new-message check. Two async requests share one invoker and come back to
 * this fragment's listener methods by request code: 0 checks whether the user has a personal
 * record, and 1 fetches the new-message state behind the red dot on the friends row.
 */
package com.zenverio.qumei.modules.me.fragment;

import afm.action.AfmHttpRequestInvoker;
import afm.fragment.AfmFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import afm.listener.AfmHttpRequestListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.AboutAty;
import com.zenverio.qumei.activity.LoginAty;
import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.me.ativity.PersonalInfoAty;
import com.zenverio.qumei.modules.me.ativity.SettingsAty;
import com.zenverio.qumei.modules.meiquan.utils.BeautyCircleJumpToManage;
import com.zenverio.qumei.modules.relation.utils.RelationJumpToManage;
import com.zenverio.qumei.modules.wallet.util.WalletJumpToManage;
import com.zenverio.qumei.modules.xunmei.bean.DanganBean;
import com.zenverio.qumei.modules.xunmei.inf.XunmeiI;
import com.zenverio.qumei.modules.xunmei.utils.XunMeiJumpMg;
import com.zenverio.qumei.utils.MeilisheJumpMg;
import com.zenverio.qumei.utils.MeilisheSP;
import com.zenverio.qumei.utils.MeilisheUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class MeFm extends AfmFragment implements AfmHttpRequestListener{


	/**
	 * The logged-out layout and the three logged-in layouts are always switched as opposite groups
	 * in loadData.
	 */
	private LinearLayout unLoginLLayout,loginShowLayout;
    private RelativeLayout LoginRLayout,settingRLayout;
    private ImageView mHeadImgv;
    private TextView mNameTv;
    private TextView mSignatureTv;
    private ImageView mFriendIvreddian;

	/**
	 * Created in initObject with this fragment as listener, so every result arrives in the
	 * onRequest callbacks below, told apart by request code.
	 */
	private AfmHttpRequestInvoker mRequestInvoker;
	private XunmeiI mXunmeiI;
	
    private boolean isShowFriendIvreddian = false;
    /**
     * Filled from MeilisheSP on a click or from request 0's result; when non-null, the record
     * screen opens without a request.
     */
    private DanganBean danganBean;
    
	@Override
	public int onCreateRootView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return R.layout.fm_me_layout;
	}
	
    @Override
    public void findViews(View rootView) {
        setTitle(R.string.me);
        unLoginLLayout = (LinearLayout) rootView.findViewById(R.id.aty_me_unLogin_llayout);
        LoginRLayout = (RelativeLayout) rootView.findViewById(R.id.aty_Login_rLayout);
        loginShowLayout = (LinearLayout) rootView.findViewById(R.id.aty_me_login_llayout);
        settingRLayout = (RelativeLayout) rootView.findViewById(R.id.aty_me_setting_rLayout);
        mHeadImgv = (ImageView) rootView.findViewById(R.id.aty_me_headimg_imgv);
        mNameTv = (TextView) rootView.findViewById(R.id.aty_me_name_tv);
        mSignatureTv = (TextView) rootView.findViewById(R.id.aty_me_signature_tv);
        mFriendIvreddian = (ImageView) rootView.findViewById(R.id.aty_me_friend_iv_reddian);
        // Hidden until a request 1 result reports isred other than 0.
        mFriendIvreddian.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initObject(int type) {
        mRequestInvoker = new AfmHttpRequestInvoker(this);
        mXunmeiI = QuMeiDao.getInstance().getXunmeiImpl();
        // Logged-out users skip both the message check and the header load here; loadData's
        // logged-out branch only runs when it is called later.
        if(MeilisheSP.getUserLoginState()){
            isHaveNewMessageStateAction();
            loadData(0);
        }
    }

    @Override
    public void loadData(int dataType) {
        if(MeilisheSP.getUserLoginState()){
            unLoginLLayout.setVisibility(View.GONE);
            LoginRLayout.setVisibility(View.VISIBLE);
            loginShowLayout.setVisibility(View.VISIBLE);
            settingRLayout.setVisibility(View.VISIBLE);
            QuMeiUser userInfoBean = MeilisheSP.getUserInfo();
            if(userInfoBean != null){
                mNameTv.setText(userInfoBean.getNickname());
                mSignatureTv.setText(userInfoBean.getIndivid_sign());
                // dataType 2 comes from onActivityResult after the personal-info screen returns
                // data. The avatar URL is evicted from the memory and disk caches, so displayImage
                // fetches the image again instead of showing the stale cached copy.
                if(dataType == 2){
                    MemoryCacheUtils.removeFromCache(userInfoBean.getFaceimg(),
                            ImageLoader.getInstance().getMemoryCache());
                    ImageLoader.getInstance().getDiskCache().remove(userInfoBean.getFaceimg());
                }
                ImageLoader.getInstance().displayImage(userInfoBean.getFaceimg(), mHeadImgv,
                        MeilisheUtils.getMeHeadImgOptions(getActivity()));
            }
        }else{
            unLoginLLayout.setVisibility(View.VISIBLE);
            LoginRLayout.setVisibility(View.GONE);
            loginShowLayout.setVisibility(View.GONE);
            settingRLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setViewAdapter() {

    }

    @Override
    public void setViewsListener() {
        setOnClickListener(R.id.aty_me_login_btn);
        setOnClickListener(R.id.aty_me_register_btn);
        setOnClickListener(R.id.aty_Login_rLayout);
        setOnClickListener(R.id.aty_me_qianbao_rLayout);
        setOnClickListener(R.id.aty_me_dingdan_rLayout);
        setOnClickListener(R.id.aty_me_yaohongbao_rLayout);
        setOnClickListener(R.id.aty_me_attention_rLayout);
        setOnClickListener(R.id.aty_me_friend_rLayout);
        setOnClickListener(R.id.aty_me_quanzi_rLayout);
        setOnClickListener(R.id.aty_me_post_rLayout);
        setOnClickListener(R.id.aty_me_meidanyan_rLayout);
        setOnClickListener(R.id.aty_me_about_rLayout);
        setOnClickListener(R.id.aty_me_setting_rLayout);
    }
    
    @Override
    public void onClick(View v, boolean isCanOnClick) {
        final int viewId = v.getId();
        // Login and settings both use request code 1, and both lead to loadData(0) on RESULT_OK.
        if(viewId == R.id.aty_me_login_btn){//登录
            thisJumpToOtherAcitvityForResult(getActivity(), LoginAty.class, R.string.me, 1);
        }else if(viewId == R.id.aty_me_register_btn){//注册
            MeilisheJumpMg.getInstance().jumpToRegisterAty(getActivity(), R.string.me, 0);
        }else if(viewId == R.id.aty_Login_rLayout){//登录后 用户信息页面
            // Request code 4 lets onActivityResult reload the header, and clear the avatar cache
            // only when data comes back.
            thisJumpToOtherAcitvityForResult(getActivity(), PersonalInfoAty.class, R.string.me, 4);

        }else if(viewId == R.id.aty_me_qianbao_rLayout){//钱包
            WalletJumpToManage.getInstance().JumpToWalletAty(getActivity(), R.string.me);
        }else if(viewId == R.id.aty_me_dingdan_rLayout){//明细账
            WalletJumpToManage.getInstance().JumpToTradeListAty(getActivity(), R.string.me);
        }else if(viewId == R.id.aty_me_yaohongbao_rLayout){//摇红包
            WalletJumpToManage.getInstance().JumpToShakeRedPacketAty(getActivity(), R.string.me);
        }else if(viewId == R.id.aty_me_attention_rLayout){//我的关注
            RelationJumpToManage.getInstance().jumpToAttentionactivity(getActivity(), R.string.me);
        }else if(viewId == R.id.aty_me_friend_rLayout){//我的好友
            // 201 is also the code onActivityResult answers by re-checking the message state,
            // which clears the red dot after the friend list is seen.
            RelationJumpToManage.getInstance().jumpToMyFriendAty(getActivity(), R.string.me,201);
        }else if(viewId == R.id.aty_me_quanzi_rLayout){  //我的圈子
            BeautyCircleJumpToManage.getInstance().JumpToMyCircleAty(
                    getActivity(), R.string.me,17);
        }else if(viewId == R.id.aty_me_post_rLayout){//我的帖子
            BeautyCircleJumpToManage.getInstance().JumpToMyPostAty(getActivity(), R.string.me);

        }else if(viewId == R.id.aty_me_meidanyan_rLayout){//我的美丹颜
                // The record is cached per user id, so a cache hit jumps straight to the screen; a
                // miss falls back to request 0, whose success or failure decides the next screen.
                danganBean = MeilisheSP.getDanganBean(MeilisheSP.getUserLoginInfo().getUserid());
                if(danganBean != null){
                    XunMeiJumpMg.getInstance().jumpToActreeAtyAty(
                            getActivity(), R.string.me, MeilisheSP.getUserInfo().getUserid());
                }else{
                    isUserHaveMeilidan(MeilisheSP.getUserInfo().getUserid());
                }
                
        }else if(viewId == R.id.aty_me_about_rLayout){//关于美丽社
            thisJumpToOtherAcitvity(getActivity(), AboutAty.class, R.string.me);
        }else if(viewId == R.id.aty_me_setting_rLayout){//设置
            thisJumpToOtherAcitvityForResult(getActivity(), SettingsAty.class, R.string.me, 1);
        }

    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility is read back after the super call, and the header and dot refresh only
        // when the tab is visible, the fragment is added and the user is logged in.
        isShowFriendIvreddian = getUserVisibleHint();
        if(isShowFriendIvreddian && isAdded()){
            if(MeilisheSP.getUserLoginState()){
                isHaveNewMessageStateAction();
                loadData(0);
            }
        }
    }

    @Override
    public void onRequestStart(int requestCode) {
    }

    @Override
    public void onRequestSuccResult(int requestCode, Object result) {
        switch (requestCode) {
        case 0:
            // On success the record is cached under the user id before the jump, so later clicks
            // take the cache-hit path in onClick.
            danganBean = (DanganBean) result;
            MeilisheSP.setDanganBean(danganBean, MeilisheSP.getUserLoginInfo().getUserid());
            XunMeiJumpMg.getInstance().jumpToActreeAtyAty(
                    getActivity(), R.string.me, MeilisheSP.getUserInfo().getUserid());
            break;
        case 1:
            try {
                JSONObject jObject = new JSONObject(String.valueOf(result));
                int status = jObject.getInt("ret");
                int errorcode = jObject.getInt("errorcode");
                // The dot changes only when ret is 1 and errorcode is 200. For example
                // {"ret":1,"errorcode":200,"data":"{\"isred\":1}"} shows it, while any other ret
                // leaves it as it was.
                if (status == 1 && errorcode == 200) {
                    // The data field is read as a string and parsed again, so it must hold JSON
                    // object text.
                    JSONObject jodata = new JSONObject(jObject.getString("data"));
                    int msgState = jodata.getInt("isred"); // 0:没有新消息 1:有新消息
                    if(msgState == 0){
                        mFriendIvreddian.setVisibility(View.INVISIBLE);
                    }else{
                        mFriendIvreddian.setVisibility(View.VISIBLE);
                    }
                }
                
            } catch (JSONException e) {
            }
            break;
            default:
                break;
        }
        
        
    }

    @Override
    public void onRequestFailureResult(int requestCode, int statusCode,
            String statusMsg) {
         switch (requestCode) {
         case 0:
        // Status 100 for request 0 opens the add-record screen with an empty string and the values
        // 1 and 33; any other failure only shows the message.
        if (statusCode == 100) {
            XunMeiJumpMg.getInstance().jumpToAddActreeAty(
                    getActivity(), "", R.string.me, 1,33);
        }else{
            showToast(String.valueOf(statusMsg));
        }
        break;
         default:
             break;
        }
    }

    @Override
    public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
        // Applies to both request codes; String.valueOf turns a null message into the text "null"
        // rather than failing.
        showToast(String.valueOf(errMsg));

    }
    
    @Override
    public void onRequestFinish(int requestCode) {
    
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results change nothing, so the header keeps its current state.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case 0:
                loadData(0);
                break;
            case 1:
                loadData(0);
                break;
                
            case 4://个人信息页面
                // Any non-null data counts as a change, so loadData(2) clears the cached avatar;
                // null data only refreshes the text and image.
                if(data != null){
                    loadData(2);
                }else{
                    loadData(0);
                }
                break;
            case 201:
                isHaveNewMessageStateAction();
                break;
            default:
                break;
            }
        }
    }
    
    // **********************  Action  ***********************
    /**
     * 是否有个人美档
     */
    private void isUserHaveMeilidan(long grid) {
        // Request code 0 is handled in onRequestSuccResult and onRequestFailureResult.
        mRequestInvoker.invokeAsyncRequest(0, mXunmeiI.isUserHaveMeilidan(grid));
    }
    
    /**
     * 是否有新消息
     */
    private void isHaveNewMessageStateAction() {
        // Request code 1 sets the red dot in onRequestSuccResult; its failure results are ignored
        // there.
        mRequestInvoker.invokeAsyncRequest(1, QuMeiDao.getInstance().getMeHttpImpl()
                .getMessageState(MeilisheSP.getUserLoginInfo().getUserid()));
    }
}
