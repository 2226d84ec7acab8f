/*
 * Maps a Detail, which holds a transaction and a list of accounts, into a domain Transaction,
 * exposed as an androidx Function. The transaction's fields are copied as they are, except that
 * null or empty tags become a one-element list holding an empty string.
 */
package app.repository;

import kotlin.collections.CollectionsKt;
import app.MappersKt;

import androidx.arch.core.util.Function;

import java.util.Collection;
import java.util.List;

import app.data.entity.AccountEntity;
import app.chart.model.Detail;
import app.finance.model.Account2;
import app.finance.model.Transaction;

public final class DomainModelMapper<I, O> implements Function {
   public static final DomainModelMapper INSTANCE = new DomainModelMapper<>();

   @Override
   public Object apply(Object input) {
      Detail it = (Detail) input;
      long transactionId = it.transaction.transactionId;
      long accountId = it.transaction.accountId;
      double amount = it.transaction.amount;
      String note = it.transaction.note;
      long timeMilli = it.transaction.timeMilli;
      Collection tags = it.transaction.tags;
      List list;
      // a transaction without tags gets a single empty tag
      if (tags == null || tags.isEmpty()) {
         list = CollectionsKt.listOf("");
      } else {
         list = it.transaction.tags;
      }

      List<AccountEntity> accounts = it.accounts;
      AccountEntity accountEntity;
      // A null or empty accounts list gives a null account. With two or more accounts, only the
      // first is mapped to Account2.
      if (accounts != null) {
         accountEntity = CollectionsKt.firstOrNull(accounts);
      } else {
         accountEntity = null;
      }

      Account2 account = accountEntity != null ? MappersKt.toDomainModel(accountEntity) : null;
      return new Transaction(transactionId, accountId, amount, note, timeMilli, list, account);
   }
}
