/*
 * Holds one click callback that receives the clicked View; the constructor rejects a null callback
 * and keeps it typed as Function1<View, Unit>.
 */
package app.schedule.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ClickListenerHolder {

    public final Function1<View, Unit> clickListener;

    public ClickListenerHolder(Function1<? super View, Unit> clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.clickListener = (Function1<View, Unit>) clickListener;
    }
}
