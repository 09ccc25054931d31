/*
 * Provides a small DSL that collects Groupie groups into an ordered list. Calls to item, items and
 * expandable append in the order they are made, and groupieBuilder runs a block on a fresh builder
 * and returns the result. The lambda forms receive an ItemBuilder built from the current count and
 * may return null to add nothing. Expandable sections build their children in a nested builder and
 * are left out when that builder is empty.
 */
package ru.dalletro.android.utils

import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.Group

import timber.log.Timber

class GroupListBuilder {

    private val items: MutableList<Group> = mutableListOf()

    @GroupListDsl
    fun item(item: Group) {
        items.add(item)
    }

    @GroupListDsl
    fun item(itemCreator: (ItemBuilder) -> Group?) {
        // items.size is the index the new item would take; after two items it is 2.
        val item: Group? = itemCreator(ItemBuilder(items.size))
        item?.let(items::add)
    }

    @GroupListDsl
    fun items(items: Collection<Group>) {
        this.items.addAll(items)
    }

    @GroupListDsl
    fun items(itemCreator: (ItemBuilder) -> Collection<Group>?) {
        val items: Collection<Group>? = itemCreator(ItemBuilder(this.items.size))
        items?.let(this.items::addAll)
    }

    @GroupListDsl
    fun expandable(expandableItem: Group, isExpanded: Boolean = false, block: GroupListBuilder.() -> Unit) {
        val expandable = ExpandableGroup(expandableItem, isExpanded)
        val group = GroupListBuilder().apply(block).build()
        // When the nested block added nothing, a verbose Timber entry with a stack trace is logged
        // and the header is not added to the list.
        val isValid = group.isNotEmpty()
        if (!isValid) {
            Timber.v(RuntimeException(), "expandable не добавил ни одного элемента, проверьте наличие item элементов в билдере")
        }
        expandable.addAll(group)
        if (isValid) {
            items.add(expandable)
        }
    }

    /**
     * Returns the builder's own mutable list rather than a copy, so later calls on the same
     * builder still change it.
     */
    fun build() = items

}

inline fun groupieBuilder(block: GroupListBuilder.() -> Unit): List<Group> {
    val builder = GroupListBuilder()
    builder.block()
    return builder.build()
}
