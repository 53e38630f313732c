/*
 * Shows a list of icon-and-label entries in a PopupWindow anchored below a view. Each constructor
 * inflates the list layout, binds a private adapter over the PopMenuInfo list, and makes the popup
 * focusable and dismissible by an outside touch. Only the height is set up front. The width comes
 * from update() in each show method.
 */
package afm.widget;

import afm.aframe.R;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

public class AfmPopMenu {
	private PopupWindow mPopupWindow;
	private ListView mLVPopMenu;
	private View v;
	/**
	 * Default offsets used by the show methods that take no offset arguments.
	 */
	private final int xoff = 0;//PopupWindow显示的X轴坐标
	private final int yoff = 10;//PopupWindow显示的Y轴坐标
	private boolean isCenter=false;
	public AfmPopMenu(Context context, List<PopMenuInfo> popMenuInfos) {
		v = View.inflate(context, R.layout.afm_popmenu_layout, null);
		mLVPopMenu = (ListView) v.findViewById(R.id.popMenuLV);
		mLVPopMenu.setAdapter(new PopMenuAdapter(context, popMenuInfos));

		// PopupWindow(View) starts with zero width and height, so a show call must follow with a
		// size through update().
		mPopupWindow = new PopupWindow(v);
		mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		setPopupWindowBackgroundDrawable(context, R.drawable.popmenu_bg);
	}

	/**
	 * The color is applied to row text only when ismyview is true.
	 */
	public AfmPopMenu(Context context, List<PopMenuInfo> popMenuInfos, int color, boolean ismyview) {
		v = View.inflate(context, R.layout.afm_popmenu_layout, null);
		mLVPopMenu = (ListView) v.findViewById(R.id.popMenuLV);
		mLVPopMenu.setAdapter(new PopMenuAdapter(context, popMenuInfos, color, ismyview));

		mPopupWindow = new PopupWindow(v);
		mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		setPopupWindowBackgroundDrawable(context, R.drawable.popmenu_bg);
	}

	/**
	 * The adapter reads this flag each time it binds a row, so it applies to rows bound after the
	 * call.
	 */
	public void setTextCenter(boolean isTextCenter){
		isCenter=isTextCenter;
	}
	
	public void setPopupWindowBackgroundDrawable(Context context, int resId) {
		mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(resId));
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mLVPopMenu.setOnItemClickListener(listener);
	}

	public void setitemTextcolor(int textcolor, ViewGroup.LayoutParams params) {


	}

	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		mPopupWindow.setOnDismissListener(listener);
	}

	/**
	 * The popup is shown at the default offsets, then resized to w by h.
	 */
	public void showAsDropDown(View parent, int w, int h) {
		mPopupWindow.showAsDropDown(parent, xoff, yoff);
		mPopupWindow.update(w, h);
	}

	public void showAsDropDown(View parent, int xoff, int yoff, int w, int h) {
		mPopupWindow.showAsDropDown(parent, xoff, yoff);
		mPopupWindow.update(w, h);
	}

	public void showAsDropDownCenter(View parent){
		// The popup is left-aligned to the anchor and shifted left by 1.5 anchor widths, which
		// centers a popup four widths wide. Example: anchor width 100 gives offset -150 and width
		// 400, spanning -150 to 250, centered on 50.
		mPopupWindow.showAsDropDown(parent, -parent.getWidth()*3/2, 0);
		mPopupWindow.update((parent.getWidth()*4), ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	public void showAsDropDown(View parent) {
		mPopupWindow.showAsDropDown(parent, xoff, yoff);
		// Left-aligned, 10 pixels below the anchor, three anchor widths wide; a 100-wide anchor
		// gives 300.
		mPopupWindow.update((parent.getWidth()*3), ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}

	private final class PopMenuAdapter extends BaseAdapter {
		private List<PopMenuInfo> mPopMenuInfos;
		private Context mContext;
		private int color;
		private boolean iscustomview=false;
		private ViewGroup.LayoutParams params;

		public PopMenuAdapter(Context context, List<PopMenuInfo> popMenuInfos) {
			mContext = context;
			mPopMenuInfos = popMenuInfos;
		}


		public PopMenuAdapter(Context context, List<PopMenuInfo> popMenuInfos, int color, boolean iscustomview) {
			mContext = context;
			mPopMenuInfos = popMenuInfos;
			this.color = color;
			this.iscustomview = iscustomview;
		}

		@Override
		public int getCount() {
			// A null list is shown as an empty menu.
			return mPopMenuInfos == null ? 0 : mPopMenuInfos.size();
		}

		@Override
		public Object getItem(int position) {
			// Out-of-range positions yield null instead of throwing.
			return mPopMenuInfos == null || position >= mPopMenuInfos.size() ? null : mPopMenuInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View contentView = null;
			// A recycled row is reused as is; only the text, icon and attributes below are set
			// again.
			if (convertView == null) {
				contentView = View.inflate(mContext, R.layout.afm_popmenu_item, null);
			} else {
				contentView = convertView;
			}

			PopMenuInfo pmi = mPopMenuInfos.get(position);
			TextView tv = (TextView) contentView.findViewById(R.id.tv_popmenu);
			tv.setText(pmi.getPopMenuName());
			// The icon is a drawable resource id placed left of the text; 0 means no icon.
			tv.setCompoundDrawablesWithIntrinsicBounds(pmi.getPopMenuImg(), 0, 0, 0);
			if(isCenter){
				// The text view is stretched to the full row width so that center gravity centers
				// the text horizontally.
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				tv.setLayoutParams(params);
				tv.setGravity(Gravity.CENTER);
			}
			if(iscustomview){
				tv.setTextColor(color);
			}


			return contentView;
		}

	}

	/**
	 * Holds one menu entry: a drawable resource id for the icon and the label text.
	 */
	public static class PopMenuInfo {
		private int popMenuImg;
		private String popMenuName;

		public int getPopMenuImg() {
			return popMenuImg;
		}

		public void setPopMenuImg(int popMenuImg) {
			this.popMenuImg = popMenuImg;
		}

		public String getPopMenuName() {
			return popMenuName;
		}

		public void setPopMenuName(String popMenuName) {
			this.popMenuName = popMenuName;
		}
	}
}
