/*
 * Component contract that returns a BackOfficeRemote under the name receiptSettings().
 */
package app.injection.component;

import remote.BackOfficeRemote;

public interface ReceiptSettingsProvider {

    BackOfficeRemote receiptSettings();

}
