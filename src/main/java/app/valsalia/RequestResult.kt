/*
 * Either succeeds with untyped data or fails with an ImportStatus.
 */
package app.valsalia

sealed interface RequestResult {

    data class Success(val data: Any?) : RequestResult

    data class Error(val errorType: ImportStatus) : RequestResult
}
