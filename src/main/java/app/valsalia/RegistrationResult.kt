package app.valsalia

/**
 * Only the Success variant counts.
 */
fun RequestResult.isSuccess(): Boolean = this is RequestResult.Success
