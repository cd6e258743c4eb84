package com.valsalia.domain

/**
 * Search result: [results] in display order, [querySpans] the matched (start, length) spans keyed by
 * item id.
 */
data class ValsaliaQueryResult<T>(
    val results: List<T>,
    val querySpans: Map<Any, List<Pair<Int, Int>>>
) {

    companion object {
        /**
         * Result with no list entries and no spans, for when nothing is searched or found.
         */
        fun <T> empty(): ValsaliaQueryResult<T> = ValsaliaQueryResult(emptyList(), emptyMap())
    }
}
