/*
 * Orders tag items ascending by their tagAlias values.
 */
package app.list.adapter

class TagNameComparator : Comparator<ListItem.TagItem> {

    override fun compare(
        o1: ListItem.TagItem,
        o2: ListItem.TagItem
    ) = compareValues(o1.tagAlias, o2.tagAlias)
}
