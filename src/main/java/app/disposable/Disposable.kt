package app.disposable

/** Something holding resources that [dispose] lets go; closing it disposes it. */
interface Disposable : AutoCloseable {
    override fun close() = dispose()

    fun checkInstance(instance: Any)

    fun dispose()
}
