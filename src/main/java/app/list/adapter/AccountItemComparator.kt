/*
 * Orders list items of any kind ascending by their sortKey values.
 */
package app.list.adapter

class AccountItemComparator : Comparator<DataItem> {

    override fun compare(
        o1: DataItem, o2: DataItem) = compareValues(o1.sortKey(), o2.sortKey())

}
