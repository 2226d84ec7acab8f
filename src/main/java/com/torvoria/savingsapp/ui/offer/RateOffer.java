/*
 * Dialog asking the user to rate the app, inflated from popup_rate with data binding. Both buttons
 * share one listener class, told apart by action 0 for rate and 1 for later, with this dialog
 * passed as the target.
 */
package com.torvoria.savingsapp.ui.offer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.torvoria.savingsapp.R;

import app.ui.binding.RateDialogBase;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class RateOffer extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.popup_rate, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "DataBindingUtil.inflate(…ontainer, false\n        )");
        final RateDialogBase binding = (RateDialogBase) inflated;
        // Passing this lets the listener start the store activity from the dialog and dismiss it.
        binding.rateButton.setOnClickListener(new RateClickListener(0, this));
        binding.laterButton.setOnClickListener(new RateClickListener(1, this));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }
}
