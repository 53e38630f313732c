/*
 * Shows named items in a full-screen grid and reports taps to an OnGridMenuItemListener.
 * setGridMenuItemAdapter copies items into an owned list, and the nested adapter reads that list
 * directly through GridMenu.this.items. currentSelectedIndex holds the last position reported, so
 * tapping the same item again reports nothing. setViewAdapter must create the adapter before any
 * items are set, because setGridMenuItemAdapter refreshes it.
 */
package com.zenverio.qumei.widget;

import afm.adapter.AfmAdapter;
import afm.widget.AfmLinearLayoutWidget;
import afm.widget.FullScreenGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenverio.qumei.R;

import java.util.ArrayList;
import java.util.List;

public class GridMenu extends AfmLinearLayoutWidget implements
        AdapterView.OnItemClickListener {
    private FullScreenGridView mGridView;
    private OnGridMenuItemListener mMenuItemListener;
    private List<OnGridMenuItemAdapter> items;
    /**
     * Starts at 0, so a first tap on position 0 counts as already selected and reports nothing.
     */
    private int currentSelectedIndex;
    private GridViewItemAdapter mAdapter;

    public GridMenu(Context context) {
        this(context, null);
    }

    public GridMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int onCreateRootView() {
        return R.layout.widget_grid_menu_layout;
    }

    @Override
    public void findViews(View rootView) {
        mGridView = (FullScreenGridView) rootView
                .findViewById(R.id.widget_grid_menu_gridv);
    }

    @Override
    public void initObject(int type) {
        items = new ArrayList<OnGridMenuItemAdapter>();
    }
    

    @Override
    public void loadData(int dataType) {

    }

    @Override
    public void setViewAdapter() {
        this.mAdapter = new GridViewItemAdapter();
        mGridView.setAdapter(this.mAdapter);
    }

    @Override
    public void setViewsListener() {
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: with the index at 2, tapping 2 again does nothing; tapping 4 stores 4,
        // refreshes the grid and passes items.get(4) to the listener.
        if (this.currentSelectedIndex != position) {
            this.currentSelectedIndex = position;
            this.mAdapter.notifyDataSetChanged();
            if (this.mMenuItemListener != null) {
                this.mMenuItemListener.onGridMenuItem(items.get(position));
            }
        } 
    }

    public void setCurrentSelectedIndex(int index) {
        // Out-of-range values are ignored: with 3 items, both 3 and -1 leave the index unchanged,
        // and before any items are set every call is ignored. The grid is not refreshed here.
        if (index > -1 && index < items.size()) {
            this.currentSelectedIndex = index;
        }
    }

    @SuppressWarnings("unchecked")
    public void setGridMenuItemAdapter(Object obj) {
        // obj must be a List of OnGridMenuItemAdapter. Its entries are copied into items, which
        // the adapter reads, and the grid is refreshed; the selected index is left as it was.
        List<OnGridMenuItemAdapter> list = (List<OnGridMenuItemAdapter>) obj;
        items.clear();
        items.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        this.mAdapter.notifyDataSetChanged();
    }

    public class GridViewItemAdapter extends
            AfmAdapter<OnGridMenuItemAdapter> {

        @Override
        public List<OnGridMenuItemAdapter> getList() {
            // Returns the live outer list, so items set through setGridMenuItemAdapter show after
            // a refresh.
            return GridMenu.this.items;
        }

        @Override
        public Context setContext() {
            return GridMenu.this.getContext();
        }

        @Override
        public AfmAdapter.AfmAdapterViewHelperI setViewHelperImpl() {
            return new GridViewItemViewHelperImpl();
        }

        private class GridViewItemViewHelperImpl implements
                AfmAdapter.AfmAdapterViewHelperI {
            public TextView menuName;

            @Override
            public int setLayoutResource() {
                return R.layout.item_gridview_menu_layout;
            }

            @Override
            public void findViews(View convertView) {
                menuName = (TextView) convertView
                        .findViewById(R.id.gridview_item_tv);
            }

            @Override
            public void viewAdapter(List<?> list, int position,
                    Object currentEntity) {
                OnGridMenuItemAdapter menu = (OnGridMenuItemAdapter) currentEntity;
                // Only the name is bound; each item supplies its own label.
                menuName.setText(menu.getGridMenuItemName());
            }
        }
    }

    public interface OnGridMenuItemAdapter {

        public String getGridMenuItemName();
    }

    /**
     * Sets the listener that onItemClick reports to; with null, taps still update the selected
     * index but report nothing.
     */
    public void setOnHorizontalGridViewItemListener(OnGridMenuItemListener l) {
        this.mMenuItemListener = l;
    }

    public interface OnGridMenuItemListener {

        /**
         * item is the tapped entry from the list given to setGridMenuItemAdapter.
         */
        public void onGridMenuItem(Object item);
    }
}
