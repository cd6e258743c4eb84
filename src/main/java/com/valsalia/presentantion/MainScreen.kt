/*
 * Sealed hierarchy that splits flow states into screen, dialog and sheet kinds, each tied to its
 * marker interfaces.
 */
package com.valsalia.presentantion

import com.valsalia.presentantion.flow2.AnimatedScreen

sealed class MainScreen {
    abstract class FlowStateBase : MainScreen()

    abstract class ScreenState : FlowStateBase(), NavigationTarget, AnimatedScreen

    abstract class DialogState : FlowStateBase(), ScreenMarker

    abstract class SheetState : FlowStateBase(), Checkable2
}
