/*
 * Turns transactions into chart data for one of four views chosen by selectedType: income totals
 * (0), expense totals (1), and income or expense pie slices (2, 3). A non-null change to the
 * source list reaches onTransactionsChanged through the mediator, which calls repository.publish
 * and fires events. onFilterChanged launches a FilteredListCoroutine on a main-dispatched scope
 * and updates the account and period labels. updateChartData reads the source list and the
 * mediator's current list, then writes only the LiveData for the selected view.
 */
package app.chart;

import android.app.Application;
import android.graphics.Color;
import android.util.LongSparseArray;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.torvoria.savingsapp.R;

import app.chart.util.ChartDataBuilder;
import app.chart.util.PieData;
import app.chart.util.SingleLiveEvent;
import app.finance.model.Transaction;
import app.ui.filter.TransactionFilter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

public final class ChartViewModel implements TransactionFilter.OnFilterChangeListener {

    public final Application application;
    public final LiveData<List<Transaction>> transactions;

    /**
     * This is the parent job of coroutineScope, so coroutines launched in onFilterChanged run on
     * the main dispatcher under it.
     */
    public final CompletableJob job = JobKt.Job(null);
    public final CoroutineScope coroutineScope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain()));
    /**
     * A MediatorLiveData forwards its sources only while it has active observers itself. Its own
     * value is the list that updateChartData charts.
     */
    public final MediatorLiveData<List<Transaction>> transactionsLiveData = new MediatorLiveData<>();
    public final TransactionFilter repository;
    public final ObservableBoolean expenseFilter = new ObservableBoolean();
    public final ObservableBoolean incomeFilter = new ObservableBoolean();
    /** The last pie chosen (2 income, 3 expense), restored when the pie chart is picked again. */
    public int pieType = 2;
    public final MutableLiveData<Integer> selectedType = new MutableLiveData<>(0);
    public final MutableLiveData<List<PieData>> chartSlices = new MutableLiveData<>();
    public final MutableLiveData<LongSparseArray<Double>> incomeTotals = new MutableLiveData<>();
    public final MutableLiveData<LongSparseArray<Double>> expenseTotals = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final ObservableField<String> displayAccount = new ObservableField<>();
    public final ObservableField<String> displayPeriod = new ObservableField<>();
    public final SingleLiveEvent<Object> events = new SingleLiveEvent<>();
    public final MutableLiveData<Boolean> refreshing;
    public final MutableLiveData<Boolean> hasData;
    public final MutableLiveData<Boolean> legendExpanded = new MutableLiveData<>(false);

    {
        refreshing = new MutableLiveData<>(false);
        hasData = new MutableLiveData<>(false);
    }

    public ChartViewModel(Application application, LiveData<List<Transaction>> transactions) {
        this.application = application;
        this.transactions = transactions;
        repository = new TransactionFilter(application);
        // The listener is set before the source is added below, so it is in place before any
        // transaction change calls repository.publish.
        repository.listener = this;
        transactionsLiveData.addSource(transactions, new Observer<List<Transaction>>() {
            @Override
            public void onChanged(List<Transaction> o1) {
                // A null list is ignored; any non-null change republishes the filter and signals
                // events.
                if (o1 != null) onTransactionsChanged();
            }
        });
    }

    @Override
    public void onFilterChanged(Pair<Long, Long> range, String id, String desc, Triple<String, String, String> display) {
        // Takes the source list as it is at call time. If transactions has no value yet, null is
        // passed on to the coroutine.
        List<Transaction> transactions = this.transactions.getValue();
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FilteredListCoroutine(this, transactions, range,
                id, desc, null));
        // Only the first and third elements of display are used, as the account and period labels.
        // Each falls back to a localized "all" string when null.
        String account = display.getFirst();
        String ac = account != null ? account : application.getString(R.string.all_accounts);
        String period = display.getThird();
        String pe = period != null ? period : application.getString(R.string.all_time);
        displayAccount.set(ac);
        displayPeriod.set(pe);
    }

    public final void onTransactionsChanged() {
        repository.publish();
        events.setValue(null);
    }

    public final void updateChartData() {
        // Nothing changes if the source list, the mediator's list or selectedType is null, or if
        // the type is outside 0 to 3.
        List<Transaction> allTransactions = transactions.getValue();
        if (allTransactions != null) {
            List<Transaction> t = transactionsLiveData.getValue();
            if (t != null) {
                Integer type = selectedType.getValue();
                if (type != null) {
                    // Types 0 and 1 build totals through ChartDataBuilder, for income (true) or
                    // expense (false), and leave the other LiveData as it was.
                    if (type == 0) incomeTotals.setValue(ChartDataBuilder.buildTotals(t, true));
                    else if (type == 1) expenseTotals.setValue(ChartDataBuilder.buildTotals(t, false));
                    else if (type == 2 || type == 3) {
                        List slices;
                        if (type != 2 && type != 3) {
                            slices = CollectionsKt.emptyList();
                        } else {
                            ArrayList<PieData> pieSlices = new ArrayList<>();
                            HashMap<String, Double> totals = new HashMap<>();
                            for (Transaction transaction : t) {
                                // type 2 sums the non-negative amounts per tag, type 3 the negative ones
                                if (type == 2 && transaction.amount < 0 || type == 3 && transaction.amount >= 0) {
                                    continue;
                                }
                                // Transactions without tags are grouped under the empty-string
                                // key; otherwise only the first tag counts. For example, with type
                                // 3, food -20, food -10 and rent -70 give food -30 and rent -70.
                                String tag = transaction.tags.isEmpty() ? "" : transaction.tags.get(0);
                                Double total = totals.get(tag);
                                if (total == null) {
                                    total = 0.0;
                                }
                                totals.put(tag, total + transaction.amount);
                            }
                            // For type 3 the sum is negative too, so value/sum stays positive:
                            // food -30 over -100 gives 30.00 percent and rent 70.00.
                            double sum = 0.0;
                            for (Map.Entry<String, Double> entry : totals.entrySet()) {
                                sum += entry.getValue();
                            }
                            // HashMap iteration order sets both the slice order and each slice's
                            // color, so neither follows transaction order.
                            for (Map.Entry<String, Double> entry : totals.entrySet()) {
                                // golden-ratio steps spread the slice hues apart
                                double hue = pieSlices.size() * ((Math.sqrt(5.0) + 1) / 2);
                                int color = Color.HSVToColor(new float[]{(float) Math.floor((hue - Math.floor(hue)) * 256),
                                        0.42F, 0.99F});
                                double value = entry.getValue();
                                // The percentage is rounded half-up to two decimals through
                                // BigDecimal. A zero sum, for example type 2 with only zero
                                // amounts, gives 0 instead of NaN, which the BigDecimal
                                // constructor would reject.
                                BigDecimal percent = new BigDecimal(sum == 0 ? 0.0 : 100 * (value / sum)).setScale(2, RoundingMode.HALF_UP);
                                pieSlices.add(new PieData(color, entry.getKey(), value, percent.doubleValue()));
                            }
                            slices = pieSlices;
                        }
                        // The slice list replaces chartSlices as a whole; with no matching
                        // transactions it is empty.
                        chartSlices.setValue(slices);
                    }
                }
            }
        }
    }
}
