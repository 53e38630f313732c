// Stand-in for the EaseMob IM file body base: a local file path and an optional remote URL.
// Nothing is ever uploaded or downloaded in-process: the remote URL stays null unless a test sets
// one (a received file the app must fetch itself), and a download callback is only kept.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {
	protected String localUrl;
	protected String remoteUrl;
	protected EMCallBack downloadCallback;

	FileMessageBody(File file) {
		localUrl = file == null ? null : file.getAbsolutePath();
	}

	public void setDownloadCallback(EMCallBack callback) {
		downloadCallback = callback;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public void setRemoteUrl(String remoteUrl) {
		this.remoteUrl = remoteUrl;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}
}
