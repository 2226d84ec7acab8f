package app.entry.viewmodel;

import android.app.Application;
import android.content.Context;

import com.torvoria.savingsapp.database.ThrivDatabase;

import app.finance.model.Account2;
import app.repository.AccountRepository;

import java.util.List;

import o.q.b0;
import o.q.d0;
import o.q.p_2;
import o.q.r_2;

import r.p.c.j;

/**
 * The database and repository are created once per view model and live as long as it does.
 */
public final class HistoryViewModel extends o.q.a {
    public final Application app;
    public final ThrivDatabase database;
    public final AccountRepository repository;
    public final p_2<Account2> selectedEntry;
    public final r_2<List<String>> categoryNames;

    public HistoryViewModel(Application application) {
        super(application);
        this.app = application;
        this.database = ThrivDatabase.Companion.getInstance(application);
        Context applicationContext = application.getApplicationContext();
        j.e(applicationContext, "app.applicationContext");
        this.repository = new AccountRepository(applicationContext, this.database);
        this.selectedEntry = new p_2<>();
        this.categoryNames = new r_2<>();
    }

    /**
     * Only HistoryViewModel or its supertypes can be built; any other class throws.
     */
    public static final class HistoryViewModelFactory implements d0.b {
        public final Application app;

        public HistoryViewModelFactory(Application application) {
            j.f(application, "app");
            this.app = application;
        }

        @Override
        public <T extends b0> T a(Class<T> modelClass) {
            j.f(modelClass, "modelClass");
            if (modelClass.isAssignableFrom(HistoryViewModel.class)) {
                return (T) new HistoryViewModel(this.app);
            }
            throw new IllegalArgumentException("Unable to construct ViewModel");
        }
    }
}
