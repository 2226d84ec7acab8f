/*
 * Keeps a shared list of selected weekday indexes in step with a multi-choice dialog. Each tick
 * maps the clicked label to an index through ScheduleFormatter.weekdayToIndex, then adds it or
 * removes it. The list is held in a Ref.ObjectRef, so the code that created the dialog sees the
 * changes.
 */
package app.schedule.ui;

import android.content.Context;
import android.content.DialogInterface;

import app.chart.util.ScheduleFormatter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final Context context;
    public final String[] items;
    public final Ref.ObjectRef selection;

    public MultiChoiceListener(Context context, String[] items, Ref.ObjectRef selection) {
        this.context = context;
        this.items = items;
        this.selection = selection;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i, boolean z) {
        Context context = this.context;
        Intrinsics.checkNotNullExpressionValue(context, "context");
        int index = ScheduleFormatter.weekdayToIndex(context, this.items[i]);
        // A checked row adds its index only when it is absent, so repeated ticks never create
        // duplicates. An unchecked row removes by value, because the boxed Integer selects
        // remove(Object) rather than remove(int).
        if (z && !((List) this.selection.element).contains(Integer.valueOf(index))) {
            ((List) this.selection.element).add(Integer.valueOf(index));
        }
        if (z) {
            return;
        }
        ((List) this.selection.element).remove(Integer.valueOf(index));
    }
}
