package app.list.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.list.adapter.progress.ProgressItemViewModel
import app.list.adapter.progress.ProgressViewModel
import app.ui.binding.GoalProgressBinding
import app.ui.binding.GoalSummaryBinding
import app.ui.binding.ScheduleItemBinding
import app.ui.binding.SingleButtonBinding
import app.ui.binding.SummaryBindingImpl2
import com.torvoria.savingsapp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * The target tab's rows: a header, each goal's schedule and each schedule of no goal, and a footer
 * (the list), or the day's total, each goal's progress and the day's schedules (the calendar).
 */
class TargetAdapter(private val context: Context?, private val listeners: AccountListeners) :
    ListAdapter<SummaryRow, TargetAdapter.RowHolder>(RowDiffCallback() as androidx.recyclerview.widget.DiffUtil.ItemCallback<SummaryRow>) {

    @JvmField var job: Job? = null
    @JvmField var submitJob: Job? = null
    @JvmField val scope = CoroutineScope(Dispatchers.Default)

    class RowHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is SummaryRow.Header -> R.layout.list_item_schedule_header
        is SummaryRow.HeaderTargetCalc -> R.layout.list_item_schedule_header_calc
        is SummaryRow.TargetRow -> R.layout.list_item_target
        is SummaryRow.FooterRow -> R.layout.list_item_schedule_footer
        else -> R.layout.list_item_schedule
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = getItem(position)
        when (val binding = holder.binding) {
            is GoalProgressBinding -> {
                binding.setViewModel(listeners)
                binding.setItem(ProgressViewModel())
            }
            is SummaryBindingImpl2 -> binding.setProgressItemViewModel(ProgressItemViewModel(row.accounts))
            is GoalSummaryBinding -> binding.setProgressModel(row.summary)
            is SingleButtonBinding -> binding.setModel(listeners)
            is ScheduleItemBinding -> {
                binding.setCategoryViewModel(row.account)
                binding.setDetailsViewModel(row.schedule)
                binding.setSettingsViewModel(listeners)
            }
        }
        holder.binding.executePendingBindings()
    }
}
