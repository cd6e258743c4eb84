package com.valsalia.presentantion.flow2

/**
 * Moves to [screen]; history entries matching [dropTo] are replaced by it, and [onResult] is told
 * whether the move happened.
 */
fun FlowNavigator.navigate(
    screen: Any,
    dropTo: (suspend (Any) -> Boolean)? = null,
    onResult: (Boolean) -> Unit = {},
) = goTo(screen, dropTo, onResult)

/** Moves forward to [screen], keeping the history. */
fun FlowNavigator.navigateTo(screen: Any) = goTo(screen)
