package xd

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

/** Whether [version] of the app named [app] is still the published one; both go as query parameters. */
@Serializable
@Resource("app/version")
data class VersionRequest(val app: String, val version: Int)
