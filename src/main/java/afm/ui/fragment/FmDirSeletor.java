/*
 * Shows the album folders as a grid and reports the user's choice to a listener given at
 * construction. The base fragment's hooks do the setup: they supply the layout, find the grid,
 * attach the adapter and register the item listener. The adapter reads the same albumsDir list
 * that the click handler indexes, so a grid position maps straight to a bucket. Tapping an item
 * passes that bucket to seletedAlbumBucket, and the left title button calls hideFragment. Each
 * cell shows the bucket's name and count, and its first image as cover when it has one.
 */
package afm.ui.fragment;

import afm.adapter.AfmAdapter;
import afm.adapter.AfmImageAdapter;
import afm.aframe.R;
import afm.beans.AlbumBucket;
import afm.beans.AlbumsBucket;
import afm.fragment.AfmFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 选择相册
 */
@SuppressLint("ValidFragment")
public class FmDirSeletor extends AfmFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private GridView albumsGridV;
	/**
	 * Kept as the caller's own list, not a copy; both the adapter and onItemClick read it, so
	 * their positions stay aligned.
	 */
	private List<AlbumsBucket> albumsDir;
	private FmDirSeletorListener dirListener;

	public FmDirSeletor(List<AlbumsBucket> albumsDir,
			FmDirSeletorListener dirListener) {
		this.albumsDir = albumsDir;
		this.dirListener = dirListener;
	}

	@Override
	public int onCreateRootView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return R.layout.fm_photo_dir_layout;
	}

	@Override
	public void findViews(View rootView) {
		setTitle("目录");
		setLeftBtn("设置", this);
		albumsGridV = (GridView) rootView.findViewById(R.id.photo_dir_gridv);
	}

	@Override
	public void initObject(int type) {

	}

	@Override
	public void loadData(int dataType) {

	}

	@Override
	public void setViewAdapter() {
		albumsGridV.setAdapter(new AlbumsDirAdapter());
	}

	@Override
	public void setViewsListener() {
		albumsGridV.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {

	}

	@Override
	public void onClick(View v) {
		// Only the left title button is handled here; findViews registers this fragment as its
		// click listener.
		if (v.getId() == getAppTitleBar().getLeftBtnId()) {
			dirListener.hideFragment();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dirListener.seletedAlbumBucket(albumsDir.get(position));
	}

	/**
	 * 目录适配
	 */
	private class AlbumsDirAdapter extends AfmImageAdapter<AlbumsBucket> {

		@Override
		public List<AlbumsBucket> getList() {
			return albumsDir;
		}

		@Override
		public Context setContext() {
			return getActivity();
		}

		@Override
		public AfmAdapter.AfmAdapterViewHelperI setViewHelperImpl() {
			return new AlbumsViewHelperImpl();
		}

		private class AlbumsViewHelperImpl implements AfmAdapter.AfmAdapterViewHelperI {

			private ImageView iv, selected;
			private TextView name, count;

			@Override
			public int setLayoutResource() {
				return R.layout.item_albums_layout;
			}

			@Override
			public void findViews(View convertView) {
				iv = (ImageView) convertView.findViewById(R.id.image);
				selected = (ImageView) convertView
						.findViewById(R.id.isselected);
				name = (TextView) convertView.findViewById(R.id.name);
				count = (TextView) convertView.findViewById(R.id.count);
			}

			@Override
			public void viewAdapter(List<?> list, int position, Object currentEntity) {
				AlbumsBucket item=(AlbumsBucket) currentEntity;
				count.setText(""+item.getCount());
				name.setText(item.getBucketName());
				// The selection mark is hidden on every folder cell.
				selected.setVisibility(View.GONE);
				if(item.getImageList()!=null&&item.getImageList().size()>0){
					String sourcePath="file://"+((AlbumBucket) item.getImageList().get(0)).getImagePath();
					displayImage(sourcePath, iv);
				}
			}
		}
	}

	/**
	 * 返回，并且加载外部相册文件夹
	 */
	public interface FmDirSeletorListener {
		public void seletedAlbumBucket(AlbumsBucket albumsBucket);

		public void hideFragment();
	}

}
