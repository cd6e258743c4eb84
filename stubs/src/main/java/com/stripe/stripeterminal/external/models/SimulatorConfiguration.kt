// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): settings of the simulated
// reader.
package com.stripe.stripeterminal.external.models

data class SimulatorConfiguration(val update: SimulateReaderUpdate = SimulateReaderUpdate.UPDATE_AVAILABLE)
