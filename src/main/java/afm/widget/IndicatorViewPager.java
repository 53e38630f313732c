/*
 * ViewPager that slides an indicator view along with page scrolling, one slot per page. setViewTop
 * stores the indicator and the slot width. Each scroll change turns the scroll position into a
 * page index and an offset within that page, and setViewTopPa uses them to move and stretch the
 * indicator. Touch moves and setCurrentItem calls record the direction in isRight.
 */
package afm.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 下标签指示器
 **/
public class IndicatorViewPager extends ViewPager {

	private int widthItem;//每个view width
	
	private int currentItem = 0;
	
	private View viewTop;
	
	private int count;// 显示几个view
	
	private float density;
	
	private float startX;
	
	private boolean isRight;//判断左右
	
	public IndicatorViewPager(Context context) {
		super(context);
		density = context.getResources().getDisplayMetrics().density;
	}

	public IndicatorViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
	}
	
	public void setViewTop(View viewTop, final int count){
		this.viewTop = viewTop;
		this.count = count;
		// Needs count above zero and the pager already laid out, since it divides the current
		// width.
		widthItem = getWidth() / count;
		// Density is cast to int before doubling, so a density of 1.5 gives a bar 2px high.
		this.viewTop.layout(0, 0, widthItem, (int) density * 2);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			if(ev.getX() - startX > 0){
				isRight = true;
			}else{
				isRight = false;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// For example, with width 900 and l 1200 this gives page 1 with offset 300.
		currentItem = l / getWidth();
		int ll = l - getWidth() * currentItem;
		if(ll < 0){
			ll += getWidth();
		}
		setViewTopPa(ll);
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	private void setViewTopPa(int l){
		int left;
		float width;
		if(isRight){
			// With width 900 and count 3 (slot 300): offset 300 gives left 300 and width 500,
			// stretching right; offset 600 gives i 300, left 400 and width 500; near offset 900 it
			// settles at left 600 and width 300.
			if(l >= getWidth() / 2){
				int i = getWidth() - l;
				left = (currentItem + 1) * widthItem - i * 2 / count;
				width = widthItem + i * 2 / count;
			}else{
				left =  currentItem * widthItem;
				width = widthItem + l * 2 / count;
			}
		}else{
			if(l >= getWidth() / 2){
				int i = getWidth() - l;
				left = (currentItem + 1) * widthItem - i * 2 / count;
				width = widthItem + i * 2 / count;
			}else{
				left =  currentItem * widthItem;
				width = widthItem + l * 2 / count;
			}
		}
		viewTop.layout(left, 0, left + (int)width, (int) density * 2);
	}
	
	@Override
	public void setCurrentItem(int item) {
		// Moving to a lower index counts as isRight.
		if(getCurrentItem() > item){
			isRight = true;
		}else{
			isRight = false;
		}
		super.setCurrentItem(item);
	}
	
	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		if(getCurrentItem() > item){
			isRight = true;
		}else{
			isRight = false;
		}
		super.setCurrentItem(item, smoothScroll);
	}
}
