package afm.widget.dialog;

import afm.aframe.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

/**
 * Description: Using this class you can customize your dialog with the flexible and more api!
 * Build instances through {@link Builder}.
 */
public class AfmDialog extends Dialog implements DialogInterface {
	
	public static final int THEME_TRADITIONAL = 0x0001;
	public static final int THEME_DEVICE_DEFAULT_LIGHT = 0x0005;

	/**
	 * Every content setter forwards to this controller. It is created in each constructor after
	 * super(), once getWindow() is available.
	 */
	private AfmDialogController mAlert;

	public AfmDialog(Context context) {
	
		this( context,R.style.libs_cw_dialog);
	
	}

	public AfmDialog(Context context, int theme) {
		
		super(context, theme);
		
		mAlert = new AfmDialogController(context, this, getWindow());
		
	}

	protected AfmDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		
		super(context, cancelable, cancelListener);
		mAlert = new AfmDialogController(context, this, getWindow());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * @return The {@link ListView} from the dialog.
	 */
	public ListView getListView() {
		
		return mAlert.getListView();
		
	}

	public Button getButton(int whichButton) {
		
		return mAlert.getButton(whichButton);
		
	}

	public void setMessage(CharSequence message) {
		
		mAlert.setMessage(message);
		
	}

	/**
	 * @see Dialog#setTitle(CharSequence)
	 * @param title
	 */
	@Override
	public void setTitle(CharSequence title) {
		
		// Sets the title both on the window and in the controller's own title view.
		super.setTitle(title);
		
		mAlert.setTitle(title);
		
	}

	/**
	 * Set the dialog to use the given view for its custom title.
	 * 
	 * @param customTitleView
	 *            The custom title view.
	 */
	public void setCustomTitle(View customTitleView) {
		
		mAlert.setCustomTitle(customTitleView);
		
	}

	/**
	 * Set the view to display in that dialog.
	 */
	public void setView(View view) {
		
		mAlert.setView(view);
		
	}
	
	public void setView(View view, int viewSpacingLeft, int viewSpacingTop,
			int viewSpacingRight, int viewSpacingBottom) {
		
		mAlert.setView(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight,
				viewSpacingBottom);
		
	}

	/**
	 * Creates a {@link AfmDialog} with arguments supplied by this builder.
	 */
	public static class Builder {
		
		/**
		 * Collects every setting until create(), which applies it to a new dialog. A single
		 * builder can therefore create several dialogs with the same settings.
		 */
		private final AfmDialogController.DialogParams P;
		
		private int mTheme;

		public Builder(Context context) {
			
			// Defaults: dismiss on touch outside, theme libs_cw_dialog, and auto-dismiss on button
			// click.
			this( context, true);//default be true
		}
		
		public Builder(Context context, boolean autoDismissByWindow){
			
			this( context, R.style.libs_cw_dialog, autoDismissByWindow);
			
		}

		/**
		 * @param context
		 * @param theme
		 *            default be R.style.libs_cw_dialog
		 * @param autoDismissByWindow
		 *            Whether the dialog is dismissed when touched outside its window.
		 */
		public Builder(Context context, int theme, boolean autoDismissByWindow) {
			
			this( context, theme, autoDismissByWindow, true);//default auto dismiss on click.
		}
		
		public Builder(Context context, int theme, boolean autoDismissByWindow, boolean autoDismiss) {
			
			P = new AfmDialogController.DialogParams(context);
			
			mTheme = theme;
			
			P.autoDismissOnClick = autoDismiss;
			
			P.autoDismissByOnclickOutside = autoDismissByWindow;
			
		}

		public Context getContext( ){
			return P.mContext;
		}
		
		/**
		 * Sets whether the dialog is canceled when touched outside the window's
		 * bounds.
		 */
		public Builder setCanceledOnTouchOutside(boolean cancel) {
			// This is the same flag as the constructor's autoDismissByWindow; whichever is set
			// last wins.
			P.autoDismissByOnclickOutside = cancel;
			return this;
		}

		/**
		 * Set the title displayed in the {@link Dialog}.
		 * 
		 * @return This Builder object to allow for chaining of calls to set
		 *         methods
		 */
		public Builder setTitle(CharSequence title) {
			
			// A null title is ignored, so an earlier title stays. setTitle(null) cannot clear it.
			if (title != null) {
				P.mTitle = title;
			}
			
			return this;
		}

		/**
		 * Set the title using the given resource id.
		 * 
		 * @return This Builder object to allow for chaining of calls to set
		 *         methods
		 */
		public Builder setTitle(int resId) {
			
			// Context.getText throws Resources.NotFoundException for an unknown id, including 0.
			return setTitle( P.mContext.getText( resId));
		}
		
		/**
		 * Set a custom view resource to be the title of the Dialog.
		 * 
		 * @return This Builder object to allow for chaining of calls to set
		 *         methods
		 */
		public Builder setCustomTitle(View customTitleView) {
			
			P.mCustomTitleView = customTitleView;
			return this;
			
		}

		public Builder setNegativeButton(CharSequence text,
				OnClickListener listener) {
			// Null text ignores the whole call, listener included. Any button that is set clears
			// isHideButton.
			if( text != null){
				P.mNegativeButtonText = text;
				P.mNegativeButtonListener = listener;
				P.isHideButton = false; 
			}
			return this;
		}

		public Builder setNegativeButton(int textId, OnClickListener listener) {
			
			return setNegativeButton( P.mContext.getText( textId), listener);
			
		}

		public Builder setNeutralButton(CharSequence text,
				OnClickListener listener) {
			if( text != null){
				P.mNeutralButtonText = text;
				P.mNeutralButtonListener = listener;
				P.isHideButton = false;
			}
			return this;
		}

		public Builder setNeutralButton(int textId, OnClickListener listener) {
			return setNeutralButton( P.mContext.getText( textId), listener);
		}

		public Builder setPositiveButton(CharSequence text,
				OnClickListener listener) {
			if( text != null){
				P.mPositiveButtonText = text;
				P.mPositiveButtonListener = listener;
				P.isHideButton = false;
			}
			return this;
		}

		public Builder setPositiveButton(int textId, OnClickListener listener) {
			return setPositiveButton( P.mContext.getText( textId), listener);
		}
		
		/**
		 * Set the ok button text and listener for the dialog.
		 * 
		 * @param text
		 *            The text to display in the ok button
		 * @param listener
		 *            The {@link DialogInterface.OnClickListener} for what to do
		 *            when the button is clicked.
		 */
		public Builder setOkButton(CharSequence text, final OnClickListener listener) {
			
			if (text != null) {
				P.mOkButtonText = text;
				P.mOkButtonListener = listener;
				P.isHideButton = false;
			}
			
			return this;
			
		}

		/**
		 * Set the ok button resource and listener for the dialog.
		 * 
		 * @param textId
		 *            The text to display in the ok button
		 * @param listener
		 *            The {@link DialogInterface.OnClickListener} for what to do
		 *            when the button is clicked.
		 */
		public Builder setOkButton(int textId, final OnClickListener listener) {
			
			return setOkButton( P.mContext.getText( textId), listener);
		}
		

		/**
		 * @param textId0 negative
		 *            resource id
		 * @param textId1 neutral
		 *            resource id
		 * @param textId2 positive
		 *            resource id
		 * @return
		 */
		public Builder setCommonButton(int textId0, int textId1, int textId2,
				OnClickListener l) {
			
			// 0 means skip that button. One listener serves all three buttons, so it has to tell
			// them apart by its which argument.
			if (textId0 != 0)
				setNegativeButton(textId0, l);
			if (textId1 != 0) {
				setNeutralButton(textId1, l);
			}
			if (textId2 != 0) {
				setPositiveButton(textId2, l);
			}
			return this;
		}

		/**
		 * @param menu0
			*            negative
		 * @param menu1
			*            neutral
		 * @param menu2
			*            positive
		 * @param l
		 * @return
		 */
		public Builder setCommonButton(CharSequence menu0, CharSequence menu1,
				CharSequence menu2, OnClickListener l) {
			
			if (menu0 != null) {
				setNegativeButton(menu0, l);
			}
			
			if (menu1 != null) {
				setNeutralButton(menu1, l);
			}
			
			if (menu2 != null) {
				setPositiveButton(menu2, l);
			}
			
			return this;
		}

		/**
		 * @param repellingMenu
			*            negative
		 * @param cancerableMenu
			*            positive
		 * @param l
		 * @return
		 */
		public Builder setNegativeAndPositiveBtn(CharSequence repellingMenu,
				CharSequence cancerableMenu, OnClickListener l) {
			
			// Neutral is passed as null, so it is skipped.
			this.setCommonButton(repellingMenu, null, cancerableMenu, l);
			
			return this;
		}

		/**
		 * @param repellingMenu
			*            negative
		 * @param cancerableMenu
			*            positive
		 * @param l
		 * @return
		 */
		public Builder setNegativeAndPositiveBtn(int repellingMenu,
				int cancerableMenu, OnClickListener l) {
			
			this.setCommonButton(repellingMenu, 0, cancerableMenu, l);
			
			return this;
		}

		public Builder setTitleColor(int color) {
			
			P.mTitleColor = color;
			
			return this;
		}

		public Builder setTitleSize(int size) {
			P.mTitleSize = size;
			return this;
		}

		public Builder setButtonColor(int color) {
			
			P.mButtonColor = color;
			
			return this;
		}

		public Builder setButtonSize(int size) {
			P.mButtonSize = size;
			return this;
		}

		/**
		 * Set the Spanned message to display in the dialog.
		 */
		public Builder setMessage(CharSequence spanned) {
			
			// These overloads keep the title shown. Each setMessage call overwrites isHideTitle.
			setMessage( spanned, false);//default false
			return this;
			
		}

		/**
		 * Set the Spanned message to display in the dialog.
		 */
		public Builder setMessage(int spannedId) {
			
			setMessage( spannedId, false);
			return this;
			
		}
		
		public Builder setMessage(CharSequence spanned, boolean hideTitle) {
			
			P.mMessage = spanned;
			P.isHideTitle = hideTitle;
			return this;
			
		}

		/**
		 * Set the Spanned message to display in the dialog.
		 */
		public Builder setMessage(int spannedId, boolean hideTitle) {
			
			return setMessage(P.mContext.getText( spannedId), hideTitle);
			
		}

		
		
		public Builder setMessageColor(int color) {
			P.mMessageColor = color;
			return this;
		}

		public Builder setMessageSize(int size) {
			P.mMessageSize = size;
			return this;
		}

		/**
		 * Set a list of items to be displayed in the dialog as the content,
		 * you will be notified of the selected item via the supplied listener.
		 * 
		 * @return This Builder object to allow for chaining of calls to set
		 *         methods
		 */
		public Builder setItems(CharSequence[] items,
				OnClickListener listener) {
			
			if (items != null) {
				// Only the items and listener are replaced. Choice-mode flags left by an earlier
				// single- or multi-choice call stay as they were.
				P.mItems = items;
				P.mOnClickListener = listener;
			}
			
			return this;
		}

		/**
		 * Set a list of items to be displayed in the dialog as the content,
		 * you will be notified of the selected item via the supplied listener.
		 * 
		 * @return This Builder object to allow for chaining of calls to set
		 *         methods
		 */
		public Builder setItems(int[] itemsIds,
				OnClickListener listener) {
			
			if (itemsIds != null) {
				
				int size = itemsIds.length;
				
				CharSequence[] items = new CharSequence[size];
				
				// Ids are resolved in order. An unknown id throws before anything is stored.
				for (int i = 0; i < size; ++i) {
					items[i] = P.mContext.getText( itemsIds[i]);
				}
				
				return setItems( items, listener);
				
			}
			
			return this;
			
		}

		/**
		 * Set a list of single-choice items to be displayed in the dialog as the
		 * content, you will be notified of the selected item via the supplied
		 * listener.
		 * 
		 * @return This Builder object to allow for chaining of calls to set
		 *         methods
		 */
		public Builder setSingleChoiceItems(CharSequence[] items,
				int checkedItem, OnClickListener listener) {
			
			if (items != null) {
				
				P.mItems = items;
				
				P.mOnClickListener = listener;
				
				// checkedItem is stored as given, with no range check here.
				P.mCheckedItem = checkedItem;
				
				P.mIsSingleChoice = true;
				
			}
			
			return this;
		}

		/**
		 * Set a list of single-choice items, given as string resource ids, to be
		 * displayed in the dialog as the content, you will be notified of the
		 * selected item via the supplied listener.
		 * 
		 * @return This Builder object to allow for chaining of calls to set
		 *         methods
		 */
		public Builder setSingleChoiceItems(int[] itemsIds, int checkedItem,
				OnClickListener listener) {
			
			if (itemsIds != null) {
				
				int size = itemsIds.length;
				
				CharSequence[] items = new CharSequence[size];
				
				for (int i = 0; i < size; ++i) {
					items[i] = P.mContext.getText( itemsIds[i]);
				}
				
				return setSingleChoiceItems(items, checkedItem, listener);
				
			}
			
			return this;
		}

		
		/**
		 * Set a list of multi-choice items to be displayed in the dialog as the
		 * content, you will be notified of checked changes via the supplied
		 * listener.
		 * 
		 * @return This Builder object to allow for chaining of calls to set
		 *         methods
		 */
		public Builder setMultiChoiceItems(
				CharSequence[] items, boolean[] checkedItems,
				OnMultiChoiceClickListener listener) {
			
			if (items != null) {
				
				P.mItems = items;
				
				P.mCheckedItems = checkedItems;
				
				P.mOnCheckboxClickListener = listener;
				
				P.mIsMultiChoice = true;
				
			}

			return this;
		}
		
		/**
		 * Set a list of multi-choice items, given as string resource ids, to be
		 * displayed in the dialog as the content, you will be notified of
		 * checked changes via the supplied listener.
		 * 
		 * @return This Builder object to allow for chaining of calls to set
		 *         methods
		 */
		public Builder setMultiChoiceItems(
				int[] itemsIds, boolean[] checkedItems,
				OnMultiChoiceClickListener listener) {
			
			if (itemsIds != null) {
				
				int size = itemsIds.length;
				
				CharSequence[] items = new CharSequence[size];
				
				for (int i = 0; i < size; ++i) {
					items[i] = P.mContext.getText( itemsIds[i]);
				}
				
				return setMultiChoiceItems(items, checkedItems, listener);
				
			}
			
		return this;
		}

		/**
		 * Set a view to be displayed in the dialog as the content of the
		 * dialog.
		 * 
		 * @return This Builder object to allow for chaining of calls to set
		 *         methods
		 */
		public Builder setView(View view) {
			
			P.mView = view;
			
			P.mViewSpacingSpecified = false;
			
			// Setting a content view hides the buttons. To keep buttons, call a button setter
			// after setView, because that clears isHideButton again.
			P.isHideButton = true;//default,set to be hide button
			
			return this;
		}

		/**
		 * Set a view to be displayed in the dialog as the content of the
		 * dialog, specifying the spacing to appear around that view.
		 * 
		 * @param view
		 *            The view to show in the content area of the dialog
		 * @param viewSpacingLeft
		 *            Spacing between the left edge of the view and the dialog
		 *            frame
		 * @param viewSpacingTop
		 *            Spacing between the top edge of the view and the dialog
		 *            frame
		 * @param viewSpacingRight
		 *            Spacing between the right edge of the view and the dialog
		 *            frame
		 * @param viewSpacingBottom
		 *            Spacing between the bottom edge of the view and the dialog
		 *            frame
		 * @return This Builder object to allow for chaining of calls to set
		 *         methods
		 */
		public Builder setView(View view, int viewSpacingLeft, int viewSpacingTop,
				int viewSpacingRight, int viewSpacingBottom) {
			
			P.mView = view;
			P.mViewSpacingSpecified = true;
			P.mViewSpacingLeft = viewSpacingLeft;
			P.mViewSpacingTop = viewSpacingTop;
			P.mViewSpacingRight = viewSpacingRight;
			P.mViewSpacingBottom = viewSpacingBottom;
			
			// As in setView(View), this hides the buttons unless a button setter runs afterwards.
			P.isHideButton = true;
			
			return this;
		}

		public AfmDialog create() {
			
			// Goes through the public constructor, so mAlert exists before apply.
			final AfmDialog dialog = new AfmDialog(P.mContext, mTheme);
			
			P.apply(dialog.mAlert);
			
			// Only false is pushed to the dialog. True leaves the window's own default in place.
			if (P.autoDismissByOnclickOutside == false) {
				dialog.setCanceledOnTouchOutside(P.autoDismissByOnclickOutside);
			}

			return dialog;
		}

		public AfmDialog show() {
			
			// Each call builds and shows a new dialog.
			AfmDialog dialog = create();
			
			dialog.show();
			
			return dialog;
			
		}

	}

}
