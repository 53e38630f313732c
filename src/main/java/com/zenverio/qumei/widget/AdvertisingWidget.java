/*
 * Shows a set of images as a swipeable ViewPager banner that advances by itself every three
 * seconds. Callers pass in image URLs, drawable ids or AdvertisingMenu items, and refreshView
 * rebuilds one page view per item for the adapter to serve. A single-thread scheduled executor
 * calls run in the background, which advances currentItem and posts to a Handler that moves the
 * pager on the thread that built the widget. User swipes update the same index through
 * onPageSelected, and both paths lock on mPager. The executor is shut down on detach and replaced
 * on re-attach.
 */
package com.zenverio.qumei.widget;

import com.nostra13.universalimageloader.core.ImageLoader;
import afm.util.AfmActivityJumpManager;
import afm.widget.AfmRelativeLayoutWidget;
import afm.widget.CirclePageIndicator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.qumei.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 广告位置
 * 
 * <br>
 * 
 * 动态设置indicator方式 <br>
 * addShowImage or addShowDrawableImage <br>
 * setOnAdvertisingListener <br>
 * 
 * 
 */
public class AdvertisingWidget extends AfmRelativeLayoutWidget implements ViewPager.OnPageChangeListener, Runnable {

	/**
	 * 广告栏位置选中触发事件
	 * 
	 */
	public interface OnAdvertisingListener {
		public void onClickAdvertising(int position);
	}

	/**
	 * Shared between the executor thread in run and the UI callbacks; writes to it happen inside
	 * synchronized blocks on mPager.
	 */
	private int currentItem = 0; // 当前图片的索引号

	private ViewPager mPager;
	private CirclePageIndicator mPagerIndicator;
	private ImageView mNodataImgv;
	private TextView mIndicatorTv;

	private List<View> mImageViews;
	/**
	 * Mirrors mMenus.size() as of the last refreshView, and it is what the adapter reports as its
	 * count.
	 */
	private int curItemSize; // 广告条显示的个数
	private boolean isUseTextIndicator = true; // 是否使用字体的indicator 默认使用
	private boolean isCanBrowseImage = false; // 是否可以浏览大图 默认不支持

	private OnAdvertisingListener mListener;
	private AdvertisingAdapter mAdapter;
	private List<AdvertisingMenu> mMenus;

	private ScheduledExecutorService mSEServier;

	public AdvertisingWidget(Context context) {
		super(context);
	}

	public AdvertisingWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdvertisingWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int onCreateRootView() {
		return R.layout.widget_advertising_layout;
	}

	@Override
	public void findViews(View rootView) {
		mPager = (ViewPager) findViewById(R.id.widget_advertising_vpager);
		mPagerIndicator = (CirclePageIndicator) findViewById(R.id.widget_advertising_indicator);
		mPagerIndicator.setVisibility(View.GONE);
		mNodataImgv = (ImageView) findViewById(R.id.widget_advertising_nodata_imgv);
		mIndicatorTv = (TextView) findViewById(R.id.widget_advertising_page_tv);
	}

	@Override
	public void initObject(int type) {
		mImageViews = new ArrayList<View>();
		mMenus = new ArrayList<AdvertisingMenu>();
		mSEServier = Executors.newSingleThreadScheduledExecutor();
		// The first tick comes one second after setup, then every three seconds. This method needs
		// findViews to have run first, since the indicator setup below uses mPagerIndicator.
		mSEServier.scheduleAtFixedRate(this, 1, 3, TimeUnit.SECONDS);

		mPagerIndicator.setFillColor(getResources().getColor(android.R.color.white));
		mPagerIndicator.setStrokeColor(getResources().getColor(android.R.color.darker_gray));
		mPagerIndicator.setPageColor(getResources().getColor(android.R.color.darker_gray));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only a shut-down executor is replaced, so the first attach after initObject does not
		// schedule a second timer, while re-attaching after a detach resumes auto-advance.
		if (mSEServier != null && mSEServier.isShutdown()) {
			mSEServier = Executors.newSingleThreadScheduledExecutor();
			mSEServier.scheduleAtFixedRate(this, 1, 3, TimeUnit.SECONDS);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mSEServier != null) {
			mSEServier.shutdown();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void loadData(int dataType) {
		// refreshView calls notifyDataSetChanged on this adapter, so loadData must run before any
		// images or menus are added.
		mAdapter = new AdvertisingAdapter();
	}

	@Override
	public void setViewAdapter() {
		mPager.setAdapter(mAdapter);
	}

	@Override
	public void setViewsListener() {
		mPager.setOnPageChangeListener(this);
		mPagerIndicator.setOnPageChangeListener(this);
	}

	/**
	 * 是否可以浏览大图
	 * 
	 * @param boo
	 */
	public void setCanBrowseImage(boolean boo) {
		// This flag is read only when page views are built, so it affects views created by the
		// next add call, not ones already shown; setTextIndicator below works the same way.
		this.isCanBrowseImage = boo;
	}

	/**
	 * 是否使用文字indicator
	 * 
	 * @param boo
	 */
	public void setTextIndicator(boolean boo) {
		this.isUseTextIndicator = boo;
	}

	/**
	 * 显示图片资源
	 * 
	 * @param imgIds
	 */
	public void addShowDrawableImage(List<Integer> imgIds) {
		List<String> imgPaths = new ArrayList<String>();
		for (Integer imgId : imgIds) {
			imgPaths.add("drawable://" + imgId);
		}
		addShowImage(imgPaths);
	}

	/**
	 * 显示图片资源
	 * 
	 * @param imgUrls
	 */
	public void addShowImage(List<String> imgUrls) {
		if (imgUrls == null || imgUrls.size() <= 0) {
			// A null or empty list leaves the current banner unchanged instead of clearing it.
			return;
		}
		mMenus.clear();
		for (String imgUrl : imgUrls) {
			AdvertisingMenu advertisingMenu = new AdvertisingMenu();
			advertisingMenu.setMenuPic(imgUrl);
			mMenus.add(advertisingMenu);
		}
		refreshView();
	}

	/**
	 * 加载菜单
	 * 
	 * @param menus
	 */
	public void addShowMenu(List<AdvertisingMenu> menus) {
		if (menus == null || menus.size() <= 0) {
			return;
		}

		mMenus.clear();
		mMenus.addAll(menus);
		refreshView();
	}

	/**
	 * 刷新View
	 */
	private void refreshView() {
		curItemSize = mMenus.size();

		List<String> imgPaths = new ArrayList<String>();

		// 重新生成图片View，与当前菜单保持一致
		mImageViews.clear();

		// 下载图片
		int size = curItemSize;
		for (int index = 0; index < size; index++) {
			AdvertisingMenu menu = mMenus.get(index);
			imgPaths.add(menu.getMenuPic());
			// The same imgPaths list is passed to every page and keeps growing in this loop. Click
			// handlers read it only when tapped, so each page browses the full path list starting
			// at its own index.
			View imgV = getImgView(menu, imgPaths, index);
			mImageViews.add(imgV);
		}

		if (curItemSize > 0) {
			// One item hides the text indicator; two or more items show 1/N, for example 1/3,
			// unless the text indicator was turned off.
			if (curItemSize == 1) {
				mIndicatorTv.setVisibility(View.GONE);
			} else {
				if (!isUseTextIndicator) {
					mIndicatorTv.setVisibility(View.GONE);
				} else {
					setTextIndicator(1, curItemSize);
					mIndicatorTv.setVisibility(View.VISIBLE);
				}
			}
			mPager.setVisibility(View.VISIBLE);
			mNodataImgv.setVisibility(View.GONE);
		} else {
			mPager.setVisibility(View.GONE);
			mNodataImgv.setVisibility(View.VISIBLE);
			mIndicatorTv.setVisibility(View.GONE);
		}
		// Together with getItemPosition returning POSITION_NONE, this makes the pager drop its old
		// pages and request the new views.
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置字体indicator
	 * 
	 * @param intial
	 * @param size
	 */
	private void setTextIndicator(int intial, int size) {
		mIndicatorTv.setText(intial + "/" + size);
	}

	/**
	 * 获取图片View
	 * 
	 * @param advertisingMenu
	 * @param index
	 */
	@SuppressLint("InflateParams")
	private View getImgView(AdvertisingMenu advertisingMenu, final List<String> imgPaths, final int index) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_item_advertising_layout, null);

		ImageView imageView = (ImageView) view.findViewById(R.id.widget_item_advertising_imgv);
		TextView mTextView = (TextView) view.findViewById(R.id.widget_item_advertising_img_describe_tv);
		if (!TextUtils.isEmpty(advertisingMenu.getPicDescribe())) {
			mTextView.setVisibility(View.VISIBLE);
			mTextView.setText(advertisingMenu.getPicDescribe());
		} else {
			mTextView.setVisibility(View.GONE);
		}

		ImageLoader.getInstance().displayImage(getImageUrl(advertisingMenu.getMenuPic()), imageView);

		// 是否可以浏览大图
		if (isCanBrowseImage) {
			// This listener sits on the image itself, separate from the page-root listener that
			// the adapter installs in instantiateItem.
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AfmActivityJumpManager.getInstance().jumpToGestureImageViewAty(getContext(), imgPaths,
									R.string.hospital_details, index);
				}
			});
		}
		return view;
	}

	/**
	 * 获取图片url
	 * 
	 * @param imgUrl
	 */
	private String getImageUrl(String imgUrl) {
		return "" + imgUrl;
	}

	public void setOnAdvertisingListener(OnAdvertisingListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int pos) {
		synchronized (mPager) {
			currentItem = pos;
		}
		// Keeps auto-advance in step with manual swipes: the next tick continues from the page the
		// user chose, shown as pos plus one.
		setTextIndicator(pos + 1, curItemSize);
	}

	/**
	 * 便于外部调用
	 * 
	 * 广告元素内容对象
	 * 
	 */
	public static class AdvertisingMenu {
		private String menuPic;
		private String picDescribe;

		public AdvertisingMenu() {

		}

		public String getMenuPic() {
			return menuPic;
		}

		public void setMenuPic(String menuPic) {
			this.menuPic = menuPic;
		}

		public String getPicDescribe() {
			return picDescribe;
		}

		public void setPicDescribe(String picDescribe) {
			this.picDescribe = picDescribe;
		}

	}

	@Override
	public void run() {
		synchronized (mPager) {
			// 还没有广告时不切换
			if (curItemSize <= 0) {
				return;
			}
			// The guard above also keeps this modulo from dividing by zero. With 3 items and
			// currentItem 2, (2 + 1) % 3 gives 0, which goes back to the first page.
			currentItem = (currentItem + 1) % curItemSize;
			// Pager changes must happen on the Handler's thread, not on this executor thread, so
			// only an empty message is sent from here.
			handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
		}
	}

	/**
	 * 切换当前显示的图片
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			mPager.setCurrentItem(currentItem);// 切换当前显示的图片
			setTextIndicator(currentItem + 1, curItemSize);
		};
	};

	/*****
	 * Adapter
	 * 
	 * 
	 */
	private class AdvertisingAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return curItemSize;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE tells the pager that every existing page is gone, so each
			// notifyDataSetChanged rebuilds all pages.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Pages come from views prebuilt in refreshView, and the click listener forwards the
			// position to OnAdvertisingListener when one is set.
			View imgV = (View) mImageViews.get(position);
			((ViewPager) container).addView(imgV);
			imgV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (mListener != null) {
						mListener.onClickAdvertising(position);
					}
				}
			});
			return imgV;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View view) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}

	}
}
