package app.chart;

import android.app.Application;
import android.graphics.Color;
import android.util.LongSparseArray;

import androidx.lifecycle.LiveData;

import com.torvoria.savingsapp.R;

import app.BindingAdapters;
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

import o.l.k;
import o.q.p_2;
import o.q.r_2;
import o.q.s_2;

import r.h;
import r.n.f;

import s.a.l;
import s.a.u0;
import s.a.v_2;

public final class ChartViewModel implements TransactionFilter.OnFilterChangeListener {

    public final Application application;
    public final LiveData<List<Transaction>> transactions;

    public final l job = BindingAdapters.newJob(null, 1);
    public final v_2 coroutineScope = BindingAdapters.coroutineScope(f.a.a_2.d((u0) job, s.a.l1.l.c));
    public final p_2<List<Transaction>> transactionsLiveData = new p_2<>();
    public final TransactionFilter repository;
    public final k expenseFilter = new k();
    public final k incomeFilter = new k();
    public int chartType = 2;
    public final r_2<Integer> selectedType = new r_2<>(0);
    public final r_2<List<PieData>> chartSlices = new r_2<>();
    public final r_2<LongSparseArray<Double>> incomeTotals = new r_2<>();
    public final r_2<LongSparseArray<Double>> expenseTotals = new r_2<>();
    public final r_2<Boolean> loading = new r_2<>();
    public final o.l.l<String> displayAccount = new o.l.l<>();
    public final o.l.l<String> displayPeriod = new o.l.l<>();
    public final SingleLiveEvent<Object> events = new SingleLiveEvent<>();
    public final r_2<Boolean> refreshing;
    public final r_2<Boolean> hasData;

    {
        refreshing = new r_2<>(false);
        hasData = new r_2<>(false);
    }

    public ChartViewModel(Application application, LiveData<List<Transaction>> transactions) {
        this.application = application;
        this.transactions = transactions;
        repository = new TransactionFilter(application);
        repository.listener = this;
        // Only non-null transaction lists trigger a refresh, so the empty state before loading is
        // ignored.
        transactionsLiveData.m(transactions, new s_2() {
            @Override
            public void d(Object o1) {
                if (o1 != null) onTransactionsChanged();
            }
        });
    }

    @Override
    public void onFilterChanged(r.e_2<Long, Long> range, String id, String desc, h<String, String, String> display) {
        List<Transaction> transactions = this.transactions.d();
        BindingAdapters.launch(coroutineScope, null, null, new FilteredListCoroutine(this, transactions, range,
                id, desc, null), 3, null);
        String account = display.e_4;
        String ac = account != null ? account : application.getString(R.string.all_accounts);
        String period = display.g;
        String pe = period != null ? period : application.getString(R.string.all_time);
        displayAccount.f(ac);
        displayPeriod.f(pe);
    }

    /**
     * Republishing the filter makes the filtered list follow the new transactions before listeners
     * are told to redraw.
     */
    public final void onTransactionsChanged() {
        repository.publish();
        events.l(null);
    }

    /**
     * selectedType picks the chart: 0 income totals, 1 expense totals, 2 and 3 pie slices. Nothing
     * is posted until both the full and filtered lists exist.
     */
    public final void updateChartData() {
        List<Transaction> allTransactions = transactions.d();
        if (allTransactions != null) {
            List<Transaction> t = transactionsLiveData.d();
            if (t != null) {
                Integer type = selectedType.d();
                if (type != null) {
                    if (type == 0) incomeTotals.l(ChartDataBuilder.buildTotals(t, allTransactions, true));
                    else if (type == 1) expenseTotals.l(ChartDataBuilder.buildTotals(t, allTransactions, false));
                    else if (type == 2 || type == 3) {
                        List slices;
                        if (type != 2 && type != 3) {
                            slices = r.m.h.e_4;
                        } else {
                            ArrayList<PieData> pieSlices = new ArrayList<>();
                            HashMap<String, Double> totals = new HashMap<>();
                            for (Transaction transaction : t) {
                                // type 2 sums the non-negative amounts per tag, type 3 the negative ones
                                if (type == 2 && transaction.amount < 0 || type == 3 && transaction.amount >= 0) {
                                    continue;
                                }
                                // Each transaction is grouped under one tag taken from its tag
                                // list.
                                String tag = r.m.f.g(transaction.tags);
                                Double total = totals.get(tag);
                                if (total == null) {
                                    total = 0.0;
                                }
                                totals.put(tag, total + transaction.amount);
                            }
                            // The sum is taken before building slices, so each percent is a share
                            // of that pie. For totals 30 and 10, slices get 75.0 and 25.0. A
                            // negative sum in type 3 still gives positive shares.
                            double sum = 0.0;
                            for (Map.Entry<String, Double> entry : totals.entrySet()) {
                                sum += entry.getValue();
                            }
                            for (Map.Entry<String, Double> entry : totals.entrySet()) {
                                // golden-ratio steps spread the slice hues apart
                                double hue = pieSlices.size() * ((Math.sqrt(5.0) + 1) / 2);
                                int color = Color.HSVToColor(new float[]{(float) Math.floor((hue - Math.floor(hue)) * 256),
                                        0.42F, 0.99F});
                                double value = entry.getValue();
                                // Rounds to two places half up, so 33.3333 becomes 33.33 and the
                                // shares may not add to exactly 100.
                                BigDecimal percent = new BigDecimal(100 * (value / sum)).setScale(2, RoundingMode.HALF_UP);
                                pieSlices.add(new PieData(color, entry.getKey(), value, percent.doubleValue()));
                            }
                            slices = pieSlices;
                        }
                        chartSlices.l(slices);
                    }
                }
            }
        }
    }
}
