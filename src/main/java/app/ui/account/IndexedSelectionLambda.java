/*
 * Adapts a two-argument action into a one-argument callback. Each call hands the action the stored
 * int array, held by reference and not copied, together with the received index.
 */
package app.ui.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class IndexedSelectionLambda extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final Function2 action;
    public final int[] indices;

    public IndexedSelectionLambda(Function2 function2, int[] iArr) {
        super(1);
        this.action = function2;
        this.indices = iArr;
    }

    @Override
    public Unit invoke(Integer value) {
        int intValue = ((Number) value).intValue();
        this.action.invoke(this.indices, intValue);
        return Unit.INSTANCE;
    }
}
