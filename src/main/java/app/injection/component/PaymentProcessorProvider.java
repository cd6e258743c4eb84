/*
 * Component contract that returns a PaymentProcessor under the name paymentProcessor().
 */
package app.injection.component;

import com.valsalia.domain.interactor.processor.PaymentProcessor;

public interface PaymentProcessorProvider {

    PaymentProcessor paymentProcessor();

}
