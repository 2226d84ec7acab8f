package app.transaction.fragment;

import android.content.DialogInterface;

/**
 * Shared listener for buttons that only need the dialog to close.
 * Stateless listener for the cancel button. Because it does nothing, the dialog simply closes and
 * the filter stays as it is. The one instance is shared by every button that only needs the dialog
 * to close.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
  public static final NoOpClickListener INSTANCE = new NoOpClickListener();

  @Override
  public final void onClick(DialogInterface dialog, int which) {
  }
}
