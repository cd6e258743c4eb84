/*
 * Builds a vertical, centered LinearLayout that inflates its own child layout, sets its background
 * and keeps the title and subtitle TextViews used to show a preset percentage.
 */
package com.zalsavel.android.tipping.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import res.Drawables
import res.Ids
import res.Layouts

/**
 * Shows a button with a title and a subtitle for a preset percentage
 */
class PresetPercentageButton
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {

    private val titleText: TextView
    private val subtitleText: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER

        inflate(context, Layouts.presetPercentageButton, this)

        setBackgroundResource(Drawables.presetPercentageBackground)

        // These lookups must follow inflate, since the children exist only after the layout is
        // attached to this view.
        titleText = findViewById(Ids.title)
        subtitleText = findViewById(Ids.subtitle)
    }
}
