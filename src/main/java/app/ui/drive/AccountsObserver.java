/*
 * Starts the backup upload once the account list for a backup arrives. It reacts to a non-null
 * list from the view model's progress data and detaches the database source that feeds that data.
 * It then launches a BackupDataCoroutine in the view model's scope with those accounts.
 */
package app.ui.drive;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.finance.model.Account2;
import app.drive.BackupDataCoroutine;
import app.drive.DriveViewModel;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AccountsObserver<T> implements Observer<Object> {
    public final DriveViewModel viewModel;

    public AccountsObserver(DriveViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object value) {
        List accounts = (List) value;
        if (accounts != null) {
            DriveViewModel viewModel = this.viewModel;
            // Stop following the database before the accounts are sent.
            MediatorLiveData<List<Account2>> progressData = viewModel.progressData;
            LiveData<List<Account2>> accountsDb = viewModel._accountsDb;
            // Without this, each later database emission would reach this observer again and
            // launch another backup.
            progressData.removeSource(accountsDb);
            BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackupDataCoroutine(viewModel, accounts, null));
        }
    }
}
