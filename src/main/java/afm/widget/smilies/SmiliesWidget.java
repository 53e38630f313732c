/*
 * Builds pages of smiley grids from SmiliesEnum and feeds picks into an attached SmiliesEditText.
 * At construction every enum constant becomes a SmiliesItem, and the items are split into pages of
 * 28. Each page becomes a seven-column GridView with its own adapter and this widget as click and
 * long-click listener. A click on a delete key sends a delete key press to the editor, and a long
 * press on it clears the editor. Any other click inserts the smiley as an image or as its text
 * code, depending on setInsertSmilies. Nothing happens until setSmiliesEdit has been called.
 */
package afm.widget.smilies;

import afm.adapter.AfmAdapter;
import afm.aframe.R;
import afm.util.AnimationUtils;
import afm.widget.flowview.FlowViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class SmiliesWidget extends FlowViewPager implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Field initializers run before the constructor body, so both page sizes are set when init
	 * builds the pages.
	 */
	private int DEFULT_PAGES_SIZE = 28;

	private int DEFULT_PAGES_COLUMNS = 7;

	private List<SmiliesItem> sItems;

	private SmiliesEditText mSmiliesEdit;

	public SmiliesWidget(Context context) {
		this(context, null);
	}

	public SmiliesWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SmiliesWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		sItems = new ArrayList<SmiliesItem>();
		for (SmiliesEnum smilie : SmiliesEnum.values()
				) {
			sItems.add(new SmiliesItem(smilie.getSmiliesName(), smilie
					.getSmiliesId()));
		}
		initSmiliesView();

	}

	public void setSmiliesEdit(SmiliesEditText smiliesEdit) {
		mSmiliesEdit = smiliesEdit;
	}

	public void showSmiliesWidget() {
		if (getVisibility() == View.GONE) {
			this.clearAnimation();
			setVisibility(View.VISIBLE);
			AnimationUtils.showUpAnimation(this);
		}
	}

	public void hideSmiliesWidget() {
		if (getVisibility() == View.VISIBLE) {
			this.clearAnimation();
			AnimationUtils.showDownAnimation(this);
			setVisibility(View.GONE);

		}
	}

	/**
	 * True by default, so picks go in as images until set otherwise.
	 */
	private boolean isInsertSmilies = true;

	public void setInsertSmilies(boolean isInsert) {
		this.isInsertSmilies = isInsert;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mSmiliesEdit != null) {
			// The row's tag is read as the helper that bound it, which holds the item shown in
			// that row.
			SmiliesItem smilies = ((SmiliesViewHelper) view.getTag())
					.getSmiliesItem();
			if (SmiliesEnum.getDelBtn().equals(smilies.smillesName)) {
				int startPos = mSmiliesEdit.getSelectionStart();
				// A delete is sent only when the cursor is past the first character, so nothing is
				// sent at the start of the text.
				if (startPos > 0 && startPos <= mSmiliesEdit.getText().length()) {
					KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN,
							KeyEvent.KEYCODE_DEL);
					mSmiliesEdit.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
				}
			} else {
				if (isInsertSmilies) {
					mSmiliesEdit.insertSmiliesIntoEdit(smilies.smillesId,
							smilies.smillesName);
				} else {
					// Inserts the raw text code at the cursor instead of an image.
					mSmiliesEdit.getText().insert(
							mSmiliesEdit.getSelectionStart(),
							smilies.smillesName);
				}
			}

		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (mSmiliesEdit != null) {
			SmiliesItem smilies = ((SmiliesViewHelper) view.getTag())
					.getSmiliesItem();
			if (SmiliesEnum.getDelBtn().equals(smilies.smillesName)) {
				// A long press on the delete key wipes all text; returning false leaves the event
				// unconsumed.
				mSmiliesEdit.getText().clear();
			}
		}
		return false;
	}

	/**
	 * @DESC:根据表情枚举初始化表情视图
	 */
	private void initSmiliesView() {
		List<View> views = new ArrayList<View>();
		int dataSize = sItems.size();
		int pagerSize = getSmiliesViewPages();
		// toIndex starts unclamped at 28, so at least 28 items are needed. With 37 constants the
		// first page takes items 0 to 27. Then toIndex grows to 56 and is clamped to 37, so the
		// second page takes items 28 to 36.
		int fromIndex = 0, toIndex = DEFULT_PAGES_SIZE;
		for (int i = 0; i < pagerSize; i++) {
			List<SmiliesItem> temp = sItems.subList(fromIndex, toIndex);
			views.add(getSmiliesGridV(temp));
			// 第二页开始

			fromIndex = toIndex;
			toIndex += DEFULT_PAGES_SIZE;
			if (toIndex > dataSize) {
				toIndex = dataSize;
			}
		}
		addChildeViews(views);
	}

	/**
	 * @effect 获取表情的页数
	 * @return
	 */
	private int getSmiliesViewPages() {
		int smiliesSize = SmiliesEnum.values().length;
		// Rounds up: 37 constants give 37 / 28 = 1 with remainder 9, so 2 pages.
		return (smiliesSize % DEFULT_PAGES_SIZE == 0) ? smiliesSize
				/ DEFULT_PAGES_SIZE : smiliesSize / DEFULT_PAGES_SIZE + 1;
	}

	/**
	 * @DESC:得到表情grid view
	 * @param sItems
	 * @return
	 */
	private View getSmiliesGridV(List<SmiliesItem> sItems) {
		GridView gridv = new GridView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		gridv.setLayoutParams(params);
		gridv.setNumColumns(DEFULT_PAGES_SIZE);
		int padding = 4;
		gridv.setPadding(padding, padding, padding, padding);
		gridv.setSelector(R.color.transparent);// 去除背景
		gridv.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
		gridv.setGravity(Gravity.CENTER);// 居中
		gridv.setCacheColorHint(getResources().getColor(R.color.transparent));// 去除拖动残影
		// This later call sets seven columns, so a full page of 28 shows four rows.
		gridv.setNumColumns(DEFULT_PAGES_COLUMNS);
		gridv.setAdapter(new SmiliesAdapter(sItems));
		gridv.setOnItemClickListener(this);
		gridv.setOnItemLongClickListener(this);
		return gridv;
	}

	private class SmiliesAdapter extends AfmAdapter<SmiliesItem> {

		private List<SmiliesItem> smiliesItems;

		public SmiliesAdapter(List<SmiliesItem> smiliesItems) {
			this.smiliesItems = smiliesItems;
		}

		@Override
		public List<SmiliesItem> getList() {
			return smiliesItems;
		}

		@Override
		public Context setContext() {
			return SmiliesWidget.this.getContext();
		}

		@Override
		public AfmAdapterViewHelperI setViewHelperImpl() {
			return new SmiliesViewHelper();
		}

	}

	private class SmiliesViewHelper implements AfmAdapter.AfmAdapterViewHelperI {

		private ImageView smiliesImg;

		private SmiliesItem smiliesItem;

		@Override
		public int setLayoutResource() {
			return R.layout.item_smilies_layout;
		}

		@Override
		public void findViews(View convertView) {
			this.smiliesImg = (ImageView) convertView
					.findViewById(R.id.smilies_img);
		}

		@Override
		public void viewAdapter(List<?> list, int position,
				Object currentEntity) {
			SmiliesItem smiliesItem = (SmiliesItem) currentEntity;
			this.smiliesImg.setImageResource(smiliesItem.smillesId);
			// Keeps the bound item so the click handlers can read it back through the row's tag.
			setSmiliesItem(smiliesItem);
		}

		public SmiliesItem getSmiliesItem() {
			return smiliesItem;
		}

		public void setSmiliesItem(SmiliesItem smiliesItem) {
			this.smiliesItem = smiliesItem;
		}

	}

	private class SmiliesItem {
		public String smillesName;
		public int smillesId;

		public SmiliesItem(String smillesName, int smillesId) {
			this.smillesName = smillesName;
			this.smillesId =smillesId;
		}
	} 
}
