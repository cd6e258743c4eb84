package com.valsalia.core.utils

/** Whether Google Play services can be used on this device, as getPlayServicesStatus reports it. */
sealed class PlayServicesStatus {
    object AvailableStatus : PlayServicesStatus()
    object ServiceMissingStatus : PlayServicesStatus()
    /** Any other result of the availability check, with its ConnectionResult code. */
    data class ErrorStatus(val code: Int) : PlayServicesStatus()
}
