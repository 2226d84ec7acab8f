/*
 * Passes a checkbox change on to the onAccountCheck callback of the row's settings view model,
 * together with the row's schedule and account.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import app.finance.model.Account2;
import app.finance.model.Schedule;
import app.list.adapter.AccountListeners;
import app.ui.binding.CheckboxRowBinding;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final ScheduleHost host;

    public CheckedChangeListener(ScheduleHost host, int id) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        // host must really be a CheckboxRowBinding; any other ScheduleHost throws
        // ClassCastException here.
        CheckboxRowBinding v = (CheckboxRowBinding) host;
        final AccountListeners viewModel = v.settingsViewModel;
        final Schedule item = v.detailsViewModel;
        final Account2 position = v.categoryViewModel;

        // Nothing happens when no settings view model is bound. When one is bound, the schedule
        // must be non-null or the check throws, while the account may be null.
        if (viewModel != null) {
            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(view, "button");
            Intrinsics.checkNotNullParameter(item, "schedule");
            viewModel.onAccountCheck.invoke(view, item, checked, position);
        }
    }

    public interface ScheduleHost {

    }
}
