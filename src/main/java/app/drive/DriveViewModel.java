package app.drive;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.torvoria.savingsapp.database.ThrivDatabase;

import app.BindingAdapters;
import app.chart.util.SingleLiveEvent;
import app.finance.model.Account2;
import app.finance.model.Schedule;
import app.repository.AccountRepository;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import o.q.b0;
import o.q.d0;
import o.q.p_2;
import o.q.r_2;

import r.p.c.j;

import s.a.l;
import s.a.v_2;

/**
 * Backs up and restores the database and images in the Drive app data folder. Work runs in scope
 * and is cancelled with job.
 */
public final class DriveViewModel extends b0 {

    public LiveData<List<Account2>> budgetsLiveData;
    public final Application application;
    public final e.d.c.b.a.a driveService;
    public final l job = BindingAdapters.newJob(null, 1);
    public final v_2 scope = BindingAdapters.coroutineScope(job.plus(s.a.l1.l.c));
    public final SingleLiveEvent<Object> messageEvents = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> fileNameEvents = new SingleLiveEvent<>();
    public final ThrivDatabase database;
    public final AccountRepository backupRepository;
    public final LiveData<List<Schedule>> transactions;
    public final p_2<List<Account2>> progressData = new p_2<>();
    public final SingleLiveEvent<Object> refreshEvents = new SingleLiveEvent<>();
    public final r_2<Boolean> loading = new r_2<>(false);
    public final r_2<String> status = new r_2<>();

    public DriveViewModel(Application application, e.d.c.b.a.a driveService) {
        this.application = application;
        this.driveService = driveService;
        database = ThrivDatabase.Companion.getInstance(application);
        backupRepository = new AccountRepository(application.getApplicationContext(), database);
        transactions = backupRepository.activeSchedules;
    }

    @Override
    public void a() {
        // Cancels job, which stops all coroutines launched in scope when the ViewModel is cleared.
        BindingAdapters.cancel(job, null, 1, null);
    }

    /**
     * Returns the first SQLite file with this exact name, or null. A missing "room_database.db"
     * falls back to "database.db", which has no further fallback.
     */
    public final e.d.c.b.a.c.a findFileByName(String fileName) throws IOException {
        e.d.c.b.a.a.b files = driveService.new b();
        e.d.c.b.a.a.b.d q = files.new d();
        // quotes and backslashes must be escaped inside a Drive query literal
        String escapedName = fileName.replace("\\", "\\\\").replace("'", "\\'");
        q.n("name = '" + escapedName + "' and mimeType ='application/x-sqlite3'");
        q.o("appDataFolder");
        q.m("files(id, name)");
        // Executes the query synchronously and can throw IOException, so callers must run it off
        // the main thread.
        e.d.c.b.a.c.b result = q.e();
        if (result.h().size() > 0) {
            return (e.d.c.b.a.c.a) result.h().get(0);
        } else if (j.b(fileName, "room_database.db")) {
            return findFileByName("database.db");
        } else {
            return null;
        }
    }

    public final e.d.c.b.a.c.b listImages() throws IOException {
        e.d.c.b.a.a.b files = driveService.new b();
        e.d.c.b.a.a.b.d result = files.new d();
        // Matches every image type in the app data folder; only id and name are fetched.
        result.n("mimeType contains 'image/'");
        result.o("appDataFolder");
        result.m("files(id, name)");
        Object obj = result.e();
        j.e(obj, "driveService.files().lis\u2026\")\n            .execute()");
        return (e.d.c.b.a.c.b) obj;
    }

    /**
     * Creates a new Drive file in the app data folder from a local file. A missing local file is
     * silently skipped. Other IO errors propagate.
     */
    public final void uploadFile(String fileName, String driveFileName, String mimeType) throws IOException {
        e.d.c.b.a.c.a databaseFile = new e.d.c.b.a.c.a();
        databaseFile.j(driveFileName);
        databaseFile.k(Collections.singletonList("appDataFolder"));
        File file = new File(fileName);
        e.d.c.a.b.e_2 mediaContent = new e.d.c.a.b.e_2(mimeType, file);
        try {
            e.d.c.b.a.a.b files = driveService.new b();
            e.d.c.b.a.a.b.a_2 insert = files.new a_2(databaseFile, mediaContent);
            insert.m("id");
            insert.e();
        } catch (FileNotFoundException e) {
        }
    }


    public static final class DriveViewModelFactory implements d0.b {

        public final Application application;
        public final e.d.c.b.a.a driveService;

        public DriveViewModelFactory(Application application, e.d.c.b.a.a driveService) {
            this.application = application;
            this.driveService = driveService;
        }

        @Override
        public <T extends b0> T a(Class<T> modelClass) {
            // Only DriveViewModel or its supertypes can be built; any other class throws.
            if (!modelClass.isAssignableFrom(DriveViewModel.class)) {
                throw new IllegalArgumentException("Unable to construct ViewModel");
            }
            return (T) new DriveViewModel(application, driveService);
        }

    }

}
