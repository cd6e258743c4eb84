package analytics

/** A yes/no fact as an analytics parameter value: "true" or "false", as [RootStatusFormatter] writes them. */
fun Boolean.format(): String = RootStatusFormatter.toAnalyticsValue(this)

/** A yes/no fact as a Mixpanel parameter value, in the readable form Mixpanel events use: "Yes" or "No". */
fun Boolean.formatForMixpanel(): String = if (this) "Yes" else "No"
