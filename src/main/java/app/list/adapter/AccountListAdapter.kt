/*
 * Shows goal and wallet accounts, categories and budgets in one RecyclerView list, and also serves
 * as the inner adapter of category and wallet rows. Each DataItem kind maps to a view type and a
 * matching ViewHolder. Category rows get a nested adapter of their accounts and wallet rows one of
 * their budgets; both are filled from a coroutine on the main dispatcher and share the outer
 * listeners. Reordering goes through an ItemTouchHelper: onMove swaps the position fields of two
 * items and resubmits the list sorted by position, and onDrop hands the resulting order to
 * DropCallbacks.
 */
package app.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chart.util.InsetDividerDecoration
import app.chart.util.ItemDragCallback
import app.finance.model.Account2
import app.finance.model.Budget
import app.finance.model.Category
import app.ui.binding.AccountGoalBinding
import app.ui.binding.BaseBudgetItemBinding
import app.ui.binding.TransactionListBinding
import app.ui.binding.WalletBaseBinding
import app.ui.expand.ChildExpand
import com.torvoria.savingsapp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AccountListAdapter constructor(
    private val goalClickListener: AccountActionListener,
    private val walletClickListener: AccountActionListener,
    private val budgetClickListener: TransactionClickListeners,
    private val categoryClickListener: CategoryClickListener?,
    private val orderListener: DropCallbacks,
) : ListAdapter<DataItem, RecyclerView.ViewHolder>(ItemDiffCallback()), ItemDragCallback.DropListener, ItemDragCallback.MoveListener {
    /**
     * Runs on Dispatchers.Main, so list submissions launched here happen on the UI thread; nested
     * adapters are filled through this scope.
     */
    @JvmField
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    @JvmField
    var submitJob: Job? = null
    /**
     * goalJob and budgetJob hold the fill jobs that CategoryViewHolder and WalletViewHolder launch
     * on a nested adapter. Each bind cancels any job already stored there before it launches a new
     * one.
     */
    private var goalJob: Job? = null
    private var budgetJob: Job? = null
    private var touchHelper: ItemTouchHelper? = null

    /**
     * An account type other than 0 or 1, or any other DataItem kind, maps to -1.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is DataItem.AccountItem -> {
                // Goal accounts use view type 0, wallets view type 1
                when (item.account.type) {
                    0 -> 0
                    1 -> 1
                    else -> -1
                }
            }
            is DataItem.CategoryEntry -> 2
            is DataItem.BudgetItem -> 3
            else -> -1
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Each adapter, nested ones included, attaches its own ItemTouchHelper to the RecyclerView
        // it is attached to, so drags reorder only within that list; it is taken off when the
        // adapter is replaced, so drags never reach an adapter the list no longer shows.
        touchHelper = ItemTouchHelper(ItemDragCallback().apply {
            dropListener = this@AccountListAdapter
            moveListener = this@AccountListAdapter
        }).apply { attachToRecyclerView(recyclerView) }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        touchHelper?.attachToRecyclerView(null)
    }

    /**
     * Swaps the position values of the dragged item and the item under it, then submits a copy of
     * the list sorted by position. With positions 2 and 5, the dragged item takes 5 and the other
     * takes 2, so the two rows trade places. The items are changed in place, so currentList
     * already carries the new values.
     */
    override fun onMove(fromPosition: Int, toPosition: Int) {
        val fromItem = getItem(fromPosition)
        val toItem = getItem(toPosition)
        val fromPos = fromItem.position
        fromItem.position = toItem.position
        toItem.position = fromPos
        submitList(currentList.sortedWith(ItemComparator()))
    }

    /**
     * The view type of the dragged row decides what is reported. Account and category rows report
     * Account2 objects whose position is copied from their item. A category contributes only its
     * first account, and a category without accounts is skipped.
     */
    override fun onDrop(fromPosition: Int, toPosition: Int) {
        val type = getItemViewType(fromPosition)
        if (type == 0 || type == 1 || type == 2) {
            val updatedAccounts = currentList.mapNotNull { item ->
                val account = when (item) {
                    is DataItem.AccountItem -> item.account
                    is DataItem.CategoryEntry -> item.category.accounts.firstOrNull()
                    else -> null
                }
                account?.apply {
                    position = item.position
                }
            }
            // The outer adapter and every nested adapter receive the same DropCallbacks, so drops
            // at any level reach the same callbacks.
            orderListener.dropListener.invoke(updatedAccounts)
        } else if (type == 3) {
            // Budget rows get their index in currentList instead of the item's position, so
            // budgets at indices 0, 1 and 2 report positions 0, 1 and 2.
            val budgetList = currentList.mapIndexedNotNull { index, item ->
                item.budget?.apply {
                    position = index
                }
            }
            orderListener.dropBudget.invoke(budgetList)
        }
    }

    /**
     * These numbers match getItemViewType, so a row that maps to -1 makes creation throw. Each
     * holder is created only for the DataItem kind that onBindViewHolder later casts to.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> GoalViewHolder.from(parent)
            1 -> WalletViewHolder.from(parent)
            2 -> CategoryViewHolder.from(parent)
            3 -> BudgetViewHolder.from(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    /**
     * Each branch casts getItem to the kind that produced the holder's view type. Wallet and goal
     * holders also receive the adapter position, which they pass on to childClickListener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is WalletViewHolder -> {
                val walletItem = getItem(position) as DataItem.AccountItem
                holder.bind(
                    account = walletItem.account,
                    clickListener = walletClickListener,
                    goalClickListener = goalClickListener,
                    budgetClickListener = budgetClickListener,
                    orderListener = orderListener,
                    position = position
                )
            }
            is GoalViewHolder -> {
                val goalItem = getItem(position) as DataItem.AccountItem
                holder.bind(
                    itemAccount = goalItem.account,
                    clickListener = goalClickListener,
                    position = position
                )
            }
            is CategoryViewHolder -> {
                val categoryItem = getItem(position) as DataItem.CategoryEntry
                holder.bind(categoryItem.category, goalClickListener, walletClickListener, budgetClickListener, categoryClickListener, orderListener)
            }
            is BudgetViewHolder -> {
                val budgetItem = getItem(position) as DataItem.BudgetItem
                holder.bind(budgetItem.account, budgetItem.budget
                , budgetClickListener)
            }
        }
    }

    /**
     * Orders items ascending by position; sortedWith is stable, so items with equal positions keep
     * their current order.
     */
    class ItemComparator : Comparator<DataItem> {
        override fun compare(oldItem: DataItem, newItem: DataItem): Int {
            return oldItem.position.compareTo(newItem.position)
        }
    }

    class WalletViewHolder private constructor(val binding: WalletBaseBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            account: Account2, clickListener: AccountActionListener,
            goalClickListener: AccountActionListener,
            budgetClickListener: TransactionClickListeners,
            orderListener: DropCallbacks, position: Int,
        ) {
            binding.account = account
            binding.accountHandler = clickListener
            // A new ChildExpand(false) on every bind means a recycled wallet row starts collapsed.
            binding.budgetItem = ChildExpand(false)
            binding.executePendingBindings()

            // A wallet with null budgets gets no child adapter; any adapter set earlier on a
            // recycled holder is cleared.
            binding.childList.adapter = null
            account.budgets?.let { list ->
                val layoutManager = LinearLayoutManager(binding.root.context)
                binding.childList.layoutManager = layoutManager
                // The divider decoration is added only once per holder, so recycling does not
                // stack it.
                if (binding.childList.itemDecorationCount == 0) binding.childList.addItemDecoration(InsetDividerDecoration(
                    binding.root.context, binding.root.context.resources.getDimension(R.dimen.marginHzLrg).toInt()))
                // The nested adapter puts this wallet's listener in the wallet slot and gets no
                // category listener; its rows are BudgetItems, view type 3.
                val adapter = AccountListAdapter(goalClickListener, clickListener, budgetClickListener, null,orderListener)
                binding.childList.adapter = adapter
                adapter.budgetJob?.cancel()
                // Each budget is wrapped as a BudgetItem paired with its owning account and
                // submitted from the nested adapter's main-thread scope.
                adapter.budgetJob = adapter.scope.launch {
                    val budgetItems = list.map {
                        DataItem.BudgetItem(account, it)
                    }
                    adapter.submitList(budgetItems)
                }
            }

            // The listener is told about every bind, with the row view and its adapter position,
            // whether or not the wallet has budgets.
            clickListener.childClickListener.invoke(binding.root, position)
        }

        companion object {
            /**
             * Inflates with attachToRoot false, because RecyclerView adds item views itself; the
             * goal, category and budget holders do the same.
             */
            fun from(parent: ViewGroup): WalletViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = WalletBaseBinding.inflate(inflater, parent, false)
                return WalletViewHolder(binding)
            }
        }
    }

    class GoalViewHolder private constructor(val binding: AccountGoalBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(itemAccount: Account2, clickListener: AccountActionListener, position: Int) {
            binding.account = itemAccount
            binding.listener = clickListener
            binding.executePendingBindings()
            // As with wallets, every bind reports the row view and its position to
            // childClickListener.
            clickListener.childClickListener.invoke(binding.root, position)
        }

        companion object {
            fun from(parent: ViewGroup): GoalViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = AccountGoalBinding.inflate(inflater, parent, false)
                return GoalViewHolder(binding)
            }
        }
    }

    class CategoryViewHolder private constructor(val binding: TransactionListBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            category: Category,
            goalClickListener: AccountActionListener,
            walletClickListener: AccountActionListener,
            budgetClickListener: TransactionClickListeners,
            categoryClickListener: CategoryClickListener?,
            orderListener: DropCallbacks,
        ) {
            binding.listItem = category
            // Each bind starts the category row collapsed with a fresh ChildExpand(false).
            // presenter may be null, since the constructor accepts a null CategoryClickListener.
            binding.transaction = ChildExpand(false)
            binding.presenter = categoryClickListener
            binding.executePendingBindings()

            // A category with no accounts gets no inner adapter; any adapter from a previous
            // bind is cleared.
            binding.recyclerView.adapter = null
            if (category.accounts.isNotEmpty()) {
                val layoutManager = LinearLayoutManager(binding.root.context)
                binding.recyclerView.layoutManager = layoutManager
                if (binding.recyclerView.itemDecorationCount == 0) binding.recyclerView.addItemDecoration(InsetDividerDecoration(
                    binding.root.context, binding.root.context.resources.getDimension(R.dimen.marginHzLrg).toInt()))
                // Inner rows are AccountItems, so getItemViewType turns each account into a goal
                // row (type 0) or a wallet row (type 1), and a wallet row in turn nests its
                // budgets.
                val adapter = AccountListAdapter(goalClickListener, walletClickListener, budgetClickListener, null, orderListener)
                binding.recyclerView.adapter = adapter
                val list = category.accounts
                adapter.goalJob?.cancel()
                adapter.goalJob = adapter.scope.launch {
                    val accountItems = list.map {
                        DataItem.AccountItem(it)
                    }
                    adapter.submitList(accountItems)
                }
            }
        }

        companion object {
            fun from(parent: ViewGroup): CategoryViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = TransactionListBinding.inflate(inflater, parent, false)
                return CategoryViewHolder(binding)
            }
        }
    }

    class BudgetViewHolder private constructor(val binding: BaseBudgetItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(account: Account2, budget: Budget, budgetClickListener: TransactionClickListeners) {
            binding.budget = budget
            binding.account = account
            // The binding variable named budgetItem receives the click listener, not the budget
            // itself.
            binding.budgetItem = budgetClickListener
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): BudgetViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = BaseBudgetItemBinding.inflate(inflater, parent, false)
                return BudgetViewHolder(binding)
            }
        }
    }
}
