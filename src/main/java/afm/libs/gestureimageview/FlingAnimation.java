/*
 * Slows a fling on each update: the current velocity becomes a move over the elapsed time, which
 * goes to the listener, and then velocity is multiplied by factor until neither axis is above
 * threshold.
 */
package afm.libs.gestureimageview;

/**
 An animation to slowly stop the GestureImageView after a quick movement.
*/
public class FlingAnimation implements Animation {
    private float velocityX, velocityY;
    private float factor = 0.95f;
    private float threshold = 10.0f;
    
    private FlingAnimationListener listener;

    public FlingAnimation() {
    }

    public boolean update(GestureImageView view, long elapsedMillis) {
        // The move uses the velocity before decay, e.g. a velocity of 1000 over 16 ms moves 16 and
        // then decays to 950.
        float elapsedSeconds = elapsedMillis / 1000.0f;
        float moveX = velocityX * elapsedSeconds;
        float moveY = velocityY * elapsedSeconds;
        
        // Decay happens once per call, not per second, so how long a fling lasts depends on how
        // often update runs.
        velocityX = velocityX * factor;
        velocityY = velocityY * factor;

        // Ends once both axes drop to 10 or below.
        boolean updated = Math.abs(velocityX) > threshold || Math.abs(velocityY) > threshold;
        
        if (listener != null) {
            listener.onMove(moveX, moveY);
            
            // onComplete comes on the call that returns false, after that call's last move.
            if (!updated) {
                listener.onComplete();
            }
        }
        
        return updated;
    }

    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setListener(FlingAnimationListener listener) {
        this.listener = listener;
    }
}
