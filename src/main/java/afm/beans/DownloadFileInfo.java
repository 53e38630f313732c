/*
 * Mutable record of one download range: the start and end byte positions, the source url, the
 * completed amount and the total file size.
 */
package afm.beans;

/**
 * 下载记录，保存在数据库中
 */
public class DownloadFileInfo {
	/**
	 * Boxed, so a record built with the no-arg constructor has a null id.
	 */
	private Long id;
	/**
	 * Positions and sizes are int, so values past Integer.MAX_VALUE, about 2 GB, cannot be held.
	 */
	private int startPos;
	private int endPos;
	private String url;
	private int completeload;
	private int loadFileSize;

	public DownloadFileInfo() {
	}

	public DownloadFileInfo(Long id, int startPos, int endPos, String url, int completeload, int loadFileSize) {
		this.id = id;
		this.startPos = startPos;
		this.endPos = endPos;
		this.url = url;
		this.completeload = completeload;
		this.loadFileSize = loadFileSize;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getStartPos() {
		return startPos;
	}

	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}

	public int getEndPos() {
		return endPos;
	}

	public void setEndPos(int endPos) {
		this.endPos = endPos;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getCompleteload() {
		return completeload;
	}

	public void setCompleteload(int completeload) {
		this.completeload = completeload;
	}

	public int getLoadFileSize() {
		return loadFileSize;
	}

	public void setLoadFileSize(int loadFileSize) {
		this.loadFileSize = loadFileSize;
	}
}
