/*
 * Lists the modes a password view can be set to.
 */
package afm.widget.paypsw;

public enum PasswordType {
	NUMBER,
	TEXT,
	TEXTVISIBLE,
	TEXTWEB;
	
}
