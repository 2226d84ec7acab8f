package app.account.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chart.util.getMarkerColorForTheme
import app.chart.util.getMarkerIndex
import app.finance.model.Account2
import app.repository.AccountRepository
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.database.ThrivDatabase
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * The goal form (mode 0) or the wallet form (mode 1): [form] holds the fields, [loadAccount] and
 * [fillForm] put a stored account into them, and [buildAccount] turns them back into an account.
 */
class AccountViewModel(application: Application, private val mode: Int) : AndroidViewModel(application) {
    private val job = Job()
    private val scope = CoroutineScope(job + Dispatchers.Main)
    private val repository = AccountRepository(application.applicationContext, ThrivDatabase.getInstance(application))
    @JvmField val form = SavingsListViewModel(application, scope, mode)
    /** The stored account being edited, once [loadAccount] found it. */
    @JvmField val accountResult = MediatorLiveData<Account2>()
    private var source: LiveData<Account2>? = null
    private var account: Account2? = null

    /**
     * Looks the account up once; it arrives in [accountResult]. The form's view, made anew on the
     * way back from the target step, asks again: what the user changed is kept.
     */
    fun loadAccount(accountId: Long) {
        if (source != null) return
        val stored = repository.getAccount(accountId)
        source = stored
        accountResult.addSource(stored) { accountResult.removeSource(stored); accountResult.value = it }
    }

    /** Puts the account's title, colour and its goal (with the goal's target) or budgets in the form. */
    fun fillForm(account: Account2) {
        if (account === this.account) return
        this.account = account
        val app = getApplication<Application>()
        form.query.set(account.title)
        form.themeColor.value = app.getMarkerColorForTheme(account.markerColor)
        form.categoryStore?.budgetsData?.value = account.budgets ?: emptyList()
        // A budget added on edit belongs to this wallet.
        form.categoryStore?.timestamp = account.accountId
        val store = form.accountStore ?: return
        store.createdAt = account.accountId
        store.transactions = account.transactions
        account.goal?.let { goal ->
            store.goalId = goal.goalId
            store.amount = goal.cost
            store.noteInput.set(BigDecimal.valueOf(goal.cost).stripTrailingZeros().toPlainString())
            store.title.set(goal.description)
            store.categories.value = goal.images
            store.category.value = goal.thumbnail ?: ""
            store.tags.value = goal.link
            store.isRecurring = goal.isAchieved
            store.goalPicker.setSchedule(goal.goalId, goal.schedule)
            store.setGoalEnabled(goal.schedule != null)
        }
        store.updateSummary()
    }

    /**
     * The form as an account, or null (with a message) when the title is empty or, for a goal,
     * when the goal's own checks fail (a cost that is not positive, a target without its dates).
     */
    fun buildAccount(): Account2? {
        val app = getApplication<Application>()
        val title = form.query.get()
        if (title.isNullOrBlank()) {
            form.messages.value = app.getString(R.string.invalid_input) + ": " + app.getString(R.string.title)
            return null
        }
        val old = account
        val goal = if (mode == 0) form.accountStore?.buildEntry() ?: return null else old?.goal
        val budgets = if (mode == 1) form.categoryStore?.budgetsData?.value else old?.budgets
        return Account2(
            old?.accountId ?: 0L, old?.categoryId ?: 0L, title, mode, old?.position ?: maxOf(form.nextId, 0),
            app.getMarkerIndex(form.themeColor.value ?: 0), budgets, goal, old?.transactions ?: emptyList()
        )
    }

    override fun onCleared() {
        job.cancel()
        form.clear()
    }

    class Factory(private val app: Application, private val mode: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(AccountViewModel::class.java)) {
                return AccountViewModel(app, mode) as T
            }
            throw IllegalArgumentException("Unable to construct ViewModel")
        }
    }
}
