/*
 * Holds one record's uuid, size in bytes and timestamp as plain values.
 */
package com.stripe.batchdispatcher.data.batchDispatcherLogEvent

data class AllRecordMetadataOrderedByTimestamp(
    val uuid: String,
    val size_bytes: Long,
    val timestamp: Long,
)
