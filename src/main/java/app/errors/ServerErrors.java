/*
 * Static tests that classify a throwable by server exception type and result code.
 */
package app.errors;

import com.valsalia.core.common.ServerException;
import com.valsalia.core.common.ServerResult;

public abstract class ServerErrors {
    public static final boolean isServerException(Throwable throwable) {
        return throwable instanceof ServerException.General;
    }

    public static final boolean isImportInProgress(Throwable throwable) {
        // The type test runs first, so null or another type returns false before the cast.
        return isServerException(throwable) &&
                ((ServerException.General) throwable).getResult() == ServerResult.IMPORT_IN_PROGRESS;
    }
}
