/*
 * Maps PaymentType to and from its stored receipt-history form.
 */
package com.valsalia.data.entity.receipt.history

import com.valsalia.domain.PaymentType

/**
 * The method is stored as its server name string.
 */
fun ReceiptHistoryPaymentTypeEntity.Companion.createFrom(type:PaymentType) =
                    ReceiptHistoryPaymentTypeEntity(
                        type.id,
                        type.method.name.serverName,
                        type.readableName)

/**
 * The last two arguments are not stored in the entity, so a restored type always gets 0 and null
 * for them.
 */
fun ReceiptHistoryPaymentTypeEntity.mapToDomain() =
                        PaymentType.create(
                            id = id,
                            method = method,
                            readableName = readableName,
                            0,
                            null
                        )
