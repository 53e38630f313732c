/*
 * Full-screen pager for browsing images whose paths and starting index arrive as intent extras.
 * Each page inflates a zoomable PhotoView and loads its image through Universal Image Loader, with
 * a spinner shown until the load ends. The position readout follows the selected page: the circle
 * indicator's dots for five or fewer images, otherwise an "n/total" text. initObject reads the
 * extras and calls showNumIndicator, which uses views set in findViews, so findViews must run
 * first; setViewAdapter then needs the imgPaths list that initObject creates.
 */
package afm.ui;

import afm.AfmIntentExtra;
import afm.activity.AfmActivity;
import afm.aframe.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import uk.co.senab.photoview.PhotoView;
import afm.widget.CirclePageIndicator;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class AtyGestureImage extends AfmActivity implements
		ViewPager.OnPageChangeListener {

	private ViewPager mImageVPager;
	private CirclePageIndicator mIndicator;
	/**
	 * Zero-based index of the page shown; it is 0 when the intent carries no index.
	 */
	private int curIndex;

	private TextView numTv;
	/**
	 * Number of paths received; stays 0 when the extra is missing or empty.
	 */
	private int curImgSize;
	private List<String> imgPaths;
	
	private DisplayImageOptions options;

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_gesture_imageview_layout;
	}

	@Override
	public void findViews() {
		setTitle("图片浏览");
		mImageVPager = (ViewPager) findViewById(R.id.gesture_imgv_vpager);
		mIndicator = (CirclePageIndicator) findViewById(R.id.gesture_indicator);
		mIndicator.setFillColor(getResources().getColor(android.R.color.white));
		mIndicator
				.setStrokeColor(getResources().getColor(android.R.color.darker_gray));
		mIndicator
				.setPageColor(getResources().getColor(android.R.color.darker_gray));
		numTv = (TextView)findViewById(R.id.gesture_num_indicator_tv);
		// Missing URIs and failed loads show the same placeholder; RGB_565 uses 2 bytes per pixel
		// instead of 4, EXIF orientation is applied, and each image fades in over 300 ms.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.pictures_no)
		.showImageOnFail(R.drawable.pictures_no)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public void initObject(int type) {
		imgPaths = new ArrayList<String>();
		Intent intent = getIntent();
		curIndex = intent.getIntExtra(AfmIntentExtra.index.name(), 0);
		List<String> list = intent
				.getStringArrayListExtra(AfmIntentExtra.ImgPashs.name());
		// A missing or empty list leaves imgPaths empty, so the pager gets no pages and the
		// readout is not updated here.
		if (list != null && !list.isEmpty()) {
			imgPaths.addAll(list);
			curImgSize = imgPaths.size();
			showNumIndicator(curIndex);
		}
	}

	@Override
	public void loadData(int dataType) {

	}

	@Override
	public void setViewAdapter() {
		mImageVPager.setAdapter(new ImageAdapter());
		// The pager is only moved when curIndex passes this bound check; otherwise it stays on its
		// first page.
		if (curIndex >= 0 && curIndex <= imgPaths.size()) {
			mImageVPager.setCurrentItem(curIndex);
		}
		mIndicator.setViewPager(mImageVPager);
	}

	@Override
	public void setViewsListener() {
		// Page changes are received through the indicator's listener rather than one set directly
		// on the pager.
		mIndicator.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		curIndex = position;
		showNumIndicator(curIndex);
	}

	private void showNumIndicator(int curIndex) {
		// For example, 8 images with the third page selected show "3/8"; with 5 or fewer images
		// the dots are shown and the text is hidden.
		if (curImgSize <= 5) {
			mIndicator.setVisibility(View.VISIBLE);
			numTv.setVisibility(View.GONE);
		} else {
			numTv.setText((curIndex + 1) + "/" + curImgSize);
		}
	}

	@SuppressLint("NewApi")
	private class ImageAdapter extends PagerAdapter {

		private LayoutInflater inflater;

		ImageAdapter() {
			inflater = LayoutInflater.from(AtyGestureImage.this);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return imgPaths.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated without attaching so that it can be added to the container explicitly
			// below.
			View imageLayout = inflater.inflate(
					R.layout.item_viewpager_gesture_imageview, container, false);
			assert imageLayout != null;
			final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.gesture_imgv);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);

			String imgUrl = imgPaths.get(position);
			if(!URLUtil.isHttpUrl(imgUrl) && !URLUtil.isHttpsUrl(imgUrl)){
				imgUrl = "file://" + imgUrl;
			}
			ImageLoader.getInstance().displayImage(imgUrl, imageView, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							// Each known failure type maps to a short message, which is shown as a
							// toast before the spinner is hidden.
							String message = null;
							switch (failReason.getType()) {
							case IO_ERROR:
								message = "Input/Output error";
								break;
							case DECODING_ERROR:
								message = "Image can't be decoded";
								break;
							case NETWORK_DENIED:
								message = "Downloads are denied";
								break;
							case OUT_OF_MEMORY:
								message = "Out Of Memory error";
								break;
							case UNKNOWN:
								message = "Unknown error";
								break;
							default:
								break;
							}
							Toast.makeText(AtyGestureImage.this, message,
									Toast.LENGTH_SHORT).show();
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
						}
					});

			// The inflated layout itself is the page key that isViewFromObject compares against
			// and destroyItem removes.
			container.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved, so pages are always rebuilt from imgPaths.
			return null;
		}
	}

}
