/*
 * Receives each fling step's offset and a completion signal.
 */
package afm.libs.gestureimageview;

public interface FlingAnimationListener {
    public void onMove(float offsetX, float offsetY);
    public void onComplete();
}
