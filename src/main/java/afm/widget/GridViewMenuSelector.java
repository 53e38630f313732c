/*
 * Grid of selectable text cells in which the background marks the cell at currentSelectedIndex.
 * Callers pass in a list of items that each expose a display name. The list is copied into items,
 * which the inner adapter returns as its data, so refreshing the adapter redraws from that same
 * list. A tap on a cell other than the current one moves the selection, redraws the grid and
 * passes the tapped item to the callback listener.
 */
package afm.widget;

import afm.adapter.AfmAdapter;
import afm.aframe.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格选择菜单
 */
public class GridViewMenuSelector extends AfmRelativeLayoutWidget implements AdapterView.OnItemClickListener {

    private List<OnGridViewItemAdapter> items;
    private GridViewItemAdapter mAdapter;
    private GridView mGridView;
    /**
     * Starts at 0, so the first cell is drawn as selected and a tap on it fires no callback.
     */
    private int currentSelectedIndex; // 当前选中的项目索引
    private OnGridViewItemCallbackListener onCallbackListener; // 回调监听器

    public GridViewMenuSelector(Context context) {
        this(context, null);
    }

    public GridViewMenuSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridViewMenuSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** GridView选项适配菜单实体 */
    public interface OnGridViewItemAdapter {
        // 返回tabItem名称
        String getGridViewItemName();
    }

    /** GridView菜单条目回调监听器 */
    public interface OnGridViewItemCallbackListener {
        public void onSelectedGridViewMenuItem(Object object);
    }

    @Override
    public int onCreateRootView() {
        return R.layout.gridview_menu_selector_layout;
    }

    @Override
    public void findViews(View rootView) {
        mGridView = (GridView) rootView.findViewById(R.id.gridview_menu_selector_gridv);
    }

    @Override
    public void initObject(int type) {
        items = new ArrayList<OnGridViewItemAdapter>(); // 选项集合
    }

    @Override
    public void loadData(int dataType) {
    }

    @Override
    public void setViewAdapter() {
        mAdapter = new GridViewItemAdapter();
        mGridView.setAdapter(mAdapter);
    }

    @Override
    public void setViewsListener() {
        // 类目item监听器
        mGridView.setOnItemClickListener(this);
    }

    // 点击item处理
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 更换选中条目
        if (currentSelectedIndex != position) {
            // Only a change of selection redraws the grid and calls back; tapping the selected
            // cell again does nothing.
            currentSelectedIndex = position;
            mAdapter.notifyDataSetChanged();
            if (onCallbackListener != null) {
                onCallbackListener.onSelectedGridViewMenuItem(items.get(position));
            }
        }
    }

    // 设置当前选中的item
    public void setCurrentSelectedIndex(int index) {
        // Out-of-range indexes are ignored. The grid is not redrawn here, so call
        // notifyDataSetChanged for the new highlight to show.
        if (index > -1 && index < items.size()) {
            currentSelectedIndex = index;
        }
    }

    /**
     * 设置加载选项
     */
    @SuppressWarnings("unchecked")
    public void setOnGridViewItemAdapter(Object menuItems) {
        // The cast is unchecked: elements that do not implement OnGridViewItemAdapter fail only
        // when a cell is bound, with a ClassCastException in viewAdapter.
        List<OnGridViewItemAdapter> items = (List<OnGridViewItemAdapter>) menuItems;
        // The list is refilled in place rather than replaced because the adapter's getList returns
        // this same instance.
        this.items.clear();
        this.items.addAll(items);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新数据
     */
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    // 设置选中回调监听器
    public void setOnGridViewItemCallbackListener(OnGridViewItemCallbackListener menuItemCBListener) {
        this.onCallbackListener = menuItemCBListener;
    }

    public class GridViewItemAdapter extends AfmAdapter<OnGridViewItemAdapter> {

        @Override
        public List<OnGridViewItemAdapter> getList() {
            // Returns the live list, not a copy, so changes to items show after
            // notifyDataSetChanged.
            return GridViewMenuSelector.this.items;
        }

        @Override
        public Context setContext() {
            return GridViewMenuSelector.this.getContext();
        }

        @Override
        public AfmAdapter.AfmAdapterViewHelperI setViewHelperImpl() {
            return new GridViewItemViewHelperImpl();
        }

        private class GridViewItemViewHelperImpl implements AfmAdapter.AfmAdapterViewHelperI {
            public TextView menuName; // 菜单文本

            @Override
            public int setLayoutResource() {
                return R.layout.item_gridview_menu_layout;
            }

            @Override
            public void findViews(View convertView) {
                menuName = (TextView) convertView.findViewById(R.id.gridview_item_tv);
            }

            @Override
            public void viewAdapter(List<?> list, int position, Object currentEntity) {
                OnGridViewItemAdapter menu = (OnGridViewItemAdapter) currentEntity;

                // 选项
                menuName.setText(menu.getGridViewItemName());

                // Both branches set a background, so a cell's look follows only
                // currentSelectedIndex, whatever the view showed before.
                if (GridViewMenuSelector.this.currentSelectedIndex == position) {
                    menuName.setBackgroundResource(R.drawable.class_selected_bg);
                } else {
                    menuName.setBackgroundResource(R.drawable.class_selecte_bg);
                }
            }

        }

    }

}
