/*
 * Applies the sort chosen in the sort dialog. The current sortBy and sortOrder texts from the
 * overview's selection state are turned into an index and a direction and passed to the selection
 * listener. Afterwards the overview title is refreshed and the navigation event is cleared to
 * null, whether or not a listener was notified.
 */
package app.ui.account;

import android.content.Context;
import android.content.DialogInterface;

import app.account.viewmodel.OverviewViewModel;
import app.ui.filter.SelectionState;

import com.torvoria.savingsapp.R;

import kotlin.jvm.internal.Intrinsics;

public final class SortDialogClickListener implements DialogInterface.OnClickListener {
    public final AccountsFragment fragment;

    public SortDialogClickListener(AccountsFragment accountFragment) {
        this.fragment = accountFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AccountsFragment accountFragment = this.fragment;
        int initialIndex = AccountsFragment.INITIAL_INDEX;
        OverviewViewModel overviewViewModel = accountFragment.getViewModel().chartData;
        SelectionState sortType = overviewViewModel.selectionHelper;
        String sortTypeText = sortType.sortBy.getValue();
        // Null texts are replaced by an empty string so the comparisons below work on non-null
        // values.
        if (sortTypeText == null) {
            sortTypeText = "";
        }
        String sortDirectionText = sortType.sortOrder.getValue();
        if (sortDirectionText == null) {
            sortDirectionText = "";
        }
        Context context = sortType.context;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sortTypeText, "sortType");
        int direction = -1;
        // Matches the sort text against localized resource strings. The result is 0 for title, 1
        // for fund, 2 for cost, 3 for progress, 4 for end date, 5 for next schedule, or -1 when
        // nothing matches.
        int sortIndex = Intrinsics.areEqual(sortTypeText, context.getString(R.string.title)) ? 0 : Intrinsics.areEqual(sortTypeText, context.getString(R.string.fund)) ? 1 : Intrinsics.areEqual(sortTypeText, context.getString(R.string.cost)) ? 2 : Intrinsics.areEqual(sortTypeText, context.getString(R.string.progress)) ? 3 : Intrinsics.areEqual(sortTypeText, context.getString(R.string.end_date)) ? 4 : Intrinsics.areEqual(sortTypeText, context.getString(R.string.next_schedule)) ? 5 : -1;
        Context context2 = sortType.context;
        Intrinsics.checkNotNullParameter(context2, "context");
        Intrinsics.checkNotNullParameter(sortDirectionText, "sortDirection");
        if (Intrinsics.areEqual(sortDirectionText, context2.getString(R.string.asc))) {
            direction = 1;
        } else if (Intrinsics.areEqual(sortDirectionText, context2.getString(R.string.dsc))) {
            direction = 2;
        }
        // The listener is told only when both lookups succeed. Example: the progress string with
        // asc gives onSelectionChanged(3, 1). An unknown order leaves direction at -1 and skips
        // the call.
        if (!(sortIndex == -1 || direction == -1)) {
            SelectionState.OnSelectionChangeListener listener = sortType.listener;
            if (listener != null) {
                listener.onSelectionChanged(sortIndex, direction);
            }
        }
        overviewViewModel.updateTitle();
        overviewViewModel.navigationEvent.setValue(null);
    }
}
