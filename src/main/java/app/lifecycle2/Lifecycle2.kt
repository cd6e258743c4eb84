package app.lifecycle2

/**
 * A component that is started and stopped with its owner (see LifecycleRegistry); both steps do
 * nothing unless an implementation overrides them.
 */
interface Lifecycle2 {

    fun start() {}

    fun stop() {}
}
