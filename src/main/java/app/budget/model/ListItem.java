/*
 * Defines the closed set of list rows: one wrapping a wallet account, one a goal account, one a
 * category, and one an account paired with a budget. Every variant rejects null arguments at
 * construction and exposes getAccountId, so callers can read an account id without checking the
 * variant; the category row answers null. equals and hashCode look only at the wrapped objects,
 * never at the stored accountId, and instanceof keeps variants apart, so a WalletItem and a
 * GoalItem wrapping the same account are unequal.
 */
package app.budget.model;

import app.finance.model.Account2;
import app.finance.model.Budget;
import app.finance.model.Category;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract sealed class ListItem {

    public ListItem() {}

    // Constructor used by the subclasses; the marker argument is not used.
    public ListItem(DefaultConstructorMarker marker) {}

    /**
     * Returns a boxed Long rather than a long so that a row with no account can return null.
     */
    public abstract Long getAccountId();

    public static final class WalletItem extends ListItem {
        public final Account2 account;

        /**
         * Copied from account.accountId once, in the constructor, so it holds the id as it was at
         * that moment.
         */
        public final long accountId;

        @Override
        public Long getAccountId() {
            return accountId;
        }

        public WalletItem(Account2 account) {
            // Selects the marker constructor; its argument is ignored.
            super(null);
            // Throws before any field is set if account is null, so account is never null
            // afterwards.
            Intrinsics.checkNotNullParameter(account, "account");
            this.account = account;
            this.accountId = account.accountId;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof WalletItem) {
                    WalletItem other = (WalletItem) o;
                    // Two wallet rows are equal exactly when their accounts are equal by
                    // Intrinsics.areEqual, which also treats two nulls as equal.
                    if (Intrinsics.areEqual(this.account, other.account)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Account2 account = this.account;
            // Returning zero for a null account keeps this consistent with equals, though the
            // constructor never lets account be null.
            return account != null ? account.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "WalletItem(account=" + this.account + ")";
        }
    }

    public static final class GoalItem extends ListItem {
        public final Account2 account;

        public final long accountId;

        @Override
        public Long getAccountId() {
            return accountId;
        }

        public GoalItem(Account2 account) {
            super(null);
            Intrinsics.checkNotNullParameter(account, "account");
            this.account = account;
            // Same snapshot of the account id as in WalletItem.
            this.accountId = account.accountId;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof GoalItem) {
                    GoalItem other = (GoalItem) o;
                    if (Intrinsics.areEqual(this.account, other.account)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Account2 account = this.account;
            return account != null ? account.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "GoalItem(account=" + this.account + ")";
        }
    }

    public static final class CategoryItem extends ListItem {
        public final Category category;

        // Categories are not tied to an account.
        @Override
        public Long getAccountId() {
            // Callers that group rows by account id must handle this null.
            return null;
        }

        public CategoryItem(Category category) {
            super(null);
            Intrinsics.checkNotNullParameter(category, "category");
            this.category = category;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof CategoryItem) {
                    CategoryItem other = (CategoryItem) o;
                    if (Intrinsics.areEqual(this.category, other.category)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Category category = this.category;
            return category != null ? category.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "CategoryItem(category=" + this.category + ")";
        }
    }

    public static final class BudgetItem extends ListItem {
        public final Account2 account;
        public final Budget budget;

        public final long accountId;

        @Override
        public Long getAccountId() {
            return accountId;
        }

        public BudgetItem(Account2 account, Budget budget) {
            super(null);
            Intrinsics.checkNotNullParameter(account, "account");
            Intrinsics.checkNotNullParameter(budget, "budget");
            this.account = account;
            this.budget = budget;
            // The id comes from the account, not from the budget.
            this.accountId = account.accountId;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof BudgetItem) {
                    BudgetItem other = (BudgetItem) o;
                    // Both the account and the budget must match; a different budget alone makes
                    // two rows unequal.
                    if (Intrinsics.areEqual(this.account, other.account) && Intrinsics.areEqual(this.budget, other.budget)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            Account2 account = this.account;
            int result = account != null ? account.hashCode() : 0;
            Budget budget = this.budget;
            // Combines the two hashes with factor 31: an account hash of 2 and a budget hash of 3
            // give 2*31+3 = 65.
            result = result * 31 + (budget != null ? budget.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "BudgetItem(account=" + this.account + ", budget=" + this.budget + ")";
        }
    }
}
