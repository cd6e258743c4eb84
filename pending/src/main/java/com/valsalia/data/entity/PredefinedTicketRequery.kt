package com.valsalia.data.entity

import wp.g_2

interface PredefinedTicketRequery : g_2 {
    /**
     * Holds PredefinedTicket.ticketId, mapped in both directions.
     */
    val serverId: Long
    var name: String
    var ordering: Int
}
