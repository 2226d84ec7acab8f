/*
 * Builds the accounts screen. onCreateView inflates the layout, attaches an activity-scoped
 * MainViewModel and wires a RecyclerView whose adapter gets click and drop callback objects that
 * each hold this fragment. Three LiveData streams drive the screen: combined chart results
 * resubmit the account and category lists to the adapter, a selected range launches a sort task,
 * and a list event feeds a RecyclerBindObserver. Adapter insertions and removals call
 * updateEmptyState, which rewrites the layout constraints for the empty and non-empty cases. The
 * static access$ helpers, some with instance forms, open the records, chart, category and delete
 * views, save accounts and validate titles.
 */
package app.ui.account;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.torvoria.savingsapp.R;

import app.billing.AchieveGoalRoutine;
import app.billing.MainViewModel;
import app.billing.SortAccountTask;
import app.billing.TagState;
import app.billing.TipsController;
import app.account.viewmodel.OverviewViewModel;
import app.chart.ChartViewModel;
import app.chart.util.AchievementFilterTipsDismiss;
import app.chart.util.BalloonHelper;
import app.chart.util.ListDivider;
import app.finance.model.Account2;
import app.finance.model.Category;
import app.list.adapter.AccountActionListener;
import app.list.adapter.AccountListAdapter;
import app.list.adapter.AccountListSubmitCoroutine;
import app.list.adapter.CategoryClickListener;
import app.list.adapter.DropCallbacks;
import app.list.adapter.TransactionClickListeners;
import app.ui.binding.AbstractMainBinding;
import app.ui.binding.RootViewModelBinding;
import app.viewmodel.transaction.TransactionDisplay;
import it.sephiroth.android.library.xtooltip.Tooltip;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class AccountsFragment extends Fragment {
    public static final int INITIAL_INDEX = 0;
    /**
     * Set in onCreateView and read by updateEmptyState, so that method needs onCreateView to have
     * run first. The accountList, subtitleText and constRoot views are reached through it.
     */
    public AbstractMainBinding binding;
    /**
     * Computed on the first getViewModel call and then cached for the fragment's lifetime; the
     * supplier below does the work.
     */
    private final Lazy viewModel = LazyKt.lazy(new ViewModelSupplier());

    /**
     * Resolves MainViewModel through the activity's ViewModelStore and a factory built from the
     * Application. Every fragment of the same activity that asks this way therefore gets the same
     * instance.
     */
    private final class ViewModelSupplier
            extends Lambda<MainViewModel>
            implements Function0<MainViewModel> {
        ViewModelSupplier() {
            super(0);
        }

        @Override
        public MainViewModel invoke() {
            FragmentActivity activity = AccountsFragment.this.getActivity();
            // Before the fragment is attached there is no activity, so this access fails with
            // IllegalArgumentException instead of returning a view model.
            if (activity == null) {
                throw new IllegalArgumentException("You can only access the viewModel after onActivityCreated()".toString());
            }
            Application application = activity.getApplication();
            MainViewModel.Factory factory = new MainViewModel.Factory(application);
            ViewModelStore store = activity.getViewModelStore();
            ViewModel viewModel = new ViewModelProvider(store, factory).get(MainViewModel.class);
            return (MainViewModel) viewModel;
        }
    }

    @Override
    public void onDestroyView() {
        // Only the base behaviour runs; nothing in this class is released here.
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToParent false, because the fragment manager adds the returned root
        // to the container itself.
        ViewDataBinding inflate = DataBindingUtil.inflate(inflater, R.layout.fragment_account, container, false);
        AbstractMainBinding abstractMainBinding = (AbstractMainBinding) inflate;
        this.binding = abstractMainBinding;
        abstractMainBinding.setViewModel(getViewModel());
        // With a lifecycle owner set, LiveData expressions in the layout update while the fragment
        // is active.
        this.binding.setLifecycleOwner(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView = this.binding.accountList;
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives five callback holders, each wrapping handler objects that keep a
        // reference to this fragment. The DropCallbacks pair gets AccountsChangedHandler and
        // BudgetsChangedHandler, which launch rearrange tasks on the view model.
        AccountListAdapter accountListAdapter = new AccountListAdapter(new AccountActionListener(new AccountOptionsHandler(this), new SecondChartViewHandler(this)), new AccountActionListener(new WalletClickHandler(this), new FirstChartViewHandler(this)), new TransactionClickListeners(new BudgetSelectedHandler(this)), new CategoryClickListener(new CategoryOptionsHandler(this)), new DropCallbacks(new AccountsChangedHandler(this), new BudgetsChangedHandler(this)));
        RecyclerView recyclerView2 = this.binding.accountList;
        recyclerView2.setAdapter(accountListAdapter);
        RecyclerView recyclerView3 = this.binding.accountList;
        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed and a re-created view registers a new one.
        getViewModel().backupManager.listEvent.observe(getViewLifecycleOwner(), new RecyclerBindObserver<>(recyclerView3, accountListAdapter, linearLayoutManager));
        this.binding.accountList.addItemDecoration(new ListDivider(getContext(), (int) getResources().getDimension(R.dimen.defaultListPaddingHorizontal), (int) getResources().getDimension(R.dimen.defaultListPaddingVertical), false));
        // The combined result acts only as a trigger. The lists actually submitted are read from
        // accountsResult and categoriesResult, and nothing happens until both of them hold values.
        getViewModel().chartData.combinedResult.observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                if (value != null) {
                    AccountsFragment fragment = AccountsFragment.this;
                    int i = AccountsFragment.INITIAL_INDEX;
                    if (fragment.getViewModel().chartData.accountsResult.getValue() != null && AccountsFragment.this.getViewModel().chartData.categoriesResult.getValue() != null) {
                        List<Account2> accounts = AccountsFragment.this.getViewModel().chartData.accountsResult.getValue();
                        List<Category> categories = AccountsFragment.this.getViewModel().chartData.categoriesResult.getValue();
                        // Cancel a pending list submission before starting a new one
                        Job submitJob = accountListAdapter.submitJob;
                        if (submitJob != null) {
                            submitJob.cancel(null);
                        }
                        // launch returns at once, so refreshWidgets below runs without waiting for
                        // the new submission to finish. The Job is stored so the next change can
                        // cancel it.
                        accountListAdapter.submitJob = BuildersKt.launch(accountListAdapter.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AccountListSubmitCoroutine(accountListAdapter, accounts, categories));
                        AccountsFragment.this.getViewModel().refreshWidgets();
                    }
                }
            }
        });
        // Each new range launches a separate SortAccountTask on the view model scope, and no
        // earlier job is tracked here.
        getViewModel().chartData.selectedRange.observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                // The range is read as a pair of numbers, first and second. Both are narrowed with
                // intValue before being passed to the sort task, so any non-Number value fails
                // with a ClassCastException.
                Pair range = (Pair) value;
                AccountsFragment fragment = AccountsFragment.this;
                int i = AccountsFragment.INITIAL_INDEX;
                MainViewModel viewModel = fragment.getViewModel();
                int intValue = ((Number) range.getFirst()).intValue();
                int intValue2 = ((Number) range.getSecond()).intValue();
                BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SortAccountTask(viewModel, intValue, intValue2, null));
            }
        });
        // Only insertions and removals re-check the empty state, each time using the adapter's
        // full item count rather than the changed range. Changes, moves and full-data
        // notifications leave the layout untouched.
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int i, int i2) {
                AccountsFragment.updateEmptyState(AccountsFragment.this, accountListAdapter.getItemCount());
            }

            @Override
            public void onItemRangeInserted(int i, int i2) {
                AccountsFragment.updateEmptyState(AccountsFragment.this, accountListAdapter.getItemCount());
            }
        };
        accountListAdapter.registerAdapterDataObserver(observer);
        // Tapping the subtitle opens the filter and sort dialog; without a context the tap does
        // nothing.
        this.binding.subtitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AccountsFragment fragment = AccountsFragment.this;
                int i = AccountsFragment.INITIAL_INDEX;
                Context context = fragment.getContext();
                if (context != null) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                    String string = context.getString(R.string.filter_and_sort);
                    builder.setTitle(string);
                    // The popup gets its own binding, tied to the same MainViewModel and to this
                    // fragment's lifecycle, so its bindings observe the same view model as the
                    // list.
                    ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popup_filter_sort_account, null, false);
                    RootViewModelBinding itemBinding3 = (RootViewModelBinding) inflate;
                    itemBinding3.setViewModel(fragment.getViewModel());
                    itemBinding3.setLifecycleOwner(fragment);
                    builder.setView(itemBinding3.getRoot());
                    builder.setPositiveButton(context.getString(R.string.ok), new SortDialogClickListener(fragment));
                    builder.setNegativeButton(context.getString(R.string.cancel), NoOpClickListener.instance);
                    Dialog dialog = builder.create();
                    // The dismiss listener receives the popup binding and runs however the dialog
                    // closes, whether through OK, Cancel or outside the buttons.
                    dialog.setOnDismissListener(new ClearOnDismissListener(itemBinding3));
                    dialog.show();
                }
            }
        });
        return this.binding.getRoot();
    }

    /**
     * The first call runs ViewModelSupplier and throws if the fragment has no activity yet; later
     * calls return the cached instance.
     */
    public final MainViewModel getViewModel() {
        return (MainViewModel) viewModel.getValue();
    }

    /**
     * Switches the shared tag to the record string, then points the view model's transaction
     * helper at the given account and publishes the result.
     */
    public static final void access$showRecords(AccountsFragment accountsFragment, Account2 account2) {
        Context context = accountsFragment.getContext();
        if (context != null) {
            TagState tagState = accountsFragment.getViewModel().widgetHelper;
            String string = context.getString(R.string.record);
            tagState.setTag(string);
            TransactionDisplay transactionDisplay = accountsFragment.getViewModel().goalSummary;
            if (account2 != null) {
                transactionDisplay.transactionHelper.setAccount(account2);
            }
            // The time and tag filters go back to all time and all tags on every call. When account2
            // is null, the previously selected account stays as it was.
            transactionDisplay.transactionHelper.selectTimePosition(0);
            transactionDisplay.transactionHelper.tagIndex.set(0);
            transactionDisplay.transactionHelper.publish();
        }
    }

    /**
     * Switches the shared tag to the chart string and sets the chart's time filter to the all-time
     * entry. It then applies the account and recomputes with onTransactionsChanged; a null account
     * keeps the current one.
     */
    public static final void access$showChart(AccountsFragment accountsFragment, Account2 account2) {
        Context context = accountsFragment.getContext();
        if (context != null) {
            TagState tagState = accountsFragment.getViewModel().widgetHelper;
            String string = context.getString(R.string.chart);
            tagState.setTag(string);
            ChartViewModel chartViewModel = accountsFragment.getViewModel().goalProgress;
            String[] stringArray = chartViewModel.application.getResources().getStringArray(R.array.filter_transaction);
            int length = stringArray.length;
            // The loop keeps the first entry of the filter_transaction array that equals the
            // all_time string. If the third entry matches, str is that entry and indexOf gives 2.
            // With no match str stays null and indexOf looks for null, which gives -1 when the
            // array holds none.
            String str = null;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                String str2 = stringArray[i];
                if (Objects.equals(str2, chartViewModel.application.getString(R.string.all_time))) {
                    str = str2;
                    break;
                }
                i++;
            }
            chartViewModel.repository.selectTimePosition(ArraysKt.indexOf(stringArray, str));
            if (account2 != null) {
                chartViewModel.repository.setAccount(account2);
            }
            chartViewModel.onTransactionsChanged();
        }
    }

    /**
     * One dialog serves both creating and renaming a category. When category2 is non-null, its
     * title prefills the input and the dialog title becomes the rename string; otherwise the field
     * starts empty under the create title.
     */
    public static final void access$showCategoryDialog(AccountsFragment accountsFragment, Account2 account2, Category category, Category category2) {
        Context context = accountsFragment.getContext();
        if (context != null) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            String string = context.getString(R.string.create_new_category);
            builder.setTitle(string);
            View inflate = accountsFragment.getLayoutInflater().inflate(R.layout.popup_create_category, null);
            EditText editText = (EditText) inflate.findViewById(R.id.inputTitle);
            if (category2 != null) {
                editText.setText(category2.title);
                String string2 = context.getString(R.string.rename);
                builder.setTitle(string2);
            }
            builder.setView(inflate);
            // OK gets no listener when the dialog is built. The show listener registered below
            // receives the dialog, the input field, this fragment and the three arguments.
            builder.setPositiveButton(context.getString(R.string.ok), null);
            builder.setNegativeButton(context.getString(R.string.cancel), CancelClickListener.INSTANCE);
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new RenameDialogShowListener(dialog, editText, accountsFragment, category2, account2, category));
            dialog.show();
        }
    }

    /**
     * Called with the adapter's item count, and any count of zero or less is the empty case. The
     * current constraints are cloned first, so only the edits below change and everything else in
     * constRoot keeps its layout.
     */
    public static final void updateEmptyState(AccountsFragment accountsFragment, int i) {
        ConstraintLayout constraintLayout = accountsFragment.binding.constRoot;
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        if (i <= 0) {
            // Empty case: both empty-state views get the same visibility value, and the add button
            // is linked on sides 7, 6, 4 and 3 to the same sides of id 0 with no margin.
            // resetToastFlag runs only after the layout is applied.
            constraintSet.setVisibility(R.id.textEmpty, 0);
            constraintSet.setVisibility(R.id.imageEmpty, 0);
            constraintSet.connect(R.id.buttonAddAccount, 7, 0, 7, 0);
            constraintSet.connect(R.id.buttonAddAccount, 6, 0, 6, 0);
            constraintSet.connect(R.id.buttonAddAccount, 4, 0, 4, 0);
            constraintSet.connect(R.id.buttonAddAccount, 3, 0, 3, 0);
            constraintSet.applyTo(constraintLayout);
            accountsFragment.getViewModel().chartData.resetToastFlag();
            return;
        }
        // Non-empty case: sides 6 and 3 of the button are cleared, and sides 7 and 4 keep a link
        // to id 0 with the fabMargin dimension as margin. If the fragment has no context, the
        // margin falls back to 0.
        constraintSet.setVisibility(R.id.textEmpty, 8);
        constraintSet.setVisibility(R.id.imageEmpty, 8);
        constraintSet.clear(R.id.buttonAddAccount, 6);
        constraintSet.clear(R.id.buttonAddAccount, 3);
        Context context = accountsFragment.getContext();
        Resources resources = context != null ? context.getResources() : null;
        constraintSet.connect(R.id.buttonAddAccount, 7, 0, 7, resources != null ? (int) resources.getDimension(R.dimen.fabMargin) : 0);
        Context context2 = accountsFragment.getContext();
        Resources resources2 = context2 != null ? context2.getResources() : null;
        constraintSet.connect(R.id.buttonAddAccount, 4, 0, 4, resources2 != null ? (int) resources2.getDimension(R.dimen.fabMargin) : 0);
        constraintSet.applyTo(constraintLayout);
    }

    /**
     * Launches AchieveGoalRoutine on the view model scope with the account and the flag, and does
     * not wait for it. When the flag is true, a tooltip may then be anchored to the selected tab.
     */
    public static final void access$saveAccount(AccountsFragment accountsFragment, Account2 account2, boolean z) {
        MainViewModel viewModel = accountsFragment.getViewModel();
        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AchieveGoalRoutine(viewModel, account2, z, null));
        if (z) {
            TipsController tipsController = accountsFragment.getViewModel().tipsController;
            TabLayout.Tab tab = tipsController.selectedTab.getValue();
            if (tab != null) {
                // The tooltip is considered only when the selected tab's text equals the account
                // string; a null selected tab skips it.
                if (Objects.equals(tab.getText(), tipsController.application.getString(R.string.account))) {
                    View view = tab.view;
                    OverviewViewModel overviewViewModel = tipsController.accountManager;
                    SharedPreferences tipsPrefs = PreferenceManager.getDefaultSharedPreferences(view.getContext());
                    // Shown only while the achievement_filter_tips preference is still false,
                    // which is also its value when absent, and while the tab view is attached to a
                    // window, since a tooltip needs a window token. resetFlag is set to true
                    // before showing, and the hide callback receives the preferences.
                    if (!tipsPrefs.getBoolean("achievement_filter_tips", false) && view.getWindowToken() != null) {
                        String text = view.getContext().getString(R.string.tap_to_filter);
                        Tooltip tooltip = BalloonHelper.createBalloon(view, text, tipsController);
                        overviewViewModel.resetFlag.setValue(Boolean.TRUE);
                        tooltip.doOnHidden(new AchievementFilterTipsDismiss(overviewViewModel, tipsController, tipsPrefs));
                        tooltip.show(view, Tooltip.Gravity.BOTTOM, false);
                    }
                }
            }
        }
    }

    /**
     * Returns true when the title is rejected, after showing a short toast, and false when it may
     * be used. Titles are compared by exact string equality against both account and category
     * titles.
     */
    public static final boolean access$validateTitle(AccountsFragment accountsFragment, String str, Category category) {
        if (!(str.length() == 0)) {
            List<Account2> accounts = accountsFragment.getViewModel().accounts.getValue();
            // If either list has not loaded yet, the duplicate check is skipped and the title is
            // accepted.
            if (accounts != null) {
                List<Category> categories = accountsFragment.getViewModel().categories.getValue();
                if (categories != null) {
                    Account2 account2 = null;
                    Iterator<Account2> accountIterator = accounts.iterator();
                    while (true) {
                        if (!accountIterator.hasNext()) {
                            break;
                        }
                        Account2 next = accountIterator.next();
                        if (Objects.equals(next.title, str)) {
                            account2 = next;
                            break;
                        }
                    }
                    Category category2 = null;
                    Iterator<Category> categoryIterator = categories.iterator();
                    while (true) {
                        if (!categoryIterator.hasNext()) {
                            break;
                        }
                        Category next2 = categoryIterator.next();
                        if (Objects.equals(next2.title, str)) {
                            category2 = next2;
                            break;
                        }
                    }
                    // A match on any account or category rejects the title, except when category
                    // is given and the matching category has the same title. Example: with
                    // category titled Food, typing Food finds a category match with equal titles,
                    // so false is returned. Typing an existing account's title with no category
                    // match is rejected.
                    if ((account2 != null || category2 != null) && (category == null || category2 == null || !Objects.equals(category2.title, category.title))) {
                        String message = accountsFragment.getString(R.string.invalid_input) + ": " + accountsFragment.getString(R.string.title) + " " + accountsFragment.getString(R.string.already_exist);
                        Toast.makeText(accountsFragment.getContext(), message, 0).show();
                        return true;
                    }
                }
            }
            return false;
        }
        // An empty title is rejected with a shorter message that lacks the already_exist part.
        String message2 = accountsFragment.getString(R.string.invalid_input) + ": " + accountsFragment.getString(R.string.title);
        Toast.makeText(accountsFragment.getContext(), message2, 0).show();
        return true;
    }

    /**
     * Reads account2.title directly, so account2 must be non-null. The message puts the title in
     * double quotes before the will_be_deleted text, and DeleteAccountListener is attached to the
     * positive button.
     */
    public static final void access$showDeleteAccountDialog(AccountsFragment accountsFragment, Account2 account2) {
        Context context = accountsFragment.getContext();
        if (context != null) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            String string = context.getString(R.string.delete_account);
            builder.setTitle(string);
            String sb = new StringBuilder("\"").append(account2.title).append("\" ").append(context.getString(R.string.will_be_deleted)).toString();
            builder.setMessage(sb);
            builder.setPositiveButton(context.getString(R.string.delete), new DeleteAccountListener(accountsFragment, account2));
            builder.setNegativeButton(context.getString(R.string.cancel), CancelSelectionListener.INSTANCE);
            Dialog dialog = builder.create();
            dialog.show();
        }
    }

    // Instance forms of the statics above, for the goal menu listener.
    public final void saveAccount(Account2 account2, boolean z) {
        access$saveAccount(this, account2, z);
    }

    public final void showChart(Account2 account2) {
        access$showChart(this, account2);
    }

    public final void showRecords(Account2 account2) {
        access$showRecords(this, account2);
    }

    public final void showDeleteAccountDialog(Account2 account2) {
        access$showDeleteAccountDialog(this, account2);
    }

    /**
     * Static accessor that BudgetsChangedHandler uses to reach the view model. It goes through
     * getViewModel, so the same activity requirement applies.
     */
    public static final MainViewModel access$getViewModel$p(AccountsFragment accountsFragment) {
        return accountsFragment.getViewModel();
    }
}
