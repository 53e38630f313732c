package com.zenverio.qumei.modules.chat.inf;

import java.util.ArrayList;

/**
 * 对外提供给对话中详细界面的UI的接口 
 * */
public interface ChatSendMsgI {

	/**
	 * 发送文字消息
	 * */
	void sendTextMsg(String content);

	/**
	 * 发送简单的图片 支持多种方式
	 * */
	void sendPictureMsg(String filePath);
	
	/**
	 * 发送多张图片
	 * */
	void sendPictureMsgs(ArrayList<String> filePaths);

	/**
	 * 发送音频语音消息
	 * */
	void sendVoiceMsg(String voiceFilePath, int length);
}
