/*
 * Holds one container's identifier and content bytes as a clearable value. toByteArray exposes
 * only the content, and clear wipes both arrays in place.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.storage

import android.os.Process
import com.shared.bytes.SecureMemory
import com.shared.data.ClearableData

internal data class ContainerContent(val containerId: ByteArray?, val content: ByteArray?) : ClearableData {
    private constructor() : this(ByteArray(0), ByteArray(0))

    override fun toByteArray(): ByteArray? {
        // Returns the held array itself, so a later clear also wipes what callers received.
        return content
    }

    override fun clear() {
        SecureMemory.wipe(containerId)
        SecureMemory.wipe(content)
    }

    companion object {
        @JvmField
        var callCount = 0
        @JvmField
        var startTime = 0

        // Refreshes the cached process start time once every 6040153 calls.
        @JvmStatic
        fun nextStartTime(): Int {
            // callCount is compared before it is incremented, so the first call (0 % n == 0) loads
            // the start time and following calls reuse the cached value.
            return if (callCount++ % 6040153 == 0) {
                startTime = Process.getStartUptimeMillis().toInt()
                startTime
            } else {
                startTime
            }
        }
    }
}
