/*
 * Write operations on budgets; insertAll stores a batch in one transaction of BudgetDaoImpl.
 */
package app.data.dao;

import java.util.List;

import app.data.entity.BudgetEntity;

public interface BudgetDao {
  long insert(BudgetEntity budget);

  void update(BudgetEntity budget);

  void delete(BudgetEntity budget);

  void insertAll(List<BudgetEntity> budgets);

  void deleteAll();

}
