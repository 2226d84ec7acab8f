/*
 * Activity started with an item id and a tag in its extras. It hosts a navigation graph and, on
 * first creation, opens the transaction screen for that id. Billing is connected through the
 * shared MainViewModel, and the activity closes itself when widgetHelper reports a finish event.
 */
package com.torvoria.savingsapp.widget

import android.os.Bundle
import app.ui.binding.AppBinding
import app.budget.model.HomeToTransactionDirections
import app.billing.MainViewModel
import com.torvoria.savingsapp.R
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController

class WidgetTransactionForm : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: AppBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_widget_transaction)
        // Billing is connected first; a purchase it reports turns the premium attributes on.
        with(viewModel) {
            preferences.connectBilling()
            // Only a true value enables premium; false or null does nothing.
            preferences.purchasing.observe(this@WidgetTransactionForm, Observer {
                if (it == true) preferences.enablePremium()
            })
        }

        // A missing id falls back to 0 through DEFAULT_CODE. A missing tag comes back as null and
        // is passed on as null.
        val accountId = intent.getLongExtra("com.torvoria.savingapp.EXTRA_ITEM", DEFAULT_CODE.toLong())
        val transactionTag = intent.getStringExtra("com.torvoria.savingapp.EXTRA_TAG")

        val navController = findNavController(R.id.widgetNavHostFragment)
        val action = HomeToTransactionDirections.transactionAction(accountId)
        action.transactionTag = transactionTag

        // After recreation, the navigation controller restores its own back stack, and navigating
        // again would push a second copy of the screen.
        if (savedInstanceState == null) navController.navigate(action)

        // Any emission finishes the activity; the value is ignored.
        viewModel.widgetHelper.finishEvent.observe(this, Observer { _ ->
            finish()
        })

    }

    /**
     * Created on first access in onCreate. Because it comes from this activity's ViewModelStore,
     * the same instance survives configuration changes.
     */
    private val viewModel: MainViewModel by lazy {
        val activity = requireNotNull(this) {
            "You can only access the viewModel after onActivityCreated()"
        }
        val application = activity.application
        val factory = MainViewModel.Factory(application)
        ViewModelProvider(activity.viewModelStore, factory).get(MainViewModel::class.java)
    }

    private companion object {
        const val DEFAULT_CODE = 0
    }
}
