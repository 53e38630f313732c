/*
 * Shows the images of one album bucket as a grid, with title buttons to return to the folder list
 * or to close. initObject copies the bucket's image list into imageList and sets the title to the
 * bucket name; the adapter then reads imageList. notifyDataSetChanged switches to another bucket
 * by refilling that same list in place and refreshing the adapter. Title button clicks go to the
 * listener: the left one calls backDir and the right one calls hideFragment. Item taps do nothing
 * here.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 选择照片
 */
@SuppressLint("ValidFragment")
public class FmPhotoSeletor extends AfmFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private GridView albumsGridV;
	private AlbumsBucket albumsBucket;
	private FmPhotoSeletorListener photoListener;
	/**
	 * Null until initObject runs. It is a copy, so clearing or refilling it never touches the
	 * bucket's own image list.
	 */
	public  List<AlbumBucket> imageList;
	private AlbumAdapter mAlbumAdapter;


	public FmPhotoSeletor(AlbumsBucket albumsBucket,
			FmPhotoSeletorListener photoListener) {
		this.albumsBucket = albumsBucket;
		this.photoListener = photoListener;
	}

	@Override
	public int onCreateRootView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return R.layout.fm_photo_seletor_layout;
	}

	@Override
	public void findViews(View rootView) {
		setLeftBtn("目录", this);
		setRigthBtn("确定", this);
		albumsGridV = (GridView) rootView.findViewById(R.id.photo_file_gridv);
	}

	@Override
	public void initObject(int type) {
		 imageList = new ArrayList<AlbumBucket>(albumsBucket.getImageList());
		 // Concatenating with an empty string makes a null bucket name show as the text "null"
		 // instead of passing null.
		 setTitle(""+albumsBucket.getBucketName());
	}

	@Override
	public void loadData(int dataType) {

	}

	@Override
	public void setViewAdapter() {
		 mAlbumAdapter= new AlbumAdapter();
		albumsGridV.setAdapter(mAlbumAdapter);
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
		if (v.getId() == getAppTitleBar().getLeftBtnId()) {
			photoListener.backDir();
		} else if (v.getId() == getAppTitleBar().getRigthBtnId()) {
			photoListener.hideFragment();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	public void notifyDataSetChanged(AlbumsBucket albumsBucket){
		this.albumsBucket = albumsBucket;
		// If initObject has not run yet, only the bucket reference is replaced. The grid is then
		// filled from the new bucket when initObject copies its list.
		if(imageList!=null){
			imageList.clear();
			imageList.addAll(albumsBucket.getImageList());
			 setTitle(""+albumsBucket.getBucketName());
			 mAlbumAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 照片适配
	 */
	private class AlbumAdapter extends AfmImageAdapter<AlbumBucket> {

		@Override
		public List<AlbumBucket> getList() {
			return imageList;
		}

		@Override
		public Context setContext() {
			return getActivity();
		}

		@Override
		public AfmAdapter.AfmAdapterViewHelperI setViewHelperImpl() {
			return new AlbumViewHelperImpl();
		}

		private class AlbumViewHelperImpl implements AfmAdapter.AfmAdapterViewHelperI {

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
				AlbumBucket item=(AlbumBucket) currentEntity;
				// Each photo cell reuses the folder cell layout: the count field shows the image
				// id and the name field shows the file path.
				count.setText(""+item.getImageId());
				name.setText(item.getImagePath());
				selected.setVisibility(View.GONE);
				displayImage("file://"+item.getImagePath(), iv);
			}
		}
	}

	/**
	 * 返回，并且加载外部相册文件夹
	 */
	public interface FmPhotoSeletorListener {
		public void backDir();

		/**
		 * 隐藏界面
		 */
		public void hideFragment();

		/**
		 * 图片地址
		 * 
		 * @param list
		 */
		public void seletedImgPath(List<String> list);
	}

}
