/*
 * Serializes a map keyed by tax history entities with Long values, using MapAsListSerializer and
 * the entity's generated key serializer.
 */
package com.valsalia.data.entity.receipt.history

import kotlinx.serialization.builtins.serializer

class TaxMapAsListSerializer : MapAsListSerializer<ReceiptHistoryTaxEntity, Long>(
    keySerializer = ReceiptHistoryTaxEntity.serializer(),
    valueSerializer = Long.serializer()
)
