/*
 * The two screens of the modifier editor. Only OptionsStep is an AnimatedScreen, and toString
 * gives each screen a short fixed label.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit

import com.valsalia.presentantion.flow2.AnimatedScreen

sealed class ModifierEditStep {
    data object MainStep : ModifierEditStep() {
        override fun toString(): String {
            return "Main"
        }
    }

    data object OptionsStep : ModifierEditStep(), AnimatedScreen {
        override fun toString(): String {
            return "Options"
        }
    }
}
