/*
 * Wraps a result map; merge combines two maps, and on duplicate keys the argument's value wins.
 */
package com.valsalia.domain

data class ValsaliaLinkedQueryResult(
    val result: Map<*, *>,
) {
    companion object {}

    fun merge(queryResult: ValsaliaLinkedQueryResult) = ValsaliaLinkedQueryResult(result + queryResult.result)
}
