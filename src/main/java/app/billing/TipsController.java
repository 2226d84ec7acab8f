/*
 * Drives the main screen's first-use tooltips from LiveData. The constructor keeps accountCount
 * and transactionCount in step with the sizes of the two database lists. It then registers
 * forever-observers: one on currentTab, which shows the rearrange and transaction tips and
 * attaches account layout listeners; FilterTipObserver instances on the two counts; and
 * AnchorLayoutObserver instances on four anchor views. selectedTab, currentTab and the anchors
 * start empty and are not set in this class. Each tooltip reports back through the BalloonCallback
 * methods, which set tipsShowing.
 */
package app.billing;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LiveData;

import com.google.android.material.tabs.TabLayout;
import com.torvoria.savingsapp.R;

import app.finance.model.Account2;
import app.finance.model.Transaction;
import app.chart.util.AccountRearrangeTipsDismiss;
import app.chart.util.BalloonHelper;
import app.chart.util.TransactionTipsDismiss;
import app.account.viewmodel.OverviewViewModel;
import app.chart.ChartViewModel;
import app.viewmodel.schedule.ScheduleDisplayViewModel;
import app.viewmodel.transaction.TransactionDisplay;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.preference.PreferenceManager;
import it.sephiroth.android.library.xtooltip.Tooltip;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TipsController implements BalloonHelper.BalloonCallback {
    public final Application application;
    public final OverviewViewModel accountManager;
    public final TransactionDisplay transactionManager;
    /**
     * selectedTab holds the TabLayout tab whose title the filter tips compare. currentTab holds a
     * tab title that is compared against the localized account and record strings.
     */
    public final MutableLiveData<TabLayout.Tab> selectedTab;
    public final MutableLiveData<String> currentTab;
    public final MutableLiveData<Integer> accountCount;
    public final MutableLiveData<Integer> transactionCount;
    public final MutableLiveData<View> accountAnchor;
    public final MutableLiveData<View> accountTabAnchor;
    public final MutableLiveData<View> recordAnchor;
    public final MutableLiveData<View> sheetAnchor;
    public final MutableLiveData<View> footerAnchor;
    public final MutableLiveData<Boolean> tipsShowing;
    public final LiveData<List<Account2>> accountsDb;
    public final LiveData<List<Transaction>> transactionsDb;
    /** The counts' observers on the two database sources, removed by clear(). */
    public final Observer accountsObserver;
    public final Observer transactionsObserver;

    public TipsController(Application app, LiveData<List<Account2>> accountsDb, LiveData<List<Transaction>> transactionsDb, OverviewViewModel accountManager, TransactionDisplay transactionManager, ChartViewModel chartManager, ScheduleDisplayViewModel scheduleManager)
    {
        this.application = app;
        this.accountManager = accountManager;
        this.transactionManager = transactionManager;
        this.selectedTab = new MutableLiveData<>();
        this.currentTab = new MutableLiveData<>();
        // Counts start at 0 rather than null, so the FilterTipObserver instances registered below
        // get a defined first value, which is below their threshold and shows nothing.
        this.accountCount = new MutableLiveData<>(0);
        this.transactionCount = new MutableLiveData<>(0);
        this.accountAnchor = new MutableLiveData<>();
        this.accountTabAnchor = new MutableLiveData<>();
        this.recordAnchor = new MutableLiveData<>();
        this.sheetAnchor = new MutableLiveData<>();
        this.footerAnchor = new MutableLiveData<>();
        // Starts false; the balloon callbacks below flip it as tooltips are shown, fail or are
        // hidden.
        this.tipsShowing = new MutableLiveData<>(false);

        this.accountsDb = accountsDb;
        this.transactionsDb = transactionsDb;
        // observeForever keeps this observer until it is removed; the field stores it so clear can
        // pass the same instance to removeObserver. A null list leaves the previous count in
        // place.
        accountsDb.observeForever(accountsObserver = new Observer() {
            @Override
            public void onChanged(Object value) {
                List<?> accounts = (List<?>) value;
                if (accounts != null) {
                    TipsController.this.accountCount.setValue(accounts.size());
                }
            }
        });

        transactionsDb.observeForever(transactionsObserver = new Observer() {
            @Override
            public void onChanged(Object value) {
                List<?> t = (List<?>) value;
                if (t != null) {
                    TipsController.this.transactionCount.setValue(t.size());
                }
            }
        });

        // Registered on this controller's own currentTab, so clear leaves it in place.
        currentTab.observeForever(new Observer() {
            @Override
            public void onChanged(Object value) {
                String name = (String) value;
                Tooltip.Gravity gravity = Tooltip.Gravity.BOTTOM;

                if (name != null) {
                    // Tab titles are compared with string resources, so the match follows the
                    // device language. A title that matches neither string does nothing.
                    if (Intrinsics.areEqual(name, application.getString(R.string.account))) {
                        View it = accountAnchor.getValue();
                        if (it != null) {
//                            Account tips
                            attachLayoutListener(TipsController.this, it);
                            Integer count = accountCount.getValue();
                            // Strictly greater than 1: with 2 accounts the comparison is positive
                            // and the rearrange tip can show; with 1 it is zero and the tip is
                            // skipped.
                            if (count != null && Intrinsics.compare(count, 1) > 0) {
                                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(it.getContext());
                                boolean accountRearrangeTips = pref.getBoolean("account_rearrange_tips", false);
                                // An absent key reads as false, so the tip is offered each time
                                // until the key holds true. A view without a window token is not
                                // attached and gets no balloon.
                                if (!accountRearrangeTips && it.getWindowToken() != null) {
                                    String context = it.getContext().getString(R.string.long_tap_to_rearrange);
                                    Tooltip balloon = BalloonHelper.createBalloon(it, context, TipsController.this);
                                    balloon.doOnHidden(new AccountRearrangeTipsDismiss(TipsController.this, pref));
                                    balloon.show(it, gravity, false);
                                }
                            }
                        }
                        View it2 = accountTabAnchor.getValue();
                        if (it2 != null) {
//                            Account tabs tips
                            attachLayoutListener(TipsController.this, it2);
                        }
                    } else if (Intrinsics.areEqual(name, application.getString(R.string.record))) {
                        // Unlike the account tip, the transaction tip does not depend on the count
                        // and needs only the record anchor.
                        View it = recordAnchor.getValue();
                        if (it != null) {
//                            Transaction tips
                            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(it.getContext());
                            boolean transactionTips = pref.getBoolean("transaction_tips", false);
                            if (!transactionTips && it.getWindowToken() != null) {
                                String context = it.getContext().getString(R.string.tap_to_show_option);
                                Tooltip balloon = BalloonHelper.createBalloon(it, context, TipsController.this);
                                balloon.doOnHidden(new TransactionTipsDismiss(TipsController.this, pref));
                                balloon.show(it, gravity, false);
                            }
                        }
                        Integer count = transactionCount.getValue();
                        // A comparison of at least 2 is the same threshold as the filter tip's
                        // count > 1.
                        if (count != null && Intrinsics.compare(count, 2) >= 0) {
                            TabLayout.Tab tab = selectedTab.getValue();
                            if (tab != null) {
                                if (Intrinsics.areEqual(tab.getText(), application.getString(R.string.record))) {
                                    LinearLayout view = tab.view;
                                    Context context = view.getContext();
                                    // The flag is read, but nothing is shown here
                                    PreferenceManager.getDefaultSharedPreferences(context).getBoolean("transaction_tips", false);
                                }
                            }
                        }
                    }
                }
            }
        });

        // Registered after the counts are seeded with 0, so each observer receives that 0 at once.
        // The kind numbers must match the switch cases in those classes, since other values throw.
        accountCount.observeForever(new FilterTipObserver<>(0, this));
        transactionCount.observeForever(new FilterTipObserver<>(1, this));
        accountAnchor.observeForever(new AnchorLayoutObserver<>(0, this));
        accountTabAnchor.observeForever(new AnchorLayoutObserver<>(1, this));
        // Kinds 2 and 3 add goal tip listeners to sheetAnchor and footerAnchor without any tab
        // check.
        sheetAnchor.observeForever(new AnchorLayoutObserver<>(2, this));
        footerAnchor.observeForever(new AnchorLayoutObserver<>(3, this));
    }

    /** Called when the owner is cleared: lets the database sources go. */
    public final void clear() {
        // Only the two database observers are removed. The observers on this controller's own
        // LiveData fields stay, and no tooltip is hidden here.
        accountsDb.removeObserver(accountsObserver);
        transactionsDb.removeObserver(transactionsObserver);
    }

    /**
     * Adds a fresh AccountTipsLayoutListener to the view's tree observer on each call, passing the
     * controller in two argument positions.
     */
    public static final void attachLayoutListener(TipsController controller, View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new AccountTipsLayoutListener(controller, view, controller));
    }

    /**
     * Has the same effect as onHidden: a balloon that could not show leaves tipsShowing false.
     */
    @Override
    public void onFailure() {
        tipsShowing.setValue(false);
    }

    /**
     * A shown balloon sets the flag to true, while a failed or hidden one sets it to false.
     */
    @Override
    public void onShown() {
        tipsShowing.setValue(true);
    }

    @Override
    public void onHidden() {
        tipsShowing.setValue(false);
    }
}
