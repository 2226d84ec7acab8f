/*
 * Continues after a successful Google sign-in. It builds a Drive client for the signed-in account,
 * gets a DriveViewModel for it from the fragment's store and binds that model to the fragment's
 * layout. Request code 1000 marks the main view model as restoring and listens for messages, file
 * names and schedules. Request code 1001 starts a backup by feeding the database's accounts into
 * the view model's progress data. Any other code only binds the view model, and every observer
 * uses the fragment itself as lifecycle owner.
 */
package app.ui.drive;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.finance.model.Account2;
import app.finance.model.Schedule;
import app.drive.DriveViewModel;
import app.drive.FunctionObserver;
import app.drive.SetValueAdapter;
import app.billing.MainViewModel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.ui.drive.DriveFragment;

import java.util.Arrays;
import java.util.List;

public final class SignInSuccessListener<TResult> implements OnSuccessListener<Object> {
    public final DriveFragment fragment;
    public final int requestCode;

    public SignInSuccessListener(DriveFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(Object result) {
        GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) result;
        Context context = fragment.getContext();
        // The credential asks only for the file-level and app-data Drive scopes, and then acts as
        // the signed-in account.
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context,
                Arrays.asList(DriveScopes.DRIVE_FILE, DriveScopes.DRIVE_APPDATA));
        credential.setSelectedAccount(googleSignInAccount.getAccount());

        // requireActivity throws if the fragment is detached, before any client is built.
        Activity requiredActivity = fragment.requireActivity();
        // A root URL in the "drive.rootUrl" system property points the client at that Drive server
        // (the local stand-in, stubs/localdrive), which is reached without the account's credential.
        String rootUrl = System.getProperty("drive.rootUrl");
        Drive.Builder builder = new Drive.Builder(new NetHttpTransport(), new GsonFactory(), rootUrl != null ? null : credential)
                .setApplicationName(requiredActivity.getApplicationContext().getString(R.string.app_name));
        if (rootUrl != null) {
            builder.setRootUrl(rootUrl);
        }
        Drive googleDriveService = builder.build();

        Activity activity = fragment.getActivity();
        if (activity == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        DriveViewModel.DriveViewModelFactory factory =
                new DriveViewModel.DriveViewModelFactory(activity.getApplication(), googleDriveService);
        // Keyed to the fragment's store and the signed-in account, so a later success in the same
        // fragment for the same account reuses the existing view model and its Drive client.
        DriveViewModel viewModel = new ViewModelProvider(fragment.getViewModelStore(), factory)
                .get(DriveViewModel.class.getName() + ":" + googleSignInAccount.getAccount().name,
                        DriveViewModel.class);
        fragment.binding.setProgressState(viewModel);

        if (requestCode == 1000) {
            fragment.showLoading();
            ((MainViewModel) fragment.viewModelLazy.getValue()).restoring.setValue(Boolean.TRUE);

            viewModel.messageEvents.observe(fragment, new DriveStateObserver<>(fragment));
            viewModel.fileNameEvents.observe(fragment, new ToastObserver<>(fragment));
            LiveData<List<Schedule>> transactions = viewModel.transactions;
            // The schedule observer receives the LiveData and the view model as well as each
            // emitted value.
            transactions.observe(fragment, new ScheduleReminderObserver(fragment, transactions, viewModel));
        }

        // Backup request
        if (requestCode == 1001) {
            fragment.showLoading();
            viewModel.loading.setValue(Boolean.TRUE);
            viewModel.status.setValue(viewModel.application.getString(R.string.backup));
            // The accounts LiveData is kept in _accountsDb so that AccountsObserver can later
            // remove this exact source. Until then, progressData copies each of its values through
            // SetValueAdapter.
            LiveData accountsData = viewModel.backupRepository.getAccounts();
            viewModel._accountsDb = accountsData;
            MediatorLiveData<List<Account2>> progressData = viewModel.progressData;
            progressData.addSource(accountsData, new FunctionObserver(new SetValueAdapter(viewModel.progressData)));

            // BackupDoneObserver handles the end of the upload, and AccountsObserver starts the
            // upload when progressData delivers a non-null account list.
            viewModel.refreshEvents.observe(fragment, new BackupDoneObserver<>(fragment));
            viewModel.progressData.observe(fragment, new AccountsObserver<>(viewModel));
        }
    }
}
