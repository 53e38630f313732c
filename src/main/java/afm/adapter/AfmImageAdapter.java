package afm.adapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import android.widget.ImageView;

/**
 * <p>
 * 带图片加载的基础适配器(图片由ImageLoader加载)
 * </p>
 * 
 */
public abstract class AfmImageAdapter<T> extends AfmAdapter<T> {

	/**
	 * @param uri 图片地址，本地图片需带"file://"前缀
	 * @param iv
	 */
	public void displayImage(String uri, ImageView iv) {
		ImageLoader.getInstance().displayImage(uri, iv);
	}
}
