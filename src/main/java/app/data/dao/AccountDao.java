/*
 * The write operations on accounts; AccountDaoImpl runs each one in its own database transaction.
 */
package app.data.dao;

import java.util.List;

import app.data.entity.AccountEntity;

public interface AccountDao {
  long insert(AccountEntity account);

  void update(AccountEntity account);

  void delete(AccountEntity account);

  void updateAll(List<AccountEntity> accounts);

  void deleteAll();

}
