/*
 * Payload for the hold-time steps: HoldTimeStarter uses timeoutMillis, 30000 ms by default, and
 * HoldTimeDelay scales uiRequest's hold time.
 */
package com.s.outcome

import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import com.s.text.ToStringHelper
import j8.a_2

data class HoldTimeData(
    val scannerLifecycle: a_2?,
    var uiRequest: UiRequest?,
    var otherRequest: UiRequest?,
    val enabled: Boolean,
    val timeoutMillis: Long = 30000L
) {
    override fun toString(): String = ToStringHelper.describe(this)
}
