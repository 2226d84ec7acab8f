/*
 * Reminder writes: insert, update, delete by id, and clearing all reminders.
 */
package app.data.dao;

import app.data.entity.ReminderEntity;

public interface ReminderDao {
  long insert(ReminderEntity reminder);

  void update(ReminderEntity reminder);

  void delete(ReminderEntity reminder);

  void deleteAll();

}
