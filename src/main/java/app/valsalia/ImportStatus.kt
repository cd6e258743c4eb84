/*
 * Sealed set of import states: in progress, or no internet.
 */
package app.valsalia

sealed class ImportStatus {

    data object ImportInProgress: ImportStatus()
    data object NoInternet: ImportStatus()

}
