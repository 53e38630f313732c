/*
 * Shows a two-level filter menu in a popup that drops down below an anchor view. Each of the two
 * list views has a list owned by this widget and an adapter that reads that same list, and rows
 * are drawn by a view helper that uses a selected color for entries flagged as selected. Callers
 * fill the menus with setLevelIMenu and setLevelIIMenu, then call showAsDropDown. Taps on either
 * list go to OnFilterListener, a level-two tap also closes the popup, and closing the popup is
 * passed on as onFilterControlWidgetDismiss(0). The lists and adapters built in initObject must
 * exist before setViewAdapter attaches them and before any menu is set.
 */
package com.zenverio.qumei.widget;

import afm.adapter.AfmAdapter;
import afm.widget.AfmComponent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenverio.qumei.R;

import java.util.ArrayList;
import java.util.List;

public class FilterControlWidget extends AfmComponent implements PopupWindow.OnDismissListener {

    private OnFilterListener mFilterListener;
    /**
     * Used for the popup background and the adapters; the row view helpers also read it through
     * the outer instance.
     */
    private Context mContext;
    private ListView mLevelIListv;
    private ListView mLevelIIListv;
    /**
     * The adapters keep references to these lists, so the setters refill them in place instead of
     * replacing them, and the adapters always see the current entries.
     */
    private List<FilterMenuI> mLevelIList;
    private List<FilterMenuI> mLevelIIList;
    private FilterMenuAdapter mLevelIAdapter;
    private FilterMenuAdapter mLevelIIAdapter;
    private PopupWindow mPopupWindow;

    public FilterControlWidget(Context context) {
        this(context, null);
    }

    /**
     * The context and listener are stored before initAfmComponent so they are already set for any
     * of the overridden callbacks it triggers, such as findViews reading mContext for the popup
     * background.
     */
    public FilterControlWidget(Context context, OnFilterListener l) {
        this.mContext = context;
        this.mFilterListener = l;
        initAfmComponent(context);
    }

    @Override
    public int onCreateRootView() {
        return R.layout.widget_filter_control_layout;
    }

    @Override
    public void findViews(View rootView) {
        mLevelIListv = (ListView) rootView
                .findViewById(R.id.widget_filter_control_level_i_listv);
        mLevelIIListv = (ListView) rootView
                .findViewById(R.id.widget_filter_control_level_ii_listv);
        // The whole root view becomes the popup content; being focusable and outside-touchable
        // lets touches outside the popup dismiss it, and that dismissal reaches onDismiss.
        mPopupWindow = new PopupWindow(rootView);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        setPopupWindowBackgroundDrawable(mContext, R.drawable.popmenu_bg);
    }

    @Override
    public void initObject(int type) {
        mLevelIList = new ArrayList<>();
        mLevelIIList = new ArrayList<>();
        // The boolean turns the arrow image on only for level-one rows; level-two rows hide it.
        mLevelIAdapter = new FilterMenuAdapter(mContext, mLevelIList, true);
        mLevelIIAdapter = new FilterMenuAdapter(mContext, mLevelIIList, false);
    }

    @Override
    public void loadData(int dataType) {

    }

    @Override
    public void setViewAdapter() {
        mLevelIListv.setAdapter(mLevelIAdapter);
        mLevelIIListv.setAdapter(mLevelIIAdapter);
    }

    @Override
    public void setViewsListener() {
        // This widget is the dismiss listener until setOnDismissListener replaces it, after which
        // onFilterControlWidgetDismiss is no longer called.
        mPopupWindow.setOnDismissListener(this);
        mLevelIListv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                if (mFilterListener != null) {
                    // The position indexes the backing list directly, because the list view shows
                    // that list in order and unfiltered.
                    mFilterListener.onItemClickLevelI(position, mLevelIList.get(position));
                }
            }
        });
        mLevelIIListv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                if (mFilterListener != null) {
                    // A level-two tap is reported and then the popup closes; when no listener is
                    // set, the tap neither reports nor closes the popup.
                    mFilterListener.onItemClickLevelII(position, mLevelIIList.get(position));
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onDismiss() {
        if (mFilterListener != null) {
            // This path always passes 0 as the dismiss type.
            mFilterListener.onFilterControlWidgetDismiss(0);
        }
    }

    @SuppressWarnings("unchecked")
    public void setLevelIMenu(Object obj) {
        // obj must be a List of FilterMenuI: anything else fails the cast, and a null list makes
        // addAll throw. The entries are copied, so later changes to the caller's list are not seen
        // until this is called again.
        List<FilterMenuI> list = (List<FilterMenuI>) obj;
        mLevelIList.clear();
        mLevelIList.addAll(list);
        notifyDataSetChangedLevelIMenu();
    }

    @SuppressWarnings("unchecked")
    public void setLevelIIMenu(Object levelIIList) {
        // Same contract as setLevelIMenu, applied to the level-two list and adapter.
        List<FilterMenuI> list = (List<FilterMenuI>) levelIIList;
        mLevelIIList.clear();
        mLevelIIList.addAll(list);
        notifyDataSetChangedLevelIIMenu();
    }

    public void notifyDataSetChangedLevelIMenu() {
        mLevelIAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetChangedLevelIIMenu() {
        mLevelIIAdapter.notifyDataSetChanged();
    }

    /**
     * obj is the FilterMenuI at the tapped position in the matching level's list.
     */
    public interface OnFilterListener {

        public void onItemClickLevelI(int position, Object obj);

        public void onItemClickLevelII(int position, Object obj);

        public void onFilterControlWidgetDismiss(int dismissType);
    }

    /**
     * Shares its list with the outer widget by reference and hands isShowMoreMenuImgv to each view
     * helper it creates.
     */
    private class FilterMenuAdapter extends AfmAdapter<FilterMenuI> {

        private Context mContext;

        private List<FilterMenuI> mList;

        private boolean isShowMoreMenuImgv;

        public FilterMenuAdapter(Context context, List<FilterMenuI> list,
                boolean boo) {
            super();
            this.mContext = context;
            this.mList = list;
            this.isShowMoreMenuImgv = boo;
        }

        @Override
        public List<FilterMenuI> getList() {
            return mList;
        }

        @Override
        public Context setContext() {
            return mContext;
        }

        @Override
        public AfmAdapter.AfmAdapterViewHelperI setViewHelperImpl() {
            return new FilterMenuViewHelperI(isShowMoreMenuImgv);
        }
    }

    private class FilterMenuViewHelperI implements AfmAdapter.AfmAdapterViewHelperI {

        private TextView menuNameTv;

        private ImageView mMenuImgv;

        private int normalColor;

        private int seletedColr;

        private Drawable normalDrawable;

        private Drawable seletedDrawable;

        private boolean isShowMenuImgv;

        /**
         * The colors and drawables are loaded once per helper from the outer widget's context.
         */
        public FilterMenuViewHelperI(boolean boo) {
            this.isShowMenuImgv = boo;
            this.normalColor = mContext.getResources().getColor(R.color.black);
            this.seletedColr = mContext.getResources().getColor(R.color.red);
            this.normalDrawable = mContext.getResources().getDrawable(
                    R.drawable.more_normal_icon);
            this.seletedDrawable = mContext.getResources().getDrawable(
                    R.drawable.more_normal_icon);
        }

        @Override
        public int setLayoutResource() {
            return R.layout.item_filter_control_menu_layout;
        }

        @Override
        public void findViews(View convertView) {
            menuNameTv = (TextView) convertView
                    .findViewById(R.id.item_filter_control_menu_tv);
            mMenuImgv = (ImageView) convertView
                    .findViewById(R.id.item_filter_control_more_imgv);
        }

        @Override
        public void viewAdapter(List<?> list, int position, Object currentEntity) {
            FilterMenuI entity = (FilterMenuI) currentEntity;
            // Selection is read from the entity itself, so to repaint a row as selected a caller
            // updates the entry and then calls the matching notify method.
            if (entity.getIsSeleted()) {
                menuNameTv.setTextColor(seletedColr);
            } else {
                menuNameTv.setTextColor(normalColor);
            }
            // String.valueOf shows a null name as the text "null" instead of throwing.
            menuNameTv.setText(String.valueOf(entity.getFilterMenuName()));
            if (isShowMenuImgv) {
                mMenuImgv.setVisibility(View.VISIBLE);
                if (entity.getIsSeleted()) {
                    mMenuImgv.setImageDrawable(this.seletedDrawable);
                } else {
                    mMenuImgv.setImageDrawable(this.normalDrawable);
                }
            } else {
                // GONE rather than INVISIBLE, so level-two rows reserve no space for the image.
                mMenuImgv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Entries supply their own label and selected flag; this widget only reads them.
     */
    public interface FilterMenuI {

        public String getFilterMenuName();

        public boolean getIsSeleted();
    }

    public void setOnFilterListener(OnFilterListener l) {
        mFilterListener = l;
    }

    /**
     * Needs mPopupWindow to exist already; findViews creates it before making its own call.
     */
    public void setPopupWindowBackgroundDrawable(Context context, int resId) {
        mPopupWindow.setBackgroundDrawable(context.getResources()
                .getDrawable(resId));
    }
    
    public void setOnDismissListener(PopupWindow.OnDismissListener l) {
        mPopupWindow.setOnDismissListener(l);
    }
    
    /**
     * The size is set before showing so the popup takes the wrapped size of its content instead of
     * zero by zero.
     */
    public void showAsDropDown(View anchor) {
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.showAsDropDown(anchor);
    }
    
    /**
     * Closing the popup this way also calls whichever dismiss listener is registered.
     */
    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
