package app.payment

import android.content.Context
import com.zalsavel.android.auth.BackendEnvironment
import com.torlatro.sdk.core.auth.k_2
import com.torlatro.sdk.core.auth.u_2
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

  val featureConfs: MutableMap<Any, FeatureConf> = LinkedHashMap()

  val paymentExtras: PaymentExtras?
    get() = null

  val verbose = false

  val authState: k_2 = u_2

  val analyticsEnabled = flags.isAnalyticsEnabled()

  private val crashReporting = flags.isCrashReportingEnabled()


  /**
   * Keyed by conf.ID: a second conf with the same ID replaces the first.
   */
  fun addFeature(conf: FeatureConf) {
    featureConfs[conf.ID] = conf
  }

  /**
   * Reading authConfig before this has run throws, since it is lateinit.
   */
  fun configure(function: AuthConfigBuilder.() -> Unit): AuthConfig = AuthConfigBuilder().also { it.function(); authConfig = it }

  companion object

}
