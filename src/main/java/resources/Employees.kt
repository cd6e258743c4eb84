/*
 * Typed Ktor resource locations for the employees path and its nested roles path.
 */
package resources

import io.ktor.resources.Resource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsalia.data.remote.ktor.resources.Employees")
@Resource("employees")
class Employees {
    /**
     * Parent nesting resolves this to employees/roles.
     */
    @Serializable
    @SerialName("com.valsalia.data.remote.ktor.resources.Employees.Roles")
    @Resource("roles")
    data class Roles(val parent: Employees = Employees())
}
