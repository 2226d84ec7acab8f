/*
 * Plain holder pairing one transaction entity with a list of account entities.
 */
package app.chart.model;

import app.data.entity.AccountEntity;
import app.data.entity.TransactionEntity;

import java.util.List;

public final class Detail {
    public TransactionEntity transaction;
    public List<AccountEntity> accounts;
}
