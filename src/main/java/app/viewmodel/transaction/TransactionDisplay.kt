/*
 * Keeps a list and calendar view of transactions in step with the database and the user's filters.
 * Database emissions and filter changes lead to setFilteredList, which filters off the main thread
 * and posts filteredTransactions. Each posted list starts SummaryCoroutine, and each filtering run
 * starts MonthRangeCoroutine with the unsplit list. Choosing a date narrows the current filtered
 * list into transactionsOnDate, whose observer posts formatted day totals. All coroutines run in
 * one Main-dispatched scope, and results computed on Default are published with postValue.
 */
package app.viewmodel.transaction

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import app.finance.model.Transaction
import app.chart.util.SingleLiveEvent
import app.chart.util.DateUtils
import app.chart.util.TransactionFilter.filterEntries
import app.ui.filter.TransactionFilter
import com.torvoria.savingsapp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale

/**
 * Receives filter changes from its own TransactionFilter helper; transactionsDb is the only
 * database source.
 */
class TransactionDisplay(@JvmField val app : Application, transactionsDb : LiveData<List<Transaction>>) : TransactionFilter.OnFilterChangeListener {

    /**
     * Every coroutine launched through scope is a child of this job.
     */
    private val job = Job()
    @JvmField val scope = CoroutineScope(job + Dispatchers.Main)
    /**
     * The last filter arguments stored by onFilterChanged, reused when the deposit or withdraw
     * toggle changes so the list is filtered again with the same criteria.
     */
    private var dateRange: Pair<Long, Long>? = null
    private var accountFilter: String? = null
    private var tagFilter: String? = null

    private val allTransactions = transactionsDb
    @JvmField val filteredTransactions = MediatorLiveData<List<Transaction>>()
    @JvmField val transactionHelper = TransactionFilter(app)
        /**
         * Init blocks run in declaration order, so this registration needs transactionHelper to be
         * created first.
         */
        init{
            transactionHelper.listener = this
        }
    /** Edit-transaction, open-account and account-with-budget requests from the lists. */
    @JvmField val events = TransactionEvents()
    @JvmField val navigationEvent = MutableLiveData<Int>()
    /** The list or calendar view (R.id.viewList, R.id.viewCalendar); choosing one shows it. */
    var navigationId = R.id.viewList
        set(value) {
            field = value
            navigationEvent.value = value
        }
    @JvmField val selectedDate = MutableLiveData<LocalDate>()
    @JvmField val dateRangeLive = MutableLiveData<Pair<YearMonth, YearMonth>>()
    @JvmField val transactionsOnDate = MutableLiveData<List<Transaction>>()
    @JvmField val dateTotals = MutableLiveData<Map<LocalDate, List<Int>>>()
    private val isLoading = MutableLiveData<Boolean>()
    @JvmField val depositSummary = MutableLiveData<String>()
    @JvmField val withdrawSummary = MutableLiveData<String>()
    @JvmField val depositOnDate = MutableLiveData<String>()
    @JvmField val withdrawOnDate = MutableLiveData<String>()
    @JvmField val includeDeposit = MutableLiveData(true)
    @JvmField val includeWithdraw = MutableLiveData(true)
    @JvmField val filterLabel = MutableLiveData<String>()
    private val clearEvent = SingleLiveEvent<Any?>()
    /** True while the record tab's filter tip shows; the tab's badge follows it. */
    @JvmField val resetFlag = MutableLiveData(false)

    init{
        // The mediator never takes its value from this source directly. Each non-null emission
        // calls navigateToList, which re-sends the view id and calls publish on the helper.
        filteredTransactions.addSource(allTransactions) { it?.let{navigateToList()} }
        filteredTransactions.observeForever { transactions ->
            transactions?.let {
                // A new SummaryCoroutine is launched for every non-null filtered list, with null
                // as its third argument.
                scope.launch(block = SummaryCoroutine(this@TransactionDisplay, transactions, null))
            }
        }

        transactionsOnDate.observeForever { transactions ->
            transactions?.let {
                scope.launch {
                    withContext(Dispatchers.Default) {
                        val (deposits, withdrawals) = sumDepositsAndWithdrawals(transactions)
                        val pref = PreferenceManager.getDefaultSharedPreferences(app)
                        val currencyString =
                            pref.getString(app.getString(R.string.pref_currency_key), "") ?: ""

                        // An empty currency preference gives plain number formatting. Otherwise
                        // the stored string becomes the country of a Locale in the default
                        // language; for example, language "en" with "GB" gives Locale("en", "GB").
                        val numberFormat = when (currencyString) {
                            "" -> NumberFormat.getNumberInstance()
                            else -> NumberFormat.getCurrencyInstance(Locale(Locale.getDefault().language, currencyString))
                        }

                        // postValue is needed because this code runs on the Default dispatcher.
                        depositOnDate.postValue(numberFormat.format(deposits))
                        withdrawOnDate.postValue(numberFormat.format(withdrawals))
                    }
                }
            }
        }

        // Toggling either flag filters again with the stored criteria; a null value is ignored.
        includeDeposit.observeForever { it?.let{
            setFilteredList(allTransactions.value, dateRange, accountFilter, tagFilter)
        } }

        includeWithdraw.observeForever { it?.let{
            setFilteredList(allTransactions.value, dateRange, accountFilter, tagFilter)
        } }
    }

    private val isBusy = MutableLiveData(false)

    /** Called when the owner is cleared: the filtered list stops following the database source. */
    fun clear() = filteredTransactions.removeSource(allTransactions)

    /**
     * Amounts above zero count as deposits and all others as withdrawals, so the withdrawal total
     * is zero or negative. For example, amounts 50, -20 and -5 give (50.0, -25.0).
     */
    fun sumDepositsAndWithdrawals(transactions: List<Transaction>): Pair<Double, Double> {

        var deposits = 0.0
        var withdrawals = 0.0

        for (transaction in transactions) {
            if (transaction.amount > 0) {
                deposits += transaction.amount
            } else {
                withdrawals += transaction.amount
            }
        }
        return Pair(deposits, withdrawals)
    }

    override fun onFilterChanged(datePair: Pair<Long, Long>?, account: String?, tag: String?, labels: Triple<String?, String?, String?>) {

            // The new arguments are passed in directly, so storing them below, after this call,
            // does not change this run.
            setFilteredList(allTransactions.value, datePair, account, tag)
            val accountLabel = labels.first ?: app.getString(R.string.all_accounts)
            val tagLabel = labels.second ?: app.getString(R.string.all_tags)
            val dateLabel = labels.third ?: app.getString(R.string.all_time)

            // Null labels fall back to the "all" strings. For example, (null, "Food", null) gives
            // the all-accounts text, then "Food", then the all-time text, joined by slashes.
            filterLabel.value = "$accountLabel/$tagLabel/$dateLabel"

        dateRange = datePair
        accountFilter = account
        tagFilter = tag
    }

    fun navigateToList(){
        navigationEvent.setValue(navigationId)
        transactionHelper.publish()
        clearEvent.value = null
    }

    /**
     * Null toggle values count as included. A transaction with an amount of zero passes neither
     * check, so it never reaches the filtered list.
     */
    fun setFilteredList(list: List<Transaction>?, dates: Pair<Long, Long>?, accountList:String?,
                        tagList: String?) {
        scope.launch {
            withContext(Dispatchers.Default) {
                val txnList = filterEntries(list, dates, accountList, tagList)
                val addDeposits = includeDeposit.value ?: true
                val addWithdrawals = includeWithdraw.value ?: true
                val filtered = mutableListOf<Transaction>()
                txnList.forEach {
                    if (it.amount > 0 && addDeposits) {
                        filtered.add(it)
                    }
                    if (it.amount < 0 && addWithdrawals) {
                        filtered.add(it)
                    }
                }

                filteredTransactions.postValue(filtered)
                // This is launched on the outer scope, so the month range runs on Main as its own
                // coroutine with txnList, before the deposit and withdrawal split.
                scope.launch {
                    MonthRangeCoroutine(this@TransactionDisplay, txnList, dates).load()
                }
            }
        }

    }

    /**
     * A null date empties the day list. If no filtered list has been posted yet, the call does
     * nothing.
     */
    fun setTransactionOnDate(it: LocalDate?){
        if (it == null){
            transactionsOnDate.value = emptyList()
        }
        else{
            val txnList = this.filteredTransactions.value
            if (txnList != null){
                scope.launch {
                    withContext(Dispatchers.Default) {
                        val selectedDateFilter = Calendar.getInstance()
                        // Calendar months start at zero, so March (monthValue 3) becomes 2.
                        selectedDateFilter.set(it.year, it.monthValue - 1, it.dayOfMonth)
                        val endCal = Calendar.getInstance()
                        endCal.timeInMillis = selectedDateFilter.timeInMillis
                        // endCal starts as a copy of the selected day's time, and setDayBounds then
                        // adjusts the pair to bound that day.
                        DateUtils.setDayBounds(selectedDateFilter, endCal)
                        val startTime = selectedDateFilter.timeInMillis
                        val endTime = endCal.timeInMillis
                        val txnOnSelectedDate = mutableListOf<Transaction>()
                        txnList.forEach{
                            val txnTime = it.timeMilli
                            // The range is inclusive, so transactions exactly at either bound
                            // count for the day.
                            if (txnTime in startTime..endTime){
                                txnOnSelectedDate.add(it)
                            }
                        }
                        transactionsOnDate.postValue(txnOnSelectedDate)
                    }
                }
            }

        }
    }

}
