/*
 * Models the high contrast mode as idle, a mode selected or a mode changed. The two states that
 * carry a mode compare equal only to the same class with an equal mode, so ModeSelected(m) never
 * equals ModeChanged(m).
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.HighContrastModeType

sealed class HighContrastState {
    class ModeSelected(val mode: HighContrastModeType) : HighContrastState() {

        override fun equals(other: Any?): Boolean {
            return other is ModeSelected && other.mode == mode
        }

        override fun hashCode(): Int = mode.hashCode()
    }

    class ModeChanged(val mode: HighContrastModeType) : HighContrastState() {

        override fun equals(other: Any?): Boolean {
            return other is ModeChanged && other.mode == mode
        }

        override fun hashCode(): Int = mode.hashCode()
    }

    object Idle : HighContrastState() {
        override fun equals(other: Any?): Boolean {
            return other === this
        }
    }
}
