/*
 * Copies a predefined ticket between domain and entity form; the domain id is written as serverId
 * and read back as id.
 */
package com.valsalia.data.entity

import com.valsalia.domain.PredefinedTicket

fun PredefinedTicketRequeryEntity.fillFromDomain(predefinedTicket: PredefinedTicket) {
    setServerId(predefinedTicket.id)
    name = predefinedTicket.name
    ordering = predefinedTicket.ordering
}

fun PredefinedTicketRequery.toDomain(): PredefinedTicket {
    return PredefinedTicket(id = serverId, name = name, ordering = ordering)
}
