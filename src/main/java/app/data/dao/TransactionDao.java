/*
 * Declares writes for TransactionEntity: insert returning an id, delete, update and clear.
 */
package app.data.dao;

import app.data.entity.TransactionEntity;

public interface TransactionDao {
  long insert(TransactionEntity entity);

  void delete(TransactionEntity transaction);

  void update(TransactionEntity transaction);

  void clear();

}
