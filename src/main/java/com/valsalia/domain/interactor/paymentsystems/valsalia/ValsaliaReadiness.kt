/*
 * Groups readiness results under one sealed root with two sealed branches, RuntimeReadiness and
 * DeviceSupport, so an exhaustive when can handle either branch alone or every case of the root.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia

sealed class ValsaliaReadiness {
    /**
     * These cases are separate types from the same-named ValsaliaReaderIssue cases and must be
     * mapped explicitly.
     */
    sealed class RuntimeReadiness : ValsaliaReadiness() {
        data object ReadyToUse : RuntimeReadiness()
        /**
         * Unlike DeveloperOptionsEnabled, GooglePlayServicesUnavailable and NfcDisabled, this case
         * has no same-named ValsaliaReaderIssue case to map to.
         */
        data object SecurityRequirementsNotMet : RuntimeReadiness()
        data object DeveloperOptionsEnabled : RuntimeReadiness()
        data class GooglePlayServicesUnavailable(val errorCode: Int) : RuntimeReadiness()
        data object NfcDisabled : RuntimeReadiness()
    }

    sealed class DeviceSupport : ValsaliaReadiness() {
        data object GooglePlayServicesMissing : DeviceSupport()
        data object TabletNotSupported : DeviceSupport()
        data object AndroidVersionTooLow : DeviceSupport()
        data object NoNfcSensor : DeviceSupport()
    }
}
