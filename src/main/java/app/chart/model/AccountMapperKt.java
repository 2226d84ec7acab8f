/*
 * Turns a list of AccountGroup into Category domain objects, one per group and in the same order.
 * Each takes its id and title from the header entity and its accounts from
 * MappersKt.toAccountModels applied to the group's entries.
 */
package app.chart.model;

import kotlin.collections.CollectionsKt;
import app.MappersKt;

import app.data.entity.CategoryEntity;
import app.finance.model.Account2;
import app.finance.model.Category;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AccountMapperKt {
    public static final List<Category> toDomainModels(List<AccountGroup> $this$asDomainModel) {
        Intrinsics.checkNotNullParameter($this$asDomainModel, "$this$asDomainModel");
        // The starting capacity is the input size, because a List is a Collection; an empty input
        // yields an empty list.
        ArrayList<Category> objectList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault($this$asDomainModel, 10));
        for (AccountGroup it : $this$asDomainModel) {
            CategoryEntity header = it.header;
            // A group whose header or entries is null stops the whole mapping with a
            // NullPointerException, and no partial list is returned.
            Intrinsics.checkNotNull(header);
            long j = header.categoryId;
            CategoryEntity header2 = it.header;
            Intrinsics.checkNotNull(header2);
            String title = header2.title;
            List<ReportData> entries = it.entries;
            Intrinsics.checkNotNull(entries);
            List<Account2> accounts = MappersKt.toAccountModels(entries);
            Category it2 = new Category(j, title, accounts);
            objectList.add(it2);
        }
        return objectList;
    }
}
