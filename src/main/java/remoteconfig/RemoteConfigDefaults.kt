package remoteconfig

/**
 * In-app Remote Config values, used until a fetch brings others: the short sign-up form
 * (ConfigServiceImpl's "signup_form_type", whose fallback is also SHORT).
 */
object RemoteConfigDefaults {

    val DEFAULTS: Map<String, Any> = mapOf("signup_form_type" to "short")
}
