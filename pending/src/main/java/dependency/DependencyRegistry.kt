/*
 * Looks up and registers ValueFactory entries in a map the caller supplies, keyed by name. Lookups
 * of missing or null entries and duplicate registrations fail with IllegalStateException.
 */
package dependency

object DependencyRegistry {
    @JvmStatic
    fun get(dependencyRegistry: Map<String, Any?>, name: String): ValueFactory =
        (dependencyRegistry[name] ?: error("Dependency $name not found")) as ValueFactory

    @JvmStatic
    fun put(dependencyRegistry: MutableMap<String, Any?>, name: String, factory: ValueFactory) {
        if (dependencyRegistry.containsKey(name)) error("Dependency $name already exists")

        dependencyRegistry[name] = factory
    }
}
