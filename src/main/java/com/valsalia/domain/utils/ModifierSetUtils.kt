package com.valsalia.domain.utils

/**
 * The set of modifier ids an item applies, as the item editor toggles them one at a time.
 */
object ModifierSetUtils {

    /** [set] with [modifierId] added when [enabled], removed otherwise. */
    fun toggleModifier(set: Set<Long>, modifierId: Long, enabled: Boolean): Set<Long> =
        if (enabled) set + modifierId else set - modifierId
}
