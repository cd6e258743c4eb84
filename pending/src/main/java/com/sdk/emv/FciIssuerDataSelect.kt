package com.sdk.emv

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.sdk.data.Clearable
import com.sdk.util.ObjectFormatter

data class FciIssuerDataSelect(
    var primaryTlv: Tlv,
    var secondaryTlv: Tlv,
    val tlvList: List<Tlv>
) : Clearable {

    /**
     * The list entries are cleared in place, but the list itself is kept.
     */
    override fun clear() {
        primaryTlv.clear()
        secondaryTlv.clear()
        tlvList.map { it.clear() }
    }

    override fun toString(): String = ObjectFormatter.format(this)

    companion object {
        private var counter = 0
        private var tid = 0
        private val tidCache = object : ThreadLocal<IntArray>() {
            override fun initialValue(): IntArray = IntArray(2)
        }

        // Refreshes the cached thread id once every 7158053 calls
        fun currentTid() : Int {
            // Each thread's counter starts at 0, so its first call always reads myTid(); calls 1, 7158054
            // and so on refresh it.
            val cache = tidCache.get()!!
            if (cache[0]++ % 7158053 == 0) {
                cache[1] = android.os.Process.myTid()
            }
            return cache[1]
        }

    }
}
