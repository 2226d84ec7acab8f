/*
 * Checks the generated data-binding setup in two ways. The first test inflates every layout listed
 * in the generated mapper and checks that each view and included-binding field of its binding is
 * filled. The other tests inflate reminder_input against a TransactionEditor and check three kinds
 * of binding: LiveData shown in a view, typed text written back, and a click reaching a listener.
 * reminderInput is the shared setup for those three tests. It must set the lifecycle owner and
 * idle the main looper before any assertion.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvoria.savingsapp.DataBinderMapperImpl;
import com.torvoria.savingsapp.R;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import app.viewmodel.schedule.TransactionEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final LayoutInflater inflater = LayoutInflater.from(activity);

    @Test
    public void everyLayoutInflatesThroughItsBinding() throws IllegalAccessException {
        // Each key is a layout resource id. The loop reads the keys, not the values.
        SparseIntArray layouts = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP;
        // The expected count of data-binding layouts. Adding or removing one means this number
        // must change.
        assertEquals(59, layouts.size());
        for (int i = 0; i < layouts.size(); i++) {
            String name = activity.getResources().getResourceEntryName(layouts.keyAt(i));
            // Passing a parent with attachToParent false gives the root proper layout params
            // without adding it to the FrameLayout.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layouts.keyAt(i), new FrameLayout(activity), false);
            assertNotNull(name, binding);
            // each view and included binding the class names is found in the layout
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                // Generated bindings split their fields between a subclass and a base class. The
                // walk stops at ViewDataBinding so the library's own fields are never checked.
                for (Field f : c.getDeclaredFields()) {
                    if (View.class.isAssignableFrom(f.getType()) || ViewDataBinding.class.isAssignableFrom(f.getType())) {
                        f.setAccessible(true);
                        // The failure message names both the layout and the field, so a view
                        // missing from one configuration shows exactly where.
                        assertNotNull(name + " " + f.getName(), f.get(binding));
                    }
                }
            }
            // Runs every binding expression once with all variables still unset. An expression
            // that cannot cope with null variables fails here.
            binding.executePendingBindings();
        }
    }

    private FormBindingBase reminderInput(TransactionEditor editor) {
        // Inflating with no parent is enough here, because the tests only read views and never
        // measure or lay them out.
        FormBindingBase binding = DataBindingUtil.inflate(inflater, R.layout.reminder_input, null, false);
        // Without a lifecycle owner the binding does not observe LiveData, so timeValue changes
        // would never reach the views.
        binding.setLifecycleOwner(activity);
        binding.setFormViewModel(editor);
        // Binding updates are posted to the main looper. Idling runs them, so the returned binding
        // already shows the editor's values.
        shadowOf(Looper.getMainLooper()).idle();
        return binding;
    }

    @Test
    public void liveDataIsShownAndFollowed() {
        TransactionEditor editor = new TransactionEditor();
        // 8 × 3,600,000 ms is 8 hours, stored as a millisecond count.
        editor.timeValue.setValue(8 * 3600_000L);
        FormBindingBase binding = reminderInput(editor);
        // The expected text uses the same default-locale, default-zone short formatter, so the
        // assertion does not depend on the machine's zone.
        DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT);
        assertEquals(format.format(8 * 3600_000L), binding.cancelButton.getText().toString());

        editor.timeValue.setValue(20 * 3600_000L);
        // The LiveData change is delivered through the main looper. It must be idled before
        // reading the button again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(format.format(20 * 3600_000L), binding.cancelButton.getText().toString());
    }

    @Test
    public void typedTextIsWrittenBack() {
        TransactionEditor editor = new TransactionEditor();
        FormBindingBase binding = reminderInput(editor);
        binding.nameInput.setText("Pay the rent");
        // No looper idle is needed: the two-way binding writes the typed text into editor.message
        // as part of setText.
        assertEquals("Pay the rent", editor.message.get());
    }

    @Test
    public void clickReachesItsListener() {
        TransactionEditor editor = new TransactionEditor();
        List<Object> timePicks = new ArrayList<>();
        // Each event on firstEvent is appended to the list, so the size counts the clicks that got
        // through.
        editor.events.firstEvent.observe(activity, timePicks::add);
        reminderInput(editor).cancelButton.performClick();
        assertEquals(1, timePicks.size());
    }
}
