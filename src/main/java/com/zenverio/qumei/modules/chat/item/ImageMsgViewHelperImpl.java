/*
 * Binds image message rows. It loads the picture from the remote http or https URL when one is set
 * and otherwise from the local file, and a tap opens a gallery of every image in the list,
 * starting at this one. getImgPaths applies the same remote-or-local rule, so the tapped image can
 * be found in the gallery list.
 */
package com.zenverio.qumei.modules.chat.item;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import afm.util.AfmActivityJumpManager;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.zenverio.qumei.R;
import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.modules.relation.bean.ChatUserInfo;

import java.util.ArrayList;
import java.util.List;

public class ImageMsgViewHelperImpl extends AbsMsgViewHelper {

	private ImageView picImgv;
	/**
	 * Kept here because the base class field is private; used to open the gallery.
	 */
	private Context mContext;
	public ImageMsgViewHelperImpl(Context context, QuMeiUser user,
			ChatUserInfo chatUserInfo, DisplayImageOptions headOptions) {
		super(context, user, chatUserInfo, headOptions);
		mContext = context;
	}
	
	@Override
	public int setLayoutResource(int type, Object currentEntity) {
		// View type 3 is a received image and 2 a sent one; any other type gives -1.
		return type == 3 ? R.layout.item_chat_msg_recv_img : (type == 2 ? R.layout.item_chat_msg_send_img_layout : -1);
	}

	@Override
	public void findViews(int type, View convertView) {
		super.findViews(type, convertView);
		picImgv = (ImageView) convertView.findViewById(R.id.item_chat_msg_img_imgv);
	}
	
	@Override
	public void viewAdapter(int type, final List<?> list, int position,	Object currentEntity) {
		super.viewAdapter(type, list, position, currentEntity);
		
		EMMessage message = (EMMessage) currentEntity;
		final ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
		final String filePath = imgBody.getRemoteUrl();
		// Until the remote URL is http(s), the local path is shown, with a file scheme prefix for
		// ImageLoader.
		if (URLUtil.isHttpUrl(filePath) || URLUtil.isHttpsUrl(filePath)) {
			ImageLoader.getInstance().displayImage(filePath, picImgv);
		} else {
			ImageLoader.getInstance().displayImage("file://" + imgBody.getLocalUrl(), picImgv);
		}
		
		Log.v("zdl", "图片路径:" + filePath + "_" + imgBody.getLocalUrl());
		picImgv.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onClick(View arg0) {
				// The adapter list is cast to messages; getImgPaths skips entries that are not
				// images.
				List<String> imgPath = getImgPaths((List<EMMessage>) list);
				int index = imgPath.indexOf(filePath);
				// 未上传的图片在列表中是本地路径
				if (index < 0) {
					// Images that are still local are listed by local path. Example: text, image A
					// with a remote URL and image B only local gives [A url, B path]; tapping B
					// misses on its remote value and finds index 1.
					index = imgPath.indexOf(imgBody.getLocalUrl());
				}
				AfmActivityJumpManager.getInstance().jumpToGestureImageViewAty(mContext, imgPath, R.string.xiaoxi, index);
			}
		});
	}

	/** 获取消息里面的 所有图片路径 */
	private List<String> getImgPaths(List<EMMessage> list) {
		List<String> imgPaths = new ArrayList<String>();
		for (EMMessage emmsg : list) {
			if (emmsg.getType() == EMMessage.Type.IMAGE) {
				ImageMessageBody imgBody = (ImageMessageBody) emmsg.getBody();
				if (URLUtil.isHttpUrl(imgBody.getRemoteUrl()) || URLUtil.isHttpsUrl(imgBody.getRemoteUrl())) {
					imgPaths.add(imgBody.getRemoteUrl());
				} else {
					imgPaths.add(imgBody.getLocalUrl());
				}
			}
		}
		return imgPaths;
	}
}
