/*
 * Holds the target/reminder form as LiveData and observable fields that a data-bound screen reads
 * and writes, and turns them into a Schedule. The spinner drives the repeat through
 * onTypeSelected, which may fire a StateHolder event asking the screen for a details dialog. If
 * that dialog is cancelled, restoreSelection undoes the pick. setSchedule fills every field from
 * storage, while save takes a snapshot through getSchedule and marks the target as set by copying
 * timestamp into goalId. updateTargetSummary is the only place previewSummary and saveSummary are
 * rebuilt, so any code that changes the dates, repeat or amount must call it for the texts to
 * follow.
 */
package app.viewmodel.schedule

import android.app.Application
import android.widget.AdapterView
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import app.chart.util.CurrencyUtils
import app.finance.model.Schedule
import com.torvoria.savingsapp.R
import java.text.DateFormat
import kotlinx.coroutines.CoroutineScope

/**
 * The target step of a goal (mode 0) or a reminder on its own (mode 1): the repeat, the dates,
 * the saving per schedule and the reminder, turned into a [Schedule] by [getSchedule].
 *
 * Repeat types: 7 once, 0 daily, 1 weekly, 2 every two weeks, 3 monthly, 9 yearly, 8 on selected
 * week days ([scheduleDays]), 4/5/6 every [frequencyCount] days/weeks/months. Target types
 * ([dateType]): -1 none, 0 from a start to an end date ([dateRange]), 1 a saving per schedule
 * from a start date ([startDate]).
 */
class ScheduleForm(private val app: Application, private val scope: CoroutineScope, mode: Int) {
    /** The stored schedule's id; 0 for a new one. */
    @JvmField var id = 0L
    /** The goal the target belongs to; null until a target is set. */
    @JvmField var goalId: Long? = null
    /** The goal id last given to [setSchedule], with the schedule it gave. */
    @JvmField var timestamp = 0L
    /**
     * The last schedule loaded or saved; save replaces it with the form's current state even when
     * the goal had none stored.
     */
    @JvmField var loadedSchedule: Schedule? = null

    /** The repeat type. */
    @JvmField val targetType = MutableLiveData(7)
    /**
     * The n of a custom repeat (types 4 to 6); left null when the stored interval is 0 or less,
     * and getSchedule then writes 0.
     */
    @JvmField val frequencyCount = MutableLiveData<Int>()
    /**
     * Week days for repeat type 8; getSchedule writes an empty list while this is unset.
     */
    @JvmField val scheduleDays = MutableLiveData<List<Int>>()
    /**
     * setSchedule assigns this only for a custom repeat, so loading a schedule with another repeat
     * keeps any earlier value.
     */
    @JvmField var lastCustomType: Int? = null
    /** The repeat in force before the week-day repeat was picked, until its day picker closes. */
    private var typeBeforePick: Int? = null
    /**
     * Starts at -1, so a new form has no target until setEnabled(true) or setSchedule gives it
     * one.
     */
    @JvmField val dateType = MutableLiveData(-1)
    @JvmField val startDate = MutableLiveData<Long>()
    @JvmField val dateRange = MutableLiveData<Pair<Long, Long>>()
    /**
     * A plain field, not LiveData, so a change shows nowhere until updateTargetSummary runs; only
     * target type 1 stores it.
     */
    @JvmField var savingsAmount = 0.0
    /**
     * The constructor's mode (0 goal target, 1 reminder only), kept as LiveData.
     */
    @JvmField val formTypeState = MutableLiveData(mode)

    /** The repeat choices and the chosen one's position. */
    @JvmField val entries = ObservableArrayList<String>().apply { REPEAT_NAMES.mapTo(this) { app.getString(it) } }
    @JvmField val spinnerSelection = ObservableInt(0)

    /**
     * Set once at construction from CurrencyUtils; no method here updates it.
     */
    @JvmField val statusText = MutableLiveData(CurrencyUtils.formatAmountWithCurrency(app))
    /**
     * The amount field's text: blank rather than 0.0 when the amount is not positive.
     */
    @JvmField val savingsLabel = MutableLiveData<String>()
    @JvmField val previewSummary = MutableLiveData<String>()
    /**
     * Matches previewSummary once a target is set; while goalId is null it holds the set-target
     * prompt.
     */
    @JvmField val saveSummary = MutableLiveData<String>()

    /**
     * The dialog-opening events; each one is fired by setting null, because only the firing
     * matters.
     */
    @JvmField val validationErrors = StateHolder()
    /** The reminder; a reminder on its own (mode 1) has no switch, so it is on. */
    @JvmField val reminderSettings = TransactionEditor().apply { showErrors.set(mode == 1) }

    /** Switches the target on: a form with no target type gets the end-date one. */
    fun setEnabled(enabled: Boolean) {
        // Disabling changes nothing here, and enabling keeps an existing target type of 0 or 1.
        if (enabled && dateType.value == -1) dateType.value = 0
    }

    /**
     * A repeat picked in the spinner; the custom and week-day ones ask for their details. The
     * spinner also reports the repeat already in force (its first layout, a restore): that asks
     * for nothing.
     */
    fun onTypeSelected(parent: AdapterView<*>?, position: Int) {
        // Ignores positions outside the eight entries, such as AdapterView's invalid position of
        // -1.
        if (position !in REPEAT_TYPES.indices) return
        // Compared before spinnerSelection is updated, so a re-report of the position already
        // shown does not count as a pick.
        val picked = position != spinnerSelection.get()
        // The old repeat is remembered only for a week-day pick, because that branch overwrites
        // targetType before its dialog opens.
        if (picked) typeBeforePick = if (REPEAT_TYPES[position] == 8) targetType.value else null
        spinnerSelection.set(position)
        when (val type = REPEAT_TYPES[position]) {
            // The custom entry leaves targetType alone: the spinner shows Custom while the old
            // repeat stays in force until the dialog sets 4, 5 or 6.
            CUSTOM -> if (picked) validationErrors.customScheduleEvent.value = null
            8 -> {
                targetType.value = type
                if (picked) validationErrors.pickDaysEvent.value = null
            }
            else -> targetType.value = type
        }
        // Only the texts are rebuilt; the amount field keeps what the user typed.
        updateTargetSummary(false)
    }

    /** Puts the spinner back on the repeat in force (a details dialog was cancelled). */
    fun restoreSelection() {
        // Undoes a cancelled week-day pick. After a cancelled custom pick this is null, and
        // targetType was never changed.
        typeBeforePick?.let { targetType.value = it }
        typeBeforePick = null
        // Custom types map back to the Custom entry; for example, targetType 5 gives position 7.
        spinnerSelection.set(positionOf(targetType.value ?: 7))
    }

    /** The date button: the date range for an end-date target, the start date otherwise. */
    fun onSaveButtonClick() {
        if (dateType.value == 0) validationErrors.dateRangeEvent.value = null
        else validationErrors.datePickerEvent.value = null
    }

    /** The repeat's details button: the week days or the custom interval again. */
    fun onActionButtonClick() {
        // Cleared so that cancelling a reopened details dialog keeps the current repeat instead of
        // reverting to an older one.
        typeBeforePick = null
        when (targetType.value) {
            8 -> validationErrors.pickDaysEvent.value = null
            4, 5, 6 -> validationErrors.customScheduleEvent.value = null
        }
    }

    /** Rebuilds the texts; [amountText] also rewrites the saving amount field. */
    fun updateTargetSummary(amountText: Boolean) {
        if (amountText) savingsLabel.value = if (savingsAmount > 0) savingsAmount.toString() else ""
        val format = DateFormat.getDateInstance()
        // Custom types show the generic Custom label, not the interval. An unlisted type falls
        // back to position 0, the Once entry.
        val repeat = entries[positionOf(targetType.value ?: 7)]
        val dates = when (dateType.value) {
            // An end-date target shows its range; every other type, including -1, shows the start
            // date if one is set.
            0 -> dateRange.value?.let { "${format.format(it.first)} - ${format.format(it.second)}" }
            else -> startDate.value?.let { format.format(it) }
        }
        // Null parts are dropped. Example: a type 1 target repeating weekly with a start date and
        // 50 per schedule gives the Weekly entry's text, the formatted date and the formatted 50,
        // joined by ", ".
        val summary = listOfNotNull(repeat, dates,
            if (dateType.value == 1 && savingsAmount > 0) CurrencyUtils.createNumberFormat(currency()).format(savingsAmount) else null
        ).joinToString(", ")
        previewSummary.value = summary
        saveSummary.value = if (goalId == null) app.getString(R.string.set_target) else summary
    }

    /**
     * The form as a schedule with its reminder, or null while a date it needs is missing: the
     * range for an end-date target, the start date otherwise.
     */
    fun getSchedule(): Schedule? {
        // A null dateType counts as -1, which takes the start-date branch just as type 1 does.
        val type = dateType.value ?: -1
        val start: Long
        val end: Long
        if (type == 0) {
            val range = dateRange.value ?: return null
            start = range.first
            end = range.second
        } else {
            // Open-ended: a saving target ends when the goal is reached, a reminder never.
            start = startDate.value ?: return null
            end = 0L
        }
        // timestamp (the goal id) goes in as the owner and id stays 0 for a new schedule. The
        // saving is forced to 0 for every type but 1, so a leftover amount is not stored.
        val schedule = Schedule(
            id, timestamp, start, end, targetType.value ?: 7, scheduleDays.value ?: emptyList(),
            frequencyCount.value ?: 0, null, type, if (type == 1) savingsAmount else 0.0
        )
        // The reminder carries the same schedule id, which is 0 for a schedule not yet stored.
        schedule.reminder = reminderSettings.getReminder(id)
        return schedule
    }

    /** Keeps the form as the goal's target when it is complete; false when a date is missing. */
    fun save(): Boolean {
        // Nothing changes when a date is missing, so a failed save leaves the form exactly as it
        // was.
        val schedule = getSchedule() ?: return false
        loadedSchedule = schedule
        // A non-null goalId is what makes saveSummary show the summary instead of the set-target
        // prompt.
        goalId = timestamp
        updateTargetSummary(false)
        return true
    }

    /** Fills the form from the goal's stored schedule; none starts an empty target. */
    fun setSchedule(goalId: Long, schedule: Schedule?) {
        // Stored even when there is no schedule, so a later save can attach the target to this
        // goal.
        timestamp = goalId
        loadedSchedule = schedule
        this.goalId = if (schedule != null) goalId else null
        id = schedule?.scheduleId ?: 0L
        targetType.value = schedule?.repeatType ?: 7
        scheduleDays.value = schedule?.repeatDays
        // An interval of 0 or less leaves the count null; getSchedule turns that back into 0.
        frequencyCount.value = schedule?.customInterval?.takeIf { it > 0 }
        if (schedule?.repeatType in 4..6) lastCustomType = schedule?.repeatType
        dateType.value = schedule?.targetType ?: -1
        startDate.value = schedule?.startDateMilli
        // Both date fields come from the same start, so switching the target type keeps the start
        // date. With no schedule, both are cleared.
        dateRange.value = schedule?.let { Pair(it.startDateMilli, it.endDateMilli) }
        savingsAmount = schedule?.savingPerSchedule ?: 0.0
        reminderSettings.setReminder(schedule?.reminder)
        // Cleared first, so restoreSelection only moves the spinner to the loaded repeat and
        // reverts nothing.
        typeBeforePick = null
        restoreSelection()
        // true also writes the loaded amount into the amount field.
        updateTargetSummary(true)
    }

    /**
     * Example: type 9 is at index 5. An unlisted type such as -1 gives indexOf -1, which becomes
     * 0.
     */
    private fun positionOf(type: Int) =
        REPEAT_TYPES.indexOf(if (type in 4..6) CUSTOM else type).coerceAtLeast(0)

    /**
     * Read on every summary rebuild, so a changed currency shows the next time the texts are
     * built.
     */
    private fun currency() =
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app)
            .getString(app.getString(R.string.pref_currency_key), "")

    private companion object {
        /** The custom entry; the dialog sets the repeat type (4, 5 or 6). */
        const val CUSTOM = -2
        // The order must match REPEAT_NAMES, since one spinner position indexes both lists.
        val REPEAT_TYPES = listOf(7, 0, 1, 2, 3, 9, 8, CUSTOM)
        val REPEAT_NAMES = listOf(
            R.string.once, R.string.daily, R.string.weekly, R.string.biweekly, R.string.monthly,
            R.string.yearly, R.string.multi_day, R.string.custom
        )
    }
}
