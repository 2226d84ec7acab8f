/*
 * Finishes the fund animation in a transaction form. When the animation ends, the animated text is
 * hidden, the view model's finish event is reset and the form's dialog, if it has one, closes. The
 * start and repeat callbacks do nothing.
 */
package app.transaction.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import app.ui.binding.FundTransactionBase;
import com.torvoria.savingsapp.ui.transaction.TransactionFormFragment;

import kotlin.jvm.internal.Intrinsics;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final TransactionFormFragment fragment;
    public final FundTransactionBase binding;

    public AnimationEndListener(TransactionFormFragment fragment, FundTransactionBase binding) {
      this.fragment = fragment;
      this.binding = binding;
    }

    /**
     * Runs once for each animation end. With a null dialog, only the text and the finish event are
     * reset.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        TextView tv = binding.fundAnimate;
        Intrinsics.checkNotNullExpressionValue(tv, "binding.fundAnimate");
        tv.setVisibility(View.GONE);
        fragment.getViewModel().widgetHelper.finishEvent.setValue(null);
        Dialog dialog = fragment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
