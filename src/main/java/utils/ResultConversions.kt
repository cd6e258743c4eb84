package utils

import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Success

/** The auth library's result as a Kotlin [Result]. */
fun <V, E : Throwable> com.zalsavel.android.core.data.result.Result<V, E>.toResult(): Result<V> = when (this) {
    is Success -> Result.success(value)
    is Failure -> Result.failure(error)
}
