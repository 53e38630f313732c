package afm.media;

/**
 * 录音状态回调，都在主线程调用
 */
public interface AfmRecorderListener {

	public void startRecord();

	/**
	 * @param db 分贝
	 * @param volume 音量等级 0~7
	 */
	public void recording(double db, int volume);

	public void puaseRecord();

	public void resumeRecord();

	/**
	 * 录音文件已写完并关闭
	 */
	public void stopRecord();

	public void errRecord(String errMsg);
}
