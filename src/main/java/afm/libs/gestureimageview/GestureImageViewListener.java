/*
 * Callbacks reporting a touch point, a position and a scale value.
 */
package afm.libs.gestureimageview;

public interface GestureImageViewListener {
    public void onTouch(float x, float y);
    public void onPosition(float x, float y);
    public void onScale(float scale);
}
