package plugins

import app.logging.Logger2
import com.torlatro.sdk.core.permission.PermissionModule

/**
 * The headless plugins the SDK's features provide (SDK start adds each feature's plugins), with
 * the permission module and logger they work with.
 */
class PluginRegistry(
    val permissions: PermissionModule,
    val logger: Logger2,
) {
    private val plugins = ArrayList<Any>()

    @Synchronized
    fun add(plugin: Any) {
        plugins += plugin
        logger.addBreadcrumb("Plugin added: ${plugin.javaClass.simpleName}")
    }
}
