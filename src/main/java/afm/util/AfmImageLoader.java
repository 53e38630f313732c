/*
 * Builds one Universal Image Loader configuration and installs it on the library's shared
 * ImageLoader when constructed. An instance must therefore exist before images are loaded through
 * getImageLoader.
 */
package afm.util;

import afm.AfmAppPathConfig;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import android.content.Context;

import java.io.File;

public class AfmImageLoader {

	private ImageLoaderConfiguration imageLoaderConfiguration;

	private File reserveCacheDir = new File(AfmAppPathConfig.getImageDir());

	private File cacheDir = new File(AfmAppPathConfig.getImageCacheDir());

	public AfmImageLoader(Context context) {
		// Decoded images are capped at 720 by 1280 in a weakly held memory cache of 8 MB (8 × 1024
		// × 1024 = 8,388,608 bytes). Disk files go to the image cache directory, with the image
		// directory as reserve. LIFO order loads the most recently requested image first.
		imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.memoryCache(new WeakMemoryCache())
				.memoryCacheExtraOptions(720, 1280)
				.memoryCacheSize(8 * 1024 * 1024)
				.diskCacheSize(100 * 1024 * 1024).diskCacheFileCount(1000)
				.diskCache(new UnlimitedDiskCache(cacheDir, reserveCacheDir,
						new HashCodeFileNameGenerator()))
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(imageLoaderConfiguration);
	}

	public ImageLoaderConfiguration getImageLoaderConfiguration() {
		return imageLoaderConfiguration;
	}

	public ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}
}
