/*
 * Shows a dialog form that creates a transaction, or edits one, for one account. The form's state
 * lives in a view model scoped to the create_transactions back stack entry, so it outlives this
 * dialog's view. A shared activity view model does the actual creation. Nav arguments seed that
 * state once. The account and then the optional existing transaction are loaded through LiveData
 * sources. Events raised by the state then open the date picker, close the dialog and submit the
 * built transactions. An echo of the submitted list from the shared view model switches on
 * loading, which starts the fund animation.
 */
package com.torvoria.savingsapp.ui.transaction

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.arch.core.util.Function
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.shape.MaterialShapeDrawable
import com.torvoria.savingsapp.R
import app.ui.binding.FundTransactionBase
import app.finance.model.Account2
import app.finance.model.Transaction
import app.repository.DomainModelMapper
import app.chart.model.Detail
import app.chart.util.DecimalInputWatcher
import app.transaction.fragment.DatePickedListener
import app.transaction.fragment.FundAnimationRunnable
import app.transaction.fragment.TransactionAmountListener
import app.transaction.fragment.TransactionFormFragmentArgs
import app.billing.MainViewModel
import app.viewmodel.transaction.CallbackObserver
import app.viewmodel.transaction.EntryStateSetter
import app.viewmodel.transaction.GoalDetailViewModel
import app.viewmodel.transaction.TransactionState
import app.viewmodel.transaction.TransactionValueSetter
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs

class TransactionFormFragment : DialogFragment() {

    /**
     * Scoped to the activity's store, so every fragment in that activity gets the same instance.
     * Reading it before the fragment is attached fails in requireNotNull with the message given.
     */
    val viewModel: MainViewModel by lazy {
        val activity = requireNotNull(activity) {
            "You can only access the viewModel after onActivityCreated()"
        }
        ViewModelProvider(activity.viewModelStore, MainViewModel.Factory(activity.application))
            .get(MainViewModel::class.java)
    }
    /**
     * getBackStackEntry throws if create_transactions is not on the back stack, so this dialog
     * must be shown from within that destination's graph.
     */
    private val backStackEntry by lazy { findNavController().getBackStackEntry(R.id.create_transactions) }
    val formViewModel: GoalDetailViewModel by createViewModelLazy(
        GoalDetailViewModel::class, { backStackEntry.viewModelStore },
        factoryProducer = {
            val activity = requireNotNull(activity) {
                "You can only access the formViewModel after onActivityCreated()"
            }
            GoalDetailViewModel.GoalDetailViewModelFactory(activity.application)
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding =
            DataBindingUtil.inflate<FundTransactionBase>(inflater, R.layout.fragment_transaction_form, container, false)
        binding.lifecycleOwner = this

        val context = context
        // Falls back to no elevation when the fragment has no context.
        val elevation = context?.resources?.getDimensionPixelOffset(R.dimen.popup_elevation)?.toFloat() ?: 0f

        val background =
            MaterialShapeDrawable.createWithElevationOverlay(requireContext(), elevation)
        binding.root.background = background

        var transactionId: Long? = null
        arguments?.let {
            val safeArgs = TransactionFormFragmentArgs.fromBundle(it)
            val accountId = safeArgs.accountId
            // Ids of zero or below are treated as "new transaction", so no existing transaction is
            // loaded for them.
            transactionId = if (safeArgs.transactionId > 0) safeArgs.transactionId else null
            val tag = safeArgs.transactionTag

            // The scoped view model keeps isEditing across view recreation. The account source and
            // a fresh TransactionState are therefore set up only once, and state the user has
            // already typed is not replaced.
            if(!formViewModel.isEditing) {
                with(formViewModel) {
                    val account = repository.getAccount(accountId)
                    val listener = EntryStateSetter(formViewModel.selectedEntry)
                    selectedEntry.addSource(account, CallbackObserver(listener))

                    val state = TransactionState(app, accountId)
                    this.state = state

                    if (tag != null) {
                        state.tags.set(tag)
                        // A tag passed in presets the entry type to 1, the same value used below
                        // for negative amounts.
                        state.entryType.value = 1
                    }

                    isEditing = true
                }
            }
        }

        binding.fundDetail = formViewModel
        binding.viewModel = formViewModel.state

        formViewModel.selectedEntry.observe(this) { account ->
            account?.let { value: Account2 ->
                binding.account = value

                // The existing transaction is looked up only after the account has arrived,
                // mapping the summary row to a Transaction through DomainModelMapper.
                transactionId?.let { id ->
                    with (formViewModel) {
                        val transactionLiveData = Transformations.map(repository.database.summaryQuery().getSummaryById(id), DomainModelMapper.INSTANCE as Function<Detail, Transaction>)
                        selectedTransaction.addSource(transactionLiveData, CallbackObserver(TransactionValueSetter(selectedTransaction)))
                    }
                }
            }
        }

        formViewModel.selectedTransaction.observe(this) transaction@ { t: Transaction? ->
            val transaction = t ?: return@transaction
            if (transaction != null && !formViewModel.isLoaded) {
                // isLoaded makes this copy happen only once, so later emissions from the database
                // do not overwrite edits made in the form.
                formViewModel.state?.run {
                    entryId = transaction.transactionId
                    // The sign becomes the entry type, and the field below holds only the
                    // magnitude. For example, an amount of -25.5 gives entryType 1 and a formatted
                    // 25.5, while 40 gives entryType 0 and 40.
                    entryType.value = if (transaction.amount < 0) 1
                    else 0
                    note.set(transaction.note)
                    // Only the first tag is shown; an empty tag list shows no tag.
                    tags.set(transaction.tags.firstOrNull() ?: "")
                    val format: NumberFormat =
                        if ("" != "") {
                            val default = Locale.getDefault()
                            NumberFormat.getCurrencyInstance(Locale(default.language, ""))
                        } else NumberFormat.getNumberInstance()
                    category.set(format.format(abs(transaction.amount)))
                    dateMillis.value = transaction.timeMilli
                }
                formViewModel.isLoaded = true
            }
        }

        binding.formBody.inputAmount.let {
            val watcher = DecimalInputWatcher(it)
            watcher.listener = TransactionAmountListener(this)
            it.addTextChangedListener(watcher)
        }

        // The picked date reaches the form through DatePickedListener, which is handed this
        // fragment.
        formViewModel.state?.events?.open?.observe(this) {
            val picker = MaterialDatePicker.Builder.datePicker().build()
            picker.show(childFragmentManager, picker.toString())

            picker.addOnPositiveButtonClickListener(DatePickedListener<Long>(this))
        }

        formViewModel.state?.events?.save?.observe(this) {
            // Cancelling the dialog, rather than dismissing it, runs onCancel below.
            dialog?.cancel()
        }

        context?.let {
            val adapter = ArrayAdapter<String>(it, android.R.layout.simple_dropdown_item_1line)
            with (binding.formBody.inputTag) {
                setAdapter(adapter)
                // Suggestions start after a single typed character. A click also opens the full
                // list without typing.
                threshold = 1
                setOnClickListener { showDropDown() }

                onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    val count = adapter.count
                    // Focus only opens the list when there is something in it.
                    if (hasFocus && count > 0) showDropDown()
                }
            }

            formViewModel.state?.categories?.observe(this) { categories: List<String?>? ->
                if (categories != null) {
                    adapter.addAll(categories)
                    adapter.notifyDataSetChanged()
                }
            }
        }

        // Remembers the list last submitted, so the shared view model's reply can be matched to
        // this form's request.
        var titleList: List<Transaction>? = null

        formViewModel.state?.events?.delete?.observe(this) {

            val transactions = formViewModel.state?.buildTransactions()

            transactions?.let {
                titleList = it
                this@TransactionFormFragment.context?.let { context ->
                    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Hides the keyboard before submitting, so it does not cover the animation
                    // that follows.
                    inputMethodManager.hideSoftInputFromWindow(binding.root.windowToken, 0)
                }

                viewModel.createTransaction(it)
            }
        }

        viewModel.categoryLiveData.observe(this, {
            // Uses list equality, so only an emission equal to what this form submitted switches
            // on loading.
            if (it != null && it == titleList) {
                formViewModel.state?.loading?.value = true
            }
        })

        formViewModel.state?.loading?.observe(this) {
            if (it != null && it) {
                formViewModel.state?.buildTransactions()?.let { t ->
                    binding.fundAnimate.visibility = View.VISIBLE
                    // Posting to the current thread's looper runs the animation after this
                    // observer returns, with the animation view already made visible.
                    Handler().post(FundAnimationRunnable(t, this, binding))
                }
            }
        }

        // Lets the dialog shrink when the keyboard opens, so the form stays reachable.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        return binding.root
    }

    override fun onCancel(dialog: DialogInterface) {
        // Clears the shared finish event whenever the dialog is cancelled, including after a save.
        viewModel.widgetHelper.finishEvent.value = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
