/*
 * Shows the accounts from the activity-wide MainViewModel in a RecyclerView and toggles an
 * empty-state message. The view model is created lazily in the activity's ViewModelStore, so it is
 * shared through that store and survives this fragment. onCreateView sets up the list, then
 * observes accounts with the view lifecycle owner. Each emission cancels the adapter's previous
 * submit job, launches a new TagSubmitCoroutine with the list, and shows or hides the empty text.
 * Item actions go through the AccountTagNavigation built on this fragment.
 */
package com.torvoria.savingsapp.ui.tag;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.adapter.AccountEntry;
import app.list.adapter.TagListAdapter;
import app.list.adapter.TagSubmitCoroutine;
import app.ui.binding.AbstractTagListBinding;
import app.tag.AccountTagNavigation;
import app.chart.util.ListDivider;
import app.billing.MainViewModel;

import com.torvoria.savingsapp.R;

import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class AccountListFragment extends Fragment {

    public final Lazy viewModel$delegate;

    public static final int EMPTY_FLAG;

    static {
        EMPTY_FLAG = 0;
    }


    /**
     * Only the delegate is created here; its supplier runs on the first getValue, which needs an
     * attached activity.
     */
    public AccountListFragment(){

        this.viewModel$delegate = LazyKt.lazy(new AccountViewModelSupplier());
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tag_list, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "DataBindingUtil.inflate(\u2026ontainer, false\n        )");

        AbstractTagListBinding binding2 = (AbstractTagListBinding) binding;

        // LinearLayoutManager defaults to a vertical list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        RecyclerView tagList = binding2.tagList;
        Intrinsics.checkNotNullExpressionValue(tagList, "binding.tagList");
        tagList.setLayoutManager(layoutManager);


        TagListAdapter adapter = new TagListAdapter(new AccountEntry(new AccountTagNavigation(this)));
        RecyclerView tagList2 = binding2.tagList;
        Intrinsics.checkNotNullExpressionValue(tagList2, "binding.tagList");
        tagList2.setAdapter(adapter);
        ((MainViewModel) this.viewModel$delegate.getValue()).accounts.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object data) {

                // A null emission is ignored, leaving the list and the empty text as they were.
                List it = (List) data;
                if (it != null) {
                    TagListAdapter acadapter = adapter;
                    Objects.requireNonNull(acadapter);
                    Intrinsics.checkNotNullParameter(it, "accounts");
                    // Cancel the previous submission before starting a new one.
                    Job job = acadapter.job;
                    if (job != null) {
                        job.cancel(null);
                    }
                    // The job is stored on the adapter so the next emission can cancel it. An
                    // empty list still launches a submission.
                    acadapter.job = BuildersKt.launch(acadapter.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TagSubmitCoroutine(acadapter, it));
                    Fragment fragment = AccountListFragment.this;
                    // Emptiness comes from the incoming list, not from the adapter, so the text
                    // updates at once even while the submission coroutine is still running.
                    boolean isEmpty = it.isEmpty();
                    TextView textEmpty = binding2.emptyText;
                    Intrinsics.checkNotNullExpressionValue(textEmpty, "binding.textEmpty");
                    int emptyFlag = AccountListFragment.EMPTY_FLAG;
                    Objects.requireNonNull(fragment);
                    if (isEmpty) {
                        // 0 is View.VISIBLE and 8 is View.GONE, so the message takes no space when
                        // there are accounts.
                        textEmpty.setVisibility(0);
                        textEmpty.setText(fragment.getString(R.string.no_account));
                    } else {
                        textEmpty.setVisibility(8);
                    }
                }
            }

        });
        // Dividers are inset by the horizontal and vertical list padding dimensions, with the
        // float pixel values truncated to int.
        binding2.tagList.addItemDecoration(new ListDivider(getContext(),
                (int) getResources().getDimension(R.dimen.defaultListPaddingHorizontal),
                (int) getResources().getDimension(R.dimen.defaultListPaddingVertical), true));

        return binding2.getRoot();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Fetches MainViewModel from the activity's store, so repeated calls and other fragments of
     * the same activity get the same instance.
     */
    private final class AccountViewModelSupplier extends Lambda<MainViewModel> implements Function0<MainViewModel> {

        AccountViewModelSupplier() {
            super(0);
        }

        @Override
        public MainViewModel invoke(){


            // This throws when the fragment is unattached. The Lazy keeps no value after a throw,
            // so a later getValue tries again.
            FragmentActivity activity =  getActivity();
            if (activity == null) {
                String message = "You can only access the viewModel after onActivityCreated()".toString();
                throw new IllegalArgumentException(message);
            }

            Application application = activity.getApplication();
            Intrinsics.checkNotNullExpressionValue(application, "activity.application");
            MainViewModel.Factory factory = new MainViewModel.Factory(application);
            // ViewModelProvider returns the stored instance when one exists and calls the factory
            // only the first time.
            ViewModelStore viewModelStore = activity.getViewModelStore();
            ViewModel viewModel = new ViewModelProvider(viewModelStore, factory).get(MainViewModel.class);
            Intrinsics.checkNotNullExpressionValue(viewModel,"ViewModelProvider(activi\u2026ainViewModel::class.java)");



            return (MainViewModel) viewModel;
        }
    }


}
