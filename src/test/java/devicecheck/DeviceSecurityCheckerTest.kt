package devicecheck

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.provider.Settings
import com.torlatro.sdk.core.auth.ProductionSource
import com.torlatro.sdk.core.auth.StagingSource
import device2.Environment
import payment.failure.FailureReason
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Offline payments are kept only on a device with encrypted storage and no debugging; devices on
 * the test backend are not checked.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceSecurityCheckerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun encryptedStorage() {
        val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        shadowOf(dpm).setStorageEncryptionStatus(DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE)
        Settings.Secure.putInt(context.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0)
    }

    @Test
    fun debuggingOnAProductionDeviceFailsTheCheck() {
        Settings.Secure.putInt(context.contentResolver, Settings.Global.ADB_ENABLED, 1)

        val result = SecurityChecker.create(context, Environment, ProductionSource).check()

        assertTrue((result as SecurityChecker.CheckResult.Failed).reason is FailureReason.DeviceNotSupported.AdbDetected)
    }

    @Test
    fun theTestBackendSkipsTheCheck() {
        Settings.Secure.putInt(context.contentResolver, Settings.Global.ADB_ENABLED, 1)

        assertSame(SecurityChecker.CheckResult.Passed, SecurityChecker.create(context, Environment, StagingSource).check())
    }
}
