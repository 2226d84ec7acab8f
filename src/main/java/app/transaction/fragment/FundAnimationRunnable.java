/*
 * Animates the amount of a transaction on the form, using the first transaction in the list to
 * choose both the motion and the text. A fade-out is combined with a slide up or down. The amount
 * is shown in the user's chosen currency format and an up or down theme color. The set is started
 * with an AnimationEndListener that receives the fragment and binding.
 */
package app.transaction.fragment;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.ui.transaction.TransactionFormFragment;

import app.chart.util.ThemeColors;
import app.finance.model.Transaction;
import app.ui.binding.FundTransactionBase;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import androidx.preference.PreferenceManager;
import kotlin.collections.CollectionsKt;

public final class FundAnimationRunnable implements Runnable {

    /**
     * Raw list whose entries are cast to Transaction; only the first entry is read.
     */
    public final List transactions;
    public final TransactionFormFragment fragment;
    public final FundTransactionBase binding;

    public FundAnimationRunnable(List list, TransactionFormFragment fragment, FundTransactionBase binding) {
        this.transactions = list;
        this.fragment = fragment;
        this.binding = binding;
    }

    public final void run() {
        TransactionFormFragment fragment = this.fragment;
        List transactions = this.transactions;
        FundTransactionBase binding = this.binding;
        int defaultIndex = TransactionFormFragment.DEFAULT_INDEX;

        Objects.requireNonNull(fragment);
        double d = 0.0d;
        Transaction transaction1 = (Transaction) CollectionsKt.firstOrNull(transactions);
        if (transaction1 != null) {
            d = transaction1.amount;
        }
        Animation animation = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.fade_out);
        // Only a positive amount slides up; zero, a negative amount or an empty list slides down.
        Animation animation2 = d > ((double) 0) ? AnimationUtils.loadAnimation(fragment.getContext(), R.anim.slide_up) : AnimationUtils.loadAnimation(fragment.getContext(), R.anim.slide_dn);
        // Passing false lets each added animation keep its own interpolator instead of sharing the
        // set's.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(animation2);
        TextView textView = binding.fundAnimate;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.fundAnimate");
        Transaction transaction = (Transaction) CollectionsKt.firstOrNull(transactions);

        if (transaction != null) {
            Context context = fragment.getContext();

            // Without a context or a first transaction, the text keeps whatever it showed before,
            // but the animation below still runs.
            if (context != null) {
                Intrinsics.checkNotNullExpressionValue(context, "context");
                Double valueOf = transaction.amount;
                Intrinsics.checkNotNullParameter(context, "context");
                Double valueOf2 = valueOf;
                String string = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_currency_key), "");
                NumberFormat numberFormat;

                // A non-empty currency preference is passed as the country of a Locale in the
                // device language, so the currency format follows that country. An empty or
                // missing preference falls back to a plain number format.
                if (string != null && !Intrinsics.areEqual(string, "")) {
                    Locale locale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
                    numberFormat = NumberFormat.getCurrencyInstance(new Locale(locale.getLanguage(), string));
                    Intrinsics.checkNotNullExpressionValue(numberFormat, "NumberFormat.getCurrencyInstance(locale)");
                } else {
                    numberFormat = NumberFormat.getNumberInstance();
                    Intrinsics.checkNotNullExpressionValue(numberFormat, "NumberFormat.getNumberInstance()");
                }
                textView.setText(numberFormat.format(valueOf2));
                // The color test is a strict less-than, so an amount of 0 gets colorUp even though
                // it slides down.
                textView.setTextColor(transaction.amount < 0 ? ThemeColors.getThemeColor(context, R.attr.colorDown) : ThemeColors.getThemeColor(context, R.attr.colorUp));
            }
        }
        TextView textView2 = binding.fundAnimate;
        Intrinsics.checkNotNullExpressionValue(textView2, "binding.fundAnimate");
        textView2.setAnimation(animationSet);
        // The listener is attached before start so the end callback cannot be missed.
        animationSet.setAnimationListener(new AnimationEndListener(fragment, binding));
        animationSet.start();
    }
}
