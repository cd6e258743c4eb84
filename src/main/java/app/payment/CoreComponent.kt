package app.payment

/** The SDK's feature switches read at set-up. */
object CoreComponent {
    val featureFlags = FeatureFlags()

    /** Analytics and crash reports are on in every build of the SDK. */
    class FeatureFlags {
        fun isAnalyticsEnabled(): Boolean = true

        fun isCrashReportingEnabled(): Boolean = true
    }
}
