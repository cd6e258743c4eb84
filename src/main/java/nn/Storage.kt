package nn

/**
 * A small persistent store of string values. [get] answers a value that must stay the same across
 * launches: the one already known, else the stored one, else a new one from [create], stored for
 * the next time.
 */
interface Storage {
    operator fun get(key: String, known: String?, create: () -> String): String?
}
