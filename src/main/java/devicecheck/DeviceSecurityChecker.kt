/*
 * Decides whether the device may run by checking, in order, a staging-session shortcut, an Android
 * version of at least Nougat, storage encryption, disabled ADB and disabled developer options. The
 * first failing check becomes the Failed reason, and later checks are skipped. Each predicate
 * reads system state again on every call.
 */
package devicecheck

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.provider.Settings
import app.offline.saf.EmptyCheck
import com.torlatro.sdk.core.auth.BarcodeSource
import com.torlatro.sdk.core.auth.StagingSource
import com.torlatro.sdk.meta.AndroidVersion
import device2.Environment
import payment.failure.FailureReason

internal class DeviceSecurityChecker(
    val context: Context,
    val deviceInfo: Environment,
    val session: BarcodeSource
) : SecurityChecker {

    override fun check(): SecurityChecker.CheckResult {
        return when {
            // This comes first, so a StagingSource session passes without any device check
            // whenever EmptyCheck.COMPANION.empty is non-empty.
            session is StagingSource && !EmptyCheck.COMPANION.empty.isEmpty() -> SecurityChecker.CheckResult.Passed
            // Version is checked before the settings reads, so an old device reports the version
            // failure even if other checks would also fail.
            !deviceInfo.os().isAtLeast(AndroidVersion.Nougat) -> SecurityChecker.CheckResult.Failed(FailureReason.DeviceNotSupported.AndroidVersionNotSupported())
            !isStorageEncrypted() -> SecurityChecker.CheckResult.Failed(FailureReason.DeviceNotSupported.StorageEncryptionNotActive())
            !isAdbDisabled() -> SecurityChecker.CheckResult.Failed(FailureReason.DeviceNotSupported.AdbDetected())
            !isDevelopmentDisabled() -> SecurityChecker.CheckResult.Failed(FailureReason.DeviceNotSupported.DeveloperOptionsDetected())
            else -> SecurityChecker.CheckResult.Passed
        }
    }

    /**
     * A missing setting reads as 0 and counts as disabled.
     */
    fun isAdbDisabled(): Boolean {
        return Settings.Secure.getInt(
            context.contentResolver,
            Settings.Global.ADB_ENABLED, 0
        ) == 0
    }

    /**
     * As with ADB, an absent value falls back to 0, and 0 counts as disabled.
     */
    fun isDevelopmentDisabled(): Boolean {
        return Settings.Secure.getInt(
            context.contentResolver,
            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0
        ) == 0
    }

    fun isStorageEncrypted(): Boolean {
        val devicePolicyManager = context.getSystemService(
            Context.DEVICE_POLICY_SERVICE
        ) as DevicePolicyManager
        val status: Int = devicePolicyManager.storageEncryptionStatus
        // ACTIVATING and per-user encryption also pass, while inactive, unsupported or any other
        // status fails.
        return status == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE
                || status == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVATING
                || status == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER
    }

}
