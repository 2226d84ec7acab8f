/*
 * Keeps the reminder's fields in observable holders that a data-bound screen edits directly, and
 * converts them to and from a Reminder. setReminder loads a stored reminder into the fields.
 * getReminder builds a new Reminder from whatever the fields hold at the moment of the call.
 */
package app.viewmodel.schedule

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.finance.model.Reminder

/**
 * The reminder part of the target/reminder form: whether it is on, its time of day, message,
 * ringtone and the sound, vibrate and popup options.
 */
class TransactionEditor {
    /** Whether the reminder is on. */
    @JvmField val showErrors = ObservableBoolean(false)
    /** The reminder time in milliseconds (its time of day counts). */
    @JvmField val timeValue = MutableLiveData<Long>(System.currentTimeMillis())
    /** The ringtone uri, as text. */
    @JvmField val note = MutableLiveData<String>()
    /**
     * The reminder text; getReminder stores an empty string when it is null.
     */
    @JvmField val message = ObservableField<String>("")
    /** Sound. */
    @JvmField val isOptionC = ObservableBoolean(true)
    /** Vibrate. */
    @JvmField val isOptionA = ObservableBoolean(true)
    /** Popup. */
    @JvmField val isOptionB = ObservableBoolean(false)
    /**
     * Picker requests for the screen to observe; nothing in this class fires them.
     */
    @JvmField val events = EventPair()
    /**
     * The loaded reminder's id, or 0 for a new one, so getReminder keeps the identity of the
     * reminder being edited.
     */
    private var reminderId = 0L

    /** The reminder of the schedule with this id. */
    fun getReminder(scheduleId: Long) = Reminder(
        reminderId, scheduleId, message.get() ?: "", timeValue.value ?: System.currentTimeMillis(),
        showErrors.get(), isOptionC.get(), note.value, isOptionA.get(), isOptionB.get()
    )

    /** Fills the editor from a stored reminder; none leaves the reminder off. */
    fun setReminder(reminder: Reminder?) {
        reminderId = reminder?.reminderId ?: 0L
        showErrors.set(reminder?.isActivated ?: false)
        // With no reminder, only the on/off state and the id are reset; the other fields keep
        // their defaults or earlier values.
        if (reminder == null) return
        timeValue.value = reminder.timeMilli
        note.value = reminder.soundUri
        message.set(reminder.message)
        isOptionC.set(reminder.isSound)
        isOptionA.set(reminder.isVibrate)
        isOptionB.set(reminder.isPopup)
    }
}
