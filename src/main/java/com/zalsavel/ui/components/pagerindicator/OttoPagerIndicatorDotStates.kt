/*
 * Four dot states, each with a fixed int value from 0 to 3.
 */
package com.zalsavel.ui.components.pagerindicator

enum class OttoPagerIndicatorDotStates(val value: Int) {
    NORMAL(0), SELECTED(1), EDGE(2), HIDDEN(3);

    companion object
}
