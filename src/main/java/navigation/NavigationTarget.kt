package navigation

import com.valsalia.presentantion.flow2.AnimatedScreen

/**
 * Screens of the shift section. Keys of one screen are equal, so a key in the history can be
 * matched by a fresh instance.
 */
sealed class NavigationTarget {
    override fun equals(other: Any?) = other != null && other.javaClass == javaClass
    override fun hashCode() = javaClass.hashCode()
    override fun toString(): String = javaClass.simpleName

    /** Decides between a new shift and the open one. */
    class ShiftInit : NavigationTarget()
    class NewShift : NavigationTarget()
    class CurrentShift : NavigationTarget()
    class CashManagement : NavigationTarget(), AnimatedScreen
    class Closing : NavigationTarget(), AnimatedScreen
    class ReportsHistory : NavigationTarget(), AnimatedScreen
    class ReportDetail : NavigationTarget(), AnimatedScreen
}
