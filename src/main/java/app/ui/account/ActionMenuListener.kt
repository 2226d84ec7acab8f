/*
 * Handles the popup menu of an account row. Each item hands the account to a fragment action,
 * except the category item, which builds a single-choice dialog of category titles. The titles
 * come from the current value of the view model's categories, sorted, with the "none" and "create
 * new" labels put first. The chosen row lives in an IntRef that the row listener writes and
 * ChoiceClickListener reads when OK is pressed, along with a title-to-id map. Any item id, known
 * or not, is reported as handled.
 */
package app.ui.account

import android.content.DialogInterface
import android.view.MenuItem
import android.widget.PopupMenu
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.torvoria.savingsapp.R
import app.finance.model.Account2
import app.finance.model.Category
import kotlin.jvm.internal.Ref

@Suppress("DEPRECATION")
class ActionMenuListener(private val fragment: AccountsFragment, private val account: Account2) :
    PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_in_progress -> {
                // The two status items differ only in the flag passed to saveAccount.
                fragment.saveAccount(account, false)
            }
            R.id.action_achieve -> {
                fragment.saveAccount(account, true)
            }
            R.id.action_chart -> {
                fragment.showChart(account)
            }
            R.id.action_edit -> {
                // Editing posts the account id through postTimestamp instead of calling the
                // fragment.
                fragment.viewModel.chartData.chartData.postTimestamp(account.accountId)
            }
            R.id.action_record -> {
                fragment.showRecords(account)
            }
            R.id.action_delete -> {
                fragment.showDeleteAccountDialog(account)
            }
            R.id.action_category -> {
                val context = fragment.context
                // With no attached context, no dialog is built, and the click still counts as
                // handled.
                if (context != null) {
                    val builder = MaterialAlertDialogBuilder(
                        context!!
                    )
                    builder.setTitle(context!!.getString(R.string.choose_category))
                    // Maps titles to ids. A repeated title keeps the id of the last category with
                    // that title, and the two labels are never added, so looking them up gives
                    // null.
                    val categoryLookup = HashMap<String?, Long?>()

                    //Retrieves all category titles and finds the account's current category.
                    var categories: MutableList<String?> = ArrayList()
                    var chosenCategory: Category? = null
                    val categoryArray = fragment
                            .viewModel
                            .categories.value

                    // If the categories have not loaded yet, the list ends up holding only the two
                    // labels.
                    if (categoryArray != null) {
                        for (category in categoryArray) {
                            categories.add(category.title)
                            categoryLookup[category.title] = category.categoryId
                            if (category.categoryId == account.categoryId) {
                                chosenCategory = category
                            }
                        }
                    }
                    // Natural String order, case-sensitive, with null titles first.
                    categories.sortBy { it }
                    val newCategoryLabel = "(" + context!!.getString(R.string.create_new_category) + ")"
                    // Inserting at 0 twice gives none, (create new), then the sorted titles; for
                    // example, titles B and A become none, (create new), A, B.
                    categories.add(0, newCategoryLabel)
                    val noneCategoryLabel = context!!.getString(R.string.none)
                    categories.add(0, noneCategoryLabel)
                    // Shared with the click listeners so the positive button sees the latest choice
                    val actionIndex = Ref.IntRef()
                    // Row 0, the "none" label, is preselected when the account's category id
                    // matches no category.
                    actionIndex.element = 0
                    var currentTitle: String?
                    if (chosenCategory != null) {
                        currentTitle = chosenCategory.title
                        if (currentTitle != null) {
                            // indexOf gives the first row with an equal title, so a repeated title
                            // preselects its first occurrence.
                            actionIndex.element = categories.indexOf(currentTitle)
                        }
                    }
                    val categoryArr = categories.toTypedArray()
                    // A tap only records the index; nothing is applied until OK is pressed.
                    builder.setSingleChoiceItems(
                        categoryArr,
                        actionIndex.element
                    ) { _: DialogInterface, index: Int ->
                        actionIndex.element = index
                    }
                    // The listener receives the list, the shared index, the lookup, both labels
                    // and the account's current category wrapped in an ObjectRef.
                    builder.setPositiveButton(
                        context!!.getString(R.string.ok),
                        ChoiceClickListener(
                            categories, actionIndex, categoryLookup, newCategoryLabel,
                            Ref.ObjectRef<Category?>().apply { element = chosenCategory }, noneCategoryLabel, fragment, account
                        )
                    )
                    builder.setNegativeButton(context!!.getString(R.string.cancel), DismissClickListener.INSTANCE)
                    val dialog = builder.create()
                    dialog!!.show()
                }
            }
        }
        return true
    }
}
