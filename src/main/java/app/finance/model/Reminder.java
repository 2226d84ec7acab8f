/*
 * Holds one reminder for a schedule: a message, a trigger time in milliseconds, an optional sound
 * URI and switches for activation, sound, vibration and popup. It has equals, hashCode and
 * toString over all nine fields. Every field, reminderId included, is public and mutable, and only
 * message is null-checked at construction. Schedule includes this object in its own equals and
 * hashCode, so changing a reminder also changes the result for the schedule that holds it.
 */
package app.finance.model;

import app.common.tools.outline.StringFormatter;
import kotlin.jvm.internal.Intrinsics;

public final class Reminder {
    public long reminderId;
    public long scheduleId;
    public String message;
    public long timeMilli;
    public boolean isActivated;
    public boolean isSound;
    public String soundUri;
    public boolean isVibrate;
    public boolean isPopup;

    /**
     * soundUri is stored without a null check, and nothing here ties it to isSound.
     */
    public Reminder(long reminderId, long scheduleId, String message, long timeMilli, boolean isActivated, boolean isSound, String soundUri, boolean isVibrate, boolean isPopup) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.reminderId = reminderId;
        this.scheduleId = scheduleId;
        this.message = message;
        this.timeMilli = timeMilli;
        this.isActivated = isActivated;
        this.isSound = isSound;
        this.soundUri = soundUri;
        this.isVibrate = isVibrate;
        this.isPopup = isPopup;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Reminder)) {
            return false;
        }
        Reminder reminder = (Reminder) obj;
        // The long ids are compared first, and && stops at the first mismatch, so two reminders
        // with different ids are told apart before any string is compared.
        return this.reminderId == reminder.reminderId && this.scheduleId == reminder.scheduleId
                && Intrinsics.areEqual(this.message, reminder.message) && this.timeMilli == reminder.timeMilli
                && this.isActivated == reminder.isActivated && this.isSound == reminder.isSound
                && Intrinsics.areEqual(this.soundUri, reminder.soundUri) && this.isVibrate == reminder.isVibrate
                && this.isPopup == reminder.isPopup;
    }

    @Override
    public int hashCode() {
        int result = (Long.hashCode(this.reminderId) * 31 + Long.hashCode(this.scheduleId)) * 31;
        String message = this.message;
        // Long.hashCode XORs the high and low 32 bits, so times that differ only in the upper half
        // still change the hash.
        result = ((result + (message != null ? message.hashCode() : 0)) * 31 + Long.hashCode(this.timeMilli)) * 31;
        // Each flag adds 1 or 0 before another multiplication by 31. In the final value, isPopup
        // weighs 1, isVibrate 31, isSound 31^3 and isActivated 31^4. Since these weights are odd,
        // changing any single flag always alters the hash.
        result = (result + (this.isActivated ? 1 : 0)) * 31;
        result = (result + (this.isSound ? 1 : 0)) * 31;
        String soundUri = this.soundUri;
        result = (result + (soundUri != null ? soundUri.hashCode() : 0)) * 31;
        result = (result + (this.isVibrate ? 1 : 0)) * 31;
        return result + (this.isPopup ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = StringFormatter.newBuilder("Reminder(reminderId=");
        sb.append(this.reminderId);
        sb.append(", scheduleId=");
        sb.append(this.scheduleId);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", timeMilli=");
        sb.append(this.timeMilli);
        sb.append(", isActivated=");
        sb.append(this.isActivated);
        sb.append(", isSound=");
        sb.append(this.isSound);
        sb.append(", soundUri=");
        sb.append(this.soundUri);
        sb.append(", isVibrate=");
        sb.append(this.isVibrate);
        sb.append(", isPopup=");
        sb.append(this.isPopup);
        sb.append(")");
        return sb.toString();
    }
}
