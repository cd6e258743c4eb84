package requirements

import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.core.permission.Prerequisite

/**
 * What a QR-code flow needs before it starts: a signed-in merchant, the precise-location permission
 * and location turned on. Each is one of the SDK's prerequisites, the sign-in one for a scope.
 */
enum class Requirement {
    Authentication,
    FineLocationPermission,
    LocationEnabled;

    fun toPrerequisite(scope: Scope): Prerequisite = when (this) {
        Authentication -> Prerequisite.Authentication.AuthenticationLogin(scope)
        FineLocationPermission -> Prerequisite.Permission.LocationPermission
        LocationEnabled -> Prerequisite.SystemFeature.LocationSystemFeature
    }
}
