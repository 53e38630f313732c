/*
 * Shows a single-choice list of two payment options and reports which one the user taps.
 * initObject creates the shared mList and the adapter, loadData fills mList with the two default
 * items with the first already selected, and setViewAdapter and setViewsListener attach the
 * adapter and this click handler to the list. The inner adapter reads mList directly, so a tap
 * flips the select flags in place, refreshes the rows and then passes the tapped position to the
 * optional OnPaymentWidgetListener. initObject must run before loadData, which adds to the list it
 * creates.
 */
package afm.widget;

import afm.adapter.AfmAdapter;
import afm.aframe.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: PaymentWidget.java
 * </p>
 * <p>
 * Description: 
 * 支付选择，目前只有两种支付方式，所以使用的是列表
 * </p>
 */
public class PaymentWidget extends AfmRelativeLayoutWidget implements
		AdapterView.OnItemClickListener {
	// 列表
	private FullScreenListView mFListV;
	// 适配器
	private PaymentAdapter mAdapter;
	// 用来盛放支付方式的列表集合
	private List<PaymentItem> mList;
	// 当前选择项的位置
	private int curSeletedIndex;
	// 监听支付控件选择的事件
	private OnPaymentWidgetListener mListener;

	public PaymentWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PaymentWidget(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public PaymentWidget(Context context) {
		super(context);

	}

	@Override
	public int onCreateRootView() {
		return R.layout.widget_payment_layout;
	}

	@Override
	public void findViews(View rootView) {
		mFListV = (FullScreenListView) rootView
				.findViewById(R.id.widget_payment_flistv);

	}

	@Override
	public void initObject(int type) {
		mList = new ArrayList<PaymentItem>();
		mAdapter = new PaymentAdapter();
	}

	@Override
	public void loadData(int dataType) {
		// Fills the list created in initObject; calling it before initObject would hit a null
		// list, and calling it twice would append a second pair of items.
		initDefultData();
	}

	@Override
	public void setViewAdapter() {

		mFListV.setAdapter(mAdapter);
	}

	@Override
	public void setViewsListener() {
		mFListV.setOnItemClickListener(this);

	}

	/**
	 * Moves the single selection from the previous row to the tapped one. curSeletedIndex starts
	 * at 0, matching the first item preselected in initDefultData, so the flag cleared on the
	 * first tap is the right one. Example: tapping row 1 clears item 0, sets item 1, stores 1,
	 * redraws and sends 1 to the listener; tapping the row already selected clears and resets the
	 * same flag and still notifies.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 其他被选择的状态设置成false
		mList.get(curSeletedIndex).setSelectState(false); // 这里curSeletedIndex的初始值是0,这样做好理解点
		curSeletedIndex = position;
		// 设置为选择状态
		mList.get(curSeletedIndex).setSelectState(true);
		mAdapter.notifyDataSetChanged();
		if (null != mListener) {
			mListener.onSelectItem(position);
		}
	}

	/**
	 * 设置支付控件的事件监听
	 * 
	 * @param listener
	 */
	public void setOnPaymentWidgetListener(OnPaymentWidgetListener listener) {
		this.mListener = listener;
	}

	private void initDefultData() {
		PaymentItem aliPayItem = new PaymentItem();
		aliPayItem.setIconResId(R.drawable.alipay_icon);
		aliPayItem.setPayName("支付宝");
		aliPayItem.setPayExplain("推荐支付宝用户使用");
		// Only the first item starts selected, which is what the initial 0 in curSeletedIndex
		// assumes.
		aliPayItem.setSelectState(true);

		PaymentItem wxPayItem = new PaymentItem();
		wxPayItem.setIconResId(R.drawable.wxpay_icon);
		wxPayItem.setPayName("微信支付");
		wxPayItem.setPayExplain("推荐微信用户使用");

		mList.add(aliPayItem);
		mList.add(wxPayItem);
	}

	/**
	 * Reads the enclosing widget's mList each time it is asked, so in-place changes made by
	 * onItemClick appear after notifyDataSetChanged without copying any data.
	 */
	private class PaymentAdapter extends AfmAdapter<PaymentItem> {

		@Override
		public List<PaymentItem> getList() {
			return PaymentWidget.this.mList;
		}

		@Override
		public Context setContext() {
			return PaymentWidget.this.getContext();
		}

		@Override
		public AfmAdapterViewHelperI setViewHelperImpl() {
			return new AfmAdapterViewHelperImpl();
		}

		/**
		 * Holds the views of one row: findViews looks them up once and viewAdapter fills them for
		 * the entity at each position.
		 */
		private class AfmAdapterViewHelperImpl implements
				AfmAdapterViewHelperI {
			private ImageView mIconImgv;
			private TextView mNameTv;
			private TextView mExplainTv;
			private ImageView mSeletedImgv;
			// theme
			private View cuttingLineView;

			@Override
			public int setLayoutResource() {
				return R.layout.widget_item_payment_flistv_layout;
			}

			@Override
			public void findViews(View convertView) {
				mIconImgv = (ImageView) convertView
						.findViewById(R.id.widget_item_payment_icon_imgv);
				mNameTv = (TextView) convertView
						.findViewById(R.id.widget_item_payment_name_tv);
				mExplainTv = (TextView) convertView
						.findViewById(R.id.widget_item_payment_explain_tv);
				mSeletedImgv = (ImageView) convertView
						.findViewById(R.id.widget_item_payment_select_imgv);
				// theme view
				cuttingLineView = convertView
						.findViewById(R.id.widget_item_payment_cutting_line_view);

			}

			@Override
			public void viewAdapter(List<?> list, int position,
					Object currentEntity) {
				final PaymentItem item = (PaymentItem) currentEntity;
				mIconImgv.setImageResource(item.getIconResId());
				mNameTv.setText(item.getPayName());
				mExplainTv.setText(item.getPayExplain());
				// The check icon is the only visual mark of the selection and follows the item's
				// flag.
				if (item.isSelectState()) {
					mSeletedImgv.setImageResource(R.drawable.wallet_check_icon);
				} else {
					mSeletedImgv
							.setImageResource(R.drawable.wallet_uncheck_icon);
				}
				// theme
				if (PaymentAdapter.this.getCount() == position + 1) { // 判断是否最后一个
					cuttingLineView.setVisibility(View.GONE);
				} else {
					cuttingLineView.setVisibility(View.VISIBLE);
				}

			}

		}

	}

	public interface OnPaymentWidgetListener {
		/**
		 * 点击选择的位置
		 * 
		 * @param position
		 */
		void onSelectItem(int position);
	}

	// item实体类
	private class PaymentItem {
		// 图标资源Id
		private int iconResId;
		// 名字
		private String payName;
		private String payExplain; // 说明
		private boolean isSelectState; // 选择状态

		public int getIconResId() {
			return iconResId;
		}

		public void setIconResId(int iconResId) {
			this.iconResId = iconResId;
		}

		public String getPayName() {
			return payName;
		}

		public void setPayName(String payName) {
			this.payName = payName;
		}

		public String getPayExplain() {
			return payExplain;
		}

		public void setPayExplain(String payExplain) {
			this.payExplain = payExplain;
		}

		public boolean isSelectState() {
			return isSelectState;
		}

		public void setSelectState(boolean isSelectState) {
			this.isSelectState = isSelectState;
		}

	}
}
