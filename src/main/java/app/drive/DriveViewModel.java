/*
 * Works with the Drive app data folder. findFileByName locates the SQLite backup, listImages
 * gathers every stored image across result pages, and uploadFile creates a new file there from a
 * local path. Each Drive call is a synchronous network request. RestoreDataCoroutine combines them
 * with the LiveData and event fields here to report progress, and onCleared cancels the job that
 * parents scope.
 */
package app.drive;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import com.torvoria.savingsapp.database.ThrivDatabase;

import app.chart.util.SingleLiveEvent;
import app.finance.model.Account2;
import app.finance.model.Schedule;
import app.repository.AccountRepository;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

public final class DriveViewModel extends ViewModel {

    public LiveData<List<Account2>> _accountsDb;
    public final Application application;
    public final Drive driveService;
    public final CompletableJob job = JobKt.Job(null);
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain()));
    public final SingleLiveEvent<Object> messageEvents = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> fileNameEvents = new SingleLiveEvent<>();
    public final ThrivDatabase database;
    public final AccountRepository backupRepository;
    public final LiveData<List<Schedule>> transactions;
    public final MediatorLiveData<List<Account2>> progressData = new MediatorLiveData<>();
    public final SingleLiveEvent<Object> refreshEvents = new SingleLiveEvent<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public final MutableLiveData<String> status = new MutableLiveData<>();

    public DriveViewModel(Application application, Drive driveService) {
        this.application = application;
        this.driveService = driveService;
        // The database is kept as a field because RestoreDataCoroutine closes it before
        // overwriting its file.
        database = ThrivDatabase.getInstance(application);
        backupRepository = new AccountRepository(application.getApplicationContext(), database);
        transactions = backupRepository.getActiveSchedules();
    }

    @Override
    public void onCleared() {
        // Cancelling the job cancels every coroutine launched in scope, since it is that scope's
        // parent job.
        job.cancel((java.util.concurrent.CancellationException) null);
    }

    public final File findFileByName(String fileName) throws IOException {
        Drive.Files files = driveService.files();
        Drive.Files.List q = files.list();
        // quotes and backslashes must be escaped inside a Drive query literal
        String escapedName = fileName.replace("\\", "\\\\").replace("'", "\\'");
        // For example, it's.db becomes name = 'it\'s.db' in the query. Only files with the SQLite
        // MIME type match.
        q.setQ("name = '" + escapedName + "' and mimeType ='application/x-sqlite3'");
        // appDataFolder limits the search to this app's hidden Drive folder, and the field mask
        // returns only id and name.
        q.setSpaces("appDataFolder");
        q.setFields("files(id, name)");
        FileList result = q.execute();
        // Drive allows several files with one name; the first one listed is returned.
        if (result.getFiles().size() > 0) {
            return result.getFiles().get(0);
        } else if (Intrinsics.areEqual(fileName, "room_database.db")) {
            return findFileByName("database.db");
        } else {
            return null;
        }
    }

    public final FileList listImages() throws IOException {
        Drive.Files files = driveService.files();
        Drive.Files.List result = files.list();
        // Matches any MIME type containing image/ in the app data folder. nextPageToken is
        // requested so that paging works.
        result.setQ("mimeType contains 'image/'");
        result.setSpaces("appDataFolder");
        result.setFields("nextPageToken, files(id, name)");
        FileList obj = result.execute();
        Intrinsics.checkNotNullExpressionValue(obj, "driveService.files().lis\u2026\")\n            .execute()");
        List<File> allFiles = new ArrayList<>(obj.getFiles());
        String pageToken = obj.getNextPageToken();
        // The same request object is reused with each page token until Drive returns none, so
        // three pages yield one list of all their files.
        while (pageToken != null) {
            result.setPageToken(pageToken);
            FileList page = result.execute();
            allFiles.addAll(page.getFiles());
            pageToken = page.getNextPageToken();
        }
        // The merged list is put back into the first page's FileList and its token is cleared, so
        // callers see one complete page.
        obj.setFiles(allFiles);
        obj.setNextPageToken(null);
        return obj;
    }

    public final void uploadFile(String fileName, String driveFileName, String mimeType) throws IOException {
        File databaseFile = new File();
        databaseFile.setName(driveFileName);
        databaseFile.setParents(Collections.singletonList("appDataFolder"));
        java.io.File file = new java.io.File(fileName);
        FileContent mediaContent = new FileContent(mimeType, file);
        // A FileNotFoundException is caught and ends the call without uploading or reporting
        // anything; other IOExceptions reach the caller.
        try {
            Drive.Files files = driveService.files();
            Drive.Files.Create insert = files.create(databaseFile, mediaContent);
            insert.setFields("id");
            // Drive's create always adds a new file, so repeated uploads under one name leave
            // several copies in the folder.
            insert.execute();
        } catch (FileNotFoundException e) {
        }
    }


    public static final class DriveViewModelFactory implements ViewModelProvider.Factory {

        public final Application application;
        public final Drive driveService;

        public DriveViewModelFactory(Application application, Drive driveService) {
            this.application = application;
            this.driveService = driveService;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // isAssignableFrom accepts DriveViewModel itself or a supertype such as ViewModel; any
            // other class is rejected.
            if (!modelClass.isAssignableFrom(DriveViewModel.class)) {
                throw new IllegalArgumentException("Unable to construct ViewModel");
            }
            return (T) new DriveViewModel(application, driveService);
        }

    }

}
