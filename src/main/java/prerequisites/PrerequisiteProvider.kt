package prerequisites

import app.lifecycle2.Lifecycle2
import com.torlatro.sdk.core.permission.Prerequisite
import com.torlatro.sdk.core.requirements.PermissionStore

/**
 * The SDK module the requirements screen asks which prerequisites are still unmet; it lives in the
 * SDK's module registry.
 */
interface PrerequisiteProvider : Lifecycle2 {

    /** Where the outcome of earlier permission requests is kept. */
    fun permissionStore(): PermissionStore

    /** The members of [prerequisites] that are not met now, in the given order. */
    suspend fun evaluate(prerequisites: List<Prerequisite>): List<Prerequisite>
}
