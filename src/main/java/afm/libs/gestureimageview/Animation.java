package afm.libs.gestureimageview;

/**
 A general animation interface.
*/
public interface Animation {
    /**
     Updates the animation.
     @param view The GestureImageView to change
     @param elapsedMillis The number of miliseconds since last call to update
     @return True if the animation is not completed
    */
    boolean update(GestureImageView view, long elapsedMillis);
}
