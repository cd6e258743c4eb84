/*
 * Component contract that returns a RefundCalculator under the name device().
 */
package app.injection.component;

import pricing.RefundCalculator;

public interface DeviceProvider {

    RefundCalculator device();

}
