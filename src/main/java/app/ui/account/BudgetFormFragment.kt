/*
 * Base screen for forms that attach images and edit a budget. Request code 1 is the single-image
 * picker and code 2 the multi-image picker. checkStoragePermission asks for storage access with
 * one of these codes, and onRequestPermissionsResult launches the matching picker once access is
 * granted. onActivityResult then writes the chosen URI text into formViewModel.category for code
 * 1, or merges it into formViewModel.categories for code 2. The done menu item only calls the
 * onDoneClicked hook. showBudgetDialog fills a dialog from a Budget and shares the typed amount
 * through a Ref with the listener that runs when the dialog is shown.
 */
package app.ui.account

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.finance.model.Budget
import app.chart.util.CurrencyUtils
import app.chart.util.DecimalInputWatcher
import app.chart.util.getMarkerColorForTheme
import app.account.viewmodel.SavingsListViewModel
import app.budget.BudgetValidator
import app.entry.viewmodel.AddEntryViewModel
import app.viewmodel.schedule.ScheduleForm
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.ui.main.MainActivity
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.jvm.internal.Ref

open class BudgetFormFragment: Fragment() {

    /**
     * Assigned from outside and nullable, so every use goes through ?. and is skipped when unset.
     */
    @JvmField
    var transactionViewModel: ScheduleForm? = null
    @JvmField
    var formViewModel: AddEntryViewModel? = null
    /**
     * Must be assigned before observeColorPicker runs, because reading an unset lateinit property
     * throws.
     */
    lateinit var accountForm: SavingsListViewModel

    lateinit var repeatViewModel: BudgetValidator

    /**
     * Empty hook run from onDestroyView after super, so subclasses can clear their inputs.
     */
    open fun onResetForm() {}

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Each request asks for a single permission, so only grantResults[0] is checked. A denied
        // or cancelled request, where the array is empty, launches nothing.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchImagePicker()
            }
        }
        if (requestCode == 2) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchMultiImagePicker()
            }
        }
    }

    /**
     * clipData is checked first because it carries every item of a multiple selection. A single
     * pick may arrive only in data. If neither is set, the returned list is empty.
     */
    fun getSelectedUris(intent: Intent): List<Uri> {
        val fileUris = ArrayList<Uri>()
        if (intent.clipData != null) {
            val clipData = intent.clipData
            if (clipData != null) {
                for (i in 0 until clipData.itemCount) {
                    val uri = clipData.getItemAt(i).uri
                    fileUris.add(uri)
                }
            }
        } else if (intent.data != null) {
            intent.data?.let { fileUris.add(it) }
        }
        return fileUris
    }

    fun observeColorPicker() {
        // The received value is looked up in colorList. Its index, which is -1 when the value is
        // not found, is what getMarkerColorForTheme receives, and the resulting colour goes into
        // themeColor.
        val colorChanger = { colorList: IntArray, position:Int ->
            val listPos = colorList.indexOf(position)
            val rgbColor = accountForm.application.getMarkerColorForTheme(
                listPos)
            accountForm.themeColor.value = rgbColor
        }
        // If colorSelected is null, no observer is registered. The observer lives as long as the
        // fragment itself, not its view, and each call adds another observer.
        accountForm.summaryHelper.colorSelected
        ?.observe(this@BudgetFormFragment,
            ColorPickerObserver<Any>(this, colorChanger)
        )
    }

    fun launchMultiImagePicker() {
        // Fire an intent to start the pick image activity.
        val galleryIntent = Intent()
        galleryIntent.type = "image/*"
        // Request code 2 here is what onActivityResult() and onRequestPermissionsResult() use to tell the multi picker from the single
        // one.
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        galleryIntent.action = Intent.ACTION_GET_CONTENT

        // Start the intent.
        startActivityForResult(
            Intent.createChooser(galleryIntent,
            getString(R.string.add_image)),
            2)

    }

    fun launchImagePicker() {

        // Fire an intent to start the pick image activity.
        val galleryIntent = Intent()
        galleryIntent.type = "image/*"
        // Request code 1 marks the single-image picker in onActivityResult() and
        // onRequestPermissionsResult().
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        galleryIntent.action = Intent.ACTION_GET_CONTENT

        // Start the intent.
        startActivityForResult(Intent.createChooser(galleryIntent,
            getString(R.string.add_image)),
            1)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // If the request code seen here doesn't match, it's the response from some other intent, and the below
        // code shouldn't run at all.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Without data, there is no URI to read and the form stays as it was.
            if (data == null) return

            // Get the full image URI.
            val contentURI = getSelectedUris(data).firstOrNull()

            contentURI?.let {
                formViewModel?.category?.value = it.toString()
            }

        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK){
            if (data == null) return

            // Picked URIs are appended to the existing list, skipping any already present. For
            // example, current [a, b] and picked [b, c] give [a, b, c]. If there is no current
            // list, the picked list is used as is, and duplicates within it stay.
            val categories: MutableList<String> = getSelectedUris(data)
                .map { uri -> uri.toString() }
                .toMutableList()
            val curList = formViewModel?.categories?.value?.toMutableList()

            val newList = if (curList != null) {
                categories.forEach { category ->
                    if (category !in curList) {
                        curList.add(category)
                    }
                }
                curList
            } else {
                categories
            }

            // toList hands the LiveData a read-only copy rather than the list that was just
            // edited.
            formViewModel?.categories?.value = newList.toList()

        }
    }

    /**
     * No validation happens here; it only forwards to onDoneClicked, which does nothing unless a
     * subclass overrides it.
     */
    private fun finishIfValid() {

        onDoneClicked()

    }

    open fun onDoneClicked() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.done_menu, menu)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onResetForm()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.done -> finishIfValid()
        }

        // The host must be MainActivity. The keyboard is hidden after any item, and false leaves
        // the item for other handlers.
        val mainActivity = activity as MainActivity
        val imm = mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        val view = mainActivity.currentFocus
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS)
        }
        return false
    }

    companion object {

        /**
         * Returns true only when storage access is already granted. Otherwise it sends the request
         * with the caller's requestCode, and the outcome arrives in onRequestPermissionsResult,
         * which acts only on codes 1 and 2.
         */
        @JvmStatic
        fun checkStoragePermission(fragment: BudgetFormFragment,
            activity: Activity,
            requestCode:Int): Boolean {
            val hasWriteStoragePerm = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

            if (!hasWriteStoragePerm) {
                // If the system says to show a rationale, a toast is shown before the request is
                // made.
                if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(fragment.context,
                        fragment.getString(R.string.permission_write_sd),
                        Toast.LENGTH_SHORT).show()
                }
                fragment.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    requestCode)
                //Check Permission
                // False whenever the request was just sent, with or without the rationale toast;
                // the result of a request arrives later in onRequestPermissionsResult().
                return false
            }
            return true
        }

        /**
         * A null budget gives a blank form: no tag, no amount and no repeat selection. The whole
         * dialog is skipped if the fragment has no context.
         */
        @JvmStatic
        fun showBudgetDialog(fragment: BudgetFormFragment, budget: Budget?) {
            fragment.context?.let { context ->
                val builder = MaterialAlertDialogBuilder(context)
                builder.setTitle(
                        context.getString(R.string.create_budget))

                val inflater = fragment.layoutInflater
                val dialogLayout = inflater.inflate(R.layout.popup_budget_form, null)

                // Only the first tag is shown; a budget with an empty tags list shows no tag.
                val curTag = budget?.tags?.firstOrNull() ?: ""
                // The layout must contain these views, because !! throws if an id is missing.
                val mTagInput = dialogLayout.findViewById<EditText>(R.id.inputTag)!!
                mTagInput.setText(curTag)

                // Shared with the input watcher and the dialog listener
                val curAmount = Ref.DoubleRef()
                curAmount.element = budget?.limitAmount ?: 0.0
                val mAmountInput = dialogLayout.findViewById<EditText>(R.id.inputAmount)!!
                mAmountInput.hint = CurrencyUtils.formatAmountWithCurrency(context)
                // Only an amount above zero is prefilled, so a new budget or a zero limit shows
                // the currency hint instead.
                if (curAmount.element > 0)
                    mAmountInput.setText(CurrencyUtils.createNumberFormat("").format(curAmount.element))
                val inputWatcher = DecimalInputWatcher(mAmountInput)
                // The listener writes each parsed amount into curAmount, so whatever reads it
                // later sees the last value typed.
                inputWatcher.listener = AmountChangeListener(curAmount)
                mAmountInput.addTextChangedListener(inputWatcher)

                val repeatPicker = dialogLayout.findViewById<Spinner>(R.id.repeatPicker)!!
                budget?.let {
                    // Maps the budget's repeat code to its entry in R.array.budget_repeat
                    val checkedIndex = when (it.repeat) {
                        // For example, repeat 5 falls in the 4, 5, 6 branch, and the selection
                        // becomes the position of the custom label in R.array.budget_repeat.
                        0 -> {
                            val checkedValue = context.getString(R.string.daily)
                            context.resources.getStringArray(R.array.budget_repeat).toList().indexOf(checkedValue)
                        }
                        1 -> {
                            val checkedValue = context.getString(R.string.weekly)
                            context.resources.getStringArray(R.array.budget_repeat)
                                .toList().indexOf(checkedValue)
                        }
                        2 -> {
                            val checkedValue = context.getString(R.string.biweekly)
                            context.resources.getStringArray(R.array.budget_repeat)
                                .toList().indexOf(checkedValue)
                        }
                        3 -> {
                            val checkedValue = context.getString(R.string.monthly)
                            context.resources.getStringArray(R.array.budget_repeat).toList().indexOf(checkedValue)
                        }
                        8 -> {
                            val checkedValue = context.getString(R.string.multi_day)
                            context.resources.getStringArray(R.array.budget_repeat).toList().indexOf(checkedValue)
                        }
                        9 -> {
                            val checkedValue = context.getString(R.string.yearly)
                            context.resources.getStringArray(R.array.budget_repeat).toList().indexOf(checkedValue)
                        }
                        4, 5, 6 -> {
                            val checkedValue = context.getString(R.string.custom)
                            context.resources.getStringArray(R.array.budget_repeat).toList().indexOf(checkedValue)
                        }
                        else -> {
                            -1
                        }
                    }
                    // The position is found by label text, not a fixed index, so the array order
                    // can change. A code outside the listed ones, or a label not found in the
                    // array, gives -1.
                    repeatPicker.setSelection(checkedIndex)
                }
                builder.setView(dialogLayout)
                // No listener is attached to OK here. The dialog, the inputs, the shared amount
                // and the budget all go to TagDialogShowListener.
                builder.setPositiveButton(
                    context.getString(R.string.ok), null)
                builder.setNegativeButton(
                    context.getString(R.string.cancel), NoOpDialogListener.instance)
                val dialog = builder.create()
                val dialogListener = TagDialogShowListener(
                    dialog,
                    mTagInput,
                    repeatPicker,
                    context,
                    curAmount,
                    fragment,
                    budget)
                // The listener is set before show() so it runs on the first display.
                dialog.setOnShowListener(dialogListener)
                dialog.show()
            }
        }

    }
}
