/*
 * Handles the popup menu of a schedule list item and reports each click as handled. Delete builds
 * a confirmation dialog whose title and message depend on whether an account is attached, with
 * DeleteConfirmListener on the positive button and a do-nothing listener on the negative one. Edit
 * passes an identifier to the host's view model: the account id when there is an account,
 * otherwise the schedule id. Without an account the item is treated as a reminder, and its message
 * is quoted in the dialog.
 */
package app.schedule.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.finance.model.Account2;
import app.finance.model.Reminder;
import app.finance.model.Schedule;

import com.torvoria.savingsapp.R;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class ItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ScheduleHostFragment host;
    /**
     * A null account switches the dialog title, the message and the edit target to the reminder
     * variant.
     */
    public final Account2 account;
    public final Schedule schedule;

    public ItemMenuListener(ScheduleHostFragment scheduleHostFragment, Account2 account2, Schedule schedule) {
        this.host = scheduleHostFragment;
        this.account = account2;
        this.schedule = schedule;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Intrinsics.checkNotNullExpressionValue(menuItem, "menuItem");
        int itemId = menuItem.getItemId();
        Reminder reminder;
        switch (itemId) {
            case R.id.action_delete:
                ScheduleHostFragment scheduleHostFragment = host;
                Account2 account2 = account;
                Schedule schedule = this.schedule;
                int initialIndex = ScheduleHostFragment.INITIAL_VALUE;
                // Without a context, because the fragment is not attached, no dialog is shown and
                // the click is still reported as handled.
                Context it = scheduleHostFragment.getContext();
                if (it != null) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(it);
                    String string = account2 != null ? it.getString(R.string.delete_schedule) : it.getString(R.string.delete_reminder);
                    Intrinsics.checkNotNullExpressionValue(string, "if (account != null) con\u2026R.string.delete_reminder)");
                    builder.setTitle(string);
                    if (account2 != null) {
                        // Schedule message: the quoted account title, a space, the lowercased
                        // schedule label, a space and the will-be-deleted text. For example, a
                        // title Rent yields the quoted "Rent" followed by those two strings.
                        StringBuilder sb = new StringBuilder();
                        sb.append('\"');
                        sb.append(account2.title);
                        sb.append("\" ");
                        String scheduleLabel = it.getString(R.string.schedule);
                        Intrinsics.checkNotNullExpressionValue(scheduleLabel, "context.getString(R.string.schedule)");
                        // Lowercasing uses the device's default locale, so the label follows the
                        // case rules of the user's language.
                        Locale locale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
                        String lowerCase = scheduleLabel.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
                        sb.append(lowerCase);
                        sb.append(" ");
                        sb.append(it.getString(R.string.will_be_deleted));
                        string = sb.toString();
                    } else {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("\"");
                        // A missing schedule or reminder leaves the message null, and
                        // StringBuilder appends it as the text null between the quotes.
                        if (schedule != null && (reminder = schedule.reminder) != null) {
                            string = reminder.message;
                        } else {
                            string = null;
                        }
                        sb2.append(string);
                        sb2.append("\" ");
                        sb2.append(it.getString(R.string.will_be_deleted));
                        string = sb2.toString();
                    }
                    builder.setMessage(string);
                    String string2 = it.getString(R.string.delete);
                    // The confirmation listener gets the same account and schedule, so the
                    // deletion acts on the item this menu was opened for.
                    DeleteConfirmListener listener = new DeleteConfirmListener(scheduleHostFragment, account2, schedule);
                    builder.setPositiveButton(string2, listener);
                    String string3 = it.getString(R.string.cancel);
                    NoOpClickListener listener2 = NoOpClickListener.INSTANCE;
                    builder.setNegativeButton(string3, listener2);
                    Dialog dialog = builder.create();
                    Intrinsics.checkNotNullExpressionValue(dialog, "builder.create()");
                    dialog.show();
                    break;
                }
                break;
            case R.id.action_edit:
                // With an account, editing posts the account id through postTimestamp. Otherwise
                // the schedule id goes to the edit event. With neither, nothing happens.
                if (account != null) {
                    this.host.getViewModel().chartData.chartData.postTimestamp(account.accountId);
                    break;
                } else {
                    Schedule scheduleToEdit = this.schedule;
                    if (scheduleToEdit != null) {
                        // LiveData setValue must run on the main thread, which is where menu
                        // callbacks are delivered.
                        this.host.getViewModel().transactionStore.navEvents.editEvent.setValue(Long.valueOf(scheduleToEdit.scheduleId));
                        break;
                    }
                }
                break;
        }
        return true;
    }
}
