/*
 * Detaches the filter dialog's binding from its lifecycle owner whenever the dialog is dismissed,
 * by either button or any other way.
 */
package app.transaction.fragment;

import android.content.DialogInterface;

import app.ui.binding.AbstractFilterBinding;

public final class FilterDismissListener implements DialogInterface.OnDismissListener {
  public final AbstractFilterBinding filterBinding;

  public FilterDismissListener(AbstractFilterBinding filterBinding) {
    this.filterBinding = filterBinding;
  }

  @Override
  public final void onDismiss(DialogInterface it) {
    filterBinding.setLifecycleOwner(null);
  }
}
