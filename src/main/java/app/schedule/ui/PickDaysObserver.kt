/*
 * Observer that opens a multi-choice weekday dialog each time the observed value changes; the
 * value itself is ignored. Labels are built from Sunday through Saturday, and a box starts checked
 * when its label maps, through ScheduleFormatter.weekdayToIndex, to a number found in the form's
 * scheduleDays. The dialog edits a copy of those days held in a shared Ref. OK hands that edited
 * copy to DialogClickListener, and cancel hands it the untouched list. If the fragment has no
 * context, nothing is shown.
 */
package app.schedule.ui

import app.chart.util.ScheduleFormatter
import com.torvoria.savingsapp.R
import androidx.lifecycle.Observer
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import unnamed.DialogClickListener
import java.util.Calendar.FRIDAY
import java.util.Calendar.MONDAY
import java.util.Calendar.SATURDAY
import java.util.Calendar.SUNDAY
import java.util.Calendar.THURSDAY
import java.util.Calendar.TUESDAY
import java.util.Calendar.WEDNESDAY
import kotlin.jvm.internal.Ref

class PickDaysObserver<T>(private val fragment: FormFragment): Observer<T> {
    /**
     * The emitted value is not read, and every emission builds and shows a new dialog.
     */
    override fun onChanged(it: T) {

        // Before attach or after detach, context is null and the whole block is skipped.
        fragment.context?.let { context ->
            val builder = MaterialAlertDialogBuilder(context)
            builder.setTitle(
                    context.getString(R.string.pick_days))
            val daysList = ArrayList<String>()
            // The Calendar constants run from SUNDAY (1) to SATURDAY (7), so the loop runs seven
            // times. Position 0 of the list is Sunday, and the when has a branch for every value.
            for (i in SUNDAY .. SATURDAY) {
                when (i) {
                    SUNDAY -> daysList.add(
                        context.getString(
                            R.string.sunday
                        )
                    )
                    MONDAY -> daysList.add(
                        context.getString(
                            R.string.monday
                        )
                    )
                    TUESDAY -> daysList.add(
                        context.getString(
                            R.string.tuesday
                        )
                    )
                    WEDNESDAY -> daysList.add(
                        context.getString(
                            R.string.wednesday
                        )
                    )
                    THURSDAY -> daysList.add(
                        context.getString(
                            R.string.thursday
                        )
                    )
                    FRIDAY -> daysList.add(
                        context.getString(
                            R.string.friday
                        )
                    )
                    SATURDAY -> daysList.add(
                        context.getString(
                            R.string.saturday
                        )
                    )
                }
            }
            val weekdays = daysList.toTypedArray()
            // This is null when viewModel, its scheduleDays or the current value is missing. In
            // that case every box starts unchecked.
            val curDays: List<Int>? = fragment.viewModel?.scheduleDays?.value
            // Each label is turned back into a day number and searched for in curDays, so
            // checked[i] lines up with weekdays[i]. The labels must round-trip through
            // weekdayToIndex for a saved day to appear checked.
            val checked = weekdays.map { day ->
                curDays?.any { it == ScheduleFormatter.weekdayToIndex(
                    context,
                    day
                ) } ?: false }.toBooleanArray()

            // Shared with the click listeners, which edit the selection in place
            val tmpDays = Ref.ObjectRef<MutableList<Int>?>()
            // toMutableList makes a new list, so toggling boxes changes only this copy while
            // curDays keeps the value from before the dialog opened.
            tmpDays.element = curDays?.toMutableList()
            // With no saved days, the listener still gets an empty list it can add to.
            if (tmpDays.element == null) {
                tmpDays.element = mutableListOf()
            }
            val clickListener = MultiChoiceListener(
                context,
                weekdays,
                tmpDays
            )
            // weekdays and checked have the same length and order, which the builder requires.
            builder.setMultiChoiceItems(weekdays, checked, clickListener)
            // OK receives the edited Ref and cancel receives the original curDays. The first
            // argument is 0 for OK and 1 for cancel.
            builder.setPositiveButton(
                context.getString(R.string.ok),
                DialogClickListener(0, tmpDays, fragment)
            )

            builder.setNegativeButton(
                context.getString(R.string.cancel),
                DialogClickListener(
                    1,
                    curDays,
                    fragment
                )
            )
            // A fresh dialog is created on every change, so repeated emissions stack dialogs.
            val dialog = builder.create()
            dialog.show()
        }
    }
}
