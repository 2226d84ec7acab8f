/*
 * Filters the account and category lists from two database LiveData sources by three switches
 * (goals, wallets, achieved goals) and publishes the results in accountsResult and
 * categoriesResult. A combined Unit stream emits when either filtered list changes. The
 * constructor wires three observers: a kind 0 SourceObserver refilters each account emission, an
 * anonymous observer refilters categories, and a kind 1 observer on observeForever starts a
 * summary coroutine in scope. updateTitle re-applies the current switches to both lists and sets
 * the title. clear() detaches the forever observer and cancels the job.
 */
package app.account.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.torvoria.savingsapp.R;

import app.chart.util.LiveDataCombiner;
import app.chart.util.RawLiveDataCombiner;
import app.chart.util.SingleLiveEvent;
import app.chart.util.UnitBiFunction;
import app.entry.viewmodel.TimestampEvents;
import app.finance.model.Account2;
import app.finance.model.Category;
import app.finance.model.Goal;
import app.common.tools.outline.StringFormatter;
import app.ui.filter.SelectionState;
import app.ui.filter.SelectionState.OnSelectionChangeListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

/**
 * Holds the goal, wallet and achievement filter switches and the accounts and
 * categories filtered by them.
 */
public final class OverviewViewModel implements OnSelectionChangeListener {
    /**
     * Parent of scope's coroutines; cancelling it in clear() cancels every summary still running.
     */
    public final CompletableJob job = JobKt.Job(null);
    public final CoroutineScope scope;

    public final Application application;
    public final MediatorLiveData<List<Account2>> accountsResult;
    public final MediatorLiveData<List<Category>> categoriesResult;
    public final LiveData<List<Account2>> accounts;
    public final LiveData<List<Category>> categories;
    public final MutableLiveData<String> title;
    public final SelectionState selectionHelper;

    public final MutableLiveData<Pair<Integer, Integer>> selectedRange;
    public final TimestampEvents chartData;
    public final SignalHolder summaryCalculator;
    public final LiveData<Unit> combinedResult;
    public final MutableLiveData<String> dateLabel;
    public final MutableLiveData<String> sortOrder;
    public final MutableLiveData<String> filterName;
    public final MutableLiveData<String> errorMessage;
    public final SingleLiveEvent<Object> navigationEvent;

    public final MutableLiveData<Boolean> includeGoal;
    public final MutableLiveData<Boolean> includeWallet;
    public final MutableLiveData<Boolean> includeAchieved;
        public final MutableLiveData<Boolean> resetFlag;
    /** The summary's observer on the database source, removed by clear(). */
    public final SourceObserver<Object> summaryObserver;

    public OverviewViewModel(Application app,
                             LiveData<List<Account2>> accountsDb,
                             LiveData<List<Category>> categoriesDb) {
        super();
        application = app;
        accounts = accountsDb;
        categories = categoriesDb;
        // Coroutines launched in scope run on the Android main dispatcher and end when job is
        // cancelled.
        scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain()));
        includeGoal = new MutableLiveData<>(true);
        includeWallet = new MutableLiveData<>(true);
        // Goals and wallets start shown and achieved goals hidden, so the first updateTitle call
        // yields the combined goal and wallet title.
        includeAchieved = new MutableLiveData<>(false);
        title = new MutableLiveData<>();
        selectionHelper = new SelectionState(app);
        selectedRange = new MutableLiveData<>();
        chartData = new TimestampEvents();
        summaryCalculator = new SignalHolder();
        accountsResult = new MediatorLiveData<>();
        categoriesResult = new MediatorLiveData<>();
        // Emits whenever either the filtered categories or the filtered accounts change
        UnitBiFunction combineFunction = UnitBiFunction.INSTANCE;
        MediatorLiveData<Unit> combined = new MediatorLiveData<>();
        // Each source gets its own combiner observer, but both are built from the same two
        // mediators and function.
        combined.addSource(categoriesResult, new LiveDataCombiner<>(categoriesResult, combined, combineFunction, accountsResult));
        combined.addSource(accountsResult, new RawLiveDataCombiner<>(categoriesResult, combined, combineFunction, accountsResult));
        combinedResult = combined;
        dateLabel = new MutableLiveData<>();
        sortOrder = new MutableLiveData<>();
        filterName = new MutableLiveData<>();
        errorMessage = new MutableLiveData<>();
        navigationEvent = new SingleLiveEvent<>();
        // Makes selection changes arrive in onSelectionChanged, which publishes them through
        // selectedRange.
        selectionHelper.listener = this;
        // Must follow the creation of the switches and both result mediators, because filtering
        // writes into them; it filters whatever the sources hold now and skips a null list.
        updateTitle();
        // A MediatorLiveData forwards only while it has an active observer, so this refiltering
        // runs only while the UI observes accountsResult.
        accountsResult.addSource(accountsDb, new SourceObserver<>(0, this));
        categoriesResult.addSource(categoriesDb, new Observer<List<Category>>() {
            @Override
            public void onChanged(List<Category> list) {
                if (list != null) {
                    filterCategories(list);
                }
            }
        });
        // A second observer on the same source, kept until clear(); kind 1 starts the summary
        // calculation on each non-null list, so it runs even with no UI observer.
        summaryObserver = new SourceObserver<>(1, this);
        // observeForever keeps this observer active without a lifecycle owner, so summaries run
        // even with no UI observer until clear() removes it.
        accountsDb.observeForever(summaryObserver);
        resetFlag = new MutableLiveData<>(false);
    }

    /** Called when the owner is cleared: stops the summaries and lets the database source go. */
    public final void clear() {
        // Without this removal the database source would keep this view model reachable through
        // the observer.
        accounts.removeObserver(summaryObserver);
        job.cancel(null);
    }

    @Override
    public void onSelectionChanged(int i, int i2) {
        // The pair keeps the listener's two arguments in the order received.
        selectedRange.setValue(new Pair<>(i, i2));
    }

    /**
     * A null switch counts as off. Type 1 accounts pass when wallets are on. Type 0 accounts pass
     * only with a non-null goal: open goals when goals are on, achieved goals when achieved is on.
     * Any other account is dropped, and the input order is kept. For example, with switches on,
     * on, off, a wallet A, an achieved goal B and an open goal C give [A, C]. The conditions
     * exclude each other, so an account is added at most once.
     */
    public final void filterAccounts(List<Account2> accounts) {
        Boolean goalFlag = includeGoal.getValue();
        if (goalFlag == null) {
            goalFlag = false;
        }
        boolean showGoals = goalFlag;
        Boolean walletFlag = includeWallet.getValue();
        if (walletFlag == null) {
            walletFlag = false;
        }
        boolean showWallets = walletFlag;
        Boolean achievedFlag = includeAchieved.getValue();
        if (achievedFlag == null) {
            achievedFlag = false;
        }
        boolean showAchieved = achievedFlag;
        MutableLiveData<List<Account2>> result = accountsResult;
        ArrayList<Account2> filtered = new ArrayList<>();
        for (Account2 it : accounts) {
            if (showWallets && it.type == 1) {
                filtered.add(it);
            }
            if (it.type == 0) {
                Goal goal = it.goal;
                if (goal != null) {
                    if (showGoals && !goal.isAchieved) {
                        filtered.add(it);
                    }
                    if (showAchieved && goal.isAchieved) {
                        filtered.add(it);
                    }
                }
            }
        }
        // A fresh list is set on every call, so observers get an emission even when the content is
        // unchanged; setValue must run on the main thread.
        result.setValue(filtered);
    }

    /**
     * Applies the same account rule inside each category. A category whose accounts all fail stays
     * in the result with an empty account list.
     */
    public final void filterCategories(List<Category> categories) {
        Boolean goalFlag = includeGoal.getValue();
        if (goalFlag == null) {
            goalFlag = false;
        }
        boolean showGoals = goalFlag;
        Boolean walletFlag = includeWallet.getValue();
        if (walletFlag == null) {
            walletFlag = false;
        }
        boolean showWallets = walletFlag;
        Boolean achievedFlag = includeAchieved.getValue();
        if (achievedFlag == null) {
            achievedFlag = false;
        }
        boolean showAchieved = achievedFlag;
        MutableLiveData<List<Category>> result = categoriesResult;
        ArrayList<Category> filtered = new ArrayList<>();
        for (Category it : categories) {
            ArrayList<Account2> accounts = new ArrayList<>();
            for (Account2 account : it.accounts) {
                if (showWallets && account.type == 1) {
                    accounts.add(account);
                }
                if (account.type == 0) {
                    Goal goal = account.goal;
                    if (goal != null) {
                        if (showGoals && !goal.isAchieved) {
                            accounts.add(account);
                        }
                        if (showAchieved && goal.isAchieved) {
                            accounts.add(account);
                        }
                    }
                }
            }
            // Each category is rebuilt with its id and title, so the source's Category objects are
            // not changed.
            filtered.add(new Category(it.categoryId, it.title, accounts));
        }
        result.setValue(filtered);
    }

    public final void resetToastFlag() {
        this.resetFlag.setValue(false);
    }

    /**
     * Refilters both current source lists before choosing the title, so a switch change and this
     * call update lists and title together.
     */
    public final void updateTitle() {
        List<Category> currentCategories = categories.getValue();
        if (currentCategories != null) {
            filterCategories(currentCategories);
        }
        List<Account2> currentAccounts = accounts.getValue();
        if (currentAccounts != null) {
            filterAccounts(currentAccounts);
        }
        Boolean goalFlag = includeGoal.getValue();
        if (goalFlag == null) {
            goalFlag = false;
        }
        boolean showGoals = goalFlag;
        Boolean walletFlag = includeWallet.getValue();
        if (walletFlag == null) {
            walletFlag = false;
        }
        boolean showWallets = walletFlag;
        Boolean achievedFlag = includeAchieved.getValue();
        if (achievedFlag == null) {
            achievedFlag = false;
        }
        boolean showAchieved = achievedFlag;
        String string;
        // Goals only gives the goal string, and neither switch leaves the empty string.
        if (showGoals && !showWallets) {
            string = application.getString(R.string.goal);
        } else {
            string = "";
        }
        if (showWallets && !showGoals) {
            string = application.getString(R.string.wallet);
        }
        // With both switches on, StringFormatter.appendString is given the goal string and " & ",
        // then the wallet string is appended.
        if (showGoals && showWallets) {
            StringBuilder builder = new StringBuilder();
            StringFormatter.appendString(application, R.string.goal, builder, " & ");
            string = builder.append(application.getString(R.string.wallet)).toString();
        }
        // Checked last, so when achieved is on, its string replaces any title chosen above.
        if (showAchieved) {
            string = application.getString(R.string.achievement);
        }
        title.setValue(string);
    }
}
