/*
 * Ignores both the config and the payment settings and returns a new no-op logger on each call.
 */
package app.logging;

import app.payment.SdkConfig;

import device2.PaymentSettings;

public abstract class DatadogLoggerFactory {
    public static final Logger2 createLogger(SdkConfig config, PaymentSettings paymentSettings) {
        return new DatadogLoggerImpl();
    }
}
