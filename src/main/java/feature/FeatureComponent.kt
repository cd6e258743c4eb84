package feature

/**
 * A feature living between its construction and close(). Its [feature] (what a mediator hands out,
 * e.g. a fragment provider) comes from [create] once, on first read.
 */
abstract class FeatureComponent<D>(protected val dependencies: D) {

    val feature: Any by lazy { create() }

    protected abstract fun create(): Any

    open fun close() {
    }
}
