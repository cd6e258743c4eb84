package prerequisites

import com.torlatro.sdk.core.permission.Prerequisite
import com.torlatro.sdk.core.requirements.PermissionStore

/**
 * The SDK module the requirements screen asks which prerequisites are still unmet.
 */
interface PrerequisiteProvider {

    /** Where the outcome of earlier permission requests is kept. */
    fun permissionStore(): PermissionStore

    /** The members of [prerequisites] that are not met now, in the given order. */
    suspend fun evaluate(prerequisites: List<Prerequisite>): List<Prerequisite>
}
