/*
 * Copies a SendReceiptToEmailEvent onto its requery entity, including its UUID through setId, and
 * rebuilds the domain event from a stored row field by field.
 */
@file:JvmName("SendReceiptToEmailEventRequeryKt")

package com.valsalia.data.entity

import com.valsalia.domain.SendReceiptToEmailEvent

internal fun SendReceiptToEmailEventRequeryEntity.fillFromDomain(event: SendReceiptToEmailEvent) {
    setId(event.id)
    serverReceiptId = event.serverReceiptId
    email = event.email
}

internal fun SendReceiptToEmailEventRequery.toDomain(): SendReceiptToEmailEvent {
    return SendReceiptToEmailEvent(
        id = id,
        serverReceiptId = serverReceiptId,
        email = email
    )
}
