/*
 * Declares building a CustomerDisplayCommunicator from a given CdsPairingState.
 */
package com.valsalia.domain.cds;

public interface CustomerDisplayCommunicatorFactory {
    CustomerDisplayCommunicator create(CdsPairingState cdsModel);
}
