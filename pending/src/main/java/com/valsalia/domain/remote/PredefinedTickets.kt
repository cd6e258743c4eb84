package com.valsalia.domain.remote

import io.reactivex.w_2

interface PredefinedTickets {

    fun observePredefinedTickets(): w_2<PredefinedTicketsResponse>

    /**
     * Deletions form a set, so duplicates collapse and order is lost.
     */
    data class PredefinedTicketsResponse(
        val listAdded: List<Any>,
        val setDeleted: Set<Any>
    )
}
