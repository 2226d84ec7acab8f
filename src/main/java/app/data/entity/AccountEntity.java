/*
 * Holds one account row as a mutable value object whose equals, hashCode and toString cover all
 * six fields, so two instances with the same field values compare equal and hash alike.
 */
package app.data.entity;

import kotlin.jvm.internal.Intrinsics;

public final class AccountEntity {
    public long accountId;

    public long categoryId;

    public String title;

    public int type;

    public int position;

    public int markerColor;

    /**
     * Defaults to an empty title and to -1 for type, position and markerColor.
     */
    public AccountEntity() {
        this(0L, 0L, "", -1, -1, -1);
    }

    public AccountEntity(long accountId, long categoryId, String title, int type, int position, int markerColor) {
        // title must be non-null; a null makes this check throw before any field is set.
        Intrinsics.checkNotNullParameter(title, "title");
        this.accountId = accountId;
        this.categoryId = categoryId;
        this.title = title;
        this.type = type;
        this.position = position;
        this.markerColor = markerColor;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AccountEntity) {
                AccountEntity accountEntity = (AccountEntity) obj;
                if (this.accountId != accountEntity.accountId || this.categoryId != accountEntity.categoryId || !Intrinsics.areEqual(this.title, accountEntity.title) || this.type != accountEntity.type || this.position != accountEntity.position || this.markerColor != accountEntity.markerColor) {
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
        long id = this.accountId;
        long category = this.categoryId;
        String title = this.title;
        // Each long is folded to an int by XOR of its high and low halves, then the fields are
        // chained with multiply-by-31. For accountId 1, categoryId 2, an empty title and three
        // zero ints, the result is ((1*31+2)*31)*29791 = 30476193. A null title, possible because
        // the field is public, counts as 0.
        int hashCode = (((((int) (id ^ (id >>> 32))) * 31) + ((int) (category ^ (category >>> 32)))) * 31) + (title != null ? title.hashCode() : 0);
        return (((((hashCode * 31) + this.type) * 31) + this.position) * 31) + this.markerColor;
    }

    @Override
    public String toString() {
        return "AccountEntity(accountId=" + this.accountId + ", categoryId=" + this.categoryId + ", title=" + this.title + ", type=" + this.type + ", position=" + this.position + ", markerColor=" + this.markerColor + ')';
    }
}
