/*
 * Holds one set of terminal simulator settings as a value with field-by-field equality, so
 * SimulationConfigHolder.isCurrent can tell whether the held settings match a newly read set; of
 * the five settings, only the simulated flag is readable from outside.
 */
package com.valsalia.presentantion.paymentsystem.valsalia

/**
 * Immutable snapshot of the terminal simulator settings.
 */
internal class SimulationConfigSnapshot(
    private val simulated: Boolean,
    private val testCardNumber: String,
    private val simulatedCardType: String,
    private val simulatedTipAmount: Long?,
    private val simulatedReaderUpdate: String,
) {
    val isSimulated: Boolean
        get() = simulated

    /**
     * Two snapshots are equal only when all five settings match; a null tip amount equals only
     * another null tip amount.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimulationConfigSnapshot) return false

        if (simulated != other.simulated) return false
        if (testCardNumber != other.testCardNumber) return false
        if (simulatedCardType != other.simulatedCardType) return false
        if (simulatedTipAmount != other.simulatedTipAmount) return false
        if (simulatedReaderUpdate != other.simulatedReaderUpdate) return false

        return true
    }

    /**
     * Combines the same five fields as equals, using 0 for a null tip, so equal snapshots always
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = simulated.hashCode()
        result = 31 * result + testCardNumber.hashCode()
        result = 31 * result + simulatedCardType.hashCode()
        result = 31 * result + (simulatedTipAmount?.hashCode() ?: 0)
        result = 31 * result + simulatedReaderUpdate.hashCode()
        return result
    }

    /**
     * The text lists every setting, the test card number included.
     */
    override fun toString(): String =
        "SimulationConfigSnapshot(" +
            "isSimulated=$simulated, " +
            "testCardNumber=$testCardNumber, " +
            "simulatedCardType=$simulatedCardType, " +
            "simulatedTipAmount=$simulatedTipAmount, " +
            "simulatedReaderUpdate=$simulatedReaderUpdate" +
            ")"
}
