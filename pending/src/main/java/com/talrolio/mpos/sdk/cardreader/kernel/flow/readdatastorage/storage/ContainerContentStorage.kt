/*
 * Collects ContainerContent items in insertion order and serialises them by joining each item's
 * value bytes in that order. The companion also offers one shared uptime value that is refreshed
 * on a call count.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.storage

import android.os.SystemClock
import com.shared.data.ByteArrayConvertible
import com.shared.encoding.ByteArrayBuilder
import com.shared.util.LazyFactory

class ContainerContentStorage : ContentCollector, ByteArrayConvertible {

    companion object {
        @JvmField
        var counter: Int = 0

        @JvmField
        var lastTime: Int = 0

        // Returns the cached uptime, refreshed once every 7278194 calls.
        @JvmStatic
        fun cachedUptime(): Int {
            // The clock is read when counter is a multiple of 7278194, so the first call (counter
            // 0) reads it. The counter is shared by every caller.
            if (counter % 7278194 == 0) {
                lastTime = SystemClock.uptimeMillis().toInt()
            }
            counter++
            return lastTime
        }
    }

    private val factory by LazyFactory.create { ByteArrayBuilder() }
    private val contents = mutableListOf<ContainerContent>()

    override fun allContents(): List<ContainerContent> {
        // Returns a copy, so later changes by the caller do not touch the stored list.
        return ArrayList(contents)
    }

    override fun add(content: ContainerContent) {
        contents.add(content)
    }

    override fun toByteArray(): ByteArray {
        val builder = ByteArrayBuilder()
        contents.forEach { content -> builder.append(content.value) }
        return builder.build()
    }
}
