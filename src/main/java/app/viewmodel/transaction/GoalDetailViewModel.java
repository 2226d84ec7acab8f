package app.viewmodel.transaction;

import android.app.Application;
import android.content.Context;

import com.torvoria.savingsapp.database.ThrivDatabase;

import app.finance.model.Account2;
import app.finance.model.Transaction;
import app.repository.AccountRepository;

import o.q.b0;
import o.q.d0;
import o.q.p_2;

import r.p.c.j;

/**
 * Holds the selected goal and transaction; state, isEditing and isLoaded start as null and false
 * here.
 */
public final class GoalDetailViewModel extends o.q.a {
    public final Application app;
    public final ThrivDatabase database;
    public final AccountRepository repository;
    public final p_2<Account2> selectedEntry;
    public final p_2<Transaction> selectedTransaction;
    public TransactionState state;
    public boolean isEditing;
    public boolean isLoaded;

    public GoalDetailViewModel(Application application) {
        super(application);
        this.app = application;
        this.database = ThrivDatabase.Companion.getInstance(application);
        Context applicationContext = application.getApplicationContext();
        j.e(applicationContext, "app.applicationContext");
        this.repository = new AccountRepository(applicationContext, this.database);
        this.selectedEntry = new p_2<>();
        this.selectedTransaction = new p_2<>();
    }

    /**
     * Only GoalDetailViewModel or its supertypes can be built; any other class throws.
     */
    public static final class GoalDetailViewModelFactory implements d0.b {
        public final Application app;

        public GoalDetailViewModelFactory(Application application) {
            j.f(application, "app");
            this.app = application;
        }

        @Override
        public <T extends b0> T a(Class<T> modelClass) {
            j.f(modelClass, "modelClass");
            if (modelClass.isAssignableFrom(GoalDetailViewModel.class)) {
                return (T) new GoalDetailViewModel(this.app);
            }
            throw new IllegalArgumentException("Unable to construct ViewModel");
        }
    }
}
