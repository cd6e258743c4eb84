package errors

import api.ServerError
import com.valsalia.core.common.ServerException

/** HTTP 409 from the backend is a conflict (the entity is still in use); anything else is [ServerError.Other]. */
class DefaultErrorHandler : ErrorHandler {
    override fun handle(throwable: Throwable): ServerError =
        if (throwable is ServerException.General && throwable.httpStatusCode == HTTP_CONFLICT) ServerError.Conflict
        else ServerError.Other

    private companion object {
        const val HTTP_CONFLICT = 409
    }
}
