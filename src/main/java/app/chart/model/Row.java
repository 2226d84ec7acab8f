/*
 * Plain holder pairing one schedule entity with its reminder entities; Section lists these.
 */
package app.chart.model;

import app.data.entity.ReminderEntity;
import app.data.entity.ScheduleEntity;

import java.util.List;

public final class Row {
    public ScheduleEntity detail;
    public List<ReminderEntity> lines;
}
