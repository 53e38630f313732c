/*
 * Shows album folders in a list popup. Each row holds the folder's first image, its name, its
 * count and a marker that is visible only for the selected folder. Picking a row closes the popup,
 * marks that folder as the only selected one, redraws the rows and reports the folder to the
 * listener.
 */
package afm.widget.popwindow;

import afm.aframe.R;
import afm.beans.AlbumBucket;
import afm.beans.AlbumsBucket;
import com.nostra13.universalimageloader.core.ImageLoader;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class PhotoDirSelectorPopWindow extends AfmPopWindow<AlbumsBucket> {

	private PhotoDirSelectorListener mListener;

	public PhotoDirSelectorPopWindow(Context context, List<AlbumsBucket> list,
			PhotoDirSelectorListener listener) {
		super(context, list);
		// The listener is set after the superclass constructor has built the popup, and clicks
		// only arrive once the popup is shown.
		mListener = listener;
	}

	@Override
	public boolean isListView() {
		return true;
	}

	@Override
	public AfmAdapterViewHelperI setViewHelperImpl() {
		return new PhotoItemViewHelperImpl();
	}

	private class PhotoItemViewHelperImpl implements AfmAdapterViewHelperI {

		private ImageView photoImgv;

		private TextView photoDirNameTv;

		private TextView photoDirCountTv;

		private ImageView seletedImgv;

		@Override
		public int setLayoutResource() {
			return R.layout.item_photo_selector_dir_layout;
		}

		@Override
		public void findViews(View convertView) {
			this.photoImgv = (ImageView) convertView
					.findViewById(R.id.item_photo_dir_selector_image);
			this.photoDirNameTv = (TextView) convertView
					.findViewById(R.id.item_photo_dir_selector_name);
			this.photoDirCountTv = (TextView) convertView
					.findViewById(R.id.item_photo_dir_selector_count);
			this.seletedImgv = (ImageView) convertView
					.findViewById(R.id.item_photo_dir_selector_selected_imgv);
		}

		@Override
		public void viewAdapter(List<?> list, int position,
				Object currentEntity) {
			AlbumsBucket item = (AlbumsBucket) currentEntity;
			// Loads the folder's first image from local storage, so every folder must hold at
			// least one image.
			ImageLoader.getInstance()
					.displayImage(
							"file://"
									+ ((AlbumBucket) item.getImageList().get(0)).getImagePath(),
							photoImgv);
			this.seletedImgv.setImageResource(R.drawable.pictures_selected);
			// Appending an empty string passes a String to setText, and a null name shows as the
			// text null.
			this.photoDirNameTv.setText(item.getBucketName() + "");
			this.photoDirCountTv.setText(item.getCount() + "");
			if (item.isSelected()) {
				seletedImgv.setVisibility(View.VISIBLE);
			} else {
				seletedImgv.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dismiss();
		AlbumsBucket ab = (AlbumsBucket) getItem(position);
		notifyDataSetChanged(ab);
		// The listener is optional; with none, only the selection changes.
		if (mListener != null) {
			mListener.onCallbackPhotoDir(ab);
		}
	}

	/**
	 * 设置当前选中的相册文件夹并且取消选中其他的相册文件夹
	 * 
	 * @param item
	 */
	public void notifyDataSetChanged(AlbumsBucket item) {
		// Matches by reference, so an item not in this list, or null, leaves every folder
		// unselected.
		for (AlbumsBucket ab : getList()) {
			if (item == ab)
				ab.setSelected(true);
			else
				ab.setSelected(false);
		}
		super.notifyDataSetChanged();
	}

	public interface PhotoDirSelectorListener {
		public void onCallbackPhotoDir(AlbumsBucket ab);
	}

}
