/*
 * Drives the goal detail screen through the real navigation graph inside a bare host activity,
 * using a goal account that is saved through MainViewModel rather than through the form. The test
 * writes an empty image file where goal images are kept and saves a goal costing 200 with one
 * deposit of 50. It waits on the database until that save lands, then navigates with the stored
 * account id. It checks the 25% text and bar, then taps the single image page and expects the
 * image expanded and the details hidden. await and query poll the views and the database while the
 * main looper runs.
 */
package com.torvoria.savingsapp.ui.goal;

import com.torvoria.savingsapp.ui.main.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.database.ThrivDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import app.billing.MainViewModel;
import app.finance.model.Account2;
import app.finance.model.Goal;
import app.finance.model.Transaction;

/** The goal detail, reached through the main navigation graph (MainActivity is not in the build yet). */
@RunWith(RobolectricTestRunner.class)
public class GoalDetailTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Hosts the main navigation graph as MainActivity's mainNavHostFragment does. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The frame takes the id that Navigation.findNavController looks up in the test and
            // that findFragmentById uses to reach the navigation host.
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.mainNavHostFragment);
            setContentView(frame);
            NavHostFragment host = NavHostFragment.create(R.xml.nav_graph);
            // commitNow attaches the NavHostFragment before onCreate returns, so its NavController
            // exists once setup() hands back the activity. Making it the primary navigation
            // fragment lets its child manager's primary fragment be read as the current screen.
            getSupportFragmentManager().beginTransaction().replace(frame.getId(), host).setPrimaryNavigationFragment(host).commitNow();
        }
    }

    /**
     * Runs after every test, pass or fail: Start.finish dismisses leftover popups, then closes and
     * drops the database instance so the next test builds a new one.
     */
    @After
    public void closeDatabase() {
        Start.finish();
    }

    /**
     * Polls check, running the main looper's due tasks between tries and sleeping 5 ms so
     * background database work can progress. It fails with "timed out" once 30 seconds pass
     * without the check holding.
     */
    private static void await(Callable<Boolean> check) throws Exception {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!check.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            Thread.sleep(5);
        }
    }

    /** The number of rows of the query, or with [first] its first row's first column. */
    private long query(String sql, boolean first) {
        // Returns the row count, or with first the first column of the first row as a long, or -1
        // when there is no row. Try-with-resources closes the cursor either way.
        try (Cursor c = ThrivDatabase.getInstance(app).getOpenHelper().getReadableDatabase().query(sql)) {
            return first ? (c.moveToFirst() ? c.getLong(0) : -1) : c.getCount();
        }
    }

    @Test
    public void showsTheProgressAndGrowsATappedImage() throws Exception {
        // setup() runs the activity through create, start and resume, so Host.onCreate has already
        // attached the navigation host.
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        // The goal's image path must name an existing file; it goes in a folder named with a dot
        // and the app's name string, under the external files directory.
        File dir = new File(app.getExternalFilesDir(null), "." + app.getString(R.string.app_name));
        dir.mkdirs();
        File image = new File(dir, "bike.png");
        // Opening and closing the stream leaves an empty file at that path.
        new FileOutputStream(image).close();
        // A goal costing 200 with a deposit of 50.
        Goal goal = new Goal(0L, 0L, 200.0, "A new bike", Collections.singletonList(image.getPath()), null,
                Collections.singletonList("https://bikes.example"), false, null);
        Transaction deposit = new Transaction(0L, 0L, 50.0, "", System.currentTimeMillis(), Collections.singletonList(""));
        new ViewModelProvider(activity, new MainViewModel.Factory(app)).get(MainViewModel.class)
                .saveAccount(new Account2(0L, 0L, "Bike", 0, 0, 0, null, goal, Collections.singletonList(deposit)), null);
        // The save completes asynchronously, so the deposit's row appearing is taken as the save
        // being done before the account id is read.
        await(() -> query("SELECT * FROM transaction_table", false) == 1);

        Bundle args = new Bundle();
        // With first set, the query yields the first account_id, or -1 if there is none; exactly
        // one account exists here.
        args.putLong("accountId", query("SELECT account_id FROM account_table", true));
        NavController nav = Navigation.findNavController(activity, R.id.mainNavHostFragment);
        nav.navigate(R.id.action_home_to_goalDetailFragment, args);
        // Idling runs the navigation's fragment transaction so the detail fragment is attached
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The NavHostFragment's child manager marks the current destination as its primary
        // navigation fragment, which is the detail screen here.
        GoalDetailFragment detail = (GoalDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.mainNavHostFragment).getChildFragmentManager().getPrimaryNavigationFragment();
        TextView percent = detail.requireView().findViewById(R.id.percentText);
        // Deposits over cost: 50 / 200 = 0.25, shown as "25%" once the goal has loaded.
        await(() -> "25%".equals(percent.getText().toString()));
        assertEquals(25, ((ProgressBar) detail.requireView().findViewById(R.id.progressBar)).getProgress());

        // The pager's first child is the RecyclerView holding the pages, reached so the page's
        // image view can be tapped.
        RecyclerView pages = (RecyclerView) ((ViewGroup) detail.binding.imagePager).getChildAt(0);
        // One image path was saved, so exactly one page gets bound.
        await(() -> pages.getChildCount() == 1);
        pages.getChildAt(0).findViewById(R.id.image).performClick();
        // idleFor moves the looper clock one second ahead, so delayed work the tap posted runs as
        // well as work that is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(detail.imgExpandBind.expanded);
        assertEquals(View.GONE, detail.binding.detailsGroup.getVisibility());
    }
}
