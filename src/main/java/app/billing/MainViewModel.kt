package app.billing

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.account.viewmodel.OverviewViewModel
import app.chart.ChartViewModel
import app.chart.util.SingleLiveEvent
import app.finance.model.Account2
import app.finance.model.Category
import app.finance.model.Schedule
import app.finance.model.Transaction
import app.repository.AccountRepository
import app.store.CacheStore
import app.viewmodel.schedule.ScheduleDisplayViewModel
import app.viewmodel.transaction.TransactionDisplay
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.database.ThrivDatabase
import com.torvoria.savingsapp.widget.WidgetProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shared app state: every LiveData here comes from one repository, and the child view models are
 * built on those same streams.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {
    val app: Application = application
    val job: Job = SupervisorJob()
    /**
     * SupervisorJob keeps one failed launch from cancelling the others; work runs on Main and
     * moves to IO only inside withContext.
     */
    val scope: CoroutineScope = CoroutineScope(job + Dispatchers.Main)
    val loading: MutableLiveData<Boolean> = MutableLiveData(true)
    val database: ThrivDatabase
    val repository: AccountRepository

    val categories: LiveData<List<Category>>
    val accounts: LiveData<List<Account2>>
    val transactions: LiveData<List<Transaction>>
    val schedules: LiveData<List<Schedule>>
    val activeSchedules: LiveData<List<Schedule>>

    val overview: OverviewViewModel
    val transactionDisplay: TransactionDisplay
    val chartViewModel: ChartViewModel
    val scheduleDisplay: ScheduleDisplayViewModel

    val cacheStore: CacheStore = CacheStore()
    val restoring: MutableLiveData<Boolean> = MutableLiveData()
    val accountListAdapter: AccountListAdapter = AccountListAdapter()
    val tipsController: TipsController
    val purchaseHandler: PurchaseHandler
    var widgetsUpdated = false

    val categoryLiveData: SingleLiveEvent<List<Transaction>> = SingleLiveEvent()
    val transactionLiveData: SingleLiveEvent<Any?> = SingleLiveEvent()

    /**
     * Order matters: the repository must exist before its LiveData are read, and TipsController
     * needs the other child view models already built.
     */
    init {
        this.database = ThrivDatabase.getInstance(app)
        this.repository = AccountRepository(app.getApplicationContext(), database)
        this.categories = repository.categories
        this.accounts = repository.accounts
        this.transactions = repository.transactions
        this.schedules = repository.schedules
        this.activeSchedules = repository.activeSchedules
        this.overview = OverviewViewModel(app, accounts, categories)
        this.transactionDisplay = TransactionDisplay(app, transactions)
        this.chartViewModel = ChartViewModel(app, transactions)
        this.scheduleDisplay = ScheduleDisplayViewModel(accounts, schedules)
        this.purchaseHandler = PurchaseHandler(app, accounts)
        this.tipsController = TipsController(app, accounts, transactions, overview, transactionDisplay, chartViewModel, scheduleDisplay)
    }

    override fun onCleared() {
        // Cancels every coroutine launched from scope, including repository writes still in
        // flight.
        job.cancel()
    }

    class Factory(private val app: Application) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(MainViewModel::class.java)) {
                return MainViewModel(app) as T
            }
            // Only MainViewModel is supported; any other class requested from this factory fails.
            throw IllegalArgumentException("Unable to construct ViewModel")
        }
    }

    fun changeCategory(account: Account2, categoryId: Long, category: Category?) {
        scope.launch {
            // The old category is checked before the account moves, so a size of 1 still counts
            // this account and means the category becomes empty.
            deleteCategoryIfEmpty(category)
            withContext(Dispatchers.IO) { repository.changeCategory(account, categoryId) }
            refreshWidgets()
        }
    }

    suspend fun deleteCategoryIfEmpty(category: Category?) {
        // A null category means nothing to delete; accounts must be loaded, or the !! throws.
        if (category != null && category.accounts!!.size <= 1) {
            withContext(Dispatchers.IO) { repository.deleteCategory(category) }
            refreshWidgets()
        }
    }

    fun saveAccount(account: Account2, oldAccount: Account2?) {
        scope.launch {
            // An id of zero or less marks an account not yet stored, so it is created instead of
            // updated.
            if (account.accountId <= 0) {
                repository.createAccount(account)
            } else {
                withContext(Dispatchers.IO) { repository.updateAccount(account, oldAccount) }
            }
            refreshWidgets()
        }
    }

    fun deleteSchedule(schedule: Schedule) {
        scope.launch {
            repository.deleteSchedule(schedule)
            refreshWidgets()
        }
    }

    fun createTransaction(transactions: List<Transaction>) {
        scope.launch {
            withContext(Dispatchers.IO) { repository.createTransactions(transactions) }
            refreshWidgets()
            // Set only after the write completes, so observers see the transactions once they are
            // stored.
            categoryLiveData.value = transactions
        }
        // Runs immediately, before the launched insert finishes.
        transactionLiveData.value = null
    }

    /**
     * Tells every placed widget of this provider to reload its list; an empty id array does
     * nothing.
     */
    fun refreshWidgets() {
        val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(getApplication<Application>().applicationContext)
        val componentName = ComponentName(getApplication<Application>().applicationContext, WidgetProvider::class.java)
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(componentName), R.id.widgetListView)
    }
}
