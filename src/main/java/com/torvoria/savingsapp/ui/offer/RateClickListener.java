/*
 * Serves both RateOffer buttons, telling them apart by action and casting target to RateOffer in
 * each branch. The rate branch records hasRate in the default shared preferences, opens a VIEW
 * intent for the store link and closes the dialog.
 */
package com.torvoria.savingsapp.ui.offer;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import androidx.preference.PreferenceManager;

// action 0 opens the store page and remembers the rating, action 1 only closes the dialog
public final class RateClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * target is cast to RateOffer on every click, so any other object fails there with
     * ClassCastException.
     */
    public RateClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = action;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            Dialog dialog = ((RateOffer) target).getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        // apply saves asynchronously. The flag is written before the store is opened, so it stays
        // set even when no app handles the link.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(((RateOffer) target).getContext()).edit();
        editor.putBoolean("hasRate", true);
        editor.apply();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=com.example.piggybank"));
        try {
            ((RateOffer) target).startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app can open the store link; just close the dialog
        }
        Dialog dialog = ((RateOffer) target).getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
