package app.sync

import com.valsalia.domain.remote.RemoteSyncError
import timber.log.Timber

// Запускает действие и перехватывает ошибки, позволяя мапить их в нужный тип.

/**
 * Выполняет [action]. Если брошено исключение и задан [map], оно приводится через [map] и логируется,
 * но не пробрасывается дальше.
 */
fun <T> runSafely(map: ((Throwable) -> Throwable?)?, action: () -> T): T? {
    val result = runCatching(action)

    // Errors are never rethrown; with no map, or a null mapping, nothing is logged.
    result.exceptionOrNull()?.let { error ->
        map?.invoke(error)?.let(Timber::e)
    }
    // A successful null result looks the same as a failure.
    return when {
        result.isSuccess -> result.getOrNull()
        else -> null
    }
}

/**
 * Хелпер для оборачивания в RemoteSyncError.
 */
fun <T> runWrappingErrors(action: () -> T): T? {
    return runSafely(mapError, action)
}

private val mapError: (Throwable) -> Throwable = { error ->
    RemoteSyncError(error)
}
