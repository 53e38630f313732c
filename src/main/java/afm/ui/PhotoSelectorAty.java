/*
 * Multi-photo picker that starts from any paths already chosen in the intent, loads album buckets
 * through async request code 0 and shows the first album's images in a grid. albumsDir and
 * photoList are single list instances that are cleared and refilled in place: the first is handed
 * to the album popup, the second is read by the grid adapter. Tapping a thumbnail toggles its path
 * in selectedPhotoPaths, capped at allowSeletedNum; the title's right button returns that list
 * under SELETED_PHOTO_PATHS with RESULT_OK and then calls onBackPressed.
 */
package afm.ui;

import afm.AfmIntentExtra;
import afm.activity.AfmAsyncActivity;
import afm.adapter.AfmAdapter;
import afm.aframe.R;
import afm.beans.AlbumBucket;
import afm.beans.AlbumsBucket;
import com.nostra13.universalimageloader.core.ImageLoader;
import afm.util.AlbumHelper;
import afm.widget.popwindow.PhotoDirSelectorPopWindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectorAty extends AfmAsyncActivity implements PhotoDirSelectorPopWindow.PhotoDirSelectorListener {
	
	/**
	 * Result extra key under which the chosen paths are returned with RESULT_OK.
	 */
	public static final String SELETED_PHOTO_PATHS = "selected_photo_paths";

	private GridView mGridView;
	private RelativeLayout mBottomRLayout;
	private TextView mChooseDirTv;
	private TextView curPhotoDirCountTv;
	private PhotoAdapter photoAdapter;
	private AlbumHelper helper;
	private List<AlbumsBucket> albumsDir;
	public List<AlbumBucket> photoList;
	private PhotoDirSelectorPopWindow mPhotoDirSeletor;
	private ArrayList<String> selectedPhotoPaths;
	/**
	 * Upper bound on selected paths; paths preselected through the intent are not trimmed to it.
	 */
	private int allowSeletedNum = 9;

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_photo_selector_layout;
	}

	@Override
	public void findViews() {
		setTitle("图片选择");
		mGridView = (GridView) findViewById(R.id.photo_selector_griv);
		mBottomRLayout = (RelativeLayout) findViewById(R.id.photo_selector_bottom_view);
		mChooseDirTv = (TextView) findViewById(R.id.photo_selector_choose_dir);
		curPhotoDirCountTv = (TextView) findViewById(R.id.photo_selector_total_count);
		setRigthBtn("发送", getAfmOnClickListenter());
	}

	@Override
	public void initObject(int type) {
		// Paths passed in start out selected; a missing extra gives an empty list.
		selectedPhotoPaths = getIntent().getStringArrayListExtra(AfmIntentExtra.ImgPashs.name());
		if(selectedPhotoPaths == null){
			selectedPhotoPaths = new ArrayList<String>();
		}
		helper = AlbumHelper.getHelper();
		helper.init(this);
		albumsDir = new ArrayList<AlbumsBucket>();
		photoList = new ArrayList<AlbumBucket>();
		photoAdapter = new PhotoAdapter();
		// The popup receives albumsDir while it is still empty; refreshPhotoDir fills it later.
		mPhotoDirSeletor = new PhotoDirSelectorPopWindow(this, albumsDir, this);
	}

	@Override
	public void loadData(int dataType) {
		invokeAsyncMehtod(0, 0);
	}

	@Override
	public void setViewAdapter() {
		mGridView.setAdapter(photoAdapter);
	}

	@Override
	public void setViewsListener() {
		setOnClickListener(mBottomRLayout);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {
		// The bottom bar anchors the album popup on itself; the right title button sends the
		// current selection back.
		if(v.getId() == R.id.photo_selector_bottom_view){
			mPhotoDirSeletor.show(v);
		}else if(v.getId() == getAppTitleBar().getRigthBtnId()){
			Intent intent = new Intent();
			intent.putStringArrayListExtra(SELETED_PHOTO_PATHS, selectedPhotoPaths);
			setResult(RESULT_OK, intent);
			onBackPressed();
		}
	}

	@Override
	protected void onAsyncMethodExecuteStart(int requestCode) {
		showDialogProgress();
	}

	@Override
	protected Object asyncMethodExecutor(int requestCode, Object... params)
			throws Exception {
		List<AlbumsBucket> imagesBucketList = null;
		switch (requestCode) {
		// Request code 0 fetches the album buckets; any other code returns null.
		case 0:
			imagesBucketList = helper.getImagesBucketList(false);
			break;

		default:
			break;
		}
		return imagesBucketList;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onAsyncMethodExecuteResult(int requestCode, int resultCode,
			Object result) {
		// Only a result code of 1 with a non-null list refreshes the albums; the progress dialog
		// is dismissed either way.
		if (resultCode == 1 && result != null) {
			switch (requestCode) {
			case 0:
				List<AlbumsBucket> imagesBucketList = (List<AlbumsBucket>) result;
				refreshPhotoDir(imagesBucketList);
				break;
			default:
				break;
			}
		}
		dismissDialogProgress();
	}

	@Override
	protected void onAsyncMethodExecuteFinished(int requestCode) {
		dismissDialogProgress();
	}

	private class PhotoAdapter extends AfmAdapter<AlbumBucket> {

		@Override
		public List<AlbumBucket> getList() {
			return photoList;
		}

		@Override
		public AfmAdapter.AfmAdapterViewHelperI setViewHelperImpl() {
			return new PhotoViewHelperImpl();
		}

		@Override
		public Context setContext() {
			return getBaseContext();
		}
	}

	private class PhotoViewHelperImpl implements AfmAdapter.AfmAdapterViewHelperI {

		private ImageView photoImgv;
		private ImageButton selectPhotoImgBtn;

		@Override
		public int setLayoutResource() {
			return R.layout.item_photo_selector_layout;
		}

		@Override
		public void findViews(View convertView) {
			photoImgv = (ImageView) convertView
					.findViewById(R.id.item_photo_selector_imgv);
			selectPhotoImgBtn = (ImageButton) convertView
					.findViewById(R.id.item_photo_selector_select_imgvbtn);
		}

		@Override
		@SuppressLint("NewApi")
		public void viewAdapter(List<?> list, int position, Object currentEntity) {
			AlbumBucket item = (AlbumBucket) currentEntity;
			ImageLoader.getInstance().displayImage("file://" + item.getImagePath(),
					photoImgv);
			final String imgPath = item.getImagePath();
			// Both branches set the icon and the filter, so nothing from an earlier bind of these
			// views is left; selected photos get a translucent black overlay.
			if(selectedPhotoPaths.contains(imgPath)){
				selectPhotoImgBtn.setImageResource(R.drawable.pictures_selected);
				photoImgv.setColorFilter(Color.parseColor("#77000000"));
			}else{
				photoImgv.setColorFilter(null);
				selectPhotoImgBtn.setImageResource(R.drawable.picture_unselected);
			}
			
			photoImgv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Tapping a selected photo always deselects it; a new one is added only below
					// the cap, so with 9 already chosen a toast is shown instead. The whole grid
					// is then rebound to redraw the marks.
					if(selectedPhotoPaths.contains(imgPath)){
						selectedPhotoPaths.remove(imgPath);
					}else if(selectedPhotoPaths.size() < allowSeletedNum){
						selectedPhotoPaths.add(imgPath);
					}else{
						showToast("最多支持选择" + allowSeletedNum + "图片");
					}
					photoAdapter.notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public void onCallbackPhotoDir(AlbumsBucket item) {
		refreshPhoto(item);
	}

	private void refreshPhotoDir(List<AlbumsBucket> imagesBucketList) {
		// Refilled in place so that the popup keeps seeing the same list after
		// notifyDataSetChanged.
		albumsDir.clear();
		albumsDir.addAll(imagesBucketList);
		mPhotoDirSeletor.notifyDataSetChanged();
		// With no albums the header and grid keep their current contents; otherwise the first
		// album is marked selected and shown.
		if (albumsDir.isEmpty()) {
			return;
		}
		AlbumsBucket albumsBucket = albumsDir.get(0);
		albumsBucket.setSelected(true);
		refreshPhoto(albumsBucket);
	}

	private void refreshPhoto(AlbumsBucket albumsBucket) {
		// The empty-string prefix turns the name and the count into text before display.
		mChooseDirTv.setText("" + albumsBucket.getBucketName());
		curPhotoDirCountTv.setText("" + albumsBucket.getCount());

		// photoList is the list the adapter returns from getList, so it is refilled rather than
		// replaced.
		photoList.clear();
		photoList.addAll(albumsBucket.getImageList());
		photoAdapter.notifyDataSetChanged();
	}

}
