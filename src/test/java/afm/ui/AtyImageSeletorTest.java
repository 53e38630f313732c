/*
 * Fills the media store with two albums through MediaImages and opens AtyImageSeletor. It checks
 * that the album grid lists one AlbumsBucket per album and that picking an album shows exactly
 * that album's photos in the photo grid. With an empty store the album grid is empty. The main
 * looper is idled after setup and after the first pick, since loading completes there.
 */
package afm.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import afm.TestAfmApplication;
import afm.aframe.R;
import afm.beans.AlbumsBucket;

import android.os.Looper;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAfmApplication.class)
public class AtyImageSeletorTest {

	@Test
	public void eachPickedAlbumShowsItsOwnPhotos() {
		MediaImages.insert("DCIM", 3);
		MediaImages.insert("Pictures", 1);
		AtyImageSeletor aty = Robolectric.buildActivity(AtyImageSeletor.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		GridView albums = (GridView) aty.findViewById(R.id.photo_dir_gridv);
		// Two buckets, one per distinct BUCKET_ID. Their order is not assumed, so each count is
		// read from its adapter item rather than taken as 3 and 1.
		assertEquals(2, albums.getAdapter().getCount());
		int first = ((AlbumsBucket) albums.getAdapter().getItem(0)).getCount();
		int second = ((AlbumsBucket) albums.getAdapter().getItem(1)).getCount();

		albums.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		GridView photos = (GridView) aty.findViewById(R.id.photo_file_gridv);
		// The second album's photo count must match its bucket's count.
		assertEquals(second, photos.getAdapter().getCount());

		albums.performItemClick(null, 0, 0);
		// Picking the first album twice must still show only its photos; the count is asserted
		// without idling again.
		albums.performItemClick(null, 0, 0);
		assertEquals(first, photos.getAdapter().getCount());
	}

	@Test
	public void opensWithNoImagesOnTheDevice() {
		AtyImageSeletor aty = Robolectric.buildActivity(AtyImageSeletor.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ((GridView) aty.findViewById(R.id.photo_dir_gridv)).getAdapter().getCount());
	}
}
