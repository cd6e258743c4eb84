/*
 * Component contract returning a ReceiptDiscountCalculator under the name deviceService().
 */
package app.injection.component;

import pricing.ReceiptDiscountCalculator;

public interface DeviceServiceProvider {

    ReceiptDiscountCalculator deviceService();
}
