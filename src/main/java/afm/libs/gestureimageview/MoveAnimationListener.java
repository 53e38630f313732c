/*
 * Receives the x and y distance of a move step.
 */
package afm.libs.gestureimageview;

public interface MoveAnimationListener {
    public void onMove(float moveX, float moveY);
}
