package app.valsalia

/**
 * Only the Success variant counts; the star projection is needed because T is erased at runtime.
 */
fun <T> RequestResult<T>.isSuccess(): Boolean = this is RequestResult.Success<*>
