/*
 * Starts a Google sign-in that asks for the Drive file and app-data scopes. On the result it hands
 * the account to SignInSuccessListener, or the error to SignInFailureListener, along with the
 * request code that tells backup from restore. The public helpers showLoading, setLoadingState and
 * refreshState serve the code that runs the job. setLoadingState must come before refreshState,
 * since refreshState reads the flags it records. The MainViewModel is fetched lazily from the
 * activity's provider.
 */
package com.torvoria.savingsapp.ui.drive;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.billing.MainViewModel;
import app.ui.binding.ProgressBinding;
import app.ui.drive.SignInFailureListener;
import app.ui.drive.SignInSuccessListener;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.api.services.drive.DriveScopes;
import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.database.ThrivDatabase;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The Drive screen: backup and restore buttons, each signing in with Google first (request code
 * 1001 backup, 1000 restore); SignInSuccessListener then runs the job in a DriveViewModel bound to
 * the progress bar and status text. When the job ends the app starts again from its main screen.
 */
public final class DriveFragment extends Fragment {
    /**
     * Null until onCreateView runs; showLoading uses it, so it must not be called before the view
     * exists.
     */
    public ProgressBinding binding;

    /**
     * Scoped to the activity, so this is the same MainViewModel its other fragments get; the
     * provider is asked only on first use.
     */
    public final Lazy<MainViewModel> viewModelLazy = LazyKt.lazy(() -> {
        FragmentActivity activity = requireActivity();
        Application application = activity.getApplication();
        return new ViewModelProvider(activity, new MainViewModel.Factory(application)).get(MainViewModel.class);
    });

    // The extras MainActivity reads when it starts again: "relaunch_reminder" after a restore (the
    // reminders are set again and "Restore: done" shows), "from_backup" after a backup.
    private boolean relaunchReminder;
    private boolean fromBackup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_drive, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Only the request code carries which job to run past the sign-in screen.
        binding.backupButton.setOnClickListener(v -> signIn(1001));
        binding.restoreButton.setOnClickListener(v -> signIn(1000));
        return binding.getRoot();
    }

    private void signIn(int requestCode) {
        // DEFAULT_SIGN_IN with email, plus Drive access limited to the files the app creates and
        // its hidden app-data folder.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope(DriveScopes.DRIVE_FILE), new Scope(DriveScopes.DRIVE_APPDATA))
                .build();
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(GoogleSignIn.getClient(requireActivity(), options).getSignInIntent(), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are only passed on to super.
        if (requestCode == 1000 || requestCode == 1001) {
            GoogleSignIn.getSignedInAccountFromIntent(data)
                    .addOnSuccessListener(new SignInSuccessListener<>(this, requestCode))
                    .addOnFailureListener(new SignInFailureListener(this));
        }
    }

    /** While a job runs, neither button starts another. */
    public void showLoading() {
        binding.backupButton.setEnabled(false);
        binding.restoreButton.setEnabled(false);
    }

    /** Records how the job ended, for the main screen that starts next. */
    public static void setLoadingState(DriveFragment fragment, boolean relaunchReminder, boolean fromBackup) {
        fragment.relaunchReminder = relaunchReminder;
        fragment.fromBackup = fromBackup;
    }

    /**
     * Starts the app again from its main screen: the database was closed for the job (and, after
     * a restore, replaced), so every screen reads it anew through a new database instance.
     */
    public static void refreshState(DriveFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        // Once detached there is no activity to restart from, so the end of the job is dropped.
        if (activity == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        // The package's own launcher activity, so the restart lands on the main screen whichever
        // screen it came from.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // makeRestartActivityTask clears the whole task, so no screen holding the old database
        // survives.
        Intent intent = Intent.makeRestartActivityTask(launch.getComponent());
        intent.putExtra("relaunch_reminder", fragment.relaunchReminder);
        intent.putExtra("from_backup", fragment.fromBackup);
        // Cleared before the restart so nothing reuses the closed instance.
        ThrivDatabase.instance = null;
        activity.startActivity(intent);
        activity.finish();
    }
}
