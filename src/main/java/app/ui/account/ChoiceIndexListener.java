/*
 * Records the tapped row of a single-choice dialog in a shared Ref.IntRef, so a confirm handler
 * holding the same reference can read it later.
 */
package app.ui.account;

import android.content.DialogInterface;

import kotlin.jvm.internal.Ref;

public final class ChoiceIndexListener implements DialogInterface.OnClickListener {
    public final Ref.IntRef index;

    public ChoiceIndexListener(Ref.IntRef index) {
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, final int i) {
        index.element = i;
    }
}
