/*
 * Orders the account entries of the tag list ascending by account title.
 */
package app.list.adapter

class TagComparator : Comparator<ListItem.AccountItem> {

    override fun compare(
        o1: ListItem.AccountItem,
        o2: ListItem.AccountItem
    ) = compareValues(o1.account.title, o2.account.title)
}
