package app.terminal

/**
 * Version and feature flags of the user configuration that stored payment settings were written
 * under.
 */
interface ObjectTypeInfo {
    val version: Int
    val features: Collection<String>

    /** The profile's own id. */
    val uuid: String
}
