/*
 * Callers size the grid with setMaxChildCount, which adds or removes ImageView children, then bind
 * URLs with setImgs, which marks every child past the array GONE. onMeasure gives each visible
 * child a square cell worked out from the width and adds up the rows needed. onLayout places
 * visible children in reading order, so hidden cells leave no gap, while click positions stay
 * indexes among all children.
 */
package afm.widget;

import com.nostra13.universalimageloader.core.ImageLoader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 多图九宫格：每行3张正方形图片，点击某张图片回调它的位置。
 * 在列表中复用时，子View保留，只重新绑定图片
 */
public class MultiImageView extends ViewGroup implements View.OnClickListener {

	private static final int COLUMNS = 3;
	// 图片间距 单位：px
	private int mSpacing;
	private OnClickCallbackMul mCallback;

	public MultiImageView(Context context) {
		this(context, null);
	}

	public MultiImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The spacing is 4 dp, used both between columns and between rows.
		mSpacing = (int) (4 * getResources().getDisplayMetrics().density);
	}

	/**
	 * 设置图片格子数，多出的格子移除，不足的补上
	 */
	public void setMaxChildCount(int count) {
		// Excess cells are removed from the end, so the first images keep their views.
		while (getChildCount() > count) {
			removeViewAt(getChildCount() - 1);
		}
		while (getChildCount() < count) {
			ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setBackgroundColor(0xFFEEEEEE);
			// Every cell shares this view's listener, and onClick tells them apart by child index.
			iv.setOnClickListener(this);
			addView(iv);
		}
	}

	/**
	 * 为null的图片地址显示空白格子，位置不变
	 */
	public void setImgs(String[] imgs) {
		for (int i = 0; i < getChildCount(); i++) {
			ImageView iv = (ImageView) getChildAt(i);
			// A null array, or an index past its end, hides the cell.
			if (imgs != null && i < imgs.length) {
				iv.setVisibility(View.VISIBLE);
				// Clearing first keeps a reused cell from showing its previous image while the new
				// one loads, and leaves it blank when the URL is null.
				iv.setImageDrawable(null);
				if (imgs[i] != null) {
					ImageLoader.getInstance().displayImage(imgs[i], iv);
				}
			} else {
				iv.setVisibility(View.GONE);
			}
		}
	}

	public void setOnClickCallbackMul(OnClickCallbackMul callback) {
		mCallback = callback;
	}

	@Override
	public void onClick(View v) {
		if (mCallback != null) {
			// indexOfChild counts hidden children too, so the position matches the index in the
			// imgs array.
			mCallback.callback(indexOfChild(v), this);
		}
	}

	private int getCellSize(int width) {
		// Example: width 300, no padding, spacing 8: (300 - 16) / 3 = 94, with integer division
		// dropping the remainder.
		return (width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * mSpacing) / COLUMNS;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The spec size is used whatever the mode, so the parent must supply a real width.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int cell = getCellSize(width);
		int shown = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				child.measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
				shown++;
			}
		}
		// Ceiling division: 4 visible images need 2 rows, and 0 images need 0 rows, leaving only
		// padding.
		int rows = (shown + COLUMNS - 1) / COLUMNS;
		// Example: 2 rows of 94 px with 8 px spacing gives 196 px plus padding.
		int height = getPaddingTop() + getPaddingBottom() + rows * cell + Math.max(0, rows - 1) * mSpacing;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cell = getCellSize(r - l);
		int index = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			// index counts only visible children: the fifth visible image (index 4) goes to column
			// 1 of row 1.
			int left = getPaddingLeft() + (index % COLUMNS) * (cell + mSpacing);
			int top = getPaddingTop() + (index / COLUMNS) * (cell + mSpacing);
			child.layout(left, top, left + cell, top + cell);
			index++;
		}
	}

	/**
	 * 图片点击回调
	 */
	public interface OnClickCallbackMul {
		/**
		 * @param childPosition 被点击图片的位置
		 * @param view
		 */
		void callback(int childPosition, MultiImageView view);
	}
}
