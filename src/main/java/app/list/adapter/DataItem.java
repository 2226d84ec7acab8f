/*
 * Rows of a mixed list of budgets, accounts and categories, each exposing the same getters so one
 * adapter can read any row. Each subclass fills only the getters for its own kind and returns null
 * from the rest. It builds a title from a kind prefix and the model's id and copies its starting
 * position from the model. Positions can change through setPosition and feed sortKey, but equals
 * and hashCode ignore them and compare only the wrapped models.
 */
package app.list.adapter;

import app.finance.model.Account2;
import app.finance.model.Budget;
import app.finance.model.Category;

import app.common.tools.outline.StringFormatter;
import kotlin.jvm.internal.Intrinsics;

public abstract class DataItem {
    public DataItem() {

    }

    /**
     * The marker is never read. Subclasses pass null to reach this constructor, which does the
     * same as the no-argument one.
     */
    public DataItem(kotlin.jvm.internal.DefaultConstructorMarker marker) {

    }

    public abstract Account2 getAccount();

    public abstract Budget getBudget();

    public abstract Category getCategory();

    public abstract String getTitle();

    public abstract int getPosition();

    public abstract void setPosition(int position);

    /**
     * Key for ordering mixed rows: the stored position, so accounts and categories interleave in
     * the order the user arranged them by dragging.
     */
    public int sortKey() {
        return getPosition();
    }

    /**
     * Row pairing a budget with an account: getAccount and getBudget return them, and getCategory
     * returns null.
     */
    public static final class BudgetItem extends DataItem {
        public final Account2 account;
        public final Budget budget;
        public final String title;
        /**
         * Set in the constructor to the same references as account and budget. The getters read
         * these two fields rather than the first two.
         */
        public final Account2 selectedAccount;
        public final Budget selectedBudget;
        /**
         * Starts at budget.position. Changing it here leaves the Budget's own position untouched.
         */
        public int position;

        @Override
        public Category getCategory() {
            return null;
        }

        @Override
        public String getTitle() {
            return this.title;
        }

        @Override
        public int getPosition() {
            return this.position;
        }

        @Override
        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public Account2 getAccount() {
            return this.selectedAccount;
        }

        @Override
        public Budget getBudget() {
            return this.selectedBudget;
        }

        public BudgetItem(Account2 account, Budget budget) {
            super(null);
            Intrinsics.checkNotNullParameter(account, "account");
            Intrinsics.checkNotNullParameter(budget, "budget");
            this.account = account;
            this.budget = budget;
            // The title is computed once here from the "Budget" prefix and budgetId. Later changes
            // to the budget object do not alter it.
            this.title = StringFormatter.newBuilder("Budget").append(budget.budgetId).toString();
            this.selectedAccount = this.account;
            this.selectedBudget = this.budget;
            this.position = budget.position;
        }

        @Override
        public String toString() {
            StringBuilder sb = StringFormatter.newBuilder("BudgetItem(account=");
            sb.append(this.account).append(", budget=").append(this.budget).append(")");
            return sb.toString();
        }

        @Override
        public int hashCode() {
            // Combines both hashes with the usual multiplier of 31. Position is left out, so
            // moving a row keeps its hash, which matches equals below.
            int accountHash = this.account != null ? this.account.hashCode() : 0;
            return accountHash * 31 + (this.budget != null ? this.budget.hashCode() : 0);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof DataItem.BudgetItem)) {
                    return false;
                } else {
                    BudgetItem item = (BudgetItem)other;
                    // Two budget rows are equal when both wrapped models are equal, even if their
                    // positions differ.
                    return Intrinsics.areEqual(this.account, item.account) && Intrinsics.areEqual(this.budget, item.budget);
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Row wrapping a single account; getCategory and getBudget return null.
     */
    public static final class AccountItem extends DataItem {
        public final Account2 account;
        public final String title;
        public final Account2 selectedAccount;
        public int position;

        @Override
        public Category getCategory() {
            return null;
        }

        @Override
        public Budget getBudget() {
            return null;
        }

        @Override
        public String getTitle() {
            return this.title;
        }

        @Override
        public int getPosition() {
            return this.position;
        }

        @Override
        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public Account2 getAccount() {
            return this.selectedAccount;
        }

        public AccountItem(Account2 account) {
            super(null);
            Intrinsics.checkNotNullParameter(account, "account");
            this.account = account;
            this.title = StringFormatter.newBuilder("Account").append(account.accountId).toString();
            this.selectedAccount = this.account;
            // The initial order is copied from account.position; setPosition changes only this
            // row.
            this.position = account.position;
        }

        @Override
        public String toString() {
            StringBuilder sb = StringFormatter.newBuilder("AccountItem(account=");
            sb.append(this.account).append(")");
            return sb.toString();
        }

        @Override
        public int hashCode() {
            return this.account != null ? this.account.hashCode() : 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof DataItem.AccountItem)) {
                    return false;
                } else {
                    AccountItem item = (AccountItem)other;
                    // Equality depends on the account alone, not on the title or position.
                    return !Intrinsics.areEqual(this.account, item.account) ? false : true;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Row for a category; getAccount and getBudget return null.
     */
    public static final class CategoryEntry extends DataItem {
        public final Category category;
        public final String title;
        public final Category selectedCategory;
        public int position;

        @Override
        public Account2 getAccount() {
            return null;
        }

        @Override
        public Budget getBudget() {
            return null;
        }

        @Override
        public String getTitle() {
            return this.title;
        }

        @Override
        public int getPosition() {
            return this.position;
        }

        @Override
        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public Category getCategory() {
            return this.selectedCategory;
        }

        public CategoryEntry(Category category) {
            super(null);
            Intrinsics.checkNotNullParameter(category, "category");
            this.category = category;
            this.title = StringFormatter.newBuilder("Category").append(category.categoryId).toString();
            this.selectedCategory = this.category;
            // The category takes the position of its first account, so category.accounts must have
            // at least one entry. For example, if the first account has position 4, this entry's
            // sortKey is 4.
            this.position = category.accounts.get(0).position;
        }

        @Override
        public String toString() {
            StringBuilder sb = StringFormatter.newBuilder("CategoryItem(category=");
            sb.append(this.category).append(")");
            return sb.toString();
        }

        @Override
        public int hashCode() {
            return this.category != null ? this.category.hashCode() : 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof DataItem.CategoryEntry)) {
                    return false;
                } else {
                    CategoryEntry item = (CategoryEntry)other;
                    // Only the wrapped category decides equality, so two entries for the same
                    // category with different positions are equal.
                    return !Intrinsics.areEqual(this.category, item.category) ? false : true;
                }
            } else {
                return true;
            }
        }
    }
}
