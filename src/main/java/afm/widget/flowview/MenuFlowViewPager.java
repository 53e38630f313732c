/*
 * Splits a list of MenuAdapter items into pages of viewPagerItemSize cells, builds one GridView
 * per page and hands the pages to addChildeViews. When the item count passes the threshold, the
 * last page gets one extra "more" tile; if that page is already full, the tile goes on a page of
 * its own. Each grid cell is sized from the screen width and the column count, and binds one
 * item's icon and selected frame. A cell click passes the bound item to OnMenuCallbackListener.
 */
package afm.widget.flowview;

import afm.adapter.AfmAdapter;
import afm.aframe.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于补充menu功能的高仿IOS流水新广告通告栏,就是增加{@link GridView}
 * 
 */
public class MenuFlowViewPager extends FlowViewPager implements
		AdapterView.OnItemClickListener {
	private OnMenuCallbackListener mCallbackListener;
	private List<MenuAdapter> mMenus = new ArrayList<MenuAdapter>();// 业务数据集
	/**
	 * Also the column count of each grid, so each page shows its items in a single row.
	 */
	private int viewPagerItemSize = 4;//gridView的每一个viewpager展示的item个数
	/**
	 * Compared with a strict greater-than; by default the more tile appears only from 31 items up.
	 */
	private int defultShowMoreIcon = 30;//当menuAdapters数量不超过此参数时,不增加加载图标(more出图标)

	public MenuFlowViewPager(Context context) {
		this(context, null);
	}

	public MenuFlowViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MenuFlowViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnMenuCallbackListener(OnMenuCallbackListener listener) {
		mCallbackListener = listener;
	}

	public void refreshMenuItems(Object menuAdapters) {
		mMenus.clear();
		// The argument must be a List of MenuAdapter; this local shadows the field, so this.mMenus
		// is the one that gets filled.
		List<MenuAdapter> mMenus = (List<MenuAdapter>) menuAdapters;
		this.mMenus.addAll(mMenus);
		initView();
	}

	/**
	 * 设置,最后一页是否出,显示加载出图标的阀值(即在mMenus.size()个数大于mMenus后,在flowviewpager进入新页面时,会在后面增加一个加载更多的图标)<br>
	 * 默认是:30个item
	 * 
	 * @param num
	 */
	public void setShowMoreIconByNum(int num) {
		// Stores num - 1 so that, with the strict check in initView, setShowMoreIconByNum(30)
		// shows the tile from exactly 30 items.
		defultShowMoreIcon = num - 1;
	}

	public void setPagerShowCount(int count) {
		// Must be positive and set before refreshMenuItems; getViewPages and the cell width both
		// divide by it.
		viewPagerItemSize = count;
	}

	/**
	 * grid每一个item的设置一个回调接口
	 * 
	 */
	public static interface OnMenuCallbackListener {

		void onSelectedMenu(Object menu);

	}

	/**
	 * 用于gridview每一个item的点击响应事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cell's tag must hold a MenuItemViewImpl, and a listener must have been set before
		// the first click.
		mCallbackListener
				.onSelectedMenu(((MenuItemViewImpl) view.getTag()).getMenu());
	}

	/**
	 * 初始化数据
	 */
	private void initView() {
		List<View> views = new ArrayList<View>();
		int dataSize = mMenus.size();
		System.out.println("dataSize:" + dataSize);
		// Ceiling of item count over page size, for example 3 for 10 items at 4 per page.
		int pagerSize = getViewPages();//获取ViewPager的页数
		int fromIndex = 0;
		int toIndex = viewPagerItemSize;
		// 小于限定范围值情况
		if (dataSize < viewPagerItemSize) {
			List<MenuAdapter> temp = mMenus.subList(fromIndex, dataSize);
			views.add(getGridViewByMenuAdapters(temp, false));
		} else {
			// Walks windows of viewPagerItemSize items; for 10 items at 4 per page these are
			// [0,4), [4,8) and [8,10).
			for (int i = 0; i < pagerSize; i++) {
				List<MenuAdapter> temp = mMenus.subList(fromIndex, toIndex);
				if (i == pagerSize - 1 && dataSize > defultShowMoreIcon) { // 说明已经到数据集加载更多图标要集合到温度集合的末尾位置
					// For example, with 32 items at 4 per page the last window [28,32) is full, so
					// it stays plain and a page holding only the tile follows; with 34 items the
					// tile becomes the third cell of [32,34).
					if (temp.size() == viewPagerItemSize) {// 说明temp的集合大小达到设定的集合页面大小,则先增加一页(当前页面,调整设计结构)
						List<MenuAdapter> addBtn = new ArrayList<MenuAdapter>();
						views.add(getGridViewByMenuAdapters(temp, false));
						views.add(getGridViewByMenuAdapters(addBtn, true));// 添加一页全部都是加载图标
					} else {
						views.add(getGridViewByMenuAdapters(temp, true));
					}
				} else {
					views.add(getGridViewByMenuAdapters(temp, false));
				}

				fromIndex = toIndex;
				toIndex += viewPagerItemSize;
				// Clamps the last window so subList never goes past the end of mMenus.
				if (toIndex > dataSize) {
					toIndex = dataSize;
				}
			}
		}
		addChildeViews(views);
	}

	/**
	 * 动态的得到流动viewpage的页数
	 * 
	 * @return
	 */
	private int getViewPages() {
		int dataSize = mMenus.size();
		// Zero items give zero pages; 8 items at 4 per page give exactly 2.
		return dataSize % viewPagerItemSize == 0 ? dataSize / viewPagerItemSize
				: dataSize / viewPagerItemSize + 1;
	}

	/**
	 * 动态的创建gridView
	 * 
	 * @param items
	 * @param isLastPaper 是否是ViewPaper,false--表示正常gridView展示,true--表示,最后一页。用于增加加载图标
	 * @return
	 */
	private View getGridViewByMenuAdapters(List<MenuAdapter> items,
			boolean isLastPaper) {
		// Each page inflates its own grid layout, and this widget listens for clicks on all of
		// them.
		View view = View.inflate(getContext(),
				R.layout.widget_menu_flowviewpager_gridv_layout, null);
		GridView gridV = (GridView) view.findViewById(R.id.book_gridv);
		gridV.setOnItemClickListener(this);
		gridV.setAdapter(new MenuItemAdapter(items, isLastPaper));
		gridV.setNumColumns(viewPagerItemSize);
		return view;
	}

	/**
	 * {@link GridView}的数据适配器的接口集合
	 * 
	 */
	public static interface MenuAdapter {

		public String getMenuIconUrl();

		public boolean isSelectedMenu();
	}

	/**
	 * 用于{@link GridView}的item的UI设置类
	 * 
	 */
	private class MenuItemViewImpl implements AfmAdapter.AfmAdapterViewHelperI {

		private Context mContext;
		public RelativeLayout eBookRLayout;// 根布局
		/**
		 * Both starting values are replaced in the constructor; ITEM_HEIGHT starts as a dp value.
		 */
		private int ITEM_WIDTH = 110;
		private int ITEM_HEIGHT = 108;
		public ImageView bookIconImg;// 图书封面
		public ImageView bookSeletedIconImg;// 图标被选中的图标
		private MenuAdapter menu;// VO类
		private boolean isLastPaper = false;

		public MenuItemViewImpl(Context context, boolean isLastPaper) {
			mContext = context;
			this.isLastPaper = isLastPaper;
			// Width is the screen minus 40 px, split over the column count from
			// setPagerShowCount. At 1080 px wide with 4 columns this is 260.
			ITEM_WIDTH = (getResources().getDisplayMetrics().widthPixels - 40) / viewPagerItemSize;
			// For example, 108 dp at density 3.0 gives 324 px after rounding.
			ITEM_HEIGHT = dip2px(mContext, ITEM_HEIGHT);
		}

		public MenuAdapter getMenu() {
			return menu;
		}

		@Override
		public int setLayoutResource() {

			return R.layout.widget_menu_flowviewpager_item_layout;
		}

		@Override
		public void findViews(View convertView) {
			eBookRLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_ebook_rlayout);

			// 设置大小
			eBookRLayout
					.setLayoutParams(new LinearLayout.LayoutParams(ITEM_WIDTH,
							ITEM_HEIGHT));
			bookIconImg = (ImageView) convertView.findViewById(R.id.item_book_icon);
			
			bookSeletedIconImg = (ImageView)convertView.findViewById(R.id.item_book_seleted_frame);

		}

		@Override
		public void viewAdapter(List<?> items, int position, Object currentEntity) {
			// getCount adds one slot on a last page, so position == items.size() is that extra
			// slot; it gets the more icon, and no menu is bound to it.
			if (isLastPaper && position == items.size()) {//如果是最后一页,且数据集等于当前元素的集合
				bookIconImg.setImageResource(R.drawable.load_more_icon);//设置图标为更多加载点
			} else {
				MenuAdapter menu = (MenuAdapter) currentEntity;
				
				this.menu = menu;
				if(menu.isSelectedMenu()) {
					// Visibility is set both ways because cell views may be reused for other
					// items.
					bookSeletedIconImg.setVisibility(View.VISIBLE);
				} else {
					bookSeletedIconImg.setVisibility(View.GONE);
				}
				
				ImageLoader.getInstance().displayImage(menu.getMenuIconUrl(),
						new ImageViewAware(bookIconImg));
			}
		}

		/**
		 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
		 */
		public int dip2px(Context context, float dipValue) {
			final float scale = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
			return (int) (dipValue * scale + 0.5f);
		}

	}

	/**
	 * 用于{@link FlowViewPager}中,处理{@link GridView}的item的数据适配操作
	 * 
	 */
	private class MenuItemAdapter extends AfmAdapter<MenuAdapter> {

		private List<MenuAdapter> mList;
		private boolean isLastPaper;

		public MenuItemAdapter(List<MenuAdapter> list, boolean isLastPaper) {
			// Keeps the list it is given; initView passes windows of mMenus or an empty list.
			mList = list;
			this.isLastPaper = isLastPaper;
		}

		@Override
		public List<MenuAdapter> getList() {
			return mList;
		}

		@Override
		public int getCount() {
			// The last page has one slot more, for the more tile.
			return super.getCount() + (isLastPaper ? 1 : 0);
		}

		@Override
		public Context setContext() {
			return MenuFlowViewPager.this.getContext();
		}

		@Override
		public AfmAdapter.AfmAdapterViewHelperI setViewHelperImpl() {
			// Each cell helper is told whether this is the last page so it can recognise the extra
			// slot.
			return new MenuItemViewImpl(MenuFlowViewPager.this.getContext(),
					isLastPaper);
		}

	}

}
