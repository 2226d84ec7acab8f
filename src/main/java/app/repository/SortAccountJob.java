/*
 * Reorders the repository's accounts by one of six sort modes and writes each placed account's new
 * position to the database. It reads the current accounts and categories and builds a list of
 * uncategorized account items followed by non-empty category items. It sorts that list, and each
 * category's own accounts, with a comparator picked by mode and direction, then flattens the
 * result so positions count up from 0. create copies the captured repository, mode and direction
 * with a new continuation, and invoke runs that copy's invokeSuspend at once, so the whole body
 * runs in one step without suspending.
 */
package app.repository;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import app.MappersKt;

import app.finance.model.Account2;
import app.finance.model.Category;
import app.chart.util.ListItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import unnamed.AccountComparator;

@DebugMetadata(c = "com.example.savingsapp.repository.AccountRepository$sortAccount$2", f = "AccountRepository.kt", l = {}, m = "invokeSuspend")
public final class SortAccountJob
extends SuspendLambda
implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AccountRepository repository;
    // Selects the comparator pair in the switch below. Values 0 to 5 are handled, and any other
    // value skips sorting.
    public final int mode;
    // Only 1 is tested: 1 picks the first comparator of each pair, and every other value picks the
    // second.
    public final int direction;

    public SortAccountJob(AccountRepository accountRepository, int n2, int n3, Continuation d2) {
        super(2, d2);
        this.repository = accountRepository;
        this.mode = n2;
        this.direction = n3;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> d2) {
        Intrinsics.checkNotNullParameter(d2, "completion");
        // The copy gets a new completion, so the job can be started again with the same captured
        // arguments.
        return (Continuation<Unit>) (Continuation) new SortAccountJob(this.repository, this.mode, this.direction, d2);
    }

    @Override
    public final Object invoke(CoroutineScope object, Continuation<? super Unit> d2) {
        Intrinsics.checkNotNullParameter(d2, "completion");
        // invokeSuspend always returns Unit here, so returning Unit directly gives the same
        // result.
        new SortAccountJob(this.repository, this.mode, this.direction, d2).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows the failure if the coroutine was resumed with one, before any work is done.
        ResultKt.throwOnFailure(object);
        List<Account2> accounts = (List<Account2>) this.repository.getAccounts().getValue();
        List<Category> categories = (List<Category>) this.repository.getCategories().getValue();
        // If either current value is null, nothing is sorted or written.
        if (accounts != null && categories != null) {
            int n3 = this.mode;
            int n4 = this.direction;
            Intrinsics.checkNotNullExpressionValue(accounts, "accounts");
            Intrinsics.checkNotNullExpressionValue(categories, "categories");
            // accounts without a category are listed on their own
            ArrayList<Account2> uncategorized = new ArrayList<>();
            Iterator<Account2> iterator = accounts.iterator();
            while (iterator.hasNext()) {
                Account2 account2 = iterator.next();
                // A categoryId of 0 marks an account with no category. Accounts with any other id
                // reach the output only through some category's accounts list, not from this list.
                if (account2.categoryId == 0L) {
                    uncategorized.add(account2);
                }
            }
            ArrayList<Category> filledCategories = new ArrayList<>();
            for (Category category : categories) {
                // Empty categories are dropped, so they never become list items and take no
                // positions.
                if (!category.accounts.isEmpty()) {
                    filledCategories.add(category);
                }
            }
            // collectionSizeOrDefault returns the list's size here, so the item list is sized
            // exactly.
            ArrayList<ListItem> accountItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(uncategorized, 10));
            for (Account2 account2 : uncategorized) {
                accountItems.add(new ListItem.AccountItem(account2));
            }
            ArrayList<ListItem> categoryItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filledCategories, 10));
            for (Category category : filledCategories) {
                categoryItems.add(new ListItem.CategoryItem(category));
            }
            // Uncategorized accounts come first, then categories, both in their original order.
            // This is the order kept when mode is outside 0 to 5.
            List<ListItem> items = CollectionsKt.plus(accountItems, categoryItems);
            // Every case follows one pattern: one comparator number sorts the mixed top-level
            // list, and a second sorts the accounts inside each category. The numbers are passed
            // to AccountComparator as they stand.
            switch (n3) {
                case 4: {
                    items = n4 == 1 ? CollectionsKt.sortedWith(items, new AccountComparator<>(11)) : CollectionsKt.sortedWith(items, new AccountComparator<>(23));
                    for (ListItem item : items) {
                        if (!(item instanceof ListItem.CategoryItem)) continue;
                        Category category = ((ListItem.CategoryItem) item).category;
                        // setAccounts stores the sorted copy on the Category object the repository
                        // holds, so the repository's categories keep the new order as well.
                        category.setAccounts(n4 == 1 ? CollectionsKt.sortedWith(category.accounts, new AccountComparator<>(0)) : CollectionsKt.sortedWith(category.accounts, new AccountComparator<>(12)));
                    }
                    break;
                }
                case 3: {
                    items = n4 == 1 ? CollectionsKt.sortedWith(items, new AccountComparator<>(9)) : CollectionsKt.sortedWith(items, new AccountComparator<>(21));
                    for (ListItem item : items) {
                        if (!(item instanceof ListItem.CategoryItem)) continue;
                        Category category = ((ListItem.CategoryItem) item).category;
                        category.setAccounts(n4 == 1 ? CollectionsKt.sortedWith(category.accounts, new AccountComparator<>(10)) : CollectionsKt.sortedWith(category.accounts, new AccountComparator<>(22)));
                    }
                    break;
                }
                case 2: {
                    items = n4 == 1 ? CollectionsKt.sortedWith(items, new AccountComparator<>(7)) : CollectionsKt.sortedWith(items, new AccountComparator<>(19));
                    for (ListItem item : items) {
                        if (!(item instanceof ListItem.CategoryItem)) continue;
                        Category category = ((ListItem.CategoryItem) item).category;
                        category.setAccounts(n4 == 1 ? CollectionsKt.sortedWith(category.accounts, new AccountComparator<>(8)) : CollectionsKt.sortedWith(category.accounts, new AccountComparator<>(20)));
                    }
                    break;
                }
                case 1: {
                    items = n4 == 1 ? CollectionsKt.sortedWith(items, new AccountComparator<>(5)) : CollectionsKt.sortedWith(items, new AccountComparator<>(17));
                    for (ListItem item : items) {
                        if (!(item instanceof ListItem.CategoryItem)) continue;
                        Category category = ((ListItem.CategoryItem) item).category;
                        category.setAccounts(n4 == 1 ? CollectionsKt.sortedWith(category.accounts, new AccountComparator<>(6)) : CollectionsKt.sortedWith(category.accounts, new AccountComparator<>(18)));
                    }
                    break;
                }
                case 0: {
                    items = n4 == 1 ? CollectionsKt.sortedWith(items, new AccountComparator<>(3)) : CollectionsKt.sortedWith(items, new AccountComparator<>(15));
                    for (ListItem item : items) {
                        if (!(item instanceof ListItem.CategoryItem)) continue;
                        Category category = ((ListItem.CategoryItem) item).category;
                        category.setAccounts(n4 == 1 ? CollectionsKt.sortedWith(category.accounts, new AccountComparator<>(4)) : CollectionsKt.sortedWith(category.accounts, new AccountComparator<>(16)));
                    }
                    break;
                }
                case 5: {
                    items = n4 == 1 ? CollectionsKt.sortedWith(items, new AccountComparator<>(1)) : CollectionsKt.sortedWith(items, new AccountComparator<>(13));
                    for (ListItem item : items) {
                        if (!(item instanceof ListItem.CategoryItem)) continue;
                        Category category = ((ListItem.CategoryItem) item).category;
                        category.setAccounts(n4 == 1 ? CollectionsKt.sortedWith(category.accounts, new AccountComparator<>(2)) : CollectionsKt.sortedWith(category.accounts, new AccountComparator<>(14)));
                    }
                    break;
                }
            }
            // flatten the sorted items and store each account's new position
            ArrayList<Account2> ordered = new ArrayList<>();
            for (ListItem item : items) {
                if (item instanceof ListItem.AccountItem) {
                    ListItem.AccountItem accountItem = (ListItem.AccountItem) item;
                    // Positions follow output order with no gaps. With an uncategorized account A
                    // first and then a category holding B and D, A gets 0, B gets 1 and D gets 2.
                    accountItem.account.position = ordered.size();
                    ordered.add(accountItem.account);
                    continue;
                }
                if (item instanceof ListItem.CategoryItem) {
                    // A category's accounts are written in their already sorted order, directly at
                    // the category's place in the list.
                    for (Account2 account2 : ((ListItem.CategoryItem) item).category.accounts) {
                        account2.position = ordered.size();
                        ordered.add(account2);
                    }
                }
            }
            // Every placed account is written in one updateAll call, and the position fields were
            // also set on the in-memory Account2 objects.
            this.repository.database.accountDao().updateAll(MappersKt.asEntity(ordered));
        }
        return Unit.INSTANCE;
    }
}
