/*
 * Bundles four callbacks for an account list: a click handler given the view, account and
 * schedule, a check handler given the toggle, schedule, new checked state and account, and two
 * no-argument actions for creating a reminder and opening the calendar. The constructor rejects
 * null for each and stores them unchanged.
 */
package app.list.adapter;

import android.view.View;
import android.widget.CompoundButton;

import app.finance.model.Account2;
import app.finance.model.Schedule;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class AccountListeners {

    public final Function3<View, Account2, Schedule, Unit> onAccountClick;
    /**
     * The argument order differs from onAccountClick: here the account comes last, after the
     * schedule and the Boolean checked state.
     */
    public final Function4<CompoundButton, Schedule, Boolean, Account2, Unit> onAccountCheck;
    public final Function0<Unit> onCreateReminder;
    public final Function0<Unit> onGoToCalendar;

    public AccountListeners(Function3<? super View, ? super Account2, ? super Schedule, Unit> clickListener,
                            Function4<? super CompoundButton, ? super Schedule, ? super Boolean, ? super Account2, Unit> checkListener,
                            Function0<Unit> createReminder, Function0<Unit> goToCalendarView) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        Intrinsics.checkNotNullParameter(checkListener, "checkListener");
        Intrinsics.checkNotNullParameter(createReminder, "createReminder");
        Intrinsics.checkNotNullParameter(goToCalendarView, "goToCalendarView");
        // The casts only narrow the wildcard parameter types, since a handler that accepts
        // supertypes of View, Account2 and Schedule works for these exact types.
        this.onAccountClick = (Function3<View, Account2, Schedule, Unit>) clickListener;
        this.onAccountCheck = (Function4<CompoundButton, Schedule, Boolean, Account2, Unit>) checkListener;
        this.onCreateReminder = createReminder;
        this.onGoToCalendar = goToCalendarView;
    }
}
