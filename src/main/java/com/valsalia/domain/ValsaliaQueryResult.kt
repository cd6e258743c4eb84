package com.valsalia.domain

data class ValsaliaQueryResult(
    val listSearchQueryResult: List<*>,
    val mapSearchQuerySpans: Map<*, *>
) {

    companion object {
        /**
         * Result with no list entries and no spans, for when nothing is searched or found.
         */
        fun empty(): ValsaliaQueryResult = ValsaliaQueryResult(emptyList<Any>(), emptyMap<Any, Any>())
    }
}
