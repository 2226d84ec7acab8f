/*
 * Holds one budget row (account, limit amount, tag list, repeat value and position) as a mutable
 * value object with field-by-field equals, hashCode and toString.
 */
package app.data.entity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BudgetEntity {
    public long budgetId;

    public long accountId;

    public double limitAmount;

    public List<String> tags;

    public int repeat;

    public int position;

    public BudgetEntity() {
        // Each default instance gets its own new empty ArrayList, so no two share a tag list;
        // repeat and position default to -1.
        this(0L, 0L, 0.0, new ArrayList(), -1, -1);
    }

    public BudgetEntity(long budgetId, long accountId, double limitAmount, List<String> tags, int repeat, int position) {
        Intrinsics.checkNotNullParameter(tags, "tags");
        this.budgetId = budgetId;
        this.accountId = accountId;
        this.limitAmount = limitAmount;
        this.tags = tags;
        this.repeat = repeat;
        this.position = position;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BudgetEntity) {
                BudgetEntity budgetEntity = (BudgetEntity) obj;
                // Double.compare makes two NaN limits equal and makes 0.0 unequal to -0.0, unlike
                // ==. Tags compare by list equality, so element order matters.
                if (this.budgetId != budgetEntity.budgetId || this.accountId != budgetEntity.accountId || Double.compare(this.limitAmount, budgetEntity.limitAmount) != 0 || !Intrinsics.areEqual(this.tags, budgetEntity.tags) || this.repeat != budgetEntity.repeat || this.position != budgetEntity.position) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long id = this.budgetId;
        long account = this.accountId;
        // The list's hash depends on its contents, so changing tags after storing the object in a
        // hash-based collection changes its hash.
        int result = ((((((int) (id ^ (id >>> 32))) * 31) + ((int) (account ^ (account >>> 32)))) * 31) + Double.hashCode(this.limitAmount)) * 31;
        List<String> list = this.tags;
        return (((((result + (list != null ? list.hashCode() : 0)) * 31) + this.repeat) * 31) + this.position);
    }

    @Override
    public String toString() {
        return "BudgetEntity(budgetId=" + this.budgetId + ", accountId=" + this.accountId + ", limitAmount=" + this.limitAmount + ", tags=" + this.tags + ", repeat=" + this.repeat + ", position=" + this.position + ')';
    }
}
