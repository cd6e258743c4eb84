/*
 * Turns reader state transitions into update analytics events. It compares the old and new
 * connected device states and reports Started, StartedReboot, Failed or Finished. The branches are
 * checked in order and the first match returns, so each transition yields at most one event. All
 * events of one update share a session id, which is renewed when a Started event fires. The start
 * timestamp stored at that point is used for the elapsed seconds in later events.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.content.Context
import android.os.PowerManager
import app.cardreader.CardReaderInfo
import app.cardreader.ReaderStateSource
import com.torlatro.sdk.analytics.AnalyticsEvent2
import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.DeviceState
import connection.connectionType
import device2.Environment
import org.json.JSONObject
import status.OperationState
import java.util.UUID
import java.util.concurrent.TimeUnit

internal class UpdateAnalyticsReporter(
    private val analytics: EventReporter,
    private val context: Context,
    private val readerInfo: ReaderStateSource,
) : ReaderStateListener {

    /**
     * Holds the id that ties one update's events together. Reads and renewals are synchronized, so
     * callers on different threads never see a half-written id.
     */
    class UpdateSession {
        var sessionId: UUID = UUID.randomUUID()

        /**
         * The lock covers only the read; toString runs on the captured UUID outside it.
         */
        fun currentSessionId(): String = synchronized(this) { sessionId }.toString()

        @Synchronized
        fun renewSessionId() {
            sessionId = UUID.randomUUID()
        }
    }

    // Start time of the running update, in milliseconds.
    private var reportStartTime: Long = 0
    private val session: UpdateSession = UpdateSession()
    /**
     * Null if the service cast fails, in which case low-power mode is reported as false.
     */
    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager

    /**
     * Optional fields are added only when non-null, so absent data is left out of the payload
     * instead of being sent as null. The connection type comes from the reader state source at
     * send time.
     */
    private fun reportEvent(
        eventName: String,
        info: CardReaderInfo,
        reason: String? = null,
        progress: Double? = null,
        elapsedTime: Long? = null,
        lowPowerMode: Boolean? = null,
        headful: Boolean,
    ) {
        val payload = JSONObject()
        payload.put("updateSessionId", session.currentSessionId())
        payload.put("readerType", info.model.identifier(info.capabilities))
        payload.put("serialNumber", info.serial)
        payload.put("softwareVersion", info.software.softwareVersionName)
        payload.put("firmwareVersion", info.software.firmwareVersion)
        payload.put("bluetoothVersion", info.software.bluetoothVersion)
        payload.put("sdkVersionV2", "2.52.1")
        reason?.let { payload.put("reason", it) }
        progress?.let { payload.put("progress", it) }
        elapsedTime?.let { payload.put("elapsedTime", it) }
        lowPowerMode?.let { payload.put("isLowPowerModeEnabled", it) }
        readerInfo.connectionType()?.let {
            payload.put("readerConnectionType", it)
        }
        // Every call site passes true, so every event carries uiMode.
        if (headful) {
            payload.put("uiMode", "Headful")
        }
        analytics.send(AnalyticsEvent2("CardReader", "Update", "Background", eventName, payload))
    }

    private fun isLowPowerModeEnabled(): Boolean = powerManager?.isPowerSaveMode ?: false

    /**
     * Maps every OperationState to one fixed reason label. BackendError is matched by type, so any
     * instance of it gives the same label.
     */
    private fun errorReason(operationState: OperationState) =
        when (operationState) {
            OperationState.Idle -> "EmptyDescriptor"
            OperationState.Done -> "EmptyResponse"
            is OperationState.BackendError -> "BackendError"
            OperationState.Empty -> "EmptyContext"
            OperationState.Cancelled -> "EmptyPayload"
            OperationState.Pending -> "EmptyCommands"
            OperationState.Timeout -> "UnsupportedConversation"
            OperationState.Failed -> "NetworkError"
            OperationState.Unknown -> "AuthRequired"
        }

    /**
     * Transitions from Waiting to Measuring, and from Waiting to Waiting, match no branch and
     * report nothing.
     */
    override fun onReaderTransition(old: CardReaderState, new: CardReaderState) {
        val connectedOld = old as? CardReaderState.Connected
        val connectedNew = new as? CardReaderState.Connected
        // An update starts when the device enters Measuring from outside a connection or from
        // Unavailable, Idle or Operating.
        if ((connectedOld == null
                    || connectedOld.deviceState is DeviceState.Unavailable
                    || connectedOld.deviceState is DeviceState.Idle
                    || connectedOld.deviceState is DeviceState.Operating)
            && connectedNew != null
            && connectedNew.deviceState is DeviceState.Measuring
        ) {
            // The id is renewed before the Started event is sent, so Started already carries the
            // new session.
            session.renewSessionId()
            reportStartTime = connectedNew.deviceState.timestamp
            reportEvent(
                eventName = "Started",
                info = new.info,
                headful = true,
            )
            return
        }

        // Entering Waiting from any other connected state is treated as the start of the reboot.
        if (connectedOld != null
            && (connectedOld.deviceState !is DeviceState.Waiting)
            && connectedNew != null
            && connectedNew.deviceState is DeviceState.Waiting
        ) {
            // Elapsed time is known only when coming straight from Measuring. For example, a start
            // of 10000 ms and an end of 73500 ms gives 63500 ms, which toSeconds truncates to 63.
            val elapsedTime =
                if (connectedOld.deviceState is DeviceState.Measuring) {
                    val endTime = connectedNew.deviceState.timestamp
                    TimeUnit.MILLISECONDS.toSeconds(endTime - reportStartTime)
                } else {
                    null
                }
            reportEvent(
                eventName = "StartedReboot",
                info = new.info,
                progress = 100.0,
                elapsedTime = elapsedTime,
                lowPowerMode = isLowPowerModeEnabled(),
                headful = true,
            )
            return
        }

        // Entering Operating from a different connected state counts as a failure. The reason
        // comes from the operation state the new device state carries.
        if (connectedOld != null
            && (connectedOld.deviceState !is DeviceState.Operating)
            && connectedNew != null
            && connectedNew.deviceState is DeviceState.Operating
        ) {
            var progress: Double? = null
            var elapsedTime: Long? = null
            if (connectedOld.deviceState is DeviceState.Measuring) {
                // Reports the last measured value as the progress reached before the failure.
                progress = connectedOld.deviceState.value
                val endTime = connectedNew.deviceState.timestamp
                elapsedTime = TimeUnit.MILLISECONDS.toSeconds(endTime - reportStartTime)
            }
            reportEvent(
                eventName = "Failed",
                info = new.info,
                reason = errorReason(connectedNew.deviceState.state),
                progress = progress,
                elapsedTime = elapsedTime,
                lowPowerMode = isLowPowerModeEnabled(),
                headful = true,
            )
            return
        }

        // Losing the connection during Measuring, Waiting or Operating is reported as a
        // Disconnected failure.
        if (connectedOld != null
            && (connectedOld.deviceState is DeviceState.Measuring
                    || connectedOld.deviceState is DeviceState.Waiting
                    || connectedOld.deviceState is DeviceState.Operating)
            && new !is CardReaderState.Connected
        ) {
            var progress: Double? = null
            var elapsedTime: Long? = null
            if (connectedOld.deviceState is DeviceState.Measuring) {
                progress = connectedOld.deviceState.value
                // The new state is not Connected and has no device timestamp, so the current clock
                // time ends the interval.
                val endTime = Environment.clock.now()
                elapsedTime = TimeUnit.MILLISECONDS.toSeconds(endTime - reportStartTime)
            }
            reportEvent(
                eventName = "Failed",
                info = new.info,
                reason = "Disconnected",
                progress = progress,
                elapsedTime = elapsedTime,
                lowPowerMode = isLowPowerModeEnabled(),
                headful = true,
            )
            return
        }

        // Leaving Waiting to Unavailable means the reboot failed, and leaving it to Idle means the
        // update finished. Waiting to Operating was already handled above.
        if (connectedOld != null
            && connectedOld.deviceState is DeviceState.Waiting
            && new is CardReaderState.Connected
        ) {
            if (new.deviceState is DeviceState.Unavailable) {
                reportEvent(
                    eventName = "Failed",
                    info = new.info,
                    reason = "Unknown",
                    headful = true,
                    lowPowerMode = isLowPowerModeEnabled()
                )
            }
            if (new.deviceState is DeviceState.Idle) {
                reportEvent(
                    eventName = "Finished",
                    info = new.info,
                    headful = true
                )
            }
        }
    }
}
