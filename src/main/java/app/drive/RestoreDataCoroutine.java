/*
 * Restores a backup from Drive as a coroutine body. It finds the database file, overwrites the
 * matching local database, and downloads every image from the app data folder into a hidden folder
 * under the external files directory. It then posts a restart status and a message event.
 * invokeSuspend does all of this in one pass with no suspension, blocking on each Drive call, and
 * reports through postValue, which may be called from any thread.
 */
package app.drive;

import com.torvoria.savingsapp.R;

import androidx.lifecycle.MutableLiveData;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class RestoreDataCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final DriveViewModel viewModel;

    public RestoreDataCoroutine(DriveViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Both create and invoke build a fresh instance bound to the same view model; invoke then
        // runs it with Unit as the start value.
        return (Continuation<Unit>) (Continuation) new RestoreDataCoroutine(viewModel, completion);
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
        return new RestoreDataCoroutine(viewModel, obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // Rethrows if the coroutine was resumed with a failure instead of a value.
            ResultKt.throwOnFailure(result);
            MutableLiveData<String> status = viewModel.status;
            StringBuilder sb = new StringBuilder();
            sb.append(viewModel.application.getString(R.string.restore));
            sb.append(": ");
            sb.append(viewModel.application.getString(R.string.downloading_db));
            status.postValue(sb.toString());
            com.google.api.services.drive.model.File file = viewModel.findFileByName("room_database.db");
            // When no backup exists under either name, the not-found text goes to fileNameEvents
            // and the restore ends without touching local files.
            if (file == null) {
                viewModel.fileNameEvents.postValue(viewModel.application.getString(R.string.db_not_found));
                return Unit.INSTANCE;
            }
            File dbFile = viewModel.application.getDatabasePath("TorvoriaSavingsGoal_DB");
            // A file named room_database.db targets thriv_room_db, and the open database is closed
            // first because its file is about to be replaced. The fallback database.db is written
            // over TorvoriaSavingsGoal_DB.
            if (Intrinsics.areEqual(file.getName(), "room_database.db")) {
                dbFile = viewModel.application.getDatabasePath("thriv_room_db");
                viewModel.database.close();
            }
            // FileOutputStream truncates the target file, and try-with-resources closes it even if
            // the download throws.
            try (FileOutputStream stream = new FileOutputStream(dbFile)) {
                Drive.Files files = viewModel.driveService.files();
                String str = file.getId();
                Drive.Files.Get download = files.get(str);
                download.executeMediaAndDownloadTo(stream);
            }
            FileList images = viewModel.listImages();
            int count = 0;
            for (com.google.api.services.drive.model.File it : images.getFiles()) {
                MutableLiveData<String> status1 = viewModel.status;
                StringBuilder sb2 = new StringBuilder();
                sb2.append(viewModel.application.getString(R.string.restore));
                sb2.append(": ");
                sb2.append(viewModel.application.getString(R.string.downloading_images));
                sb2.append(" (");
                // Pre-increment makes the counter 1-based, so with three images the status reads
                // (1/3), (2/3), (3/3).
                sb2.append(++count);
                sb2.append("/");
                sb2.append(images.getFiles().size());
                sb2.append(")");
                status1.postValue(sb2.toString());
                Intrinsics.checkNotNullExpressionValue(it, "value");
                File imageFolder = new File(viewModel.application.getExternalFilesDir(null),
                        "." + viewModel.application.getResources().getString(R.string.app_name));
                if (!imageFolder.exists()) {
                    imageFolder.mkdirs();
                }
                File imageFile = new File(imageFolder, it.getName());
                // A name such as ../x.png would resolve outside the folder, so that file is
                // skipped rather than written.
                if (!isInsideFolder(imageFolder, imageFile)) {
                    continue;
                }
                try (FileOutputStream imageStream = new FileOutputStream(imageFile)) {
                    Drive.Files imageFiles = viewModel.driveService.files();
                    String imageId = it.getId();
                    Drive.Files.Get imageDownload = imageFiles.get(imageId);
                    imageDownload.executeMediaAndDownloadTo(imageStream);
                }
            }
            MutableLiveData<String> status2 = viewModel.status;
            StringBuilder sb3 = new StringBuilder();
            sb3.append(viewModel.application.getString(R.string.restore));
            sb3.append(": ");
            sb3.append(viewModel.application.getString(R.string.restarting_app));
            status2.postValue(sb3.toString());
            viewModel.messageEvents.postValue(null);
            // loading is cleared only after the database and every image have been written.
            viewModel.loading.postValue(false);
            return Unit.INSTANCE;
        } catch (Throwable t) {
            // Any failure, checked or not, propagates unwrapped to the coroutine through
            // sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    private static boolean isInsideFolder(File folder, File file) throws IOException {
        // Canonical paths resolve .. and symbolic links before comparing. The trailing separator
        // stops a sibling with the same prefix, such as .Name2 beside .Name, from passing.
        String folderPath = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(folderPath);
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original exception is thrown as it is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
