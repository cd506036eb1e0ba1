/*
 * Sets up a rotation animation for a progress image so it turns at constant speed, and wraps the
 * caller's listener together with the image in a RotatingAnimationListener.
 */
package app.json;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import app.calendar4.RotatingAnimationListener;

public final class AnimationUtils {
    public static final AnimationUtils INSTANCE = new AnimationUtils();

    public static void setupRotation(RotateAnimation circleAnimation, Animation.AnimationListener listener, ImageView progress) {
        // A linear interpolator keeps the angular speed even, so the spin does not ease in or out.
        circleAnimation.setInterpolator(new LinearInterpolator());
        circleAnimation.setAnimationListener(new RotatingAnimationListener(listener, progress));
    }
}
