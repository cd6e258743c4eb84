/*
 * Wraps a SavedStateRegistryImpl and forwards attach, restore and save calls to it unchanged,
 * while also exposing a SavedStateRegistry built on the same object. The create method passes the
 * implementation a callback that runs attachLifecycle for the owner, so registration on the
 * owner's lifecycle happens whenever SavedStateRegistryImpl invokes that callback.
 */
package savedstate

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.a_2
import registry.SavedStateRegistryImpl

/**
 * The constructor is private, so instances come only from create.
 */
class SavedStateController private constructor(
    private val owner: SavedStateRegistryImpl
) {

    val savedStateRegistry: SavedStateRegistry = SavedStateRegistry(owner)

    fun performAttach() {
        owner.performAttach()
    }

    fun performRestore(savedState: Bundle?) {
        owner.performRestore(savedState)
    }

    fun performSave(outBundle: Bundle) {
        owner.performSave(outBundle)
    }

    companion object Companion {

        @JvmStatic
        fun create(owner: ExtendedData): SavedStateController {
            // The lambda is only stored here, and attachLifecycle does not run during create.
            val controller = SavedStateRegistryImpl(owner) { attachLifecycle(owner) }
            return SavedStateController(controller)
        }

        private fun attachLifecycle(owner: ExtendedData) {
            owner.lifecycle.c(a_2(owner))
        }
    }
}
