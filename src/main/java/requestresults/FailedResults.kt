package requestresults

import com.torlatro.sdk.io.network.http.RequestResult
import java.io.IOException

/** The request never got an answer (no connection, timeout, cancelled). */
data class NetworkFailure(val error: IOException) : RequestResult

/** The backend answered with a status outside 2xx. */
data class HttpErrorResult(val code: Int) : RequestResult

/** The answer came but its body could not be read or decoded. */
data class ExceptionResult(val error: Exception) : RequestResult
