/*
 * Lists the preset tip button IDs in the order presets fill them.
 */
package com.torlatro.sdk.feature.tipping.ui

val presetPercentages = listOf(
    Ids.tipping_percentage_button_1,
    Ids.tipping_percentage_button_2,
    Ids.tipping_percentage_button_3,
    Ids.tipping_percentage_button_4
)
