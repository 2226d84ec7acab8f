/*
 * Shows the transactions of one account, chosen by the accountId navigation argument, using the
 * MainViewModel shared through the activity's store. onCreateView reads the argument, sets up the
 * RecyclerView with a TagListAdapter whose item actions go to TagEditHandler, and observes the
 * full accounts list with the view lifecycle owner. On each emission the observer searches for the
 * matching account. When it is found, the observer cancels the adapter's previous job and launches
 * a TagListSubmitCoroutine with that account and its transactions. It also shows the no-record
 * text when the transactions are empty. If no account matches, the view is left unchanged.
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
import app.list.adapter.TagListSubmitCoroutine;
import app.ui.binding.AbstractTagListBinding;
import app.finance.model.Account2;
import app.finance.model.Transaction;
import app.tag.TagEditHandler;
import app.tag.TagListFragmentArgs;
import app.chart.util.ListDivider;
import app.billing.MainViewModel;

import com.torvoria.savingsapp.R;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Ref;

import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class TagListFragment extends Fragment {

    public final Lazy viewModel$delegate;

    public static final int EMPTY_FLAG;

    static {
        EMPTY_FLAG = 0;
    }

    public TagListFragment(){

        // The supplier runs on the first getValue, in onCreateView, and throws if the fragment has
        // no activity at that point.
        this.viewModel$delegate = LazyKt.lazy(new TagViewModelSupplier());
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The id is kept in accountId.element so the observer below can read it. It stays 0 when there
        // are no arguments, and then only an account with id 0 can match.
        Ref.LongRef accountId = new Ref.LongRef();

        accountId.element = 0L;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only the account id is taken from the typed arguments.
            TagListFragmentArgs fromBundle = TagListFragmentArgs.fromBundle(bundle);
            Intrinsics.checkNotNullExpressionValue(fromBundle, "TagListFragmentArgs.fromBundle(bundle)");
            accountId.element = fromBundle.getAccountId();
        }

        // Uses the same fragment_tag_list layout and binding class as the account list, so both
        // screens rely on tagList and emptyText.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tag_list, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "DataBindingUtil.inflate(\u2026ontainer, false\n        )");

        AbstractTagListBinding binding2 = (AbstractTagListBinding) binding;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        RecyclerView tagList = binding2.tagList;
        Intrinsics.checkNotNullExpressionValue(tagList, "binding.tagList");
        tagList.setLayoutManager(layoutManager);

        // Item actions are routed through TagEditHandler, built on this fragment.
        TagListAdapter adapter = new TagListAdapter(new AccountEntry(new TagEditHandler(this)));
        RecyclerView tagList2 = binding2.tagList;
        Intrinsics.checkNotNullExpressionValue(tagList2, "binding.tagList");
        tagList2.setAdapter(adapter);



        ((MainViewModel) this.viewModel$delegate.getValue()).accounts.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object data) {
                Object found;
                List accounts = (List) data;
                // A null list is skipped and leaves the view unchanged.
                if (accounts != null) {
                    // Look up the account whose id came in the fragment arguments.
                    Iterator it = accounts.iterator();
                    // Linear scan that keeps the first account whose id equals accountId.element.
                    // For ids [3, 7, 7] and a wanted id of 7, the second element is returned and
                    // the third is never checked.
                    while (true) {
                        if (!it.hasNext()) {
                            // Reaching the end with no match yields null.
                            found = null;
                            break;
                        }

                        Object next = it.next();
                        // matches acts as a boolean flag: 1 when the ids are equal, 0 otherwise.
                        int matches = 0;
                        if (((Account2) next).accountId == accountId.element) {
                            matches = 1;
                        }
                        if (matches != 0) {
                            found = next;
                            break;
                        }
                    }
                    Account2 account = (Account2) found;
                    // When no account has the wanted id, the adapter keeps its last submission and
                    // the empty text is not touched.
                    if (account != null) {
                        TagListAdapter acadapter = adapter;
                        // transactions is read before the checks below, which throw if either the
                        // account or its transactions are null.
                        List<Transaction> transactions = account.transactions;
                        Objects.requireNonNull(acadapter);
                        Intrinsics.checkNotNullParameter(account, "account");
                        Intrinsics.checkNotNullParameter(transactions, "transactions");
                        // Cancel the previous submission before starting a new one.
                        Job job = acadapter.job;
                        if (job != null) {
                            job.cancel(null);
                        }
                        // The new job replaces the old one on the adapter so the next emission can
                        // cancel it.
                        acadapter.job = BuildersKt.launch(acadapter.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TagListSubmitCoroutine(acadapter, transactions, account));
                        Fragment fragment = TagListFragment.this;
                        // Emptiness is judged from this account's transactions, not from the
                        // accounts list, so an account with no transactions shows the no-record
                        // text.
                        boolean isEmpty = account.transactions.isEmpty();
                        TextView textEmpty = binding2.emptyText;
                        Intrinsics.checkNotNullExpressionValue(textEmpty, "binding.textEmpty");
                        int emptyFlag = TagListFragment.EMPTY_FLAG;
                        Objects.requireNonNull(fragment);
                        if (isEmpty) {
                            // 0 is View.VISIBLE and 8 is View.GONE.
                            textEmpty.setVisibility(0);
                            textEmpty.setText(fragment.getString(R.string.no_record));
                        } else {
                            textEmpty.setVisibility(8);
                        }
                    }
                }
            }

        });

        // Dividers are inset by the list padding dimensions, with the float pixel values truncated
        // to int.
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
     * the same activity share one instance.
     */
    private final class TagViewModelSupplier extends Lambda<MainViewModel> implements Function0<MainViewModel> {

        TagViewModelSupplier() {
            super(0);
        }

        @Override
        public MainViewModel invoke(){


            // This throws when the fragment is unattached. The lazy delegate stores nothing after
            // a throw, so the next getValue retries.
            FragmentActivity activity =  getActivity();
            if (activity == null) {
                String message = "You can only access the viewModel after onActivityCreated()".toString();
                throw new IllegalArgumentException(message);
            }

            Application application = activity.getApplication();
            Intrinsics.checkNotNullExpressionValue(application, "activity.application");
            MainViewModel.Factory factory = new MainViewModel.Factory(application);
            ViewModelStore viewModelStore = activity.getViewModelStore();
            ViewModel viewModel = new ViewModelProvider(viewModelStore, factory).get(MainViewModel.class);
            Intrinsics.checkNotNullExpressionValue(viewModel,"ViewModelProvider(activi\u2026ainViewModel::class.java)");



            return (MainViewModel) viewModel;
        }
    }


}
