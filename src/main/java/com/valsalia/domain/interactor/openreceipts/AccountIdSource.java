/*
 * Declares one call that supplies an account identifier as a string.
 */
package com.valsalia.domain.interactor.openreceipts;

public interface AccountIdSource {

    String getAccountId();
}
