/*
 * Wraps a Kotlin two-argument function so that data-binding layouts can pass it the tapped view
 * and the image path. ImageAdapter hands the same instance to every row it binds.
 */
package app.list.adapter;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the callback that receives the clicked view and its image path.
 */
public final class ImageClickListener {

    public final Function2<View, String, Unit> clickListener;

    /**
     * Throws on a null listener.
     */
    public ImageClickListener(Function2<? super View, ? super String, Unit> clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        // The unchecked cast narrows the wildcard type so the field can be invoked with a View and
        // a String.
        this.clickListener = (Function2<View, String, Unit>) clickListener;
    }
}
