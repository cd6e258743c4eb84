package app.di

/** Creates a [Scope] on first use and closes it again on [reset]. */
class ResettableLazy(
    private val create: () -> Scope
) {
    private var value: Scope? = null
    fun get(): Scope = value ?: create().also { value = it }
    /**
     * Closes the existing scope before clearing, so the next get builds a fresh one.
     */
    fun reset() {
        value?.close()
        value = null
    }

    fun isCreated(): Boolean = value != null
}
