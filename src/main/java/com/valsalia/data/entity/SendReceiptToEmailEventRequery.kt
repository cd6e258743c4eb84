/*
 * Declares a stored request to email a server receipt, keyed by UUID.
 */
package com.valsalia.data.entity

import io.requery.Persistable
import java.util.UUID

interface SendReceiptToEmailEventRequery: Persistable {
    val id: UUID
    var serverReceiptId: Long
    var email: String
}
