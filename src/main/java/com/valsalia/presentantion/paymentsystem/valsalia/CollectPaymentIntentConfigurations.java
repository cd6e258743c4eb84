/*
 * Builds the Stripe Terminal collect configuration for one payment. A simulated selected terminal
 * skips tipping. Any other case offers tipping.
 */
package com.valsalia.presentantion.paymentsystem.valsalia;

import com.valsalia.domain.interactor.paymentsystems.valsalia.AvailableTerminalModel;

import com.stripe.stripeterminal.external.models.CollectPaymentIntentConfiguration;
import com.stripe.stripeterminal.external.models.TippingConfiguration;

public abstract class CollectPaymentIntentConfigurations {
    public static CollectPaymentIntentConfiguration buildCollectConfiguration(AvailableTerminalModel selectedTerminal, long amount) {
        // A null terminal counts as not simulated, so tipping stays enabled.
        boolean usesSimulatedTerminalTipping = selectedTerminal != null && selectedTerminal.isSimulated();
        CollectPaymentIntentConfiguration.Builder builder = new CollectPaymentIntentConfiguration.Builder();
        if (usesSimulatedTerminalTipping) {
            builder.skipTipping(true);
        } else {
            // Tips are based on the whole amount passed in, with nothing subtracted.
            builder.setTippingConfiguration(new TippingConfiguration.Builder()
                    .setEligibleAmount(amount)
                    .build());
        }
        return builder.build();
    }
}
