package errors

import api.ServerError

/** Turns a failed backend call into the [ServerError] that the callers of an [api.ApiResult] act on. */
interface ErrorHandler {
    fun handle(throwable: Throwable): ServerError
}
