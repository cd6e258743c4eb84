/*
 * Contract for producing the current accessibility config for a payment. FACTORY creates the
 * implementation that combines an AccessibilityModes source with a mode-mapping function.
 */
package accessibility;

import com.torlatro.sdk.feature.cardreader.payment.AccessibilityConfig;

import kotlin.jvm.functions.Function1;

public interface PaymentStateSource {
    public static final PaymentStateFactory FACTORY = PaymentStateFactory.INSTANCE;

    AccessibilityConfig getPaymentState();

    final class PaymentStateFactory {
        static final PaymentStateFactory INSTANCE = new PaymentStateFactory();

        private PaymentStateFactory() {
        }

        public final PaymentStateSource create(AccessibilityModes accessibilityModes, Function1 function) {
            return new AccessibilityPaymentState(accessibilityModes, function);
        }
    }
}
