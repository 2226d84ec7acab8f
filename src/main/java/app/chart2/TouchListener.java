/*
 * Turns touch events on a TouchableImage into pinch scaling, one-finger panning and taps, working
 * directly on the image's public fields touchMode, lastTouch, startTouch, matrix and zoom. Each
 * event goes to the scale detector first. The action code then picks what to do. After every
 * consumed event the matrix is applied again and the view redrawn.
 */
package app.chart2;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.torvoria.savingsapp.view.TouchableImage;

public class TouchListener implements View.OnTouchListener {

    public TouchListener(TouchableImage image) {
        this.image = image;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When touch is disabled the method returns false, so the event is not consumed.
        if (!image.touchDisabled) {
            image.scaleDetector.onTouchEvent(event);
            PointF curr;
            // The cases are MotionEvent action codes: 0 ACTION_DOWN, 1 ACTION_UP, 2 ACTION_MOVE
            // and 6 ACTION_POINTER_UP. getAction is read without masking off the pointer index.
            switch(event.getAction()) {
                default:
                    break;

                case 6:
                    // Lifting a secondary pointer leaves pan mode. Moves do not pan again until a
                    // new down.
                    image.touchMode = 0;
                    break;

                case 0:
                    // Down stores the point twice. lastTouch then follows each move to give
                    // deltas, while startTouch stays put to judge a tap on up.
                    image.lastTouch.set(new PointF(event.getX(), event.getY()));
                    image.startTouch.set(image.lastTouch);
                    image.touchMode = 1;
                    break;

                case 2:
                    if(image.touchMode == 1) {
                        curr = new PointF(event.getX(), event.getY());
                        // The deltas are measured from the previous event. A move from (100,50) to
                        // (110,47) pans by (10,-3) unless an axis is locked below.
                        float delX = curr.x - image.lastTouch.x;
                        float delY = curr.y - image.lastTouch.y;
                        // no panning along an axis where the scaled image fits inside the view
                        if(image.fitWidth * image.zoom <= image.viewWidth) {
                            delX = 0;
                        }

                        if(image.fitHeight * image.zoom <= image.viewHeight) {
                            delY = 0;
                        }

                        image.matrix.postTranslate(delX, delY);

                        image.clampTranslation();
                        image.lastTouch.set(curr.x, curr.y);
                    }
                    break;

                case 1:
                    image.touchMode = 0;
                    curr = new PointF(event.getX(), event.getY());
                    int delX = (int) Math.abs(curr.x - image.startTouch.x);
                    int delY = (int) Math.abs(curr.y - image.startTouch.y);
                    // Release less than 3 px from the down point on both axes counts as a click.
                    // The int cast truncates, so a 2.9 px drift still qualifies.
                    if(delX < 3 && delY < 3) {
                        image.performClick();
                    }
            }
            image.setImageMatrix(image.matrix);
            image.invalidate();

            return true;
        }
        return false;
    }

    public final TouchableImage image;
}
