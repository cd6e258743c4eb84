package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.BluetoothPrinterInteractor
import java.util.Optional
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class ObserveReaderCase(
    private val readerManager: BluetoothPrinterInteractor,
    dispatcher: CoroutineDispatcher
) : FlowUseCase<Optional<String>, Unit>(dispatcher) {

    override fun createFlow(params: Unit): Flow<Optional<String>> = observeReader(params)

     /**
      * params is ignored. Values come straight from the interactor's flow, and repeated values are
      * not filtered out here.
      */
     protected fun observeReader(params: Unit): Flow<Optional<String>> = readerManager.observeReader()
}
