/*
 * Captures how a goal's saving is spread over time: start and end times in milliseconds, a repeat
 * type with chosen days and a custom interval, a target type, the amount saved per occurrence and
 * an optional Reminder. It has equals, hashCode and toString over all ten fields. Goal embeds a
 * schedule in its own versions of these methods, so every field here feeds into the goal's
 * equality. Only repeatDays is null-checked at construction.
 */
package app.finance.model;

import java.util.List;

import app.common.tools.outline.StringFormatter;
import kotlin.jvm.internal.Intrinsics;

public final class Schedule {
    public final long scheduleId;
    public long goalId;
    public long startDateMilli;
    public long endDateMilli;
    public int repeatType;
    public List<Integer> repeatDays;
    public int customInterval;
    public Reminder reminder;
    public int targetType;
    public double savingPerSchedule;

    public Schedule(long scheduleId, long goalId, long startDateMilli, long endDateMilli, int repeatType, List<Integer> repeatDays, int customInterval, Reminder reminder, int targetType, double savingPerSchedule) {
        Intrinsics.checkNotNullParameter(repeatDays, "repeatDays");
        this.scheduleId = scheduleId;
        this.goalId = goalId;
        this.startDateMilli = startDateMilli;
        this.endDateMilli = endDateMilli;
        this.repeatType = repeatType;
        this.repeatDays = repeatDays;
        this.customInterval = customInterval;
        this.reminder = reminder;
        this.targetType = targetType;
        this.savingPerSchedule = savingPerSchedule;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Schedule)) {
            return false;
        }
        Schedule schedule = (Schedule) obj;
        // Longs and ints are compared with ==, reminder through Reminder.equals and
        // savingPerSchedule with Double.compare. repeatDays uses list equality, which checks boxed
        // values in order, so [1, 3] and [3, 1] differ.
        return this.scheduleId == schedule.scheduleId && this.goalId == schedule.goalId
                && this.startDateMilli == schedule.startDateMilli && this.endDateMilli == schedule.endDateMilli
                && this.repeatType == schedule.repeatType && Intrinsics.areEqual(this.repeatDays, schedule.repeatDays)
                && this.customInterval == schedule.customInterval && Intrinsics.areEqual(this.reminder, schedule.reminder)
                && this.targetType == schedule.targetType
                && Double.compare(this.savingPerSchedule, schedule.savingPerSchedule) == 0;
    }

    @Override
    public int hashCode() {
        // The first five primitive fields are folded in one expression. For example, scheduleId 1
        // and goalId 2 give 1*31+2 = 33 before the start date is added.
        int result = ((((Long.hashCode(this.scheduleId) * 31 + Long.hashCode(this.goalId)) * 31 + Long.hashCode(this.startDateMilli)) * 31 + Long.hashCode(this.endDateMilli)) * 31 + this.repeatType) * 31;
        List<Integer> repeatDays = this.repeatDays;
        result = ((result + (repeatDays != null ? repeatDays.hashCode() : 0)) * 31 + this.customInterval) * 31;
        Reminder reminder = this.reminder;
        // A missing reminder adds 0, so such a schedule can collide with one whose reminder hashes
        // to 0. equals still tells the two apart.
        return ((result + (reminder != null ? reminder.hashCode() : 0)) * 31 + this.targetType) * 31 + unnamed.DoubleHasher.hash(this.savingPerSchedule);
    }

    @Override
    public String toString() {
        // The reminder is printed through its own toString, or as null when absent.
        StringBuilder sb = StringFormatter.newBuilder("Schedule(scheduleId=");
        sb.append(this.scheduleId);
        sb.append(", goalId=");
        sb.append(this.goalId);
        sb.append(", startDateMilli=");
        sb.append(this.startDateMilli);
        sb.append(", endDateMilli=");
        sb.append(this.endDateMilli);
        sb.append(", repeatType=");
        sb.append(this.repeatType);
        sb.append(", repeatDays=");
        sb.append(this.repeatDays);
        sb.append(", customInterval=");
        sb.append(this.customInterval);
        sb.append(", reminder=");
        sb.append(this.reminder);
        sb.append(", targetType=");
        sb.append(this.targetType);
        sb.append(", savingPerSchedule=");
        sb.append(this.savingPerSchedule);
        sb.append(")");
        return sb.toString();
    }
}
