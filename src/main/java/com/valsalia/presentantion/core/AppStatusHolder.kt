package com.valsalia.presentantion.core

import com.valsalia.domain.service.AppStatus
import com.valsalia.domain.service.AppStatusProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce

class AppStatusHolder : AppStatusProvider {

    /**
     * Starts as BACKGROUND until setStatus is called.
     */
    private val statusFlow = MutableStateFlow(AppStatus.BACKGROUND)

    override fun getStatus(): AppStatus = statusFlow.value

    /**
     * Changes within 700 ms collapse to the last one. StateFlow already skips repeated equal
     * values. The status property reads the value without this delay.
     */
    override fun observeStatus(): Flow<AppStatus> = statusFlow.debounce(700)

    fun setStatus(status: AppStatus) {
        this.statusFlow.value = status
    }
}
