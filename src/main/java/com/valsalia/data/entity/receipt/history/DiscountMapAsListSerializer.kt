/*
 * Lets a map from discount entities to Long values be serialized as a list of key and value pairs.
 */
package com.valsalia.data.entity.receipt.history

import kotlinx.serialization.builtins.serializer

class DiscountMapAsListSerializer : MapAsListSerializer<ReceiptHistoryDiscountEntity, Long>(
    ReceiptHistoryDiscountEntity.serializer(),
    Long.serializer()
)
