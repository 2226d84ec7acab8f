/*
 * Creates the view model for the reminder-only form. Its main-thread coroutine scope is handed to
 * the form and lives as long as the view model. onCleared cancels the scope's job, which stops
 * anything launched in it. The nested factory lets a ViewModelProvider build this type with the
 * Application it needs.
 */
package app.viewmodel.schedule

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.finance.model.Schedule
import app.repository.AccountRepository
import com.torvoria.savingsapp.database.ThrivDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * The reminder form's view model: the form itself ([worker], a reminder on its own) and the stored
 * schedule being edited, which the screen loads into the form once.
 */
class TransactionViewModel(application: Application) : AndroidViewModel(application) {
    private val job = Job()
    private val scope = CoroutineScope(job + Dispatchers.Main)
    @JvmField val repository = AccountRepository(application.applicationContext, ThrivDatabase.getInstance(application))
    @JvmField val worker = ScheduleForm(application, scope, 1)
    /** The stored schedule, copied from [_scheduleDb] until it has been loaded into the form. */
    @JvmField val mutableDetails = MediatorLiveData<Schedule>()
    @JvmField var _scheduleDb: LiveData<Schedule>? = null
    /**
     * Kept in the view model, which survives a configuration change, so the stored schedule is not
     * loaded again over edits made since.
     */
    @JvmField var scheduleLoaded = false

    override fun onCleared() {
        job.cancel()
    }

    class ViewModelFactory(private val app: Application) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any other requested class is refused with an exception.
            if (modelClass.isAssignableFrom(TransactionViewModel::class.java)) {
                return TransactionViewModel(app) as T
            }
            throw IllegalArgumentException("Unable to construct ViewModel")
        }
    }
}
