/*
 * Stored record of a predefined ticket, keyed by its server id.
 */
package com.valsalia.data.entity

import io.requery.Persistable

interface PredefinedTicketRequery : Persistable {
    val serverId: Long
    var name: String
    var ordering: Int
}
