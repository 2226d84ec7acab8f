/*
 * Abstract base for a single-image layout binding; it passes the root and variable count on and
 * does not keep the image view it receives.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageBaseBinding extends ViewDataBinding {

    public ImageBaseBinding(Object obj, View root, int variableCount, ImageView imageView14) {
        super(obj, root, variableCount);
    }
}
