/*
 * Fetches predefined tickets once through an RxJava Single, answering with untyped added items and
 * deleted items.
 */
package com.valsalia.domain.remote

import io.reactivex.Single

interface PredefinedTickets {

    fun observePredefinedTickets(): Single<PredefinedTicketsResponse>

    data class PredefinedTicketsResponse(
        val listAdded: List<Any>,
        val setDeleted: Set<Any>
    )
}
