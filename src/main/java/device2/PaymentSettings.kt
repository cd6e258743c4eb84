package device2

import android.content.Context

/**
 * Identity of the SDK and the app embedding it, sent with every request to the payment backend.
 */
interface PaymentSettings {
    val deviceId: String
    val sdkVersion: String
    val sdkVersionCode: Int
    val appId: String
    val appVersion: String
    val userAgent: String
    val localeTag: String
    val deviceName: String?

    companion object {
        /** Settings for this app on this device; [deviceId] identifies the SDK session. */
        fun fromContext(context: Context, deviceId: String): PaymentSettings =
            SdkUserAgent(context, deviceId, DeviceInfo(DeviceSource.Current))
    }
}
