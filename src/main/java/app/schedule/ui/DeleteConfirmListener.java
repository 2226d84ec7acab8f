/*
 * Positive-button handler of the schedule delete confirmation: on click it asks the host
 * fragment's view model to delete the schedule captured at construction.
 */
package app.schedule.ui;

import android.content.DialogInterface;

import app.finance.model.Account2;
import app.finance.model.Schedule;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ScheduleHostFragment host;
    public final Schedule schedule;

    public DeleteConfirmListener(ScheduleHostFragment scheduleHostFragment, Account2 account, Schedule schedule) {
        this.host = scheduleHostFragment;
        this.schedule = schedule;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Schedule schedule = this.schedule;
        // A null schedule makes the click do nothing, so nothing is deleted.
        if (schedule != null) {
            host.getViewModel().deleteSchedule(schedule);
        }
    }
}
