package com.zalsavel.ui.text

/**
 * The builder's scale as a [BaselineShiftSpan] factor: each step raises the half-size currency
 * symbol by half the ascent, so at 1 its top lines up with the digits' top.
 */
internal fun Int.toBaselineShift(): Float = this / 2f
