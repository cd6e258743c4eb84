/*
 * Turns a failure into an import status: a no-internet exception or any IOException becomes
 * NoInternet, an import-in-progress server error becomes ImportInProgress, and anything else is
 * rethrown to the caller.
 */
package app.errors

import app.valsalia.ImportStatus
import com.valsalia.domain.service.ISystemServices
import java.io.IOException

class DefaultErrorMapper : ErrorMapper {

    override fun map(throwable: Throwable): ImportStatus {
        return when {
            throwable is ISystemServices.NoInternetException || throwable is IOException -> ImportStatus.NoInternet
            else -> {
                if (ServerErrors.isImportInProgress(throwable))
                    ImportStatus.ImportInProgress
                else
                    throw throwable
            }
        }
    }
}
