/*
 * Shows the wallet form: an AccountViewModel held in the create_wallet back stack entry's store
 * owns the form, and the activity-scoped MainViewModel receives the result through saveAccount.
 * When the arguments carry an account id above zero that account is loaded, and each non-null load
 * fills the form and is remembered as the wallet being edited. The form's budget list feeds a
 * RecyclerView, and form events go to handlers built around this fragment. On done, a built
 * account is saved, stored budgets of the category store go to a delete task launched on the main
 * view model's scope, and the app navigates home.
 */
package com.torvoria.savingsapp.ui.wallet;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.adapter.BudgetAdapter;
import app.list.adapter.BudgetClickListeners;
import app.ui.binding.ListScreenBinding;
import app.finance.model.Account2;
import app.finance.model.Budget;
import app.ui.account.BudgetFormFragment;
import app.ui.account.BudgetItemClickHandler;
import app.ui.account.BudgetObserver;
import app.ui.account.BudgetRefreshObserver;
import app.ui.account.CategoryListObserver;
import app.goal.detail.GoalFormFragmentArgs;
import app.chart.util.InsetDividerDecoration;
import app.account.viewmodel.AccountViewModel;
import app.budget.BudgetValidator;
import app.billing.DeleteBudgetTask;
import app.billing.MainViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.ActionOnlyNavDirections;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.jvm.internal.Intrinsics;

public final class WalletFormFragment extends BudgetFormFragment {
    /**
     * Resolved on first getValue from the create_wallet entry's store; reading it before the
     * fragment is attached throws, and so does the entry lookup when that entry is not on the back
     * stack.
     */
    public final Lazy formViewModelLazy;

    /**
     * Resolved once, on first getValue, from the activity's ViewModelStore, then cached by the
     * lazy.
     */
    public final Lazy viewModelLazy;

    public final AccountViewModel getFormViewModel() {
        return (AccountViewModel) formViewModelLazy.getValue();
    }

    /**
     * The account last loaded for editing, set only by a non-null accountResult emission;
     * otherwise null, and handed to saveAccount beside the newly built account.
     */
    public Account2 wallet;

    /**
     * Only builds lazies; nothing is resolved here, since the fragment has neither an activity nor
     * a nav controller during construction.
     */
    public WalletFormFragment() {
        // Supplies the factory for the view model scoped to the wallet navigation graph
        final class FormFactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
            public FormFactoryProducer() {
                super(0);
            }

            @Override
            public ViewModelProvider.Factory invoke() {
                // Reaching this before the fragment is attached fails with
                // IllegalArgumentException rather than yielding a null factory.
                Activity activity = WalletFormFragment.this.getActivity();
                if (activity == null) {
                    throw new IllegalArgumentException("You can only access the formViewModel after onActivityCreated()");
                }
                Application application = activity.getApplication();
                Intrinsics.checkNotNullExpressionValue(application, "activity.application");
                return new AccountViewModel.Factory(application, 1);
            }
        }
        FormFactoryProducer factoryProducer = new FormFactoryProducer();
        // Both providers share this single lazy, so the nav controller lookup runs at most once
        // and the store and factory come from the same entry.
        Lazy backStackEntryLazy = LazyKt.lazy(
            new BackStackEntryProvider(this, com.torvoria.savingsapp.R.id.create_wallet));
        ViewModelStoreProvider storeProducer = new ViewModelStoreProvider(backStackEntryLazy, null);
        formViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AccountViewModel.class), storeProducer,
            new ViewModelFactoryProvider(factoryProducer, backStackEntryLazy, null));

        // Provides the view model scoped to the activity
        final class MainViewModelProvider extends Lambda<MainViewModel> implements Function0<MainViewModel> {
            public MainViewModelProvider() {
                super(0);
            }

            @Override
            public MainViewModel invoke() {
                FragmentActivity activity = WalletFormFragment.this.getActivity();
                if (activity == null) {
                    throw new IllegalArgumentException("You can only access the viewModel after onActivityCreated()");
                }
                Application application = activity.getApplication();
                Intrinsics.checkNotNullExpressionValue(application, "activity.application");
                MainViewModel.Factory factory = new MainViewModel.Factory(application);
                ViewModelStore store = activity.getViewModelStore();
                // Going through the activity's store returns the same MainViewModel to every
                // caller in that activity, creating it with the factory only the first time.
                ViewModel viewModel = new ViewModelProvider(store, factory).get(MainViewModel.class);
                Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(activi\u2026ainViewModel::class.java)");
                return (MainViewModel) viewModel;
            }
        }
        viewModelLazy = LazyKt.lazy(new MainViewModelProvider());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ListScreenBinding binding =
            (ListScreenBinding) DataBindingUtil.inflate(inflater, com.torvoria.savingsapp.R.layout.fragment_add_wallet, container,false);

        // Arguments are optional; without them, or with an account id of 0 or less, nothing is
        // loaded.
        if (getArguments() != null) {
            GoalFormFragmentArgs args = GoalFormFragmentArgs
                .fromBundle(getArguments());
            Intrinsics.checkNotNullExpressionValue(args, "GoalFormFragmentArgs.fromBundle(bundle)");
            long accountId = args.getAccountId();
            if (accountId > 0L) {
                getFormViewModel().loadAccount(accountId);
            }
        }
        // Bound to the view lifecycle, so the observer is dropped with the view; a null emission
        // is ignored and keeps any wallet already stored.
        getFormViewModel().accountResult.observe(getViewLifecycleOwner(), new Observer<Account2>() {
            @Override
            public void onChanged(Account2 wallet) {
                if(wallet != null) {
                    WalletFormFragment.this.wallet
                        = wallet;
                    getFormViewModel().fillForm(wallet);
                }
            }
        });

        // The form and its categoryStore must be in place before the binding and the list observer
        // below read them; categoryStore may be null.
        setAccountForm(getFormViewModel().form);
        repeatViewModel = getFormViewModel().form.categoryStore;

        binding.setViewModel(getAccountForm());
        // Without a lifecycle owner, LiveData used in the layout bindings would not update the
        // views.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        observeColorPicker();
        getAccountForm().summaryHelper.refreshEvents.observe(getViewLifecycleOwner(),
            new BudgetRefreshObserver<>(this));

        RecyclerView recyclerView = binding.budgetList;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.budgetList");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new InsetDividerDecoration(getContext(), 0));
        BudgetAdapter adapter = new BudgetAdapter(new BudgetClickListeners(new BudgetItemClickHandler(this)));
        recyclerView.setAdapter(adapter);
        LiveData<List<Budget>> list;
        // No category store means no budget list is observed, so the adapter gets no items from
        // here.
        if (repeatViewModel != null) {
            list = repeatViewModel.budgetsData;
        } else {
            list = null;
        }
        if (list != null) {
            list.observe(getViewLifecycleOwner(), new CategoryListObserver<>(adapter));
        }

        getAccountForm().summaryHelper.goalSelectEvents.observe(getViewLifecycleOwner(), new BudgetObserver<>(this));

        return binding.getRoot();
    }

    @Override
    public void onDoneClicked() {
        // A null build leaves the screen open with nothing saved, deleted or navigated.
        final Account2 wallet = getFormViewModel().buildAccount();
        if (wallet != null) {
            ((MainViewModel) viewModelLazy.getValue()).saveAccount(wallet, this.wallet);
            MainViewModel mainViewModel = (MainViewModel) viewModelLazy.getValue();
            BudgetValidator validator = getFormViewModel().form.categoryStore;
            ArrayList<Budget> budgets;
            // The budgets removed in the form are deleted; those never stored (id 0) have no row
            // to delete.
            if (validator != null) {
                budgets = new ArrayList<>();
                for (Budget budget : validator.budgets) {
                    // Example: budgets with ids 0, 3 and 9 yield a list of 3 and 9; negative ids
                    // are skipped as well.
                    if (budget.budgetId > 0L) {
                        budgets.add(budget);
                    }
                }
            } else {
                budgets = null;
            }
            // An empty filtered list still launches the task; only a missing category store skips
            // it.
            if (budgets != null) {
                // launch returns at once, so navigation below does not wait for the delete task to
                // run.
                BuildersKt.launch(mainViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new DeleteBudgetTask(mainViewModel, budgets, null));
            }
            Intrinsics.checkNotNullParameter(this, "$this$findNavController");
            NavController controller = NavHostFragment.findNavController(this);
            Intrinsics.checkNotNullExpressionValue(controller, "NavHostFragment.findNavController(this)");
            controller.navigate(new ActionOnlyNavDirections(com.torvoria.savingsapp.R.id.action_addWalletFragment_to_home));
        }
    }

    @Override
    public void onResetForm() {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
