/*
 * A fragment that lists string links from its arguments in a vertical RecyclerView. onCreateView
 * inflates fragment_link and attaches a LinkAdapter built with view type 1 and a callback that
 * does nothing. It then submits the list stored under the "LINK" key.
 */
package app.list.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.savingsapp.R;

import java.util.ArrayList;

import app.ui.binding.ListBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the links passed in the arguments under the "LINK" key, one row each; the rows open a link
 * themselves (autoLink), so the click actions do nothing.
 */
public final class LinkFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_link, container, false);
        ListBinding binding = (ListBinding) inflated;
        RecyclerView list = binding.recyclerView;
        // A LinearLayoutManager with default settings stacks the rows vertically, one per line.
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The callback returns Unit without reading the link it receives.
        LinkAdapter adapter = new LinkAdapter(1, new LinkActions(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String link) {
                return Unit.INSTANCE;
            }
        }));
        list.setAdapter(adapter);
        Bundle arguments = getArguments();
        // If there are no arguments, or no list is stored under "LINK", links is null and nothing
        // is submitted, so the list stays empty.
        ArrayList<String> links = arguments != null ? arguments.getStringArrayList("LINK") : null;
        if (links != null) {
            adapter.submitList(links);
        }
        return binding.getRoot();
    }
}
