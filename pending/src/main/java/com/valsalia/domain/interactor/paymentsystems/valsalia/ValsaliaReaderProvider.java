/*
 * Declares one method, getReader, through which callers obtain a ReaderSupport.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia;

public interface ValsaliaReaderProvider {
    ReaderSupport getReader();
}
