/*
 * Describes what to share: content type, title, description, target and image urls, the QQ zone
 * picture list, text, thumbnail size and app name.
 */
package afm.othershare.bean;

import java.util.ArrayList;

/**
 * 分享内容
 */
public class ShareContent {
	/** 内容类型 0:文本 1:图片 2:网页 */
	private int contentType;
	private String title;
	private String description;
	private String targetUrl;
	private String imageUrl;
	/** QQ空间分享的图片地址 */
	private ArrayList<String> imagePics;
	/** 文本分享的内容 */
	private String text;
	/** 图片分享缩略图的边长 */
	private int drawableSize = 150;
	/** 应用名称，QQ分享的appName和微博的默认文字 */
	private String appName;

	public int getContentType() {
		return contentType;
	}

	/**
	 * Callers choose 0, 1 or 2 as listed on the field; other values are not checked here.
	 */
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public ArrayList<String> getImagePics() {
		return imagePics;
	}

	/**
	 * The list is stored, not copied, so later changes made by the caller show through.
	 */
	public void setImagePics(ArrayList<String> imagePics) {
		this.imagePics = imagePics;
	}

	public String getText() {
		return text;
	}

	public int getDrawableSize() {
		return drawableSize;
	}

	public String getAppName() {
		return appName;
	}

}
