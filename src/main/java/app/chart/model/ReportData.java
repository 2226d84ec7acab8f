/*
 * Report record holding a summary account, budget entities, sections of goal rows and
 * transactions; getSummary hands back the budget list only when it has items.
 */
package app.chart.model;

import app.data.entity.AccountEntity;
import app.data.entity.BudgetEntity;
import app.data.entity.TransactionEntity;

import java.util.Collection;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class ReportData {
    public AccountEntity summary;
    public List<BudgetEntity> accounts;
    public List<Section> sections;
    /**
     * Starts as Kotlin's shared empty list; setCategories throws on null rather than storing it.
     */
    public List<TransactionEntity> categories = EmptyList.INSTANCE;

    // Returns the accounts, or null when there are none.
    public final List<BudgetEntity> getSummary() {
        Collection collection = this.accounts;
        return (collection == null || collection.isEmpty()) ? null : this.accounts;
    }

    public final void setCategories(List<TransactionEntity> categories) {
        Intrinsics.checkNotNullParameter(categories, "<set-?>");
        this.categories = categories;
    }
}
