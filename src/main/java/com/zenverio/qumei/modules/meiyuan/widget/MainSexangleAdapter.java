/*
 * Adapter for the hexagon cells. Item 0 is styled as the white-text label and every later item as
 * a project name. Each getView call resets the text, background and colour, so a reused view does
 * not keep the previous item's style.
 */
package com.zenverio.qumei.modules.meiyuan.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenverio.qumei.R;

import java.util.List;

/**
 * The hexagon cells of a hospital's strong projects: item 0 is the caller's label ("优势项目"),
 * drawn apart from the project names that follow it.
 */
public class MainSexangleAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mList;

	public MainSexangleAdapter(Context context, List<String> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list gives 0 items instead of failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_meiyuan_sexangle_layout, parent, false);
		}
		TextView nameTv = (TextView) convertView.findViewById(R.id.item_meiyuan_sexangle_tv);
		// String.valueOf turns a null entry into the text "null" instead of throwing.
		nameTv.setText(String.valueOf(mList.get(position)));
		// The background and the colour below are both set on every call, because a recycled
		// convertView may still carry the label style from position 0.
		nameTv.setBackgroundResource(position == 0 ? R.drawable.meiyuan_sexangle_label_bg : R.drawable.meiyuan_sexangle_bg);
		nameTv.setTextColor(mContext.getResources().getColor(position == 0 ? R.color.white : R.color.xm_text_main));
		return convertView;
	}
}
