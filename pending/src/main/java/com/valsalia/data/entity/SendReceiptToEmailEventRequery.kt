package com.valsalia.data.entity

import up.g_2
import java.util.UUID

interface SendReceiptToEmailEventRequery: g_2 {
    /**
     * Keyed by a UUID taken from the domain event.
     */
    val id: UUID
    var serverReceiptId: Long
    var email: String
}
