/*
 * Registers and looks up SuspendAction entries by name in a map the caller supplies. Lookup throws
 * for a missing or null entry; registration throws for a duplicate name.
 */
package dependencies

object Dependencies {

    fun get(map: Map<String, Any?>, name: String): SuspendAction {
        return map[name]?.let {
            it as SuspendAction
        } ?: throw IllegalStateException("Dependency $name not found")
    }

    fun register(map: MutableMap<String, Any?>, name: String, action: SuspendAction) {
        if (map.contains(name)) {
            throw java.lang.IllegalStateException("Dependency $name already exists")
        }

        map[name] = action
    }
}
