@file:JvmName("GroupListBuilderKt")

package ru.dalletro.android.utils

import com.xwray.groupie.Group

/**
 * Inlined so the block needs no allocated lambda; the list comes back in the order items were
 * declared.
 */
inline fun groupieBuilder(block: GroupListBuilder.() -> Unit): List<Group> {
    val builder = GroupListBuilder()
    builder.block()
    return builder.build()
}
