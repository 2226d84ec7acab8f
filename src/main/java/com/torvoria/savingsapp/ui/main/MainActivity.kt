/*
 * Hosts the main screen. onCreate inflates the data-bound layout, ties a tab layout to a view
 * pager, and subscribes many observer objects to LiveData fields of one shared MainViewModel, each
 * built with this activity. The NavController from mainNavHostFragment drives the toolbar, up
 * navigation and the first-launch trip to onboarding. onCreate also opens the database helper,
 * creates the notification channel, decides from counters in default shared preferences whether to
 * offer a rate prompt, and registers a network callback. onDestroy releases the helper and that
 * callback.
 */
package com.torvoria.savingsapp.ui.main

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.torvoria.savingsapp.R
import app.main.nav.AccountDetailObserver
import app.main.nav.AccountListNavObserver
import app.main.nav.AccountNavObserver
import app.main.nav.AddAccountMenuObserver
import app.main.nav.AdViewObserver
import app.main.nav.CreateGoalObserver
import app.main.nav.CreateWalletObserver
import app.main.nav.DataImportObserver
import app.main.nav.DestinationChangedListener
import app.main.nav.DriveNavObserver
import savings.app.core.ui.main.EditEventObserver
import app.main.nav.EditGoalObserver
import app.main.nav.EditWalletObserver
import app.main.nav.NetworkStateCallback
import app.main.nav.PageChangeListener
import app.main.nav.PagingEnabledObserver
import app.main.nav.ScheduleCalendarNavObserver
import app.main.nav.SelectTabObserver
import app.main.nav.StartupObserver
import app.main.nav.TabSelectedListener
import app.main.nav.TabSyncRunnable
import savings.app.core.ui.main.TabTransactionObserver
import app.main.nav.TransactionNavObserver
import app.main.nav.TransactionTagObserver
import app.billing.MainViewModel
import app.chart.util.DepthPageTransformer
import app.chart.util.TabBadgeHelper
import app.list.adapter.TabsPagerAdapter
import app.savings.db.SavingsDbHelper
import app.ui.binding.MainBindingBase
import java.util.Calendar
import kotlin.jvm.internal.Ref
import unnamed.ActivityCallback
import unnamed.BillingFlowLauncher
import unnamed.ToggleConsumer

class MainActivity : AppCompatActivity() {

    /**
     * Assigned late in onCreate, after the observers are attached; as a lateinit property, any
     * read before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    lateinit var binding: MainBindingBase

    lateinit var oldDb: SavingsDbHelper

    /**
     * Created on first access and scoped to this activity through ViewModelProvider, so the
     * binding and every observer below share one instance, which outlives configuration changes.
     */
    val viewModel: MainViewModel by lazy {
        val activity = requireNotNull(this) {
            "You can only access the viewModel after onActivityCreated()"
        }
        val factory = MainViewModel.Factory(activity.application)
        ViewModelProvider(activity, factory)[MainViewModel::class.java]
    }

    companion object {
        /**
         * Starting value of the shared tab value handed to TabSyncRunnable and PageChangeListener.
         */
        const val DEFAULT_VALUE = 0
    }

    lateinit var adapter: TabsPagerAdapter

    /**
     * Kept so onDestroy can unregister the same callback; it stays null when registration threw.
     */
    private var networkCallback: NetworkStateCallback? = null

    /**
     * Returns false while the graph has no current destination; used at the end of onCreate so
     * that only a launch starting on home is sent to onboarding.
     */
    fun isHomeDestination(): Boolean {
        val destination = navController.currentDestination
        return destination != null && destination.id == R.id.home
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the pager, tabs and toolbar below are read from it;
        // setting lifecycleOwner lets its LiveData expressions refresh while the activity is
        // active.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        oldDb = SavingsDbHelper(application)
        // Reading writableDatabase forces the helper to open now, creating or upgrading the file
        // here instead of on first use.
        oldDb.writableDatabase

        // Closing the helper is tied to the onHome flag. The flag is not set back to false here:
        // the binding shows the tabs and their pager while it is true, and the destination
        // listener keeps it true on the home destination.
        viewModel.onHome.observe(this, Observer {
            // A null value counts as false, so nothing is closed until onHome is set to true.
            if (it != null && it) {
                oldDb.close()
            }
        })

        // A missing extra reads as false, so the restore toast and import observer appear only
        // when the launching intent set the flag.
        if (intent.getBooleanExtra("relaunch_reminder", false)) {
            // apply's receiver is the schedules LiveData itself, so the observer is given the same
            // LiveData it observes.
            viewModel.schedules.apply { observe(this@MainActivity, DataImportObserver(this@MainActivity, this)) }
            Toast.makeText(
                this,
                "${getString(R.string.restore)}: ${getString(R.string.done)}", Toast.LENGTH_SHORT
            ).show()

        }

        if (intent.getBooleanExtra("from_backup", false)) {
            Toast.makeText(
                this,
                "${getString(R.string.backup)}: ${getString(R.string.done)}", Toast.LENGTH_SHORT
            ).show()
        }

        adapter = TabsPagerAdapter(this, supportFragmentManager)
        binding.accountHomePager.adapter = adapter

        // Keeps four pages on each side of the current one alive instead of the default one, so
        // swiping between nearby tabs does not recreate their fragments.
        binding.accountHomePager.offscreenPageLimit = 4

        binding.accountHomePager.setPageTransformer(true, DepthPageTransformer())
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the icon loop
        // below has to run after it to find them.
        binding.tabLayout.setupWithViewPager(binding.accountHomePager)

        val tabBadgeHelper = TabBadgeHelper(this)
        binding.tabLayout.run {
            // Tabs are matched by title text against string resources; a title no branch matches
            // gets no icon, and only the account, record and chart tabs get a badge created
            // through orCreateBadge.
            for (i in 0 until tabCount) {
                getTabAt(i)?.run {
                    when {
                        text == tabBadgeHelper.context.getString(R.string.account) -> {
                            setIcon(R.drawable.ic_account)
                            orCreateBadge
                        }
                        text == tabBadgeHelper.context.getString(R.string.record) -> {
                            setIcon(R.drawable.ic_record); orCreateBadge
                        }
                        text == tabBadgeHelper.context.getString(R.string.chart) -> {
                            setIcon(R.drawable.ic_chart); orCreateBadge
                        }
                        text == tabBadgeHelper.context.getString(R.string.target) ->
                            setIcon(R.drawable.ic_target)
                        text == tabBadgeHelper.context.getString(R.string.settings) ->
                            setIcon(R.drawable.ic_settings)
                    }
                    // Sets each tab's starting look from whether it is already selected, because
                    // the listener added next only reacts to later selection changes.
                    if (!isSelected) tabBadgeHelper.deactivateTab(this) else tabBadgeHelper.activateTab(this, false)
                }
            }
        }
        binding.tabLayout.addOnTabSelectedListener(TabSelectedListener(this, tabBadgeHelper))

        // The three ToggleConsumer instances differ only in their first argument, 0, 1 or 2, and
        // each watches a different ViewModel source.
        viewModel.chartData.resetFlag.observe(this, ToggleConsumer<Any>(
            0,
            this,
            tabBadgeHelper
        ))
        viewModel.goalSummary.resetFlag.observe(this, ToggleConsumer<Any>(
            1,
            this,
            tabBadgeHelper
        ))
        viewModel.goalProgress.hasData.observe(this, ToggleConsumer<Any>(
            2,
            this,
            tabBadgeHelper
        ))

        // A mutable Int box passed by reference, so the posted runnable and the page listener both
        // read and change the same value.
        val tabValue = Ref.IntRef()
        tabValue.element = DEFAULT_VALUE

        // Handler() uses the current thread's looper, here the main thread, so the posted runnable
        // runs only after the current message, including this onCreate, has finished.
        val pagingHandler = Handler()
        pagingHandler.post(TabSyncRunnable(this, tabValue))

        binding.accountHomePager.addOnPageChangeListener(
            PageChangeListener(
                this,
                tabValue
            )
        )


        // Observers registered with this activity as owner are detached by LiveData when it is
        // destroyed, so none of them needs manual removal.
        viewModel.tipsController.tipsShowing.observe(
            this, StartupObserver(
                this
            )
        )
        viewModel.mainEvents.pagingEnabled.observe(
            this,
            PagingEnabledObserver(
                this
            )
        )
        viewModel.widgetHelper.tagText.observe(
            this,
            SelectTabObserver(
                this
            )
        )

        viewModel.widgetHelper.tagView.observe(
            this,
            AddAccountMenuObserver(
                this
            )
        )

        viewModel.goalSummary.events.result.observe(
            this,
            TransactionTagObserver<Any>(
                this
            )
        )

        viewModel.goalSummary.events.entry.observe(
            this,
            AccountNavObserver<Any>(this)
        )

        viewModel.chartData.chartData.entry.observe(
            this,
            AccountDetailObserver(
                this
            )
        )

        viewModel.chartData.chartData.timestamp.observe(
            this,
            EditGoalObserver(
                this
            )
        )

        viewModel.chartData.summaryCalculator.createGoal.observe(
            this,
            CreateGoalObserver(
                this
            )
        )

        viewModel.chartData.summaryCalculator.createWallet.observe(
            this,
            CreateWalletObserver<Any>(
                this
            )
        )

        viewModel.chartData.summaryCalculator.editWalletEvent.observe(
            this,
            EditWalletObserver<Any>(
                this
            )
        )

        viewModel.transactionStore.events.scheduleCalendar.observe(
            this,
            ScheduleCalendarNavObserver(
                this
            )
        )

        viewModel.transactionStore.navEvents.editEvent.observe(
            this,
            EditEventObserver(
                this
            )
        )

        viewModel.transactionStore.navEvents.driveNav.observe(
            this,
            DriveNavObserver(
                this
            )
        )

        viewModel.transactionStore.navEvents.accountList.observe(
            this,
            AccountListNavObserver(
                this
            )
        )

        viewModel.mainEvents.showRateDialog.observe(
            this,
            ActivityCallback<Any>(
                0,
                this
            )
        )

        viewModel.mainEvents.activityAction.observe(
            this,
            ActivityCallback<Any>(
                1,
                this
            )
        )

        viewModel.goalSummary.events.transaction.observe(
            this,
            TransactionNavObserver<Any>(
                this
            )
        )

        // LiveData delivers values only once the activity is started, so the observers attached
        // above already see navController assigned here before they first run.
        val mainNavController = Navigation.findNavController(this, R.id.mainNavHostFragment)
        navController = mainNavController

        val toolbar = binding.toolbar
        this.setSupportActionBar(toolbar)

        // With only the graph given, the start destination is the sole top-level screen, so the
        // toolbar shows an up arrow on every other destination.
        setupActionBarWithNavController(navController)

        navController.addOnDestinationChangedListener(
            DestinationChangedListener(
                this
            )
        )
        viewModel.preferences.connectBilling()
        viewModel.preferences.purchasing.observe(
            this, TabTransactionObserver(
                this
            )
        )

        viewModel.preferences.purchaseRequest.observe(
            this,
            BillingFlowLauncher<Any>(
                0,
                this
            )
        )
        viewModel.preferences.adRequest.observe(
            this,
            AdViewObserver(
                this
            )
        )
        viewModel.viewState.observe(
            this,
            BillingFlowLauncher<Any>(
                1,
                this
            )
        )

        binding.drawerToggle.setOnClickListener {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }

        //prepare notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.app_name)
            val description = getString(R.string.reminder)
            val notificationChannel =
                NotificationChannel("thriv_savings_goal_channel", name, NotificationManager.IMPORTANCE_DEFAULT).apply {
                    this.description = description
                }
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }

        val rateAppFlag = setupRateAppPrompt(this.applicationContext)
        if (rateAppFlag) {
            // Setting the value, even to null, notifies the showRateDialog observer registered
            // above.
            viewModel.mainEvents.showRateDialog.value = null
        }


        //check the Internet connection
        try {
            // Any exception thrown while registering, such as a SecurityException when the
            // network-state permission is absent, marks the view model offline instead of crashing
            // onCreate.
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkRequest = NetworkRequest.Builder().build()
            val callback = NetworkStateCallback(this)
            cm.registerNetworkCallback(networkRequest, callback)
            networkCallback = callback
        } catch (e: Exception) {
                viewModel.online = false
        }

        //Firebase
        FirebaseAnalytics.getInstance(this)


        val preferences = PreferenceManager.getDefaultSharedPreferences(this.applicationContext)
        val hasOnBoarded = preferences.getBoolean("OnBoarding", false)
        // The flag is written right after navigating, so onboarding opens at most once even if the
        // user leaves it early; a launch that does not start on home leaves the flag unset.
        if (!hasOnBoarded && isHomeDestination()) {
            navController.navigate(ActionOnlyNavDirections(R.id.action_home_to_onboarding))
            preferences.edit { putBoolean("OnBoarding", true) }
        }
    }

    // Returns true when the rate dialog should be offered on this launch
    private fun setupRateAppPrompt(context: Context): Boolean {
        // Counts at most one offer per day. The first launch only stores tonight's end-of-day
        // time; each later launch after that time either raises offerCount or, once offerCount
        // exceeds 2, resets it to 0, raises rateShowCount and returns true. Example: first launch
        // stores the time; launches on the next three separate days give offerCount 1, 2 and 3; on
        // the fourth day 3 > 2 returns true with rateShowCount 1. After two prompts, or once
        // hasRate is true, the check above always returns false.
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        if (preferences.getBoolean("hasRate", false) || preferences.getInt("rateShowCount", 0) >= 2) {
            return false
        }
        val lastOpen = preferences.getLong("lastOpen", -1L)
        // -1 is the default when the key was never written, which marks the very first launch.
        if (lastOpen < 0L) {
            val calendar = Calendar.getInstance()
            setToEndOfDay(calendar)
            preferences.edit { putLong("lastOpen", calendar.timeInMillis) }
            return false
        }
        // lastOpen holds the end of the day of the last counted launch, so another launch on that
        // same day returns here without touching the counters.
        if (lastOpen > System.currentTimeMillis()) {
            return false
        }
        var offerCount = preferences.getInt("offerCount", 0)
        var rateShowCount = preferences.getInt("rateShowCount", 0)
        val calendar = Calendar.getInstance()
        setToEndOfDay(calendar)
        // One editor carries the new lastOpen together with the counter changes, so apply writes
        // them all in a single batch.
        val editor = preferences.edit()
        editor.putLong("lastOpen", calendar.timeInMillis)
        return if (offerCount > 2 && rateShowCount < 2) {
            rateShowCount++
            editor.putInt("rateShowCount", rateShowCount)
            editor.putInt("offerCount", 0)
            editor.apply()
            true
        } else {
            offerCount++
            editor.putInt("offerCount", offerCount)
            editor.apply()
            false
        }
    }

    /**
     * Moves the calendar to 23:59:59.999 of its current day, keeping the date and time zone
     * unchanged.
     */
    private fun setToEndOfDay(calendar: Calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the helper opened in onCreate. Calling close again after the onHome observer
        // closed it is allowed by SQLiteOpenHelper.
        oldDb.close()
        // Unregisters only when registration succeeded; clearing the field afterwards stops a
        // second call from unregistering the same callback, which ConnectivityManager rejects with
        // an exception.
        networkCallback?.let {
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
        }
        networkCallback = null
    }

    override fun onSupportNavigateUp(): Boolean {
        val mainNavController = findNavController(R.id.mainNavHostFragment)
        // Builds the configuration from the current graph on each call, so only its start
        // destination counts as top level; navigateUp pops the back stack and returns false when
        // there is nothing to go up to.
        val appBarConfiguration = AppBarConfiguration(mainNavController.graph, null)
        return NavigationUI.navigateUp(mainNavController, appBarConfiguration)
    }
}
