/*
 * Declares three observable schedule reads: every schedule, one by id, and those whose goal id is
 * 0.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.chart.model.Row;

public interface ScheduleQuery {
  LiveData<List<Row>> getAllSchedules();

  LiveData<Row> getScheduleById(long scheduleId);

  LiveData<List<Row>> getUnassignedSchedules();

}
