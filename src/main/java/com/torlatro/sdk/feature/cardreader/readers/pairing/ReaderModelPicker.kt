package com.torlatro.sdk.feature.cardreader.readers.pairing

import app.terminal.ObjectTypeInfo
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import events.ReaderSettings
import models.ReaderModelOption
import models.allReaderModels

/**
 * Picks the card reader model to pair: the model is chosen automatically when only one is available,
 * otherwise the user selects one while the scanners of the offered models look for devices.
 */
interface ReaderModelPicker {
    /**
     * Starts as Initial unless another initial state is passed in. Done and Failed are terminal.
     */
    val state: ReaderSettings<State>
    fun dispatch(action: Action)

    sealed class State {

        object Initial : State() {
            override fun toString() = "Initial"
        }

        object Loading : State() {
            override fun toString() = "Loading"
        }

        // toString prints only the option count, so device lists stay out of the transition log.
        class SelectModel(val models: List<ReaderModelOption>) : State() {
            override fun toString() = "SelectModel[${models.size}]"
        }

        // autoSelected is true only when exactly one model was available and no user choice was
        // made.
        class Done(val model: ReaderModel, val autoSelected: Boolean) : State() {
            override fun toString() = "Done[$model]"
        }

        class Failed(private val error: Error) : State() {
            override fun toString() = "Failed[$error]"
        }
    }

    enum class Error {
        Cancelled,
        NoAvailableModel,
        NotAuthenticated,
    }

    sealed class Action {

        object Start : Action() {
            override fun toString() = "Start"
        }

        object Stop : Action() {
            override fun toString() = "Stop"
        }

        sealed class ScanResult : Action() {

            object NoUserConfig : ScanResult() {
                override fun toString() = "NoUserConfig"
            }

            object NoAvailableModels : ScanResult() {
                override fun toString() = "NoAvailableModels"
            }

            class AvailableModels(val models: List<ReaderModel>) : ScanResult() {
                override fun toString() = "AvailableModels"
            }

            /**
             * models holds the devices found by the scanner for model. It replaces that model's
             * device list in SelectModel.
             */
            class Detected(val model: ReaderModel, val models: List<Any>) : ScanResult() {
                override fun toString() = "Detected"
            }
        }

        class Select(val model: ReaderModel) : Action() {
            override fun toString() = "Select[$model]"
        }
    }

    companion object {

        /**
         * modelFilter keeps each model from allReaderModels that has at least one of the given
         * identifiers. Only MirivoV2 and MirivoV3 get scanners, so any other offered model never
         * receives detected devices.
         */
        fun create(
            store: ReaderSettings<ObjectTypeInfo?>,
            loop: EventsLoop,
            scannerFactory: (ReaderModel) -> ReaderScanner,
        ): ReaderModelPicker = ReaderModelPickerImpl(
            modelFilter = { allReaderModels().filter { model -> it.any { type -> model.hasIdentifier(type) } } },
            store = store,
            loop = loop,
            listOf(
                ReaderModelPickerScannerImpl(ReaderModel.MirivoV2, loop, scannerFactory),
                ReaderModelPickerScannerImpl(ReaderModel.MirivoV3, loop, scannerFactory),
            ),
        )
    }
}
