/*
 * Backs a history screen. On creation it gets the ThrivDatabase instance and builds an
 * AccountRepository on the application context. It exposes a MediatorLiveData for the selected
 * Account2 and a list of category names, and both start with no value. The nested factory is the
 * way to build it with the Application the constructor needs.
 */
package app.entry.viewmodel;

import android.app.Application;
import android.content.Context;

import com.torvoria.savingsapp.database.ThrivDatabase;

import app.finance.model.Account2;
import app.repository.AccountRepository;

import java.util.List;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryViewModel extends AndroidViewModel {
    public final Application app;
    public final ThrivDatabase database;
    public final AccountRepository repository;
    public final MediatorLiveData<Account2> selectedEntry;
    public final MutableLiveData<List<String>> categoryNames;

    public HistoryViewModel(Application application) {
        super(application);
        this.app = application;
        this.database = ThrivDatabase.getInstance(application);
        Context applicationContext = application.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "app.applicationContext");
        // The application context is used rather than a screen context, so the repository does not
        // hold on to an activity.
        this.repository = new AccountRepository(applicationContext, this.database);
        this.selectedEntry = new MediatorLiveData<>();
        this.categoryNames = new MutableLiveData<>();
    }

    public static final class HistoryViewModelFactory implements ViewModelProvider.Factory {
        public final Application app;

        public HistoryViewModelFactory(Application application) {
            Intrinsics.checkNotNullParameter(application, "app");
            this.app = application;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // isAssignableFrom also accepts supertypes, so asking for ViewModel or
            // AndroidViewModel gets a HistoryViewModel too.
            if (modelClass.isAssignableFrom(HistoryViewModel.class)) {
                return (T) new HistoryViewModel(this.app);
            }
            // Any unrelated ViewModel class is rejected here instead of being built wrongly.
            throw new IllegalArgumentException("Unable to construct ViewModel");
        }
    }
}
