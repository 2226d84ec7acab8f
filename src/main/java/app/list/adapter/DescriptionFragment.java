/*
 * Shows a description text. The view is inflated through data binding, and the string from the
 * "DESC" argument, when present, is put into the description TextView.
 */
package app.list.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.torvoria.savingsapp.R;

import app.ui.binding.DescriptionBindingBase;
import kotlin.jvm.internal.Intrinsics;

public final class DescriptionFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment returns the root and the framework adds it to
        // the container itself.
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_description, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "DataBindingUtil.inflate(\u2026ontainer, false\n        )");
        DescriptionBindingBase binding = (DescriptionBindingBase)inflated;
        Bundle arguments = getArguments();
        String description = null;

        if (arguments != null) {
            description = arguments.getString("DESC");
        }

        // With no arguments or no "DESC" key, the TextView keeps whatever text the layout gives
        // it.
        if (description != null) {
            TextView descriptionView = binding.descriptionText;
            Intrinsics.checkNotNullExpressionValue(descriptionView, "binding.description");
            descriptionView.setText(description);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Only the default teardown runs. The binding is a local variable, so no reference is left
        // to clear.
        super.onDestroyView();
    }
}
