/*
 * Write operations on stored schedule entities; insert returns a long and the other three return
 * nothing.
 */
package app.data.dao;

import app.data.entity.ScheduleEntity;

public interface ScheduleDao {
  long insert(ScheduleEntity schedule);

  void delete(ScheduleEntity schedule);

  void update(ScheduleEntity schedule);

  void clear();

}
