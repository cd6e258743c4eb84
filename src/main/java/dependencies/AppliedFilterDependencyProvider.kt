package dependencies

/**
 * Hands a value from the screen that opens a flow to the one opened: the opener puts it here with
 * [provide] just before navigating, and the opened screen's graph reads it with [get] when it
 * builds its view model (the item-category editor hands the product selection and its reply
 * channel to the product reassign screen this way). Until something is provided it holds
 * [initial].
 */
class AppliedFilterDependencyProvider(initial: Any? = null) {

    @Volatile
    private var value: Any? = initial

    fun provide(value: Any) {
        this.value = value
    }

    /** The value last provided; fails when nothing was provided and there was no initial value. */
    fun get(): Any = checkNotNull(value) { "No dependency provided" }
}
