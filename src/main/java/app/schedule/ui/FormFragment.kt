/*
 * Base screen for schedule forms, with three view models that are assigned from outside and all
 * read null-safely. A menu containing only a done item is shown. Choosing any menu item hides the
 * soft keyboard, and choosing done saves through viewModel; if the save succeeds, it enables the
 * goal and goes back. A ringtone picker result is stored as text in ringtoneViewModel.note. Each
 * time the view is destroyed, the onResetForm hook runs.
 */
package app.schedule.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import app.entry.viewmodel.AddEntryViewModel
import app.viewmodel.schedule.ScheduleForm
import app.viewmodel.schedule.TransactionEditor
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.ui.main.MainActivity

open class FormFragment: Fragment() {

    /**
     * Public so the host can assign it directly. If it is null, every step that uses it through ?.
     * is skipped without error.
     */
    @JvmField
    var viewModel: ScheduleForm? = null
    @JvmField
    var formViewModel: AddEntryViewModel? = null
    @JvmField
    var ringtoneViewModel: TransactionEditor? = null

    /**
     * Empty hook that onDestroyView calls after super, so a subclass can clear its form state each
     * time the view is torn down.
     */
    open fun onResetForm() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the ringtone picker
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // If the extra is absent, uri is null and the string template writes the text "null"
            // into note.
            val uri: Uri? =
                data?.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            ringtoneViewModel?.note?.value = "${uri}"
        }
    }

    /**
     * Validates data form information. If the form information is valid, the Transaction
     * will be saved.
     */
    open fun finishIfValid() {
        // A null viewModel makes the condition false through ?: false, so the screen stays open,
        // as it does when save() returns false.
        if (viewModel?.save() ?: false) {
            viewModel?.save()
            formViewModel?.setGoalEnabled(true)
            requireActivity().onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns on the options menu so onCreateOptionsMenu() and onOptionsItemSelected() are
        // called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops items added by the activity or other fragments, so only the done
        // menu is shown.
        menu.clear()
        inflater.inflate(R.menu.done_menu, menu)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onResetForm()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.done -> finishIfValid()
        }
        // This assumes the host is MainActivity, and the cast throws for any other activity.
        val mainActivity = activity as MainActivity
        val imm = mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        // The keyboard is hidden for every menu item, not just done. When nothing has focus, there
        // is no window token and this step is skipped.
        val view = mainActivity.currentFocus
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS)
        }
        // Returning false leaves the item unconsumed, so other handlers still receive it.
        return false
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

}
