/*
 * Wraps one callback that receives a link string. LinkAdapter passes the same instance to each
 * form row's binding, and the constructor rejects null.
 */
package app.list.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LinkActions {

    public final Function1<String, Unit> onLinkClick;

    public LinkActions(Function1<? super String, Unit> clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.onLinkClick = (Function1<String, Unit>) clickListener;
    }
}
