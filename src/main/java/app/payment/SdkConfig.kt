/*
 * Gathers the settings the SDK is set up with: app name, backend environment, feature
 * configurations keyed by ID, runtime settings and an auth configuration filled in through
 * configure. Analytics and crash-reporting flags are read from CoreComponent.featureFlags when the
 * object is built.
 */
package app.payment

import android.content.Context
import com.zalsavel.android.auth.BackendEnvironment
import com.torlatro.sdk.core.auth.BarcodeSource
import com.torlatro.sdk.core.auth.ProductionSource
import com.torlatro.sdk.features.FeatureConf
import extras.PaymentExtras

class SdkConfig(
  val context: Context
) {

  var appName: String? = null

  var backendEnvironment: BackendEnvironment? = null

  lateinit var authConfig: AuthConfig

  private val flags = CoreComponent.featureFlags

  val session = SessionState()

  val enabled = false

  val featureConfs: MutableMap<String, FeatureConf> = LinkedHashMap()

  val paymentExtras: PaymentExtras?
    get() = null

  val verbose = false

  val authState: BarcodeSource = ProductionSource

  /** Settings the SDK reads while it runs (RuntimeSettings). */
  var runtimeSettings: Map<String, String> = emptyMap()

  /** A point-of-sale device, as opposed to a phone or tablet running the host app. */
  val isPosDevice: Boolean
    get() = app.devicecheck.DeviceChecks.isTorlatroTerminal

  /**
   * Read once at construction, so the value doesn't follow later flag changes.
   */
  val analyticsEnabled = flags.isAnalyticsEnabled()

  private val crashReporting = flags.isCrashReportingEnabled()


  fun addFeature(conf: FeatureConf) {
    // A conf whose ID is already present replaces the earlier one.
    featureConfs[conf.getID()] = conf
  }

  /**
   * Runs the block on a new AuthConfigBuilder, stores it as authConfig and returns it; until this
   * runs, reading the lateinit authConfig throws.
   */
  fun configure(function: AuthConfigBuilder.() -> Unit): AuthConfig = AuthConfigBuilder().also { it.function(); authConfig = it }

  companion object

}
