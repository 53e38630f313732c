/*
 * Shared row binding for chat message items in an AfmSortAdapter list, extended by one subclass
 * per message body kind. findViews stores the row's time header, avatar, status button and
 * progress bar in fields. viewAdapter then fills them from an EMMessage: the avatar by direction,
 * a time header spaced by a ten-minute gap, and the send status. Subclasses call super in both
 * methods and then bind their own body views, so findViews must run on a row before viewAdapter
 * uses it.
 */
package com.zenverio.qumei.modules.chat.item;

import afm.adapter.AfmSortAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import afm.util.TimeUtil;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.zenverio.qumei.R;
import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.modules.relation.bean.ChatUserInfo;

import java.util.Date;
import java.util.List;

/**
 * 其消息内容的抽象基类 发送消息和接收消息都继承父类
 * 对不同消息内容 进行不同的处理
 * */
public abstract class AbsMsgViewHelper implements AfmSortAdapter.AfmSortAdapterViewHelperI {
	/**
	 * Needed to format timestamps for the time header.
	 */
	private Context mContext;
	/** 当前用户 */
	private QuMeiUser curUser;
	/** 聊天对方用户 */
	private ChatUserInfo mChatUserInfo;
	
	private TextView sendTimeTv;
	private RelativeLayout timeRLayout;
	/** 手机发送消息时手机自己头像 聊天时 其他人的头像 */
	private ImageView userHeadImgv;
	
	private Button sendStateBtn;
	/** 左边为接收的消息 假没有progessbar */
	private ProgressBar sendProBar;
	
	/**
	 * Display options used for both avatars.
	 */
	private DisplayImageOptions mHeadOptions;
	public AbsMsgViewHelper(Context context, QuMeiUser user, ChatUserInfo userInfo, DisplayImageOptions headOptions) {
		mContext = context;
		curUser = user;
		mChatUserInfo = userInfo;
		mHeadOptions = headOptions;
	}

	@Override
	public void findViews(int type, View convertView) {
		sendTimeTv = (TextView) convertView.findViewById(R.id.item_chat_msg_sendtime_tv);
		timeRLayout = (RelativeLayout) convertView.findViewById(R.id.item_chat_msg_sendtime_rlayout);
		
		userHeadImgv = (ImageView) convertView.findViewById(R.id.item_chat_msg_userhead_imgv);
		sendStateBtn = (Button) convertView.findViewById(R.id.msg_status_button);
		sendProBar = (ProgressBar) convertView.findViewById(R.id.msg_status_progressbar);
	}

	@Override
	public void viewAdapter(int type, List<?> list, int position,
			Object currentEntity) {
		EMMessage message = (EMMessage) currentEntity;	
		setHeadImg(message);
		setChatTime(message, list, position);
		setSendState(message);
		
		// 子类在此基础上 进行各自特定操作
	}
	
	/**
	 * 设置头像 需要根据消息 类型 进行设置头像
	 * */
	private void setHeadImg(EMMessage message) {
		// Sent messages show the current user's face image and received ones the peer's; any other
		// direction leaves the image as it was.
		if (message.direct == EMMessage.Direct.SEND) {
			// 设置个人头像
			ImageLoader.getInstance().displayImage(curUser.getFaceimg(), userHeadImgv, mHeadOptions);
		} else if (message.direct == EMMessage.Direct.RECEIVE) {
			ImageLoader.getInstance().displayImage(mChatUserInfo.getFaceimg(), userHeadImgv, mHeadOptions);
		}
	}

	/**
	 * 设置聊天时间
	 * */
	private void setChatTime(EMMessage curMsg, List<?> list, int position) {
		// The first row always shows its time, since no earlier message exists to compare with.
		if (position == 0) {
			sendTimeTv.setText(TimeUtil
					.getTimestampString(mContext, new Date(
							curMsg.getMsgTime())));
			timeRLayout.setVisibility(View.VISIBLE);
		} else {
			// 两条消息时间离得如果稍长，显示时间
			EMMessage prevMessage = (EMMessage) list.get(position - 1);
			// The header is hidden when this message is within ten minutes (600000 ms) of the
			// previous one. Example: previous at 10:00 and current at 10:05 hides it; current at
			// 10:15 shows it. A null previous entry shows it.
			if (prevMessage != null
					&& TimeUtil
							.isCloseEnough(curMsg.getMsgTime(), prevMessage.getMsgTime(), 10 * 60 * 1000)) {
				timeRLayout.setVisibility(View.GONE);
			} else {
				sendTimeTv.setText(TimeUtil.getTimestampString(mContext, new Date(
						curMsg.getMsgTime())));
				timeRLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 设置是否 发送消息成功
	 * */
	private void setSendState(EMMessage message) {
		// Both directions go through the status switch, so received rows also hide the button and
		// bar when their status is SUCCESS.
		if (message.direct == EMMessage.Direct.SEND || message.direct == EMMessage.Direct.RECEIVE) {
			switch (message.status) {
			case SUCCESS: // 发送成功
				sendStateBtn.setVisibility(View.GONE);
				sendProBar.setVisibility(View.GONE);
				break;
			case FAIL: // 发送失败
				sendStateBtn.setVisibility(View.VISIBLE);
				sendProBar.setVisibility(View.GONE);
				break;
			case INPROGRESS: // 发送中
				// In progress shows the progress bar and hides the status button.
				sendStateBtn.setVisibility(View.GONE);
				sendProBar.setVisibility(View.VISIBLE);
				break;
			// Other statuses leave the button and bar as the previous binding of this row set
			// them.
			default:
				break;
			}
		}
	}


}
