/*
 * Receives zoom steps with x, y and a factor, and a completion signal.
 */
package afm.libs.gestureimageview;

public interface ZoomAnimationListener {
    public void onZoom(float zoomX, float zoomY, float factor);
    public void onComplete();
}
