package com.torvoria.savingsapp.widget

import android.os.Bundle
import app.ui.binding.AppBinding
import app.budget.model.HomeToTransactionDirections
import app.billing.MainViewModel
import com.torvoria.savingsapp.R
import o.b.c.h
import o.i.b.e_2
import o.l.f
import o.q.d0
import o.q.s_2

class WidgetTransactionForm : h() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: AppBinding =
            f.e(this, R.layout.activity_widget_transaction)
        // Preferences are loaded first and refreshed each time the loaded event fires for this
        // activity.
        with(viewModel) {
            preferences.load()
            preferences.loaded.f(this@WidgetTransactionForm, s_2 {
                preferences.refresh()
            })
        }

        // A missing account extra falls back to 0, which then goes into the navigation action.
        val accountId = intent.getLongExtra("com.torvoria.savingapp.EXTRA_ITEM", DEFAULT_CODE.toLong())
        val transactionTag = intent.getStringExtra("com.torvoria.savingapp.EXTRA_TAG")

        val navController = e_2.p(this, R.id.widgetNavHostFragment)
        val action = HomeToTransactionDirections.transactionAction(accountId)
        action.transactionTag = transactionTag

        // Navigates straight to the transaction screen, so the widget opens the form, not the home
        // screen.
        navController.i(action)

        // The form signals completion through finishEvent, which closes this activity and returns
        // to the home screen.
        viewModel.widgetHelper.finishEvent.f(this, s_2 { _ ->
            finish()
        })

    }

    private val viewModel: MainViewModel by lazy {
        val activity = requireNotNull(this) {
            "You can only access the viewModel after onActivityCreated()"
        }
        val application = activity.application
        val factory = MainViewModel.Factory(application)
        // Scoped to this activity, so fragments in widgetNavHostFragment that use the same owner
        // share this MainViewModel.
        d0(activity.j(), factory).a(MainViewModel::class.java)
    }

    private companion object {
        const val DEFAULT_CODE = 0
    }
}
