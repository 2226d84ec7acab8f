package app.drive;

import com.torvoria.savingsapp.R;

import app.BindingAdapters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import o.q.r_2;

import r.l;
import r.n.d;
import r.n.j.a.i;
import r.p.b.p_2;
import r.p.c.j;

import s.a.v_2;

/**
 * Restores the database and then the images from Drive, posting progress to status from a
 * background thread.
 */
public final class RestoreDataCoroutine extends i implements p_2<v_2, d<? super l>, Object> {

    public final DriveViewModel viewModel;

    public RestoreDataCoroutine(DriveViewModel viewModel, d completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final d<l> a(Object value, d<?> completion) {
        return (d<l>) (d) new RestoreDataCoroutine(viewModel, completion);
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        return new RestoreDataCoroutine(viewModel, (d) obj2).g(l.a);
    }

    @Override
    public final Object g(Object result) {
        try {
            BindingAdapters.throwOnFailure(result);
            r_2<String> status = viewModel.status;
            StringBuilder sb = new StringBuilder();
            sb.append(viewModel.application.getString(R.string.restore));
            sb.append(": ");
            sb.append(viewModel.application.getString(R.string.downloading_db));
            status.j(sb.toString());
            // The name "room_database.db" is asked for, but the result may be the fallback
            // "database.db"; the returned name picks the target path below.
            e.d.c.b.a.c.a file = viewModel.findFileByName("room_database.db");
            if (file == null) {
                viewModel.fileNameEvents.j(viewModel.application.getString(R.string.db_not_found));
                return l.a;
            }
            File dbFile = viewModel.application.getDatabasePath("TorvoriaSavingsGoal_DB");
            // Only a "room_database.db" file replaces "thriv_room_db", and the open database is
            // closed first so the file can be overwritten.
            if (j.b(file.i(), "room_database.db")) {
                dbFile = viewModel.application.getDatabasePath("thriv_room_db");
                viewModel.database.c();
            }
            // The whole download is written over the target file; a failure partway leaves it
            // partly written.
            FileOutputStream stream = new FileOutputStream(dbFile);
            e.d.c.b.a.a.b files = viewModel.driveService.new b();
            String str = file.h();
            e.d.c.b.a.a.b.c download = files.new c(str);
            download.o(stream);
            e.d.c.b.a.c.b images = viewModel.listImages();
            int count = 0;
            for (e.d.c.b.a.c.a it : (Iterable<e.d.c.b.a.c.a>) images.h()) {
                r_2<String> status1 = viewModel.status;
                StringBuilder sb2 = new StringBuilder();
                sb2.append(viewModel.application.getString(R.string.restore));
                sb2.append(": ");
                sb2.append(viewModel.application.getString(R.string.downloading_images));
                sb2.append(" (");
                // The count grows before it is shown, so progress reads 1/n through n/n.
                sb2.append(++count);
                sb2.append("/");
                sb2.append(images.h().size());
                sb2.append(")");
                status1.j(sb2.toString());
                j.e(it, "value");
                File imageFolder = new File(viewModel.application.getExternalFilesDir(null),
                        "." + viewModel.application.getResources().getString(R.string.app_name));
                if (!imageFolder.exists()) {
                    imageFolder.mkdirs();
                }
                File imageFile = new File(imageFolder, it.i());
                // Drive file names come from outside; any name whose canonical path leaves the
                // folder, such as one with "..", is skipped.
                if (!isInsideFolder(imageFolder, imageFile)) {
                    continue;
                }
                FileOutputStream imageStream = new FileOutputStream(imageFile);
                e.d.c.b.a.a.b imageFiles = viewModel.driveService.new b();
                String imageId = it.h();
                e.d.c.b.a.a.b.c imageDownload = imageFiles.new c(imageId);
                imageDownload.o(imageStream);
            }
            r_2<String> status2 = viewModel.status;
            StringBuilder sb3 = new StringBuilder();
            sb3.append(viewModel.application.getString(R.string.restore));
            sb3.append(": ");
            sb3.append(viewModel.application.getString(R.string.restarting_app));
            status2.j(sb3.toString());
            // Posting the message and clearing loading runs only after every download ends; any
            // exception skips both.
            viewModel.messageEvents.j(null);
            viewModel.loading.j(false);
            return l.a;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static boolean isInsideFolder(File folder, File file) throws IOException {
        // The trailing separator stops a sibling folder with the same prefix from matching.
        String folderPath = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(folderPath);
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
