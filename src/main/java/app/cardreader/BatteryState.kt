package app.cardreader

/**
 * Battery states.
 */
sealed class BatteryState {
    /** Charging battery with [Charging.level] "percent" charged. */
    class Charging(
        val level: Int
    ) : BatteryState()

    /** Discharging battery with [level] "percent" charged. */
    class Discharging(
        val level: Int
    ) : BatteryState()

    /** State of the reader's battery is unknown. */
    object Unknown : BatteryState()

    companion object Factory2 {
        /**
         * Create [BatteryState] instance depending on this reader's battery [isCharging] flag and
         * current [level] in "percent".
         *
         * @param isCharging value of `true` if reader's battery is charging; `false`, if it is not.
         * @param level reader's battery level in "percent"; values outside 0..100 give [Unknown].
         * @return battery state of this reader.
         */
        fun create(isCharging: Boolean, level: Int): BatteryState {
            // The range is checked first, so a level outside 0..100 gives Unknown even while
            // charging.
            return when {
                // Both 0 and 100 are valid levels. Example: create(true, 101) gives Unknown.
                level < 0 || level > 100 -> Unknown
                isCharging -> Charging(level)
                else -> Discharging(level)
            }
        }
    }
}
