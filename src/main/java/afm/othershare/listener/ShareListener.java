package afm.othershare.listener;

import afm.othershare.ShareType;

/**
 * Discription://分享回调
 *
 */
public interface ShareListener {

	/**
	 * 分享开始
	 */
	public void onShareStart();
	/**
	 * 分享失败
	 * @param shareType
	 * @param errCode
	 * @param errMsg
	 */
	public void onShareFailure( ShareType shareType,int errCode, String errMsg);
	/**
	 * 分享成功 shareType 分享类型 shareResult 返回的结果
	 * @param shareType
	 * @param shareResult
	 */
	public void onShareSucc( ShareType shareType,Object shareResult);
	/**
	 * 分享取消
	 * @param shareType
	 */
	public void onShareCancel( ShareType shareType);
	/**
	 * 分享完成，不管结果
	 */
	public void onShareFinish();
	/**
	 * 分享中
	 * @param shareType
	 * @param stepType
	 * @param stepResult
	 */
	public void onSharing(ShareType shareType, int stepType,
			String stepResult);
	
}
