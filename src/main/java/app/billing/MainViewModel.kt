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
    @JvmField val app: Application = application
    @JvmField val job: Job = SupervisorJob()
    /**
     * SupervisorJob keeps one failed launch from cancelling the others; work runs on Main and
     * moves to IO only inside withContext.
     */
    @JvmField val scope: CoroutineScope = CoroutineScope(job + Dispatchers.Main)
    @JvmField val onHome: MutableLiveData<Boolean> = MutableLiveData(true)
    @JvmField val database: ThrivDatabase
    @JvmField val repository: AccountRepository

    @JvmField val categories: LiveData<List<Category>>
    @JvmField val accounts: LiveData<List<Account2>>
    @JvmField val transactions: LiveData<List<Transaction>>
    @JvmField val schedules: LiveData<List<Schedule>>
    @JvmField val activeSchedules: LiveData<List<Schedule>>

    /** The account tab: goal/wallet/achieved switches, filtered lists, sort, summary texts. */
    @JvmField val chartData: OverviewViewModel
    /** The record tab: transaction filter, list or calendar, sums. */
    @JvmField val goalSummary: TransactionDisplay
    /** The chart tab. */
    @JvmField val goalProgress: ChartViewModel
    /** The target tab: schedules, their calendar, and its navigation requests. */
    @JvmField val transactionStore: ScheduleDisplayViewModel

    /** One-shot events that bring the tabs back to their lists. */
    @JvmField val backupManager: CacheStore = CacheStore()
    @JvmField val restoring: MutableLiveData<Boolean> = MutableLiveData()
    @JvmField val tipsController: TipsController
    /** Billing, the premium flag and the ad request. */
    @JvmField val preferences: PurchaseHandler
    /** Tab selection, the add-account button and the end of a transaction form. */
    @JvmField val widgetHelper: TagState = TagState()
    @JvmField val mainEvents: MainEvents = MainEvents()
    /** Observed by MainActivity's BillingFlowLauncher(1). */
    @JvmField val viewState: SingleLiveEvent<Any?> = SingleLiveEvent()
    @JvmField val state: MainState = MainState()
    /** Whether a network is available, kept up to date by MainActivity's network callback. */
    @JvmField var online = true
    var widgetsUpdated = false

    @JvmField val categoryLiveData: SingleLiveEvent<List<Transaction>> = SingleLiveEvent()
    @JvmField val transactionLiveData: SingleLiveEvent<Any?> = SingleLiveEvent()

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
        this.chartData = OverviewViewModel(app, accounts, categories)
        this.goalSummary = TransactionDisplay(app, transactions)
        this.goalProgress = ChartViewModel(app, transactions)
        // The target tab lists goals (with their schedules) beside the schedules of no goal.
        this.transactionStore = ScheduleDisplayViewModel(accounts, activeSchedules)
        this.preferences = PurchaseHandler(app, accounts)
        this.tipsController = TipsController(app, accounts, transactions, chartData, goalSummary, goalProgress, transactionStore)
    }

    override fun onCleared() {
        // Cancels every coroutine launched from scope, including repository writes still in
        // flight, and lets the children's database sources go.
        job.cancel()
        chartData.clear()
        goalSummary.clear()
        preferences.clear()
        tipsController.clear()
    }

    companion object {
        const val WIDGET_PROVIDER = PurchaseHandler.WIDGET_PROVIDER
    }

    class Factory(private val app: Application) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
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
        // The widget provider is named, as the manifest names it.
        val componentName = ComponentName(getApplication<Application>().applicationContext, WIDGET_PROVIDER)
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(componentName), R.id.widgetListView)
    }
}

/** Main-screen events that MainActivity's observers act on. */
class MainEvents {
    /** Whether the tab pager may be swiped. */
    @JvmField val pagingEnabled = MutableLiveData<Boolean>()
    /** Offers the rate-the-app dialog. */
    @JvmField val showRateDialog = SingleLiveEvent<Any?>()
    /** Opens the purchase offer, titled with the store's price ([PurchaseHandler.price]). */
    @JvmField val activityAction = SingleLiveEvent<Any?>()
    /** Observed by MainActivity's BillingFlowLauncher(0). */
    @JvmField val stateChange = SingleLiveEvent<Any?>()
}

/** The text the purchase offer opens with; null means the default one. */
class MainState {
    @JvmField var message: String? = null

    fun reset() {
        message = null
    }
}
