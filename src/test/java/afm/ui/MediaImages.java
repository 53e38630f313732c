/*
 * Each row gets the album name plus its index as display name, the album as relative path and
 * album.hashCode() as BUCKET_ID, so rows inserted under one album name share one bucket. The
 * returned paths are not built here: each is read back from the provider by querying the new row's
 * URI for DATA, in insertion order.
 */
package afm.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** Puts images into MediaStore (Robolectric's media provider) and hands back their paths. */
final class MediaImages {
	private MediaImages() {
	}

	static List<String> insert(String album, int count) {
		ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
		List<String> paths = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			ContentValues v = new ContentValues();
			v.put(MediaStore.Images.Media.DISPLAY_NAME, album + i + ".jpg");
			v.put(MediaStore.Images.Media.RELATIVE_PATH, album + "/");
			v.put(MediaStore.Images.Media.BUCKET_ID, album.hashCode());
			Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
			// try-with-resources closes each cursor; moveToFirst is called on the single row the
			// insert just created.
			try (Cursor c = cr.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
				c.moveToFirst();
				paths.add(c.getString(0));
			}
		}
		return paths;
	}
}
