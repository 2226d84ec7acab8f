/*
 * Groups accounts under a titled category and gives it equals, hashCode and toString over its id,
 * title and account list. Both the constructor and setAccounts refuse a null list. The public
 * title field can still be set to null directly, so hashCode guards it.
 */
package app.finance.model;

import java.util.List;

import app.common.tools.outline.StringFormatter;
import kotlin.jvm.internal.Intrinsics;

public final class Category {
    public final long categoryId;
    public String title;
    public List<Account2> accounts;

    public Category(long categoryId, String title, List<Account2> accounts) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(accounts, "accounts");
        this.categoryId = categoryId;
        this.title = title;
        this.accounts = accounts;
    }

    /**
     * This replaces the whole list reference. Because accounts takes part in equality and hashing,
     * a Category held in a hashed collection has to be removed before this call and re-added after
     * it.
     */
    public final void setAccounts(List<Account2> accounts) {
        Intrinsics.checkNotNullParameter(accounts, "<set-?>");
        this.accounts = accounts;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Category)) {
            return false;
        }
        Category category = (Category) obj;
        return this.categoryId == category.categoryId && Intrinsics.areEqual(this.title, category.title)
                && Intrinsics.areEqual(this.accounts, category.accounts);
    }

    @Override
    public int hashCode() {
        // For example, categoryId 3 gives 3*31 = 93 before the title hash is added.
        int result = Long.hashCode(this.categoryId) * 31;
        String title = this.title;
        result = (result + (title != null ? title.hashCode() : 0)) * 31;
        List<Account2> accounts = this.accounts;
        return result + (accounts != null ? accounts.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = StringFormatter.newBuilder("Category(categoryId=");
        sb.append(this.categoryId);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", accounts=");
        sb.append(this.accounts);
        sb.append(")");
        return sb.toString();
    }
}
