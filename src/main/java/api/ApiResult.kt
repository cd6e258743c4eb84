package api

/**
 * Outcome of a call to the backend: the decoded answer, or the kind of server error it failed with.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val value: T) : ApiResult<T>() {
        val data: T
            get() = value
    }

    data class Failure(val error: ServerError) : ApiResult<Nothing>()
}

object ApiResults {
    fun isSuccess(result: ApiResult<*>): Boolean = result is ApiResult.Success
}
