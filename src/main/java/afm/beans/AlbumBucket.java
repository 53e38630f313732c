/*
 * Immutable pair of an image's id and file path, both set once at construction.
 */
package afm.beans;

/**
 * 相册中的一张图片
 */
public class AlbumBucket {
	private final String imageId;
	private final String imagePath;

	public AlbumBucket(String imageId, String imagePath) {
		this.imageId = imageId;
		this.imagePath = imagePath;
	}

	public String getImageId() {
		return imageId;
	}

	public String getImagePath() {
		return imagePath;
	}
}
