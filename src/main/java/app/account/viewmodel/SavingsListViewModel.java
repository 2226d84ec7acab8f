package app.account.viewmodel;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.budget.BudgetValidator;
import app.chart.util.ThemeColors;
import app.entry.viewmodel.AddEntryViewModel;
import app.finance.model.Account2;
import app.repository.AccountRepository;

import com.torvoria.savingsapp.database.ThrivDatabase;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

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

    public final ObservableField<String> query;
    public int nextId;
    public final MutableLiveData<Integer> themeColor;
    public final AddEntryViewModel accountStore;
    public final BudgetValidator categoryStore;
    public final ViewEvents summaryHelper;
    public final MutableLiveData<String> messages;
    public final LiveData<List<Account2>> data;
    /** The next id's and names' observer on the database source, removed by clear(). */
    public final Observer<List<Account2>> dataObserver;

    public SavingsListViewModel(Application app, CoroutineScope scope, int mode) {
        super();
        application = app;
        this.mode = mode;
        // The query starts as an empty string, not null.
        query = new ObservableField<>("");
        // Stays -1 until the first non-null account list arrives.
        nextId = -1;
        themeColor = new MutableLiveData<>(ThemeColors.getMarkerColorForTheme(app, 0));
        // Only one of the two stores exists: mode 0 gives accountStore, mode 1 gives
        // categoryStore, and any other mode leaves both null.
        accountStore = mode == 0 ? new AddEntryViewModel(app, scope) : null;
        categoryStore = mode == 1 ? new BudgetValidator(app) : null;
        summaryHelper = new ViewEvents();
        messages = new MutableLiveData<>();
        names = new ArrayList<>();
        ThrivDatabase database = ThrivDatabase.getInstance(app);
        Context applicationContext = app.getApplicationContext();
        // The repository maps the stored rows; only its account list is observed below.
        data = new AccountRepository(applicationContext, database).getAccounts();
        // An observer without a lifecycle owner, so it stays attached until clear().
        data.observeForever(dataObserver = new Observer<List<Account2>>() {
            @Override
            public void onChanged(List<Account2> list) {
                if (list != null) {
                    // Next id is one past the highest position in use
                    int next = 0;
                    for (Account2 account : list) {
                        int id = account.position;
                        // Ids [0, 4, 2] give nextId 5; an empty list gives 0.
                        if (id >= next) {
                            next = id + 1;
                        }
                    }
                    nextId = next;
                    list.size();
                    // names holds the titles of the latest emission.
                    names.clear();
                    for (Account2 account : list) {
                        names.add(account.title);
                    }
                }
            }
        });
        themeColor.setValue(ThemeColors.getMarkerColorForTheme(app, 0));
        messages.observeForever(new Observer<String>() {
            @Override
            public void onChanged(String str) {
                if (str != null) {
                    // Duration 0 is Toast.LENGTH_SHORT. Null messages are skipped.
                    Toast.makeText(SavingsListViewModel.this.application, str, 0).show();
                }
            }
        });
    }

    /** Called when the owner is cleared: lets the database source go. */
    public final void clear() {
        data.removeObserver(dataObserver);
    }
}
