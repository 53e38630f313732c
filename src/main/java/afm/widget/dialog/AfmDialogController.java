/*
 * Builds a custom dialog body from one inflated layout and fills it from a settings object. The
 * controller inflates afm_dialog_layout at construction and caches its title bar, body container
 * and four buttons. DialogParams.apply then sets that layout as the dialog's content view and
 * fills it in a fixed order: title, buttons, message, custom view, item list. The message and the
 * list each clear the body, so the list replaces whatever came before it. Button and row clicks
 * pass the dialog and an index to the caller's listener, then dismiss the dialog when
 * autoDismissOnClick is set.
 */
package afm.widget.dialog;

import afm.aframe.R;
import afm.util.DeviceUtils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AfmDialogController {
	private TextView titleTv;
	private Button positiveBtn;
	private Button neutralBtn;
	private Button negativeBtn;
	private Button okBtn;
	private ImageView titleIcon;

	private View titleLine;
	private ViewGroup titleBarLayout;
	private ViewGroup mainContainer;
	private Dialog dialog;
	private LinearLayout viewMainConainer;
	private ListView mListView;
	public boolean isHideTitle = false;
	/**
	 * Only setView reads this flag. DialogParams.apply copies only autoDismissOnClick onto the
	 * controller, so this flag keeps whatever value the caller assigns directly.
	 */
	public boolean isHideButton = false;
	// 如果设定为true 为点击按钮自动关闭对话框 反回则不然
	private boolean autoDismissOnClick = true;
	private Context mContext;
	private ViewGroup viewContainer;

	private Window window;
	/**
	 * The one-argument setMessage uses these defaults; the size is passed to TextView.setTextSize
	 * and so is in scaled pixels.
	 */
	public int defultMessageColor = Color.BLACK;
	public int defultMessageSize = 16;

	/**
	 * The layout is inflated here, but the dialog does not show it until DialogParams.apply calls
	 * setContentView.
	 */
	public AfmDialogController(Context context, Dialog dialog, Window window) {
		mContext = context;
		this.dialog = dialog;
		this.window = window;
		initView(context);
	}

	/**
	 * Inflating with a null parent leaves the root without parent layout params. The cached
	 * children let every setter reach its view without a new lookup.
	 */
	private void initView(Context context) {
		viewContainer = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.afm_dialog_layout, null);
		viewMainConainer = (LinearLayout) viewContainer
				.findViewById(R.id.afm_dialog_container);
		titleBarLayout = (ViewGroup) viewContainer
				.findViewById(R.id.afm_dialog_title_container);
		titleLine = (View) viewContainer.findViewById(R.id.title_line);
		mainContainer = (ViewGroup) viewContainer
				.findViewById(R.id.afm_dialog_main_container);
		titleTv = (TextView) viewContainer.findViewById(R.id.afm_dialog_title_tv);
		titleIcon = (ImageView) viewContainer
				.findViewById(R.id.afm_dialog_title_icon);

		positiveBtn = (Button) viewContainer
				.findViewById(R.id.afm_dialog_positive_btn);
		neutralBtn = (Button) viewContainer
				.findViewById(R.id.afm_dialog_neutral_btn);
		negativeBtn = (Button) viewContainer
				.findViewById(R.id.afm_dialog_negative_btn);
		okBtn = (Button) viewContainer.findViewById(R.id.afm_dialog_ok_btn);

	}

	/**
	 * Returns null until an item list has been installed by DialogParams.apply.
	 */
	public ListView getListView() {
		return this.mListView;
	}

	/**
	 * 0: negative, 1: positive, 2: neutral, 3: ok
	 */
	public Button getButton(int whichButton) {
		Button mButton = null;
		switch (whichButton) {
		case 1:
			positiveBtn.setVisibility(View.VISIBLE);
			mButton = positiveBtn;
			break;
		case 2:
			neutralBtn.setVisibility(View.VISIBLE);
			mButton = neutralBtn;
			break;
		case 0:
			negativeBtn.setVisibility(View.VISIBLE);
			mButton = negativeBtn;
			break;
		case 3:
			okBtn.setVisibility(View.VISIBLE);
			mButton = okBtn;
			break;
		default:
			break;
		}
		return mButton;
	}

	/**
	 * A null title changes nothing, so the title text and divider keep their layout visibility.
	 */
	public void setTitle(CharSequence title) {
		if (title != null) {
			titleTv.setVisibility(View.VISIBLE);
			titleTv.setText(title);
			titleLine.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Skips 0 because 0 is never a valid Android resource id.
	 */
	private void setTitleIcon(int resId) {
		if (resId != 0) {
			titleIcon.setImageResource(resId);
		}
	}

	/**
	 * Removes the default title text and icon from the bar. apply calls this after setTitle, so a
	 * custom title replaces the normal one.
	 */
	public void setCustomTitle(View child) {
		titleBarLayout.removeAllViews();
		titleBarLayout.addView(child);
	}

	/**
	 * A null text leaves the button untouched. Without a listener the button is shown but gets no
	 * click handler here, so clicking it does not dismiss the dialog.
	 */
	private void setNegativeBtn(CharSequence negativeButtonText,
			final DialogInterface.OnClickListener listener) {

		if (negativeButtonText != null) {
			Button mButton = getButton(0);
			mButton.setText(negativeButtonText);
			if (listener != null) {
				mButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Passes 0, the getButton code, rather than
						// DialogInterface.BUTTON_NEGATIVE (-2), so listeners must compare against
						// these codes.
						listener.onClick(dialog, 0);
						isAutoDismissOnClick();
					}
				});
			}

		}

	}

	/**
	 * Same pattern as the negative button; the listener receives 1.
	 */
	private void setPositiveBtn(CharSequence positiveButtonText,
			final DialogInterface.OnClickListener listener) {
		if (positiveButtonText != null) {
			Button mButton = getButton(1);
			mButton.setText(positiveButtonText);
			if (listener != null) {
				mButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.onClick(dialog, 1);
						isAutoDismissOnClick();
					}
				});
			}

		}

	}

	/**
	 * Same pattern; the listener receives 2.
	 */
	private void setNeutralBtn(CharSequence neutralButtonText,
			final DialogInterface.OnClickListener listener) {
		if (neutralButtonText != null) {
			Button mButton = getButton(2);
			mButton.setText(neutralButtonText);
			if (listener != null) {
				mButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.onClick(dialog, 2);
						isAutoDismissOnClick();

					}
				});
			}

		}

	}

	/**
	 * Same pattern; the listener receives 3.
	 */
	private void setOkBtn(CharSequence okButtonText,
			final DialogInterface.OnClickListener listener) {
		if (okButtonText != null) {
			Button mButton = getButton(3);
			mButton.setText(okButtonText);
			if (listener != null) {
				mButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.onClick(dialog, 3);
						isAutoDismissOnClick();

					}
				});
			}
		}

	}

	/**
	 * Dismisses only when the flag DialogParams.apply copied from its settings is true.
	 */
	private void isAutoDismissOnClick() {
		if (autoDismissOnClick) {
			dialog.dismiss();
		}
	}

	/**
	 * Styles all four buttons, hidden ones included, so a button that getButton reveals later
	 * already matches.
	 */
	private void setAllButtonColor(int color) {
		negativeBtn.setTextColor(color);
		neutralBtn.setTextColor(color);
		positiveBtn.setTextColor(color);
		okBtn.setTextColor(color);
	}

	public void setAllButtonSize(float size) {
		negativeBtn.setTextSize(size);
		neutralBtn.setTextSize(size);
		positiveBtn.setTextSize(size);
		okBtn.setTextSize(size);
	}

	private void setTitleTextColor(int color) {
		titleTv.setTextColor(color);
	}

	private void setTitleTextSize(float size) {
		titleTv.setTextSize(size);
	}

	public void setMessage(CharSequence message) {
		setMessage(message, defultMessageSize, defultMessageColor);
	}

	/**
	 * Each call builds a fresh TextView that replaces the whole body, so two calls leave one
	 * message. A null message still adds an empty text view with a 200dp minimum height.
	 */
	public void setMessage(CharSequence message, int size, int color) {
		TextView mTextView = getMessageTextView();
		mTextView.setTextSize(size);
		mTextView.setTextColor(color);
		mTextView.setText(message);
	}

	/**
	 * Creates the message view and installs it as the only child of the body. With 20dp margins on
	 * every side and 30/30/20/0dp padding, density 2.0 gives 40px margins and a 60px left inset.
	 * Line spacing is 1.2 times the line height plus 3px.
	 */
	private TextView getMessageTextView() {
		TextView mTextView = new TextView(mContext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		lp.setMargins(dpToPx(20),
				dpToPx(20),
				dpToPx(20),
				dpToPx(20));
		mTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mTextView.setPadding(
				dpToPx(30),
				dpToPx(30),
				dpToPx(20),
				dpToPx(0));
		mTextView.setMinHeight(dpToPx(200));
		mTextView.setLineSpacing(3.0f, 1.2f);
		mainContainer.removeAllViews();
		mainContainer.addView(mTextView, lp);

		return mTextView;
	}

	/**
	 * applyDimension multiplies by the display density and the cast truncates; for example, 30dp
	 * at density 1.33 gives 39.9, which becomes 39.
	 */
	private int dpToPx(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				mContext.getResources().getDisplayMetrics());
	}

	/**
	 * Normally appends the view below the message text. When isHideButton is true, the view
	 * instead replaces the body, and the container gets the all-round background.
	 */
	public void setView(View view) {
		if (isHideButton) {
			viewMainConainer.setBackgroundResource(R.drawable.afm_dialog_all_bg);
			mainContainer.removeAllViews();
		}
		mainContainer.addView(view);
	}

	/**
	 * The spacing is applied as the view's own padding in pixels before it is added.
	 */
	public void setView(View view, int viewSpacingLeft, int viewSpacingTop,
			int viewSpacingRight, int viewSpacingBottom) {
		view.setPadding(viewSpacingLeft, viewSpacingTop, viewSpacingRight,
				viewSpacingBottom);
		setView(view);
	}

	/**
	 * Replaces the body with a full-size list. A row click passes the row position to the listener
	 * and then runs the auto-dismiss check even when there is no listener.
	 */
	@SuppressLint("InlinedApi")
	private void setListViewItem(final DialogInterface.OnClickListener listener,
			DialogParams params) {
		viewMainConainer.setBackgroundResource(R.drawable.afm_dialog_all_bg);
		mListView = (ListView) LayoutInflater.from(mContext).inflate(
				R.layout.afm_dialog_listv, null);
		mListView.setAdapter(new MListAdapter(params));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (listener != null) {
					listener.onClick(dialog, position);
				}
				isAutoDismissOnClick();
			}
		});
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mainContainer.removeAllViews();
		mainContainer.addView(mListView, lp);
	}

	/**
	 * AfmDialog创建参数模板
	 * 
	 */
	static class DialogParams {

		/**
		 * apply and MListAdapter read these public settings directly. An icon id of 0 means no
		 * icon.
		 */
		public int mTileIconResId;
		public CharSequence mTitle;
		public CharSequence mMessage;
		public View mView;
		public int mViewSpacingLeft;
		public int mViewSpacingTop;
		public int mViewSpacingRight;
		public int mViewSpacingBottom;
		public boolean mViewSpacingSpecified = false;
		public View mCustomTitleView;
		public CharSequence mPositiveButtonText;
		public DialogInterface.OnClickListener mPositiveButtonListener;

		public CharSequence mOkButtonText;
		public DialogInterface.OnClickListener mOkButtonListener;

		public CharSequence mNegativeButtonText;
		public DialogInterface.OnClickListener mNegativeButtonListener;

		public CharSequence mNeutralButtonText;
		public DialogInterface.OnClickListener mNeutralButtonListener;

		/**
		 * A non-null item array makes apply install the list. In multi-choice mode, mCheckedItems
		 * needs at least as many entries as mItems, or binding a row throws.
		 */
		public CharSequence[] mItems;
		public DialogInterface.OnClickListener mOnClickListener;
		public DialogInterface.OnMultiChoiceClickListener mOnCheckboxClickListener;

		public boolean[] mCheckedItems;
		public boolean mIsSingleChoice;
		public boolean mIsMultiChoice;
		/**
		 * Defaults to 0, so in single-choice mode the first row starts checked unless this is set.
		 */
		public int mCheckedItem;

		public int mTitleColor = Color.BLACK;
		public int mMessageColor = Color.BLACK;
		public int mMessageSize = 16;
		public int mTitleSize = 18;
		public int mButtonColor = Color.parseColor("#3381e3");
		public int mButtonSize = 16;
		public boolean isHideTitle = false;
		public boolean isHideButton = false;
		public boolean autoDismissOnClick = true;
		public boolean autoDismissByOnclickOutside = true;
		public Context mContext;

		public DialogParams(Context context) {
			mContext = context;
		}

		/**
		 * setContentView must come first so the dialog shows the controller's layout. The steps
		 * after it write into that layout in order.
		 */
		public void apply(AfmDialogController dialog) {

			dialog.dialog.setContentView(dialog.viewContainer);

			dialog.autoDismissOnClick = autoDismissOnClick;
			// 设置title
			if (!isHideTitle && mTitle != null) {
				// The title bar is revealed only here, so an icon given without a title is never
				// applied.
				dialog.titleBarLayout.setVisibility(View.VISIBLE);
				dialog.setTitleIcon(mTileIconResId);
				dialog.setTitle(mTitle);
				dialog.setTitleTextColor(mTitleColor);
				dialog.setTitleTextSize(mTitleSize);
			}
			// Fills the title bar even when isHideTitle is set, but does not change the bar's
			// visibility itself.
			if (mCustomTitleView != null) {
				dialog.setCustomTitle(mCustomTitleView);
			}

			// When the buttons are hidden, none of the four setters run, so every button keeps its
			// layout visibility and has no handler.
			if (!isHideButton) {
				// 设置按钮
				dialog.setNegativeBtn(mNegativeButtonText, mNegativeButtonListener);
				dialog.setPositiveBtn(mPositiveButtonText, mPositiveButtonListener);
				dialog.setNeutralBtn(mNeutralButtonText, mNeutralButtonListener);
				dialog.setOkBtn(mOkButtonText, mOkButtonListener);
				dialog.setAllButtonColor(mButtonColor);
				dialog.setAllButtonSize(mButtonSize);

			}
			// 设置message
			dialog.setMessage(mMessage, mMessageSize, mMessageColor);
			// A custom view goes below the message text installed just above, unless the
			// controller's own isHideButton is true.
			if (mView != null) {
				if (mViewSpacingSpecified) {
					dialog.setView(mView, mViewSpacingLeft, mViewSpacingTop,
							mViewSpacingRight, mViewSpacingBottom);
				} else {
					dialog.setView(mView);
				}
			}
			// The list clears the body, discarding the message and any custom view.
			if (mItems != null) {
				dialog.setListViewItem(mOnClickListener, this);
			}

		}
	}

	/**
	 * Copies the items at construction, so later changes to the mItems array do not reach the
	 * list.
	 */
	private class MListAdapter extends BaseAdapter {
		private DialogParams mParams;
		private List<CharSequence> list;

		public MListAdapter(DialogParams params) {
			this.mParams = params;
			list = new ArrayList<CharSequence>();
			for (CharSequence item : mParams.mItems) {
				list.add(item);
			}
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is the position, matching the index given to listeners.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder itemView;

			// Recycled rows reuse their holder; checkbox visibility and drawable are set only when
			// a row is first inflated.
			if (convertView == null) {

				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.afm_dialog_listv_item_layout, null);
				itemView = new ViewHolder();
				itemView.mItemTv = (TextView) convertView
						.findViewById(R.id.afm_dialog_listv_item_tv);
				itemView.mCheckedBox = (CheckBox) convertView
						.findViewById(R.id.afm_dialog_listv_item_cbox);
				if (mParams.mIsSingleChoice) {
					itemView.mCheckedBox.setVisibility(View.VISIBLE);
				}
				if (mParams.mIsMultiChoice) {
					itemView.mCheckedBox.setVisibility(View.VISIBLE);
					itemView.mCheckedBox
							.setButtonDrawable(R.drawable.multi_choice_selector);
				}

				convertView.setTag(itemView);
			} else {
				itemView = (ViewHolder) convertView.getTag();
			}

			itemView.mItemTv.setText(list.get(position));
			if (mParams.mIsSingleChoice) {
				// 复用的item需要重置选中状态
				itemView.mCheckedBox.setChecked(position == mParams.mCheckedItem);
				// The handler is rebound on every bind, so a recycled checkbox reports its current
				// row's position.
				setSingleChoice(itemView.mCheckedBox, position);
			}
			if (mParams.mIsMultiChoice) {
				// Restores the state saved by setMultiChoice, so recycled rows show the correct
				// check.
				itemView.mCheckedBox.setChecked(mParams.mCheckedItems[position]);
				setMultiChoice(itemView.mCheckedBox, position);
			}

			return convertView;
		}

		/**
		 * A tap on the checkbox, not on the row, reports the position and then always dismisses
		 * the dialog, whatever autoDismissOnClick is. mCheckedItem is not updated.
		 */
		public void setSingleChoice(CheckBox singleCheckBox, final int position) {

			singleCheckBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mParams.mOnClickListener != null) {
						mParams.mOnClickListener.onClick(dialog, position);
					}
					dialog.dismiss();
				}
			});
		}

		/**
		 * Saves each toggle into mCheckedItems, which getView reads back, then reports the new
		 * state. The dialog stays open.
		 */
		public void setMultiChoice(CheckBox multiCheckBox, final int position) {

			multiCheckBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mParams.mCheckedItems[position] = ((CheckBox) v).isChecked();
					if (mParams.mOnCheckboxClickListener != null) {
						mParams.mOnCheckboxClickListener.onClick(dialog, position,
								((CheckBox) v).isChecked());
					}
				}
			});
		}

		/**
		 * Caches a row's views in its tag so recycled rows skip the lookups.
		 */
		class ViewHolder {
			public TextView mItemTv;
			public CheckBox mCheckedBox;

		}
	}

}
