/*
 * Animates a TouchableImage's layout height from startHeight toward startHeight + heightDelta,
 * handing the progress to the image on every frame.
 */
package app.chart2;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.torvoria.savingsapp.view.TouchableImage;

public class ZoomAnimation extends Animation {

    public ZoomAnimation(TouchableImage image, int startHeight, int heightDelta) {
        this.image = image;
        this.startHeight = startHeight;
        this.heightDelta = heightDelta;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        image.setAnimate(interpolatedTime);
        ViewGroup.LayoutParams params = image.getLayoutParams();
        // For example startHeight 200, heightDelta 100 and interpolatedTime 0.5 give 250. The cast
        // truncates toward zero.
        params.height = (int) ((float) startHeight + heightDelta * interpolatedTime);
        image.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    public final TouchableImage image;
    public final int startHeight;
    public final int heightDelta;
}
