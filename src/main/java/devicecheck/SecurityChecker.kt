/*
 * Defines the device-check contract: check returns Passed or Failed with a DeviceNotSupported
 * reason, and the factory builds a DeviceSecurityChecker from its arguments.
 */
package devicecheck

import android.content.Context
import com.torlatro.sdk.core.auth.BarcodeSource
import device2.Environment
import payment.failure.FailureReason

interface SecurityChecker {
    fun check(): CheckResult

    /**
     * Because the class is sealed, a when over CheckResult is exhaustive with these two cases.
     */
    sealed class CheckResult {
        object Passed : CheckResult()
        class Failed(val reason: FailureReason.DeviceNotSupported) : CheckResult()
    }

    companion object SecurityCheckerFactory {
        fun create(
            context: Context,
            deviceInfo: Environment,
            session: BarcodeSource
        ): SecurityChecker = DeviceSecurityChecker(context, deviceInfo, session)
    }
}
