/*
 * Holds a category's id and title as a value object whose equals and hashCode use both fields.
 */
package app.data.entity;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryEntity {
    public long categoryId;

    public String title;

    public CategoryEntity() {
        this(0L, "");
    }

    public CategoryEntity(long categoryId, String title) {
        // title must be non-null; a null makes this check throw.
        Intrinsics.checkNotNullParameter(title, "title");
        this.categoryId = categoryId;
        this.title = title;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CategoryEntity) {
                CategoryEntity categoryEntity = (CategoryEntity) obj;
                if (this.categoryId != categoryEntity.categoryId || !Intrinsics.areEqual(this.title, categoryEntity.title)) {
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
        long id = this.categoryId;
        String title = this.title;
        // For categoryId 3 and an empty title the hash is 3*31+0 = 93; an id that does not fit in
        // 32 bits is first folded by XOR of its two halves.
        return ((((int) (id ^ (id >>> 32))) * 31) + (title != null ? title.hashCode() : 0));
    }

    @Override
    public String toString() {
        return "CategoryEntity(categoryId=" + this.categoryId + ", title=" + this.title + ')';
    }
}
