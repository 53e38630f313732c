/*
 * Password field that takes at most six characters and reports each edit to one listener, plus a
 * completion event whenever the text reaches six. It registers itself as its own TextWatcher, so
 * setPassword and clearPassword fire the listener just as typing does. Input type and visibility
 * share state: setPasswordType reapplies the stored visibility after changing the type.
 */
package afm.widget.paypsw;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 支付密码输入框：最多6位，输满时回调onInputFinish
 */
public class PayPasswordWidget extends EditText implements PasswordView, TextWatcher {

	private static final int PASSWORD_LENGTH = 6;

	private OnPasswordChangedListener mListener;

	private boolean isPasswordVisible = false;

	public PayPasswordWidget(Context context) {
		this(context, null);
	}

	public PayPasswordWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The length filter caps typed and set text at PASSWORD_LENGTH, which makes six the
		// largest length afterTextChanged can see while this filter is in place.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(PASSWORD_LENGTH) });
		setPasswordType(PasswordType.NUMBER);
		addTextChangedListener(this);
	}

	@Override
	public String getPassWord() {
		return getText().toString();
	}

	@Override
	public void clearPassword() {
		setText("");
	}

	@Override
	public void setPassword(String password) {
		setText(password);
		// Moves the cursor to the end so further typing appends.
		setSelection(getText().length());
	}

	@Override
	public void setPasswordVisibility(boolean isVisible) {
		isPasswordVisible = isVisible;
		// HideReturnsTransformationMethod shows the characters as typed, and
		// PasswordTransformationMethod masks them.
		setTransformationMethod(isVisible ? HideReturnsTransformationMethod.getInstance()
				: PasswordTransformationMethod.getInstance());
	}

	@Override
	public void togglePasswordVisibility() {
		setPasswordVisibility(!isPasswordVisible);
	}

	@Override
	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		mListener = listener;
	}

	@Override
	public void setPasswordType(PasswordType type) {
		switch (type) {
		case NUMBER:
			setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			break;
		case TEXTVISIBLE:
			setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			break;
		case TEXTWEB:
			setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
			break;
		default:
			setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;
		}
		// 输入类型会重设显示方式，保持当前的可见性
		setPasswordVisibility(isPasswordVisible);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// With no listener set, edits are not reported at all.
		if (mListener != null) {
			mListener.onTextChanged(s.toString());
			// Compares for exactly six, so onInputFinish follows onTextChanged on every edit that
			// leaves six characters, including setPassword with a six-character string.
			if (s.length() == PASSWORD_LENGTH) {
				mListener.onInputFinish(s.toString());
			}
		}
	}

	/**
	 * 密码变化监听器
	 */
	public interface OnPasswordChangedListener {
		/**
		 * 密码每次变化时调用
		 */
		void onTextChanged(String psw);

		/**
		 * 输满6位时调用
		 */
		void onInputFinish(String psw);
	}
}
