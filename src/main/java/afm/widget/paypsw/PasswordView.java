package afm.widget.paypsw;

/**
 * Contract for password input widgets; changes are reported through
 * PayPasswordWidget.OnPasswordChangedListener.
 */
public interface PasswordView {

	/**
	 * 
	 * @return 密码
	 */
	String getPassWord();
	
	/**
	 * 清空密码
	 */
	void clearPassword();
	
	/**
	 * 设置密码
	 * @param password
	 */
	void setPassword(String password);
	
	/**
	 * 设置密码可见
	 * @param isVisible
	 */
	void setPasswordVisibility(boolean isVisible);
	
	/**
	 * 切换密码可见性
	 */
	void togglePasswordVisibility();
	
	/**
	 * 密码设置监听器
	 * @param listener
	 */
	void setOnPasswordChangedListener(PayPasswordWidget.OnPasswordChangedListener listener);
	
	void setPasswordType(PasswordType type);
	
}
