/*
 * Component contract that returns a TaxComparator under the name syncData().
 */
package app.injection.component;

import app.tax.TaxComparator;

public interface SyncDataProvider {
    TaxComparator syncData();
}
