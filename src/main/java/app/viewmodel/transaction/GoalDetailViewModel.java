/*
 * ViewModel for a goal's detail screen. It builds a repository on the database singleton and the
 * application context, and exposes mediator holders for the selected Account2 and Transaction. An
 * optional TransactionState is kept in state, and clearing the model passes the clear on to it.
 * isEditing and isLoaded start false and are left to callers. The nested factory builds the model
 * from an Application.
 */
package app.viewmodel.transaction;

import android.app.Application;
import android.content.Context;

import com.torvoria.savingsapp.database.ThrivDatabase;

import app.finance.model.Account2;
import app.finance.model.Transaction;
import app.repository.AccountRepository;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class GoalDetailViewModel extends AndroidViewModel {
    public final Application app;
    public final ThrivDatabase database;
    public final AccountRepository repository;
    public final MediatorLiveData<Account2> selectedEntry;
    public final MediatorLiveData<Transaction> selectedTransaction;
    /**
     * Set from outside and null until then; onCleared only releases it when present.
     */
    public TransactionState state;
    public boolean isEditing;
    public boolean isLoaded;

    public GoalDetailViewModel(Application application) {
        super(application);
        this.app = application;
        this.database = ThrivDatabase.getInstance(application);
        Context applicationContext = application.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "app.applicationContext");
        this.repository = new AccountRepository(applicationContext, this.database);
        this.selectedEntry = new MediatorLiveData<>();
        this.selectedTransaction = new MediatorLiveData<>();
    }

    /**
     * Runs once when the owning screen finishes for good.
     */
    @Override
    protected void onCleared() {
        // The form state's observers on the database outlive this model unless removed.
        if (state != null) {
            // TransactionState.clear detaches the two observeForever subscriptions on the
            // repository's accounts and transactions.
            state.clear();
        }
    }

    public static final class GoalDetailViewModelFactory implements ViewModelProvider.Factory {
        public final Application app;

        public GoalDetailViewModelFactory(Application application) {
            Intrinsics.checkNotNullParameter(application, "app");
            this.app = application;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // Supertypes such as ViewModel are accepted as well, because of how isAssignableFrom
            // works.
            if (modelClass.isAssignableFrom(GoalDetailViewModel.class)) {
                return (T) new GoalDetailViewModel(this.app);
            }
            // Requests for other ViewModel classes end here with an exception.
            throw new IllegalArgumentException("Unable to construct ViewModel");
        }
    }
}
