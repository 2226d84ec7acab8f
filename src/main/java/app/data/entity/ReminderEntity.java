/*
 * Holds one reminder for a schedule as a mutable value object, with field-by-field equals,
 * hashCode and toString. It stores the message, the trigger time in milliseconds, an optional
 * sound URI, and flags for activation, sound, vibration and popup.
 */
package app.data.entity;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderEntity {
    public long reminderId;

    public long scheduleId;

    public String message;

    public long timeMilli;

    public boolean isActivated;

    public boolean isSound;

    /**
     * The only reference field that may be null; the default constructor leaves it null.
     */
    public String soundUri;

    public boolean isVibrate;

    public boolean isPopup;

    public ReminderEntity() {
        // Every field defaults to zero, false or an empty message, so a default reminder is
        // inactive.
        this(0L, 0L, "", 0L, false, false, null, false, false);
    }

    /**
     * Parameters map onto differently named fields: timeInMillis goes to timeMilli, and activated,
     * sound, vibrate and popup go to the matching is-prefixed flags. message must be non-null or
     * the check throws.
     */
    public ReminderEntity(long reminderId, long scheduleId, String message, long timeInMillis, boolean activated, boolean sound, String soundUri, boolean vibrate, boolean popup) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.reminderId = reminderId;
        this.scheduleId = scheduleId;
        this.message = message;
        this.timeMilli = timeInMillis;
        this.isActivated = activated;
        this.isSound = sound;
        this.soundUri = soundUri;
        this.isVibrate = vibrate;
        this.isPopup = popup;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReminderEntity) {
                ReminderEntity reminderEntity = (ReminderEntity) obj;
                if (this.reminderId != reminderEntity.reminderId || this.scheduleId != reminderEntity.scheduleId || !Intrinsics.areEqual(this.message, reminderEntity.message) || this.timeMilli != reminderEntity.timeMilli || this.isActivated != reminderEntity.isActivated || this.isSound != reminderEntity.isSound || !Intrinsics.areEqual(this.soundUri, reminderEntity.soundUri) || this.isVibrate != reminderEntity.isVibrate || this.isPopup != reminderEntity.isPopup) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long id = this.reminderId;
        long schedule = this.scheduleId;
        int result = ((((int) (id ^ (id >>> 32))) * 31) + ((int) (schedule ^ (schedule >>> 32)))) * 31;
        String message = this.message;
        long time = this.timeMilli;
        // The trigger time is folded like the ids. For timeMilli 4294967297, which is 2^32+1, the
        // high half 1 XOR the low half 1 gives 0, the same value as a time of 0.
        int hashCode = (((result + (message != null ? message.hashCode() : 0)) * 31) + ((int) (time ^ (time >>> 32)))) * 31;
        int hashCode2 = (hashCode + (this.isActivated ? 1 : 0)) * 31;
        int hashCode3 = (hashCode2 + (this.isSound ? 1 : 0)) * 31;
        String soundUri = this.soundUri;
        int hashCode4 = (hashCode3 + (soundUri != null ? soundUri.hashCode() : 0)) * 31;
        int hashCode5 = (hashCode4 + (this.isVibrate ? 1 : 0)) * 31;
        // Each boolean adds 1 or 0 before the next multiply by 31, so flipping only isPopup
        // changes the hash by exactly 1.
        return hashCode5 + (this.isPopup ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ReminderEntity(reminderId=" + this.reminderId + ", scheduleId=" + this.scheduleId + ", message=" + this.message + ", timeMilli=" + this.timeMilli + ", isActivated=" + this.isActivated + ", isSound=" + this.isSound + ", soundUri=" + this.soundUri + ", isVibrate=" + this.isVibrate + ", isPopup=" + this.isPopup + ')';
    }
}
