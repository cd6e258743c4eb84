package com.valsalia.data.entity

import com.valsalia.domain.PredefinedTicket

fun PredefinedTicketRequeryEntity.fillFromDomain(predefinedTicket: PredefinedTicket) {
    setServerId(predefinedTicket.ticketId)
    name = predefinedTicket.name
    ordering = predefinedTicket.ordering
}

fun PredefinedTicketRequery.toDomain(): PredefinedTicket {
    return PredefinedTicket(ticketId = serverId, name = name, ordering = ordering)
}
