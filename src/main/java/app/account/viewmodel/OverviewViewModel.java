package app.account.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.torvoria.savingsapp.R;

import app.BindingAdapters;
import app.chart.util.LiveDataCombiner;
import app.chart.util.RawLiveDataCombiner;
import app.chart.util.SingleLiveEvent;
import app.chart.util.UnitBiFunction;
import app.entry.viewmodel.TimestampEvents;
import app.finance.model.Account2;
import app.finance.model.Category;
import app.finance.model.Goal;
import app.text.StringFormatter;
import app.ui.filter.SelectionState;
import app.ui.filter.SelectionState.OnSelectionChangeListener;

import java.util.ArrayList;
import java.util.List;

import o.q.p_2;
import o.q.r_2;
import o.q.s_2;

import s.a.b0;
import s.a.l;
import s.a.u0;
import s.a.v_2;
import s.a.x0;

/**
 * Holds the goal, wallet and achievement filter switches and the accounts and
 * categories filtered by them.
 */
public final class OverviewViewModel implements OnSelectionChangeListener {
    public final l job = BindingAdapters.newJob(null, 1);
    public final v_2 scope;

    public final Application application;
    public final p_2<List<Account2>> accountsResult;
    public final p_2<List<Category>> categoriesResult;
    public final LiveData<List<Account2>> accounts;
    public final LiveData<List<Category>> categories;
    public final r_2<String> title;
    public final SelectionState selectionHelper;

    public final r_2<r.e_2<Integer, Integer>> selectedRange;
    public final TimestampEvents chartData;
    public final SignalHolder summaryCalculator;
    public final LiveData<r.l> combinedResult;
    public final r_2<String> dateLabel;
    public final r_2<String> sortOrder;
    public final r_2<String> filterName;
    public final r_2<String> errorMessage;
    public final SingleLiveEvent<Object> navigationEvent;

    public final r_2<Boolean> includeGoal;
    public final r_2<Boolean> includeWallet;
    public final r_2<Boolean> includeAchieved;
    public final r_2<Boolean> searchQuery;
    public final r_2<Boolean> resetFlag;

    public OverviewViewModel(Application app,
                             LiveData<List<Account2>> accountsDb,
                             LiveData<List<Category>> categoriesDb) {
        super();
        application = app;
        accounts = accountsDb;
        categories = categoriesDb;
        b0 dispatchers = b0.a;
        x0 mainDispatcher = s.a.l1.l.c;
        scope = BindingAdapters.createScope(r.n.f.a.a_2.d((u0) job, mainDispatcher));
        includeGoal = new r_2<>(true);
        includeWallet = new r_2<>(true);
        includeAchieved = new r_2<>(false);
        title = new r_2<>();
        selectionHelper = new SelectionState(app);
        selectedRange = new r_2<>();
        chartData = new TimestampEvents();
        summaryCalculator = new SignalHolder();
        accountsResult = new p_2<>();
        categoriesResult = new p_2<>();
        // Emits whenever either the filtered categories or the filtered accounts change
        UnitBiFunction combineFunction = UnitBiFunction.INSTANCE;
        p_2 combined = new p_2<>();
        // Each filtered source gets its own combiner, so the combined value is recomputed when
        // either categories or accounts emit.
        combined.m(categoriesResult, new LiveDataCombiner<>(categoriesResult, combined, combineFunction, accountsResult));
        combined.m(accountsResult, new RawLiveDataCombiner<>(categoriesResult, combined, combineFunction, accountsResult));
        combinedResult = combined;
        searchQuery = new r_2<>();
        dateLabel = new r_2<>();
        sortOrder = new r_2<>();
        filterName = new r_2<>();
        errorMessage = new r_2<>();
        navigationEvent = new SingleLiveEvent<>();
        // The listener is set before any selection can change, so every range change reaches
        // selectedRange.
        selectionHelper.listener = this;
        // Runs before the sources are attached, so the database values are usually still null here
        // and only the title is produced.
        updateTitle();
        // Kind 0 filters every new account list into accountsResult using the current switches.
        accountsResult.m(accountsDb, new SourceObserver<>(0, this));
        categoriesResult.m(categoriesDb, new s_2() {
            @Override
            public void d(Object obj) {
                List<Category> list = (List<Category>) obj;
                if (list != null) {
                    filterCategories(list);
                }
            }
        });
        // A second, permanent observer on the same source; kind 1 starts the summary calculation
        // on each non-null list, so it runs even with no UI observer.
        accountsDb.g(new SourceObserver<>(1, this));
        // Assigned last, after the observers are attached; nothing in the constructor reads it
        // earlier.
        resetFlag = new r_2<>(false);
    }

    @Override
    public void onSelectionChanged(int i, int i2) {
        // The pair holds the two selection indices in the order they were received.
        selectedRange.l(new r.e_2<>(i, i2));
    }

    /**
     * Null switches count as off. A wallet is type 1 and a goal is type 0; a type 0 account with
     * no goal is never kept. An account that is both not achieved and achieved cannot exist, so
     * each one is added at most once.
     */
    public final void filterAccounts(List<Account2> accounts) {
        Boolean goalFlag = includeGoal.d();
        if (goalFlag == null) {
            goalFlag = false;
        }
        boolean showGoals = goalFlag;
        Boolean walletFlag = includeWallet.d();
        if (walletFlag == null) {
            walletFlag = false;
        }
        boolean showWallets = walletFlag;
        Boolean achievedFlag = includeAchieved.d();
        if (achievedFlag == null) {
            achievedFlag = false;
        }
        boolean showAchieved = achievedFlag;
        r_2 result = accountsResult;
        ArrayList filtered = new ArrayList();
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
        // Always sets a new list, even when it is empty, so observers also see that everything was
        // filtered out.
        result.l(filtered);
    }

    /**
     * Applies the same rules as filterAccounts to the accounts inside each category. Categories
     * are kept even when all their accounts are filtered out, so the category count never changes.
     */
    public final void filterCategories(List<Category> categories) {
        Boolean goalFlag = includeGoal.d();
        if (goalFlag == null) {
            goalFlag = false;
        }
        boolean showGoals = goalFlag;
        Boolean walletFlag = includeWallet.d();
        if (walletFlag == null) {
            walletFlag = false;
        }
        boolean showWallets = walletFlag;
        Boolean achievedFlag = includeAchieved.d();
        if (achievedFlag == null) {
            achievedFlag = false;
        }
        boolean showAchieved = achievedFlag;
        r_2 result = categoriesResult;
        ArrayList filtered = new ArrayList();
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
            // A new Category is built so the source category keeps its full account list.
            filtered.add(new Category(it.categoryId, it.title, accounts));
        }
        result.l(filtered);
    }

    public final void resetToastFlag() {
        this.resetFlag.l(false);
    }

    /**
     * Call this after any switch changes: it filters again with the current source values and then
     * rebuilds the title.
     */
    public final void updateTitle() {
        List<Category> currentCategories = categories.d();
        if (currentCategories != null) {
            filterCategories(currentCategories);
        }
        List<Account2> currentAccounts = accounts.d();
        if (currentAccounts != null) {
            filterAccounts(currentAccounts);
        }
        Boolean goalFlag = includeGoal.d();
        if (goalFlag == null) {
            goalFlag = false;
        }
        boolean showGoals = goalFlag;
        Boolean walletFlag = includeWallet.d();
        if (walletFlag == null) {
            walletFlag = false;
        }
        boolean showWallets = walletFlag;
        Boolean achievedFlag = includeAchieved.d();
        if (achievedFlag == null) {
            achievedFlag = false;
        }
        boolean showAchieved = achievedFlag;
        String string;
        // Goals only gives "goal" and wallets only gives "wallet". Both give "goal & wallet", and
        // neither gives an empty string.
        if (showGoals && !showWallets) {
            string = application.getString(R.string.goal);
        } else {
            string = "";
        }
        if (showWallets && !showGoals) {
            string = application.getString(R.string.wallet);
        }
        if (showGoals && showWallets) {
            StringBuilder builder = new StringBuilder();
            StringFormatter.appendString(application, R.string.goal, builder, " & ");
            string = builder.append(application.getString(R.string.wallet)).toString();
        }
        // Achieved overrides every other combination, so goals on with achieved on still shows
        // only the achievement title.
        if (showAchieved) {
            string = application.getString(R.string.achievement);
        }
        title.l(string);
    }
}
