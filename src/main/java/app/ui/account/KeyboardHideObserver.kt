/*
 * On any emitted value, hides the soft keyboard if a view has focus. It then re-sets the form's
 * schedule from its own timestamp and loaded schedule, and navigates the fragment to the given
 * destination.
 */
package app.ui.account

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment.findNavController
import com.torvoria.savingsapp.ui.main.MainActivity
import app.viewmodel.schedule.ScheduleForm

class KeyboardHideObserver(private val fragment: BudgetFormFragment, private val destination: NavDirections) :
    Observer<Any?> {

    override fun onChanged(o: Any?) {
        // Requires the fragment to be attached to MainActivity; the cast throws otherwise.
        val mainActivity: MainActivity = fragment.activity as MainActivity
        val imm: InputMethodManager = mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view: View? = mainActivity.currentFocus
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        val transactionFormViewModel: ScheduleForm? = fragment.transactionViewModel
        // Without a form view model, only the keyboard and navigation steps run.
        if (transactionFormViewModel != null) {
            transactionFormViewModel.setSchedule(transactionFormViewModel.timestamp, transactionFormViewModel.loadedSchedule)
        }
        findNavController(fragment).navigate(destination)
    }
}
