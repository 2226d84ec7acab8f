package app.schedule.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The target list's two buttons: 0 asks for a new reminder, 1 for the schedule calendar; receiver
 * must be a ScheduleHostFragment.
 */
public final class ClearLiveDataAction extends Lambda<Unit> implements Function0<Unit> {
    public final int id;
    public final Object receiver;

    public ClearLiveDataAction(int id, Object receiver) {
        super(0);
        this.id = id;
        this.receiver = receiver;
    }

    @Override
    public final Unit invoke() {
        int i = id;
        if (i != 0) {
            if (i != 1) {
                // Any id other than 0 or 1 throws a NullPointerException.
                throw null;
            }
            ((ScheduleHostFragment) receiver).getViewModel().transactionStore.events.scheduleCalendar.setValue(null);
            return Unit.INSTANCE;
        }
        ((ScheduleHostFragment) receiver).getViewModel().transactionStore.navEvents.editEvent.setValue(null);
        return Unit.INSTANCE;
    }
}
