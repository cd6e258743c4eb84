package com.valsalia.presentantion.core.mediator

import com.valsalia.domain.Modifier

/**
 * The view graph as the modifier flow sees it. AndroidApplication registers its view component in
 * ComponentLocator under this type; ModifiersFlow reads the modifier being edited and the action
 * that closes the flow through it on every access.
 */
interface ViewMediator {

    fun modifierState(): ModifierState

    fun dismissAction(): DismissAction

    /** The modifier under editing; none when the editor makes a new one. */
    fun interface ModifierState {
        fun requireValue(): Modifier?
    }

    /** Closes the modifier flow. */
    fun interface DismissAction {
        fun accept()
    }
}
