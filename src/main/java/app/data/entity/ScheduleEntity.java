/*
 * Holds one schedule for a goal as a value object, with field-by-field equals, hashCode and
 * toString. It stores start and end times in milliseconds, a repeat type with a list of repeat
 * days and a custom interval, a target type and a savingPerSchedule amount.
 */
package app.data.entity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduleEntity {
    public long scheduleId;

    public long goalId;

    public long startDateMilli;

    public long endDateMilli;

    public int repeatType;

    /**
     * The reference cannot be reassigned, but with the default ArrayList the contents can still
     * change, which changes the equals and hashCode results.
     */
    public final List<Integer> repeatDays;

    public int customInterval;

    public int targetType;

    public double savingPerSchedule;

    public ScheduleEntity() {
        // repeatType, customInterval and targetType default to -1 and both times to 0; each
        // default instance gets its own empty ArrayList.
        this(0L, 0L, 0L, 0L, -1, new ArrayList(), -1, -1, 0.0);
    }

    /**
     * The target parameter is stored as targetType; repeatDays must be non-null or the check
     * throws.
     */
    public ScheduleEntity(long scheduleId, long goalId, long startDateMilli, long endDateMilli, int repeatType, List<Integer> repeatDays, int customInterval, int target, double savingPerSchedule) {
        Intrinsics.checkNotNullParameter(repeatDays, "repeatDays");
        this.scheduleId = scheduleId;
        this.goalId = goalId;
        this.startDateMilli = startDateMilli;
        this.endDateMilli = endDateMilli;
        this.repeatType = repeatType;
        this.repeatDays = repeatDays;
        this.customInterval = customInterval;
        this.targetType = target;
        this.savingPerSchedule = savingPerSchedule;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ScheduleEntity) {
                ScheduleEntity scheduleEntity = (ScheduleEntity) obj;
                // Lists compare in element order, so days [1, 3] and [3, 1] make two schedules
                // unequal; Double.compare treats two NaN savings as equal.
                if (this.scheduleId != scheduleEntity.scheduleId || this.goalId != scheduleEntity.goalId || this.startDateMilli != scheduleEntity.startDateMilli || this.endDateMilli != scheduleEntity.endDateMilli || this.repeatType != scheduleEntity.repeatType || !Intrinsics.areEqual(this.repeatDays, scheduleEntity.repeatDays) || this.customInterval != scheduleEntity.customInterval || this.targetType != scheduleEntity.targetType || Double.compare(this.savingPerSchedule, scheduleEntity.savingPerSchedule) != 0) {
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
        long id = this.scheduleId;
        long goal = this.goalId;
        long start = this.startDateMilli;
        long end = this.endDateMilli;
        // The four folded longs and repeatType are chained by 31 in declaration order, the same
        // order in which equals compares them.
        int result = ((((((((int) (id ^ (id >>> 32))) * 31) + ((int) (goal ^ (goal >>> 32)))) * 31) + ((int) (start ^ (start >>> 32)))) * 31 + ((int) (end ^ (end >>> 32)))) * 31 + this.repeatType) * 31;
        List<Integer> list = this.repeatDays;
        return ((((((result + (list != null ? list.hashCode() : 0)) * 31) + this.customInterval) * 31) + this.targetType) * 31) + Double.hashCode(this.savingPerSchedule);
    }

    @Override
    public String toString() {
        return "ScheduleEntity(scheduleId=" + this.scheduleId + ", goalId=" + this.goalId + ", startDateMilli=" + this.startDateMilli + ", endDateMilli=" + this.endDateMilli + ", repeatType=" + this.repeatType + ", repeatDays=" + this.repeatDays + ", customInterval=" + this.customInterval + ", targetType=" + this.targetType + ", savingPerSchedule=" + this.savingPerSchedule + ')';
    }
}
