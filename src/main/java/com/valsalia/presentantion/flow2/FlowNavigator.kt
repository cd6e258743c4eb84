package com.valsalia.presentantion.flow2

/**
 * Moves a flow to a key. [replacePredicate] picks history entries the key replaces (none by
 * default); [onMoveFinished] is told whether the move happened (ignored by default).
 */
interface FlowNavigator {
    fun goTo(
        key: Any,
        replacePredicate: (suspend (Any) -> Boolean)? = null,
        onMoveFinished: (Boolean) -> Unit = {},
    )
}
