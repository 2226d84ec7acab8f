/*
 * Stores one wallet holding a 12.5 transaction, opens the main activity, picks the euro entry from
 * the currency dialog on the settings tab, then recreates the activity and checks how the account
 * row now shows the amount. The database instance is cleared before each test and Start.finish
 * runs after it, so each test begins from the state it stores itself.
 */
package app.settings

import android.app.Application
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.finance.model.Account2
import app.finance.model.Transaction
import app.repository.AccountRepository
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.database.ThrivDatabase
import com.torvoria.savingsapp.ui.main.Start
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The settings tab, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun freshDatabase() {
        // Cleared so that the getInstance call in the test does not return an instance an earlier
        // test left set.
        ThrivDatabase.instance = null
    }

    @After
    fun closeDatabase() {
        Start.finish()
    }

    @Test
    fun currencyChangesHowAmountsShow() {
        runBlocking {
            val repository = AccountRepository(app, ThrivDatabase.getInstance(app))
            // The transaction on the next line refers to account id 1, the first id a fresh table
            // assigns when the account is saved with id 0.
            repository.createAccount(Account2(0, 0, "Cash", 1, 0, 1, null, null, listOf()))
            repository.createTransactions(listOf(Transaction(0, 1, 12.5, "", System.currentTimeMillis(), listOf("pay"))))
        }
        val start = Start.main()
        val activity = start.get()
        // Tab 4 is the settings tab; TransactionsTabTest reads the same adapter position as a
        // SettingsFragment.
        activity.binding.tabLayout.getTabAt(4)!!.select()
        Start.layout(activity)
        val settings = activity.requireViewById<RecyclerView>(R.id.recycler_view)
        (0 until settings.childCount).map { settings.getChildAt(it) }
            .first { it.findViewById<TextView>(android.R.id.title)?.text == app.getString(R.string.pref_currency_title) }
            .performClick()
        Start.idle()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The position is found from the entry's label, so the click still hits the euro entry if
        // the entries array is reordered.
        val euro = app.resources.getStringArray(R.array.pref_currency_entries).indexOf("Euro (Germany)")
        list.performItemClick(list.adapter.getView(euro, null, list), euro, euro.toLong())
        Start.idle()

        // Nothing listens to the preference: the rows bound from now on (here: the app opened again) show the euro.
        val again = start.recreate().get()
        Start.layout(again)
        val accounts = again.requireViewById<RecyclerView>(R.id.accountList)
        Start.waitFor { accounts.childCount > 0 }
        // The expected text has a decimal comma and a trailing euro sign; any non-breaking space
        // in the shown text becomes a plain space before comparing.
        assertEquals("12,50 €", accounts.getChildAt(0).requireViewById<TextView>(R.id.fundText).text.toString().replace('\u00a0', ' '))
    }
}
