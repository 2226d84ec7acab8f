package app.account.viewmodel;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.LiveData;

import app.budget.BudgetViewModelProvider;
import app.chart.util.ThemeColors;
import app.entry.viewmodel.AddEntryViewModel;
import app.finance.model.Account2;
import app.repository.AccountListMapper;
import app.repository.CategoryListMapper;
import app.repository.ScheduleListMapper;
import app.repository.TransactionListMapper;

import com.torvoria.savingsapp.database.ThrivDatabase;

import java.util.ArrayList;
import java.util.List;

import o.l.l;
import o.q.r_2;
import o.q.s_2;

import s.a.v_2;

/**
 * Shared state of the savings list screens; mode 0 creates an account store,
 * mode 1 a category store.
 */
public final class SavingsListViewModel {
    public long startTime;
    public long endTime;
    public String selection;

    public final List<String> names;
    public final Application application;

    public final int mode;

    public final l<String> query;
    public int nextId;
    public final r_2<Integer> themeColor;
    public final AddEntryViewModel accountStore;
    public final BudgetViewModelProvider categoryStore;
    public final ViewEvents summaryHelper;
    public final r_2<String> messages;

    public SavingsListViewModel(Application app, v_2 scope, int mode) {
        super();
        application = app;
        this.mode = mode;
        // The query starts as an empty string, not null.
        query = new l<>("");
        // Stays -1 until the first non-null account list arrives.
        nextId = -1;
        themeColor = new r_2<>(ThemeColors.getMarkerColorForTheme(app, 0));
        // Only one of the two stores exists: mode 0 gives accountStore, mode 1 gives
        // categoryStore, and any other mode leaves both null.
        accountStore = mode == 0 ? new AddEntryViewModel(app, scope) : null;
        categoryStore = mode == 1 ? new BudgetViewModelProvider(app) : null;
        summaryHelper = new ViewEvents();
        messages = new r_2<>();
        names = new ArrayList<>();
        ThrivDatabase database = ThrivDatabase.Companion.getInstance(app);
        Context applicationContext = app.getApplicationContext();
        LiveData data = o.i.b.e_2.K(database.getCategoryDao().getAll(), AccountListMapper.INSTANCE);
        // These mapped results are not kept; only the first mapping is observed below.
        o.i.b.e_2.K(database.getStatisticsDao().getAll(), TransactionListMapper.INSTANCE);
        o.i.b.e_2.K(database.getScheduleDao().getAll(), CategoryListMapper.INSTANCE);
        o.i.b.e_2.K(database.getRecurrenceDao().getAll(), ScheduleListMapper.scheduleList);
        o.i.b.e_2.K(database.getRecurrenceDao().getActive(), ScheduleListMapper.activeScheduleList);
        // An observer without a lifecycle owner, so it stays attached for as long as the source
        // lives.
        data.g(new s_2() {
            @Override
            public void d(Object obj) {
                List<Account2> list = (List<Account2>) obj;
                if (list != null) {
                    // Next id is one past the highest id in use
                    int next = 0;
                    for (Account2 account : list) {
                        int id = account.id;
                        // Ids [0, 4, 2] give nextId 5; an empty list gives 0.
                        if (id >= next) {
                            next = id + 1;
                        }
                    }
                    nextId = next;
                    list.size();
                    for (Account2 account : list) {
                        // names is only added to and never cleared, so each emission appends the
                        // names again and duplicates build up.
                        names.add(account.name);
                    }
                }
            }
        });
        themeColor.l(ThemeColors.getMarkerColorForTheme(app, 0));
        messages.g(new s_2() {
            @Override
            public void d(Object obj) {
                String str = (String) obj;
                if (str != null) {
                    // Duration 0 is Toast.LENGTH_SHORT. Null messages are skipped.
                    Toast.makeText(SavingsListViewModel.this.application, str, 0).show();
                }
            }
        });
    }
}
