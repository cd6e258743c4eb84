package com.valsalia.data.entity.receipt.history

import kotlinx.serialization.builtins.serializer

/**
 * Type arguments are value first, then key, matching the named serializers below.
 */
class TaxMapAsListSerializer : MapAsListSerializer<ReceiptHistoryTaxEntity, Long>(
    valueSerializer = ReceiptHistoryTaxEntity.serializer(),
    keySerializer = Long.serializer()
)
