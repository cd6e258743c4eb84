/*
 * Classifies a Throwable as the server's failed-to-delete-printers error; the abstract class only
 * holds static helpers.
 */
package com.valsalia.domain.printer;

import com.valsalia.core.common.ServerException;
import com.valsalia.core.common.ServerResult;

public abstract class PrinterErrors {
    public static final boolean isFailedToDeletePrinters(Throwable e) {
        return matchesFailedToDeletePrinters(e);
    }

    private static final boolean matchesFailedToDeletePrinters(Throwable e) {
        // A null argument or any other exception type fails the instanceof check and yields false.
        return (e instanceof ServerException.General) && ((ServerException.General) e).getResult() == ServerResult.FAILED_TO_DELETE_PRINTERS;
    }
}
