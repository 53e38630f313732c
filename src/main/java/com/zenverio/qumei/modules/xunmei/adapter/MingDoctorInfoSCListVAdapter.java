/*
 * Shows a list of strings, one per row, with a text size and colour set by the caller and an
 * optional dot prefix. AfmAdapter takes the list and context from the overrides, and each
 * ViewHelperImpl finds the single TextView and styles it on every bind. A null or empty entry
 * shows a fixed placeholder instead of its value.
 */
package com.zenverio.qumei.modules.xunmei.adapter;

import afm.adapter.AfmAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenverio.qumei.R;

import java.util.List;

/**
 * 迅美:专家资料简介的列表
 */
public class MingDoctorInfoSCListVAdapter extends AfmAdapter<String>
{
	private Context mContext;
	private List<String> list;
	private float textSize;
	/**
	 * This is a colour resource id, not a colour value; it is resolved through Resources on each
	 * bind.
	 */
	private int textColor;
	private boolean dian;

	/**
	 * @param context
	 * @param list
	 * @param textSize
	 *            文字大小
	 * @param textColor
	 *            字体颜色,例如R.color.xxx
	 * @param dian
	 *            是否显示小黑点,例如:true显示/false不显示
	 */
	public MingDoctorInfoSCListVAdapter(final Context context,
			final List<String> list, final float textSize,
			final int textColor, final boolean dian)
	{
		mContext = context;
		this.list = list;
		this.textSize = textSize;
		this.textColor = textColor;
		this.dian = dian;
	}

	@Override
	public List<String> getList()
	{
		return list;
	}

	@Override
	public Context setContext()
	{
		return mContext;
	}

	@Override
	public AfmAdapterViewHelperI setViewHelperImpl()
	{
		return new ViewHelperImpl();
	}

	private class ViewHelperImpl implements AfmAdapterViewHelperI
	{
		public TextView tv;

		@Override
		public int setLayoutResource()
		{
			return R.layout.item_xm_mingdoctorinfo_sclv;
		}

		@Override
		public void findViews(View convertView)
		{
			tv = (TextView) convertView
					.findViewById(R.id.item_xm_mingdoctorinfo_sclv_tv);
		}

		@Override
		public void viewAdapter(final List<?> list, final int position,
				final Object currentEntity)
		{
			// Size and colour are set on every bind, so each row is styled even when its entry is
			// a placeholder.
			tv.setTextSize(textSize);
			tv.setTextColor(mContext.getResources().getColor(textColor));

			// A null entry and one whose String.valueOf is "" take the same placeholder branch.
			if (currentEntity == null
					|| "".equals(String.valueOf(currentEntity)))
			{
				if (dian)
				{
					// With dian true the placeholder is inserted into the R.string.dian format;
					// without it, the placeholder shows as plain text.
					tv.setText(String.format(
							mContext.getResources().getString(R.string.dian),
							"暂无信息"));
				}
				else
				{
					tv.setText("暂无信息");
				}
			}
			else
			{
				if (dian)
				{
					// When the entry is "A" and dian is true, "A" is formatted through
					// R.string.dian, while dian false shows just "A".
					tv.setText(String.format(
							mContext.getResources().getString(R.string.dian),
							String.valueOf(currentEntity)));
				}
				else
				{
					tv.setText(String.valueOf(currentEntity));
				}
			}
		}
	}
}
