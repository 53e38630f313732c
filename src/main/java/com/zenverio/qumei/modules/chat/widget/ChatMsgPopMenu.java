/*
 * Builds and places the long-press menu for a chat message. The constructor inflates the menu
 * layout once, wraps it in a focusable, outside-touchable PopupWindow and keeps its views. Every
 * showChatMsgPopMenu call first sets the arrow and the buttons for the message type, then measures
 * the content and places it above the pressed bubble. The left button only dismisses the popup.
 */
package com.zenverio.qumei.modules.chat.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.zenverio.qumei.R;

/**
 * 聊天ListView item长按弹出框
 * 
 */
public class ChatMsgPopMenu {

	private PopupWindow mPopupWindow;
	
	//弹出布局
	private View contentView;
	
	private LinearLayout mMsgMiddle2Layout;
	
	private LinearLayout mMsgMiddle1Layout;
	
	private LinearLayout mMsgLeftLayout;
	
	private LinearLayout mMsgRightLayout;
	
	private TextView mMsgLeftText;
	
	private TextView mMsgMiddle1Text;
	
	private ImageView mMsgLeftIV;
	private ImageView mMsgRightIV;
	
	private Context mContext;
	
	public ChatMsgPopMenu(Context context){
		this.mContext = context;
		
		// The layout is inflated once and then reused for every message, so setShowType has to set
		// every changing view each time it runs.
		contentView = LayoutInflater.from(context).inflate(R.layout.chat_msg_popmenu_layout, null);
		mMsgMiddle2Layout = (LinearLayout) contentView.findViewById(R.id.msg_middle2_layout);
		mMsgMiddle1Layout = (LinearLayout) contentView.findViewById(R.id.msg_middle1_layout);
		mMsgLeftLayout = (LinearLayout) contentView.findViewById(R.id.msg_left_layout);
		mMsgRightLayout = (LinearLayout) contentView.findViewById(R.id.msg_right_layout);
		mMsgLeftText = (TextView) contentView.findViewById(R.id.msg_left_text);
		mMsgMiddle1Text = (TextView) contentView.findViewById(R.id.msg_middle1_text);
		mMsgLeftIV = (ImageView) contentView.findViewById(R.id.msg_left_sanjiao_iv);
		mMsgRightIV = (ImageView) contentView.findViewById(R.id.msg_right_sanjiao_iv);
		
		mPopupWindow = new PopupWindow(contentView,
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		initPopMenuParameter();

		mMsgLeftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
	}
	
	
	private void initPopMenuParameter(){
		mPopupWindow.setOutsideTouchable(true);
		// PopupWindow needs a non-null background to dismiss on an outside touch or the back key.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
	}
	
	
	public void showChatMsgPopMenu(View onClickView,View listItemView,boolean isLeft,EMMessage message){
		this.setShowType(message, isLeft);
		// Measuring with UNSPECIFIED gives the popup's natural size before it is shown, which the
		// offsets below need.
		contentView.measure(View.MeasureSpec.makeMeasureSpec(LinearLayout.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED)
				, View.MeasureSpec.makeMeasureSpec(LinearLayout.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED));
		
		// showAsDropDown places the popup under the anchor, so shifting it up by the popup height
		// plus the anchor height puts it above the bubble: with a popup of 100 and an anchor of
		// 60, yOff is -160.
		int yOff = -(contentView.getMeasuredHeight() + onClickView.getMeasuredHeight());
		// When the row is partly scrolled off the top, the offset is taken from the row's bottom
		// instead: a bottom of 300 gives yOff -280.
		if(listItemView.getTop() < 0){
			yOff = -listItemView.getBottom() + 20;
		}
		
		if(isLeft){
			// This lines up the popup's right edge with the bubble's right edge: a bubble of 200
			// and a popup of 300 give xOff -100.
			int xOff = onClickView.getWidth() - contentView.getMeasuredWidth();
			mPopupWindow.showAsDropDown(onClickView,xOff,yOff);
		}else{
			mPopupWindow.showAsDropDown(onClickView, 0,yOff);
		}
	}
	
	
    private void setShowType(EMMessage message,boolean isLeft){

		// Only one arrow shows: a left-side bubble gets the right arrow, otherwise the left arrow
		// shows.
		if (isLeft) {
			mMsgLeftIV.setVisibility(View.GONE);
			mMsgRightIV.setVisibility(View.VISIBLE);
		} else {
			mMsgLeftIV.setVisibility(View.VISIBLE);
			mMsgRightIV.setVisibility(View.GONE);
		}
        EMMessage.Type type = message.getType();
        // Text offers copy plus share, location and file offer only share, video offers favorite
        // plus share, and every other type shows favorite with both middle buttons.
        if(type == EMMessage.Type.TXT){
			mMsgLeftText.setText(mContext.getString(R.string.copy));

        	mMsgMiddle1Layout.setVisibility(View.VISIBLE);
        	mMsgMiddle1Text.setText(R.string.msg_press_pop_share);
        	mMsgMiddle2Layout.setVisibility(View.GONE);
        }else if(type == EMMessage.Type.LOCATION || type == EMMessage.Type.FILE){
			mMsgLeftText.setText(mContext.getString(R.string.msg_press_pop_share));

        	mMsgMiddle1Layout.setVisibility(View.GONE);
        	mMsgMiddle2Layout.setVisibility(View.GONE);
        }else if(type == EMMessage.Type.VIDEO){
			mMsgLeftText.setText(mContext.getString(R.string.save_favorite));

        	mMsgMiddle1Layout.setVisibility(View.VISIBLE);
        	mMsgMiddle1Text.setText(R.string.msg_press_pop_share);
        	mMsgMiddle2Layout.setVisibility(View.GONE);
        }else{
			mMsgLeftText.setText(mContext.getString(R.string.save_favorite));

				mMsgMiddle1Layout.setVisibility(View.VISIBLE);
				mMsgMiddle2Layout.setVisibility(View.VISIBLE);
        }
    }
}
