/*
 * Reads device and installation details from a Context: the first configured locale, the default
 * time zone's display name, an MD5 hex device identifier and the installer package name. The
 * functions are independent and keep no state.
 */
package device

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.valsalia.core.utils.LocaleUtils
import androidx.core.os.ConfigurationCompat
import java.util.Locale
import java.util.TimeZone

object DeviceInfo {

    /**
     * Falls back to LocaleUtils when the configuration gives no locale at index 0.
     */
    fun locale(context: Context): Locale =
        ConfigurationCompat.getLocales(context.resources.configuration).get(0)
            ?: LocaleUtils.getLocale()

    fun timeZoneName(): String =
        TimeZone.getDefault().displayName

    // Hashes the Android ID and the telephony device ID together with a fixed marker
    fun deviceId(context: Context): String {
        val buffer = StringBuilder()

        // Any exception here is swallowed and the step is skipped, so the hash still covers
        // whatever else was appended.
        runCatching {
            val androidId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            buffer.append(androidId)
        }

        buffer.append("D.M.")
        buffer.append("Truerall")
        buffer.append("Fors")

        runCatching {
            // Reading deviceId can throw without phone-state permission; runCatching drops that
            // part.
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            buffer.append(tm.deviceId)
        }

        return HashUtils.md5Hex(buffer.toString())
    }

    fun installerPackageName(context: Context): String {
        val packageName = context.packageName
        // API 30 and later use getInstallSourceInfo; a null result on either branch becomes the
        // fixed fallback text.
        return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager.getInstallSourceInfo(packageName).installingPackageName
        } else {
            context.packageManager.getInstallerPackageName(packageName)
        }) ?: "sideload-or-unknown"
    }
}
