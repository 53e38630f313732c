/*
 * Loads images from MediaStore's external image table and groups them by bucket id into
 * AlbumsBucket objects, each holding AlbumBucket entries of image id and file path. One shared
 * instance caches the built list. init must run first to set the ContentResolver; switching to a
 * different resolver drops the cache, so the next getImagesBucketList rebuilds it. Every public
 * instance method is synchronized, so a rebuild and a read never interleave.
 */
package afm.util;

import afm.beans.AlbumBucket;
import afm.beans.AlbumsBucket;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取系统相册(MediaStore)中的图片，按目录(bucket)分组
 */
public class AlbumHelper {

	private static AlbumHelper helper;

	private ContentResolver cr;
	private List<AlbumsBucket> bucketList;

	private AlbumHelper() {
	}

	public static synchronized AlbumHelper getHelper() {
		if (helper == null) {
			helper = new AlbumHelper();
		}
		return helper;
	}

	/**
	 * 初始化，另一个ContentResolver会清除已读取的相册
	 */
	public synchronized void init(Context context) {
		ContentResolver resolver = context.getApplicationContext().getContentResolver();
		// The application context's resolver is compared, so repeated calls from different
		// activities normally keep the cache.
		if (cr != resolver) {
			cr = resolver;
			bucketList = null;
		}
	}

	/**
	 * 得到相册目录列表，每个目录至少一张图片，按最近修改排序
	 *
	 * @param refresh true 重新读取MediaStore
	 */
	public synchronized List<AlbumsBucket> getImagesBucketList(boolean refresh) {
		// Example: the first call, or any call with refresh true, queries MediaStore; later calls
		// with false return the same list object.
		if (refresh || bucketList == null) {
			bucketList = buildImagesBucketList();
		}
		return bucketList;
	}

	private List<AlbumsBucket> buildImagesBucketList() {
		// LinkedHashMap keeps buckets in first-seen order. Because rows arrive newest-modified
		// first, buckets are ordered by their newest image, and images inside each bucket are
		// newest first.
		Map<String, AlbumsBucket> buckets = new LinkedHashMap<String, AlbumsBucket>();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		// cr is null until init has run, and querying then throws NullPointerException.
		Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// A null cursor yields an empty list.
		if (cur != null) {
			try {
				while (cur.moveToNext()) {
					String path = cur.getString(cur.getColumnIndexOrThrow(columns[1]));
					// Rows without a path are skipped before any bucket is created, so every
					// bucket holds at least one image.
					if (path == null) {
						continue;
					}
					String bucketId = cur.getString(cur.getColumnIndexOrThrow(columns[2]));
					AlbumsBucket bucket = buckets.get(bucketId);
					if (bucket == null) {
						// The bucket's display name comes from the first row seen for that bucket
						// id.
						bucket = new AlbumsBucket(cur.getString(cur.getColumnIndexOrThrow(columns[3])));
						buckets.put(bucketId, bucket);
					}
					bucket.getImageList().add(
							new AlbumBucket(cur.getString(cur.getColumnIndexOrThrow(columns[0])), path));
				}
			} finally {
				cur.close();
			}
		}
		return new ArrayList<AlbumsBucket>(buckets.values());
	}
}
