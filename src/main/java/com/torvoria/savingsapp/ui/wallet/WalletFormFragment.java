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

import app.main.core.BindingAdapters;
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

import o.l.f;
import o.q.b0;
import o.q.d0;
import o.q.e0;
import o.q.s_2;

import r.c;
import r.p.b.a;
import kotlin.jvm.internal.Intrinsics;
import r.p.c.k;
import r.p.c.t_2;

/**
 * Form screen for creating or editing a wallet; its form view model lives in the create_wallet
 * navigation graph, so state outlives this fragment while that graph is on the back stack.
 */
public final class WalletFormFragment extends BudgetFormFragment {
    public final c formViewModelLazy;

    public final c viewModelLazy;

    public final AccountViewModel getFormViewModel() {
        return (AccountViewModel) formViewModelLazy.getValue();
    }

    public Account2 wallet;

    public WalletFormFragment() {
        // Supplies the factory for the view model scoped to the wallet navigation graph
        final class FormFactoryProducer extends k implements a<d0.b> {
            public FormFactoryProducer() {
                super(0);
            }

            @Override
            public d0.b a() {
                // Before the fragment is attached there is no activity, so asking for the factory
                // this early fails loudly instead of building a view model without an application.
                Activity activity = WalletFormFragment.this.h();
                if (activity == null) {
                    throw new IllegalArgumentException("You can only access the formViewModel after onActivityCreated()");
                }
                Application application = activity.getApplication();
                Intrinsics.checkNotNullExpressionValue(application, "activity.application");
                return new AccountViewModel.Factory(application, 1);
            }
        }
        FormFactoryProducer factoryProducer = new FormFactoryProducer();
        // The back stack entry is resolved lazily, on first access to the form view model, because
        // the navigation graph is not reachable while the constructor runs.
        c backStackEntryLazy = BindingAdapters.lazy(
            new BackStackEntryProvider(this, com.torvoria.savingsapp.R.id.create_wallet));
        ViewModelStoreProvider storeProducer = new ViewModelStoreProvider(backStackEntryLazy, null);
        formViewModelLazy = o.i.b.e_2.n(this, t_2.a(AccountViewModel.class), storeProducer,
            new ViewModelFactoryProvider(factoryProducer, backStackEntryLazy, null));

        // Provides the view model scoped to the activity
        final class MainViewModelProvider extends k implements a<MainViewModel> {
            public MainViewModelProvider() {
                super(0);
            }

            @Override
            public MainViewModel a() {
                // Uses the activity's view model store, so this instance is shared with every
                // other screen of the activity, not just the wallet graph.
                o.n.b.e_2 activity = WalletFormFragment.this.h();
                if (activity == null) {
                    throw new IllegalArgumentException("You can only access the viewModel after onActivityCreated()");
                }
                Application application = activity.getApplication();
                Intrinsics.checkNotNullExpressionValue(application, "activity.application");
                MainViewModel.Factory factory = new MainViewModel.Factory(application);
                e0 store = activity.j();
                b0 viewModel = new d0(store, factory).a(MainViewModel.class);
                Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(activi\u2026ainViewModel::class.java)");
                return (MainViewModel) viewModel;
            }
        }
        viewModelLazy = BindingAdapters.lazy(new MainViewModelProvider());
    }

    @Override
    public View S(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ListScreenBinding binding =
            (ListScreenBinding) f.c(inflater, com.torvoria.savingsapp.R.layout.fragment_add_wallet, container,false);

        // Arguments are optional; without them, or with an account id of zero or less, the form
        // starts empty as a new wallet.
        if (this.j_2 != null) {
            GoalFormFragmentArgs args = GoalFormFragmentArgs
                .fromBundle(this.j_2);
            Intrinsics.checkNotNullExpressionValue(args, "GoalFormFragmentArgs.fromBundle(bundle)");
            long accountId = args.getAccountId();
            if (accountId > 0L) {
                getFormViewModel().loadAccount(accountId);
            }
        }
        getFormViewModel().getAccountResult().f(this, new s_2<Account2>() {
            @Override
            public void d(Account2 wallet) {
                // Only a loaded wallet is kept; it is later passed to saveAccount as the previous
                // value, so it stays null when creating a new wallet.
                if(wallet != null) {
                    WalletFormFragment.this.wallet
                        = wallet;
                    getFormViewModel().applyAccount(wallet);
                }
            }
        });

        // The form and its validator must be set before binding and observers below read them.
        setAccountForm(getFormViewModel().getForm());
        budgetValidator = getFormViewModel().getForm().getBudgetValidator();

        binding.setViewModel(getBindingModel());
        binding.F(this);

        observeColorPicker();
        getAccountForm().getSummaryHelper().getEditEnabled().f(this,
            new BudgetRefreshObserver<>(this));

        RecyclerView recyclerView = binding.budgetList;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.budgetList");
        recyclerView.setLayoutManager(new LinearLayoutManager(l()));
        recyclerView.g(new InsetDividerDecoration(l(), 0));
        BudgetAdapter adapter = new BudgetAdapter(new BudgetClickListeners(new BudgetItemClickHandler(this)));
        recyclerView.setAdapter(adapter);
        LiveData<List<Budget>> list;
        // Without a validator no budget list is observed and the list stays empty.
        if (budgetValidator != null) {
            list = budgetValidator.getBudgetsData();
        } else {
            list = null;
        }
        if (list != null) {
            list.f(this, new CategoryListObserver<>(adapter));
        }

        getAccountForm().getSummaryHelper().getEditClicked().f(this, new BudgetObserver<>(this));

        return binding.j_2;
    }

    @Override
    public void onDoneClicked() {
        // A null result from buildAccount leaves the screen open and saves nothing, so navigation
        // happens only after a save was requested.
        final Account2 wallet = getFormViewModel().buildAccount();
        if (wallet != null) {
            ((MainViewModel) viewModelLazy.getValue()).saveAccount(wallet, this.wallet);
            MainViewModel mainViewModel = (MainViewModel) viewModelLazy.getValue();
            BudgetValidator validator = getFormViewModel().getForm().getBudgetValidator();
            ArrayList<Budget> budgets;
            // Only budgets with a positive amount are passed on; zero or negative amounts are
            // dropped.
            if (validator != null) {
                budgets = new ArrayList<>();
                for (Budget budget : validator.getBudgets()) {
                    if (budget.getAmount() > 0L) {
                        budgets.add(budget);
                    }
                }
            } else {
                budgets = null;
            }
            if (budgets != null) {
                // The budget task runs on the main view model's scope so it is not cancelled when
                // this fragment is destroyed by the navigation below.
                BindingAdapters.launch(mainViewModel.getScope(), null, null,
                    new DeleteBudgetTask(null, mainViewModel, budgets), 3, null);
            }
            Intrinsics.checkNotNullParameter(this, "$this$findNavController");
            NavController controller = NavHostFragment.I0(this);
            Intrinsics.checkNotNullExpressionValue(controller, "NavHostFragment.findNavController(this)");
            controller.i(new o.s.a(com.torvoria.savingsapp.R.id.action_addWalletFragment_to_home));
        }
    }

    @Override
    public void onResetForm() {}

    @Override
    public void U() {
        super.U();
    }
}
