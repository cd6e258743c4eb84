/*
 * Serializes any map as a list of key and value records, so it can hold keys that a format could
 * not use as plain map keys. One list serializer is built once from the key and value serializers
 * and shared by both directions. Encoding turns each map entry into a KeyValue record. Decoding
 * reads that list back and rebuilds the map. Subclasses only pick the two element serializers.
 */
package com.valsalia.data.entity.receipt.history

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

open class MapAsListSerializer <K, V>(
    keySerializer: KSerializer<K>,
    valueSerializer: KSerializer<V>
) : KSerializer<Map<K, V>> {
    /**
     * Built once per instance; in JSON a map {A: 3} is written as [{"key": A, "value": 3}].
     */
    private val listSerializer: KSerializer<List<KeyValue<K, V>>> = ListSerializer(KeyValue.serializer(keySerializer, valueSerializer))
    /**
     * The format sees a list, not a map, so the map must always be written and read through this
     * serializer.
     */
    override val descriptor: SerialDescriptor = listSerializer.descriptor

    @Serializable
    data class KeyValue <K, V> (val key: K, val value: V)

    override fun deserialize(decoder: Decoder): Map<K, V> {
        val entireList = decoder.decodeSerializableValue(listSerializer)
        /**
         * If the list holds the same key more than once, the last pair wins and earlier ones are
         * dropped.
         */
        return entireList.associate { (key, value) -> key to value }
    }

    override fun serialize(
        encoder: Encoder,
        value: Map<K, V>
    ) {
        // Entries follow the map's own iteration order, so the list order depends on the map type
        // given.
        val entireList = value.map { (key, value) -> KeyValue<K, V>(key, value) }
        encoder.encodeSerializableValue(listSerializer, entireList)
    }
}
