/*
 * Sealed screen hierarchy with one open base, ScreenBaseImpl, and three abstract screen kinds,
 * each tagged with different marker interfaces.
 */
package com.valsalia.presentantion

import com.valsalia.presentantion.flow2.FlowCallback

sealed class ScreenBase {
    abstract class ScreenBaseImpl : ScreenBase()

    abstract class NavigableScreen : ScreenBaseImpl(), SimpleMarker, FlowCallback

    abstract class ClosableScreen : ScreenBaseImpl(), OtherMarker

    abstract class ObservableScreen : ScreenBaseImpl(), BooleanCondition
}
