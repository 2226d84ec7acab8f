/*
 * Converts schedule labels and weekday labels to integer codes, and builds a display string for a
 * Schedule. Labels are matched against localized string resources from the given Context, so the
 * parse methods only recognize text in the app's current locale. scheduleTypeToIndex and
 * describeSchedule share the codes 0 to 4, 8 and 9, and describeSchedule hands the interval codes
 * 4 to 6 to formatRepeat.
 */
package app.chart.util;

import android.content.Context;

import com.torvoria.savingsapp.R;

import app.finance.model.Schedule;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduleFormatter {

    /**
     * Compares the label to each resource string in turn and returns the code of the first match.
     * No label here maps to 5, 6 or 7, and a label that matches none of them returns -1.
     */
    public static final int scheduleTypeToIndex(Context context, String schedule) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(schedule, "schedule");

        // getString is called again for every comparison, so one call can do up to seven resource
        // lookups.
        if (Intrinsics.areEqual(schedule, context.getString(R.string.daily))) {
            return 0;
        } else if (Intrinsics.areEqual(schedule, context.getString(R.string.weekly))) {
            return 1;
        } else if (Intrinsics.areEqual(schedule, context.getString(R.string.biweekly))) {
            return 2;
        } else if (Intrinsics.areEqual(schedule, context.getString(R.string.monthly))) {
            return 3;
        } else if (Intrinsics.areEqual(schedule, context.getString(R.string.custom))) {
            return 4;
        } else if (Intrinsics.areEqual(schedule, context.getString(R.string.multi_day))) {
            return 8;
        } else if (Intrinsics.areEqual(schedule, context.getString(R.string.yearly))) {
            return 9;
        } else {
            return -1;
        }
    }

    /**
     * Sunday is 1 and Monday through Saturday are 2 to 7, the same numbering as the day constants
     * in java.util.Calendar and as the repeatDays values that describeSchedule reads. A name that
     * matches none of them returns -1.
     */
    public static final int weekdayToIndex(Context context, String day) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(day, "day");

        if (Intrinsics.areEqual(day, context.getString(R.string.monday))) {
            return 2;
        } else if (Intrinsics.areEqual(day, context.getString(R.string.tuesday))) {
            return 3;
        } else if (Intrinsics.areEqual(day, context.getString(R.string.wednesday))) {
            return 4;
        } else if (Intrinsics.areEqual(day, context.getString(R.string.thursday))) {
            return 5;
        } else if (Intrinsics.areEqual(day, context.getString(R.string.friday))) {
            return 6;
        } else if (Intrinsics.areEqual(day, context.getString(R.string.saturday))) {
            return 7;
        } else if (Intrinsics.areEqual(day, context.getString(R.string.sunday))) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Only codes 4, 5 and 6 produce text: a slash, the interval, a dash and the unit word. For
     * example, code 5 with interval 2 gives "/2-" followed by the weeks string. Any other code
     * returns an empty string, and the interval is not range-checked, so 0 or a negative value is
     * printed as it is.
     */
    public static final String formatRepeat(Context context, int scheduleType, int customInterval) {
        String str = "";
        switch (scheduleType) {
            case 6: {
                str = str + "/" + customInterval + "-" + context.getString(R.string.months);
                break;
            }
            case 5: {
                str = str + "/" + customInterval + "-" + context.getString(R.string.weeks);
                break;
            }
            case 4: {
                str = str + "/" + customInterval + "-" + context.getString(R.string.days);
                break;
            }
        }
        return str;
    }

    /**
     * Most codes map to one resource string; only 4 to 6 read customInterval, and only 8 reads
     * repeatDays.
     */
    public static final String describeSchedule(Context context, Schedule schedule) {
        String allDays = "";
        // A repeat type outside 0 to 9 yields an empty string.
        switch (schedule.repeatType) {
            case 0: {
                allDays = context.getString(R.string.daily);
                Intrinsics.checkNotNullExpressionValue(allDays, "context.getString(R.string.daily)");
                break;
            }
            case 1: {
                allDays = context.getString(R.string.weekly);
                Intrinsics.checkNotNullExpressionValue(allDays, "context.getString(R.string.weekly)");
                break;
            }
            case 2: {
                allDays = context.getString(R.string.biweekly);
                Intrinsics.checkNotNullExpressionValue(allDays, "context.getString(R.string.biweekly)");
                break;
            }
            case 3: {
                allDays = context.getString(R.string.monthly);
                Intrinsics.checkNotNullExpressionValue(allDays, "context.getString(R.string.monthly)");
                break;
            }
            case 4:
            case 5:
            case 6: {
                // customInterval is read only for these three codes, and the switch in
                // formatRepeat picks the unit word.
                allDays = formatRepeat(context, schedule.repeatType, schedule.customInterval);
                break;
            }
            case 7: {
                allDays = context.getString(R.string.once);
                Intrinsics.checkNotNullExpressionValue(allDays, "context.getString(R.string.once)");
                break;
            }
            case 8: {
                // Builds "(" plus the short day names joined by ", " plus ")". For repeatDays [2,
                // 4] this gives "(" + day_mo + ", " + day_we + ")", and an empty list gives "()".
                allDays = "(";
                String comma = "";
                List<Integer> repeatDays = schedule.repeatDays;
                StringBuilder days = new StringBuilder();

                int i = repeatDays.size();
                for (int index = 0; index < i; ++index) {

                    /** add comma or none if last element */
                    comma = index == repeatDays.size() - 1 ? "" : ", ";

                    // A value outside 1 to 7 keeps the dash, so the entry still takes its place in
                    // the list.
                    String day = "-";
                    // Each element is unboxed for the switch, so a null entry in repeatDays throws
                    // a NullPointerException.
                    switch (repeatDays.get(index)) {
                        case 1: {
                            day = context.getString(R.string.day_su);
                            Intrinsics.checkNotNullExpressionValue(day, "context.getString(R.string.day_su)");
                            break;
                        }
                        case 2: {
                            day = context.getString(R.string.day_mo);
                            Intrinsics.checkNotNullExpressionValue(day, "context.getString(R.string.day_mo)");
                            break;
                        }
                        case 3: {
                            day = context.getString(R.string.day_tu);
                            Intrinsics.checkNotNullExpressionValue(day, "context.getString(R.string.day_tu)");
                            break;
                        }
                        case 4: {
                            day = context.getString(R.string.day_we);
                            Intrinsics.checkNotNullExpressionValue(day, "context.getString(R.string.day_we)");
                            break;
                        }
                        case 5: {
                            day = context.getString(R.string.day_th);
                            Intrinsics.checkNotNullExpressionValue(day, "context.getString(R.string.day_th)");
                            break;
                        }
                        case 6: {
                            day = context.getString(R.string.day_fr);
                            Intrinsics.checkNotNullExpressionValue(day, "context.getString(R.string.day_fr)");
                            break;
                        }
                        case 7: {
                            day = context.getString(R.string.day_sa);
                            Intrinsics.checkNotNullExpressionValue(day, "context.getString(R.string.day_sa)");
                            break;
                        }
                    }
                    days.append(day);
                    days.append(comma);
                }
                // The opening parenthesis was set before the loop, and the closing one is added
                // here even when no days were appended.
                allDays = allDays + days.toString() + ")";
                break;
            }
            case 9: {
                allDays = context.getString(R.string.yearly);
                Intrinsics.checkNotNullExpressionValue(allDays, "context.getString(R.string.yearly)");
                break;
            }
        }
        return allDays;
    }
}
