/*
 * Lets a map from modifier option entities to Long values be serialized as a list of key and value
 * pairs.
 */
package com.valsalia.data.entity.receipt.history

import kotlinx.serialization.builtins.serializer

class OptionMapAsListSerializer : MapAsListSerializer<ReceiptHistoryModifierOptionEntity, Long>(
    ReceiptHistoryModifierOptionEntity.serializer(),
    Long.serializer()
)
