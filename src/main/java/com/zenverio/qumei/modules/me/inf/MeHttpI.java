/*
 * Declares the profile-area requests, each taking the user id grid where needed and returning a
 * RequestCommand for the caller to run.
 */
package com.zenverio.qumei.modules.me.inf;

import afm.http.RequestCommand;

public interface MeHttpI {

	RequestCommand getUserInfo(long grid);
	
	RequestCommand updateUserInfo(long grid, String name, int sex, int areaId, String intro);
	
	RequestCommand getArea();
	
	RequestCommand getUploadHeadImgUrl(long grid);

	RequestCommand getMyFriend(long grid, final int type);
	
	RequestCommand getMessageState(long grid);
	
	RequestCommand getUpmessage(long grid);
}
