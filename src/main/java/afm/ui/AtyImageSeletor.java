/*
 * Album-then-photo image picker that hosts two fragments in one frame. initObject loads the album
 * buckets from AlbumHelper, builds the directory fragment and the photo fragment, and adds the
 * directory fragment first. Picking an album refreshes the photo fragment with it and switches to
 * index 1; going back from the photos switches to index 0, and a hide request from either fragment
 * acts like the back key.
 */
package afm.ui;

import afm.activity.AfmFragmentActivity;
import afm.aframe.R;
import afm.beans.AlbumBucket;
import afm.beans.AlbumsBucket;
import afm.ui.fragment.FmDirSeletor;
import afm.ui.fragment.FmPhotoSeletor;
import afm.util.AlbumHelper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AtyImageSeletor extends AfmFragmentActivity {

	private List<Fragment> fragments;
	private FragmentTransaction ft;
	private FmDirSeletor dirSeletor;
	private FmPhotoSeletor photoSeletor;
	private List<AlbumsBucket> albumsDir;
	private AlbumHelper helper;

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.activity_image_seletor_layout;
	}

	@Override
	public void findViews() {
		hideAppTitleBar();
	}

	@Override
	public void initObject(int type) {
		helper = AlbumHelper.getHelper();
		helper.init(this);
		// The albums are queried on the calling thread here, before any fragment is added.
		albumsDir = helper.getImagesBucketList(false);
		dirSeletor = new FmDirSeletor(albumsDir, new DirSeletorListener());
		// The photo fragment starts on the first album in the helper's list, or none if it is empty.
		photoSeletor = new FmPhotoSeletor(albumsDir.isEmpty() ? null : albumsDir.get(0),
				new PhotoSeletorListener());
		fragments = new ArrayList<Fragment>();
		// The positions in this list are the indices that the listeners below pass to
		// showFragment.
		fragments.add(0, dirSeletor);
		fragments.add(1, photoSeletor);

		ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.img_seletor_main_frame, fragments.get(0)).commit();
	}

	@Override
	public void loadData(int dataType) {
		
	}

	@Override
	public void setViewAdapter() {

	}

	@Override
	public void setViewsListener() {

	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {

	}

	private class DirSeletorListener implements FmDirSeletor.FmDirSeletorListener {

		@Override
		public void hideFragment() {
			onBackPressed();
		}

		@Override
		public void seletedAlbumBucket(AlbumsBucket albumsBucket) {
			// Shows the path of the chosen album's first image as a toast before switching to the
			// photo fragment.
			showToast(((AlbumBucket) albumsBucket.getImageList().get(0)).getImagePath());
			photoSeletor.notifyDataSetChanged(albumsBucket);
			showFragment(R.id.img_seletor_main_frame, fragments, 1);
		}
	}

	private class PhotoSeletorListener implements FmPhotoSeletor.FmPhotoSeletorListener {

		@Override
		public void hideFragment() {
			onBackPressed();
		}

		@Override
		public void backDir() {
			showFragment(R.id.img_seletor_main_frame, fragments, 0);
		}

		@Override
		public void seletedImgPath(List<String> imgPaths) {

		}

	}

}
