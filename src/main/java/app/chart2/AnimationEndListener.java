/*
 * Returns a TouchableImage to a fixed, non-zoomable layout when an animation ends, then passes the
 * end on to the image's own listener. The fitCenter flag chosen at construction picks FIT_CENTER
 * over CENTER_CROP.
 */
package app.chart2;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.torvoria.savingsapp.view.TouchableImage;

public class AnimationEndListener implements Animation.AnimationListener {

    public AnimationEndListener(TouchableImage image, boolean fitCenter) {
        this.image = image;
        this.fitCenter = fitCenter;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Zooming is switched off and the scale type set before the image's own callback runs, so
        // that callback sees the final state.
        image.setAllowScale(false);
        if (!fitCenter)
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        else
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The callback is read into a local and null-checked, so an image with none set ends
        // silently.
        TouchableImage.OnAnimationEndListener listener = image.onAnimationEndListener;
        if (listener != null)
            listener.onAnimationEnd();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
    public final TouchableImage image;
    public final boolean fitCenter;
}
