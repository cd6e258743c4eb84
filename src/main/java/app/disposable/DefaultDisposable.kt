/*
 * Makes checkInstance and dispose no-ops, while close keeps the Disposable default.
 */
package app.disposable

abstract class DefaultDisposable : Disposable {
    override fun close() {
        super.close()
    }

    override fun checkInstance(instance: Any) {}

    override fun dispose() {}
}
