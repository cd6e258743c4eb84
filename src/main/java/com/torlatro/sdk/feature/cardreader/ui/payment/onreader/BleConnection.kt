package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

import com.torlatro.sdk.feature.cardreader.readers.core.HighContrastModeType
import com.torlatro.sdk.feature.cardreader.ui.ViewIds

/**
 * The high contrast modes the selector screen offers, in the order it shows them, and the frames
 * of its layout that hold the nth option.
 */
internal object BleConnection {

    fun modes(): List<HighContrastModeType> = HighContrastModeType.values().toList()

    fun modeIds(): List<Int> = listOf(ViewIds.modeOption1, ViewIds.modeOption2, ViewIds.modeOption3, ViewIds.modeOption4)
}
