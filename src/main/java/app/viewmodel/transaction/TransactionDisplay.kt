package app.viewmodel.transaction

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import app.finance.model.Transaction
import app.chart.util.SingleLiveEvent
import app.util.alignEnd
import app.util.filterEntries
import app.util.toCalendar
import app.viewmodel.filter.TransactionFilter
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

class TransactionDisplay(private val app : Application, transactionsDb : LiveData<List<Transaction>>) : TransactionFilter.OnFilterChangeListener {

    private val job = Job()
    private val scope = CoroutineScope(job + Dispatchers.Main)
    private var dateRange: Pair<Long, Long>? = null
    private var accountFilter: String? = null
    private var tagFilter: String? = null

    private val allTransactions = transactionsDb
    private val filteredTransactions = MediatorLiveData<List<Transaction>>()
    private val transactionHelper = TransactionFilter(app)
        /**
         * Property initializers and init blocks run top to bottom. This block sits after
         * transactionHelper is created, so the listener can be attached.
         */
        init{
            transactionHelper.listener = this
        }
    private val settingsLoader = TransactionEvents()
    private val navigationEvent = MutableLiveData<Int>()
    private var navigationId = R.id.viewList
    private val selectedDate = MutableLiveData<LocalDate>()
    private val dateRangeLive = MutableLiveData<Pair<YearMonth, YearMonth>>()
    private val transactionsOnDate = MutableLiveData<List<Transaction>>()
    private val dateTotals = MutableLiveData<Map<LocalDate, List<Int>>>()
    private val isLoading = MutableLiveData<Boolean>()
    private val depositSummary = MutableLiveData<String>()
    private val withdrawSummary = MutableLiveData<String>()
    private val depositOnDate = MutableLiveData<String>()
    private val withdrawOnDate = MutableLiveData<String>()
    private val includeDeposit = MutableLiveData(true)
    private val includeWithdraw = MutableLiveData(true)
    private val filterLabel = MutableLiveData<String>()
    private val clearEvent = SingleLiveEvent<Any?>()

    val localFilteredTransactions: LiveData<List<Transaction>>
        get() = filteredTransactions
    val directNavigationEvent: LiveData<Int>
        get() = navigationEvent

    init{
        // Any non-null emission of all transactions runs navigateToList, not only the first one.
        filteredTransactions.addSource(allTransactions) { it?.let{navigateToList()} }
        filteredTransactions.observeForever { transactions ->
            transactions?.let {
                scope.launch {
                    withContext(Dispatchers.Default) {
                        val (deposits, withdrawals) = sumDepositsAndWithdrawals(transactions)
                        val pref = PreferenceManager.getDefaultSharedPreferences(app)
                        val currencyString =
                            pref.getString(app.getString(R.string.pref_currency_key), "") ?: ""

                        // With no stored currency, amounts are formatted as plain numbers.
                        // Otherwise the device language is combined with the stored value used as
                        // the country to pick the currency format.
                        val numberFormat = when (currencyString) {
                            "" -> NumberFormat.getNumberInstance()
                            else -> NumberFormat.getCurrencyInstance(Locale(Locale.getDefault().language, currencyString))
                        }

                        // Both summaries follow the same sign split as sumDepositsAndWithdrawals,
                        // so withdrawals show as a negative or zero amount.
                        depositSummary.postValue(numberFormat.format(deposits))
                        withdrawSummary.postValue(numberFormat.format(withdrawals))
                    }
                }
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

                        val numberFormat = when (currencyString) {
                            "" -> NumberFormat.getNumberInstance()
                            else -> NumberFormat.getCurrencyInstance(Locale(Locale.getDefault().language, currencyString))
                        }

                        depositOnDate.postValue(numberFormat.format(deposits))
                        withdrawOnDate.postValue(numberFormat.format(withdrawals))
                    }
                }
            }
        }

        // Turning deposits on or off re-filters using the last filter stored by onFilterChanged.
        includeDeposit.observeForever { it?.let{
            setFilteredList(allTransactions.value, dateRange, accountFilter, tagFilter)
        } }

        includeWithdraw.observeForever { it?.let{
            setFilteredList(allTransactions.value, dateRange, accountFilter, tagFilter)
        } }
    }

    private val isBusy = MutableLiveData(false)

    /**
     * Deposits are strictly positive amounts. Everything else, zero included, goes to withdrawals,
     * so the second sum is zero or negative. For amounts 50, -20, -5 this returns (50.0, -25.0).
     */
    private fun sumDepositsAndWithdrawals(transactions: List<Transaction>): Pair<Double, Double> {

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

            // The new filter values are passed straight in because the fields below are only
            // updated afterwards. The stored fields are what later deposit/withdraw toggles use to
            // re-filter.
            setFilteredList(allTransactions.value, datePair, account, tag)
            val accountLabel = labels.first ?: app.getString(R.string.all_accounts)
            val tagLabel = labels.second ?: app.getString(R.string.all_tags)
            val dateLabel = labels.third ?: app.getString(R.string.all_time)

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

    fun setFilteredList(list: List<Transaction>?, dates: Pair<Long, Long>?, accountList:String?,
                        tagList: String?) {
        scope.launch {
            withContext(Dispatchers.Default) {
                val txnList = filterEntries(list, dates, accountList, tagList)
                // A null toggle counts as included, which matches the true both LiveData start
                // with.
                val addDeposits = includeDeposit.value ?: true
                val addWithdrawals = includeWithdraw.value ?: true
                val filtered = mutableListOf<Transaction>()
                txnList.forEach {
                    if (it.amount > 0 && addDeposits) {
                        filtered.add(it)
                    }
                    // A transaction with amount 0 matches neither check, so it never shows up in
                    // the filtered list.
                    if (it.amount < 0 && addWithdrawals) {
                        filtered.add(it)
                    }
                }

                // postValue is needed because this runs on Dispatchers.Default, not the main
                // thread.
                filteredTransactions.postValue(filtered)
                scope.launch {
                    // monthRange gets txnList before the deposit/withdraw toggles are applied, so
                    // those toggles don't change the month range.
                    monthRange(this@TransactionDisplay, txnList, dates)
                }
            }
        }

    }

    fun setTransactionOnDate(it: LocalDate?){
        if (it == null){
            // A null date posts an empty list. The observer then publishes zero totals for the
            // date.
            transactionsOnDate.value = emptyList()
        }
        else{
            // This reads the list already filtered by account, tag, date and the deposit/withdraw
            // toggles. If that list hasn't been computed yet, nothing is posted.
            val txnList = this.filteredTransactions.value
            if (txnList != null){
                scope.launch {
                    withContext(Dispatchers.Default) {
                        val selectedDateFilter = toCalendar(it)
                        val endCal = Calendar.getInstance()
                        endCal.timeInMillis = selectedDateFilter.timeInMillis
                        // endCal starts as a copy of the selected day's time, and alignEnd then
                        // adjusts the pair to bound that day.
                        alignEnd(selectedDateFilter, endCal)
                        val startTime = selectedDateFilter.timeInMillis
                        val endTime = endCal.timeInMillis
                        val txnOnSelectedDate = mutableListOf<Transaction>()
                        txnList.forEach{
                            val txnTime = it.timeMilli
                            // The range includes both ends, so transactions exactly at startTime
                            // or endTime count for the selected date.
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
