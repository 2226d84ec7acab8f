/*
 * Orders account items ascending by title; a null title sorts first.
 */
package app.list.adapter

class AccountComparator : Comparator<DataItem.AccountItem> {

    override fun compare(
        o1: DataItem.AccountItem, o2: DataItem.AccountItem
    ) = compareValues(o1.title, o2.title)
}
