/*
 * Declares the ways an implementer starts another activity: by class from a Context, with a slide
 * animation resource, with a ready Intent, or for a result from an Activity;
 * getAfmActivityJumpImpl exposes the helper behind them.
 */
package afm.inf;

import afm.util.AfmActivityJumpImpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface AfmActivityJumpI {
	public AfmActivityJumpImpl getAfmActivityJumpImpl();

	public void thisJumpToOtherActivity(Context cxt, Class<?> cls);

	public void thisJumpToOtherAcitvity(Context cxt, Class<?> cls, int slideResId);

	public void thisJumpToOtherAcitvity(Context cxt, Class<?> cls, int slideEnterAnim, Intent intent);

	public void thisJumpToOtherAcitvityForResult(Activity cxt, Class<?> cls, int requestCode, int slideResId);

	public void thisJumpToOtherAcitvityForResult(Activity cxt, Class<?> cls, int requestCode, Intent intent, int slideResId);
}
