/*
 * Binds text message rows: after the shared avatar, time and status binding, it shows the body
 * text through SmiliesTextView.
 */
package com.zenverio.qumei.modules.chat.item;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import afm.widget.smilies.SmiliesTextView;

import android.content.Context;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zenverio.qumei.R;
import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.modules.relation.bean.ChatUserInfo;

import java.util.List;

/**
 * 聊天文字消息类
 * */
public class TextMsgViewHelperImpl extends AbsMsgViewHelper {
	private SmiliesTextView textMsgTv;
	public TextMsgViewHelperImpl(Context context, QuMeiUser user,
			ChatUserInfo chatUserInfo, DisplayImageOptions headOptions) {
		super(context, user, chatUserInfo, headOptions);
	}
	
	@Override
	public int setLayoutResource(int type, Object currentEntity) {
		// View type 1 is a received text and 0 a sent one; any other type gives -1.
		return type == 1 ? R.layout.item_chat_msg_recv_text_layout : (type == 0 ? R.layout.item_chat_msg_send_text_layout : -1);
	}

	@Override
	public void findViews(int type, View convertView) {
		super.findViews(type, convertView);
		textMsgTv = (SmiliesTextView) convertView.findViewById(R.id.item_chat_msg_text_tv);
	}
	
	@Override
	public void viewAdapter(int type, List<?> list, int position,
			Object currentEntity) {
		super.viewAdapter(type, list, position, currentEntity);
		
		EMMessage message = (EMMessage) currentEntity;
		// The cast relies on only text messages being routed to this helper.
		TextMessageBody txtBody = (TextMessageBody) message.getBody();
		
		// 显示文字并替换其中的表情
		textMsgTv.insertSmiliesIntoTextView(txtBody.getMessage());
		
		textMsgTv.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Returning false leaves the long press unconsumed, so other long-click handling
				// still runs.
				return false;
			}
		});
	}

}
