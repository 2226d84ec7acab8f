/*
 * Handles a dialog button press for a FormFragment's ScheduleForm, with kind choosing the action.
 * Kind 0 copies the list held in a Ref.ObjectRef into scheduleDays and calls
 * updateTargetSummary(false). Kind 1 calls restoreSelection only when its list is null or empty.
 * Other kinds throw.
 */
package unnamed;

import android.content.DialogInterface;

import app.schedule.ui.FormFragment;
import app.viewmodel.schedule.ScheduleForm;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * A Ref.ObjectRef for kind 0, a List for kind 1.
     */
    public final Object target;
    public final Object owner;

    public DialogClickListener(int kind, Object target, Object owner) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.kind;
        // Used as a boolean: 1 means the list was null or empty.
        int shouldRestore = 0;
        if (i != 0) {
            if (i == 1) {
                List schedulePeriodList = (List) this.target;
                if (schedulePeriodList == null || schedulePeriodList.isEmpty()) {
                    shouldRestore = 1;
                }
                if (shouldRestore != 0) {
                    ScheduleForm scheduleForm = ((FormFragment) this.owner).viewModel;
                    // A fragment without a view model makes the click a no-op.
                    if (scheduleForm != null) {
                        scheduleForm.restoreSelection();
                    }
                }
            } else {
                throw null;
            }
        } else {
            ScheduleForm scheduleForm2 = ((FormFragment) this.owner).viewModel;
            if (scheduleForm2 != null) {
                // The ref's element is read at click time, so the list set last before the press
                // is used; a null element makes the next check throw.
                List list = (List) ((Ref.ObjectRef) this.target).element;
                Intrinsics.checkNotNullParameter(list, "list");
                // toMutableList gives the form its own list rather than sharing the caller's.
                scheduleForm2.scheduleDays.setValue(CollectionsKt.toMutableList(list));
                scheduleForm2.updateTargetSummary(false);
            }
        }
    }
}
