/*
 * Orders budget items ascending by title for the per-account budget list.
 */
package app.list.adapter

class TransactionComparator : Comparator<DataItem.BudgetItem> {

    override fun compare(
        o1: DataItem.BudgetItem, o2: DataItem.BudgetItem
    ) = compareValues(o1.title, o2.title)
}
