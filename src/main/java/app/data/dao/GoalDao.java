/*
 * Goal writes: insert, update, and clearing the goal table.
 */
package app.data.dao;

import app.data.entity.GoalEntity;

public interface GoalDao {
  long insert(GoalEntity goal);

  void update(GoalEntity goal);

  void deleteAll();

}
