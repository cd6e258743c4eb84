package app.di

/** A group of objects made together and let go together when the scope is closed. */
interface Scope {
    fun close()
}
