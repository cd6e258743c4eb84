package analytics

/**
 * How yes/no facts about the device and the sale are written as analytics parameter values.
 */
object RootStatusFormatter {
    /** Whether the device is rooted: "true" or "false". */
    fun format(isRooted: Boolean): String = toAnalyticsValue(isRooted)

    fun toAnalyticsValue(value: Boolean): String = value.toString()

    fun toConnectionValue(hasInternetConnection: Boolean): String = if (hasInternetConnection) "online" else "offline"
}

typealias RootFormatter = RootStatusFormatter

fun formatRootStatus(isRooted: Boolean): String = RootStatusFormatter.format(isRooted)
