package sdkapi

import plugins.PluginRegistry

/** The host app's side of the SDK's plugin registry. */
class PluginHost(val registry: PluginRegistry)

/** The SDK features' side of the plugin registry. */
class PluginBridge(val registry: PluginRegistry)
