package com.valsalia.presentantion.paymentsystem.valsalia

/**
 * In-memory holder for the current simulation snapshot.
 */
internal class SimulationConfigHolder {
    /**
     * Volatile, so a snapshot written on one thread is seen by readers on another. Each call is a
     * single read or write.
     */
    @Volatile
    private var config: SimulationConfigSnapshot? = null

    /** Records [value] as the current simulation snapshot. */
    fun setConfig(value: SimulationConfigSnapshot) {
        config = value
    }

    /** Drops the current snapshot. */
    fun clear() {
        // After this, isSimulated() is false and isCurrent() is false for every snapshot.
        config = null
    }

    /** `true` while the held snapshot equals [current]. */
    fun isCurrent(current: SimulationConfigSnapshot): Boolean = config == current

    /** `true` while the held snapshot is a simulated one. */
    fun isSimulated(): Boolean = config?.isSimulated == true
}
