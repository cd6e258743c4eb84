/*
 * Entries the selection list can show, each with a display label.
 */
package com.sdk.selection

import com.sdk.common.TextResource

sealed interface SelectionEntry {

    val label: TextResource

    data class Application(
        override val label: TextResource, val index: Int
    ) : SelectionEntry
}
