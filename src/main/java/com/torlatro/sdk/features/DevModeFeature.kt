package com.torlatro.sdk.features

import androidx.fragment.app.Fragment
import com.torlatro.sdk.core.permission.Prerequisite

/** A feature with simulated screens for dev mode, which need their own requirements. */
interface DevModeFeature {
    fun devModeRequirements(action: Action): List<Prerequisite>

    fun devModeScreen(action: Action): Fragment
}
