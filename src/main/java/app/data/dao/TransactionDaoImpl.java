package app.data.dao;

import app.converter.ListConverter;
import app.data.entity.TransactionEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionDaoImpl implements TransactionDao {
  public final ListConverter __listConverter = new ListConverter();

  public final o.v.l __db;

  public final o.v.f<TransactionEntity> __insertionAdapterOfTransactionEntity;

  public final o.v.e_2<TransactionEntity> __deletionAdapterOfTransactionEntity;

  public final o.v.e_2<TransactionEntity> __updateAdapterOfTransactionEntity;

  public final o.v.q_2 __preparedStmtOfClear;

  public TransactionDaoImpl(o.v.l __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransactionEntity = new o.v.f<TransactionEntity>(__db) {
      @Override
      public String c() {
        // An id of 0 becomes NULL so SQLite assigns a fresh id; an existing nonzero id is
        // replaced.
        return "INSERT OR REPLACE INTO `transaction_table` (`transaction_id`,`account_id`,`amount`,`note`,`input_time`,`tags`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void e(o.x.a.f statement, TransactionEntity entity) {
        statement.C(1, entity.transactionId);
        statement.C(2, entity.accountId);
        statement.q(3, entity.amount);
        // A null note is stored as SQL NULL.
        if (entity.note == null) {
          statement.o(4);
        } else {
          statement.j(4, entity.note);
        }
        // timeMilli is written to the input_time column.
        statement.C(5, entity.timeMilli);
        final String _tmp = __listConverter.toJsonList(entity.tags);
        // tags are stored as JSON text and bound with no null check, unlike note.
        statement.j(6, _tmp);
      }
    };
    this.__deletionAdapterOfTransactionEntity = new o.v.e_2<TransactionEntity>(__db) {
      @Override
      public String c() {
        return "DELETE FROM `transaction_table` WHERE `transaction_id` = ?";
      }

      @Override
      public void e(o.x.a.f statement, TransactionEntity entity) {
        statement.C(1, entity.transactionId);
      }
    };
    this.__updateAdapterOfTransactionEntity = new o.v.e_2<TransactionEntity>(__db) {
      @Override
      public String c() {
        return "UPDATE OR ABORT `transaction_table` SET `transaction_id` = ?,`account_id` = ?,`amount` = ?,`note` = ?,`input_time` = ?,`tags` = ? WHERE `transaction_id` = ?";
      }

      @Override
      public void e(o.x.a.f statement, TransactionEntity entity) {
        statement.C(1, entity.transactionId);
        statement.C(2, entity.accountId);
        statement.q(3, entity.amount);
        if (entity.note == null) {
          statement.o(4);
        } else {
          statement.j(4, entity.note);
        }
        statement.C(5, entity.timeMilli);
        final String _tmp = __listConverter.toJsonList(entity.tags);
        statement.j(6, _tmp);
        // The last parameter repeats the id for the WHERE clause.
        statement.C(7, entity.transactionId);
      }
    };
    this.__preparedStmtOfClear = new o.v.q_2(__db) {
      @Override
      public String c() {
        final String _query = "DELETE FROM transaction_table";
        return _query;
      }
    };
  }

  @Override
  public long insert(TransactionEntity transaction) {
    // Insert, delete and update each commit in their own transaction, ended in finally.
    __db.b();
    __db.a();
    __db.h();
    try {
      final long _result = __insertionAdapterOfTransactionEntity.g(transaction);
      __db.m();
      return _result;
    } finally {
      __db.i();
    }
  }

  @Override
  public void delete(TransactionEntity transaction) {
    __db.b();
    __db.a();
    __db.h();
    try {
      __deletionAdapterOfTransactionEntity.f(transaction);
      __db.m();
    } finally {
      __db.i();
    }
  }

  @Override
  public void update(TransactionEntity transaction) {
    __db.b();
    __db.a();
    __db.h();
    try {
      __updateAdapterOfTransactionEntity.f(transaction);
      __db.m();
    } finally {
      __db.i();
    }
  }

  @Override
  public void clear() {
    __db.b();
    // The clear statement is acquired first and released in finally after the transaction ends.
    final o.x.a.f _stmt = __preparedStmtOfClear.a();
    __db.a();
    __db.h();
    try {
      _stmt.k();
      __db.m();
    } finally {
      __db.i();
      __preparedStmtOfClear.d(_stmt);
    }
  }
}
