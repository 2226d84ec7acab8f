/*
 * Handles the edit and delete buttons of a transaction list row, given the clicked view and that
 * row's transaction. Edit posts the transaction to the goal summary's TransactionEvents. Delete
 * opens a confirmation dialog whose positive button runs a DeleteTransactionListener and whose
 * negative button uses NoOpClickListener. Any other view id does nothing, and Unit is always
 * returned.
 */
package app.transaction.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.torvoria.savingsapp.R;

import app.finance.model.Account2;
import app.finance.model.Transaction;
import app.viewmodel.transaction.TransactionEvents;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Objects;

import androidx.preference.PreferenceManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class TransactionItemClickHandler extends Lambda<Unit> implements Function2<View, Transaction, Unit> {

    public final TransactionListFragment fragment;

    public TransactionItemClickHandler(TransactionListFragment transactionListFragment) {
        // Arity 2 matches the two arguments of invoke.
        super(2);
        this.fragment = transactionListFragment;
    }

    public Unit invoke(View o1, Transaction o2) {
        View view2 = (View) o1;
        Transaction transaction2 = (Transaction) o2;
        Intrinsics.checkNotNullParameter(view2, "view");
        Intrinsics.checkNotNullParameter(transaction2, "transaction");
        int id = view2.getId();
        if (id != R.id.delete) {
            if (id == R.id.edit) {
                TransactionEvents transactionEvents = this.fragment.getViewModel().goalSummary.events;
                Objects.requireNonNull(transactionEvents);
                Intrinsics.checkNotNullParameter(transaction2, "transaction");
                // Setting this value is the whole edit action here; whatever observes
                // events.transaction acts on it.
                transactionEvents.transaction.setValue(transaction2);
            }
        } else {
            TransactionListFragment transactionListFragment = this.fragment;
            int i = TransactionListFragment.DEFAULT_FLAG;
            Context context = transactionListFragment.getContext();
            // A fragment with no context shows no dialog.
            if (context != null) {
                MaterialAlertDialogBuilder bVar = new MaterialAlertDialogBuilder(context);
                String string = context.getString(R.string.delete_transaction);
                bVar.setTitle(string);
                Account2 account = transaction2.account;
                // A transaction without an account puts the word null between the quotes, since
                // Java string concatenation prints a null reference that way.
                String str = account != null ? account.title : null;
                Intrinsics.checkNotNullExpressionValue(context, "context");
                Intrinsics.checkNotNullParameter(context, "context");
                String currencyCode = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_currency_key), "");
                NumberFormat numberFormat;
                // A non-empty currency preference becomes the country of a Locale in the device
                // language for a currency format. An empty or missing preference gives a plain
                // number format.
                if (currencyCode != null && !Intrinsics.areEqual(currencyCode, "")) {
                    Locale locale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
                    numberFormat = NumberFormat.getCurrencyInstance(new Locale(locale.getLanguage(), currencyCode));
                    Intrinsics.checkNotNullExpressionValue(numberFormat, "NumberFormat.getCurrencyInstance(locale)");
                } else {
                    numberFormat = NumberFormat.getNumberInstance();
                    Intrinsics.checkNotNullExpressionValue(numberFormat, "NumberFormat.getNumberInstance()");
                }
                // The message has three lines: the account title in quotes, then the amount with
                // its date in the default-locale date style in parentheses, then the
                // will_be_deleted text.
                bVar.setMessage("\"" + str + "\"\n" + numberFormat.format(transaction2.amount) + " (" + DateFormat.getDateInstance().format(Long.valueOf(transaction2.timeMilli)) + ")\n" + context.getString(R.string.will_be_deleted));
                // Deletion starts only from this button; building and showing the dialog changes
                // no data.
                bVar.setPositiveButton(context.getString(R.string.delete), new DeleteTransactionListener(transactionListFragment, transaction2));
                bVar.setNegativeButton(context.getString(R.string.cancel), NoOpClickListener.INSTANCE);
                Dialog dialog = bVar.create();
                Intrinsics.checkNotNullExpressionValue(dialog, "builder.create()");
                dialog.show();
            }
        }
        return Unit.INSTANCE;
    }
}
