/*
 * Decides where the shift flow should start when this ViewModel is created. It takes only the
 * first value of the current-shift flow. It then sends the user to the new-shift screen when that
 * value holds no shift, or to the current-shift screen when it does. If the flow fails or
 * completes without a value, nothing is navigated.
 */
package com.valsalia.presentantion.shift.view.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.interactor.shift.ObserveCurrentShiftCase
import com.valsalia.presentantion.flow2.navigate
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import logging.Logger
import navigation.NavigationTarget
import navigation.ShiftRouter
import timber.log.Timber

class ShiftInitViewModel(
    private val observeCurrentShiftCase: ObserveCurrentShiftCase,
    private val router: ShiftRouter
) : ViewModel() {

    companion object {
        private const val TAG = "ShiftInitViewModel"
    }

    init {
        Logger.debug(TAG, "Init")
        // Runs in viewModelScope, so clearing the ViewModel cancels the lookup before any
        // navigation.
        viewModelScope.launch {
            val result = observeCurrentShiftCase.execute(Unit)
                .catch {
                    Timber.e(it)
                }.firstOrNull()
            if (result == null) {
                Logger.debug(TAG, "result null, skip navigation")
                return@launch
            }
            val target = if (result.shift == null) {
                Logger.debug(TAG, "navigate to NewShift")
                NavigationTarget.NewShift()
            } else {
                Logger.debug(TAG, "navigate to CurrentShift")
                NavigationTarget.CurrentShift()
            }
            // The predicate compares each key with router.currentKey as read when it is called.
            router.navigate(target, {
                it == router.currentKey
            })
        }
    }

}
