/*
 * Chooses the fragment for each time card state and swaps it into one container view.
 */
package com.valsalia.presentantion.pin.panel

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valsalia.presentantion.flow2.Flow2
import com.valsalia.presentantion.flow2.Flow2Dispatcher
import com.valsalia.presentantion.pin.panel.timeclocking.TimeClockingDetailsFragment
import timeclock.flow.TimeCardState

internal class ContainerDispatcher(private val container: ViewGroup) :
    Flow2Dispatcher.DispatchStep<TimeCardState>() {

    /**
     * Every step replaces whatever sits under the CONTENT tag. The previous state and direction
     * are ignored, so forward and backward moves look the same.
     */
    override fun dispatch(from: TimeCardState?, destKey: TimeCardState, direction: Flow2.Direction) {
        replace(createFragment(destKey), container, CONTENT_TAG)
    }

    private fun createFragment(key: TimeCardState): Fragment {
        // With no else branch, this compiles only while the branches cover every TimeCardState
        // subtype.
        return when (key) {
            is TimeCardState.Idle -> PinPanelFragment()
            is TimeCardState.Details -> TimeClockingDetailsFragment.newInstance(key)
        }
    }

    companion object {
        private const val CONTENT_TAG = "CONTENT"
    }
}
