/*
 * Groups the images of one album directory under its name, with a mutable selected flag.
 */
package afm.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个相册目录及其图片
 */
public class AlbumsBucket {
	private final String bucketName;
	/**
	 * getImageList returns this list itself, so callers fill it in place and getCount sees their
	 * additions.
	 */
	private final List<AlbumBucket> imageList = new ArrayList<AlbumBucket>();
	private boolean selected;

	public AlbumsBucket(String bucketName) {
		this.bucketName = bucketName;
	}

	public int getCount() {
		return imageList.size();
	}

	public String getBucketName() {
		return bucketName;
	}

	public List<AlbumBucket> getImageList() {
		return imageList;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
