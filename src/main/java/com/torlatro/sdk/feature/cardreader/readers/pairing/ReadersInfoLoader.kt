/*
 * Defines the action and state contract for loading known card readers. Callers dispatch Start,
 * Stop or Forget, and Update subtypes mirror outcomes such as a reader list, an empty result or
 * disabled Bluetooth. The Factory2 companion wires an EventsLoop, a ReadersManager and an optional
 * ReaderStatus into ReadersInfoLoaderImpl.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import app.cardreader.ReaderStatus
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState as ReaderInfo
import events.ReaderSettings

internal interface ReadersInfoLoader {
    sealed class Action {
        object Start : Action() {
            override fun toString() = "Start"
        }

        object Stop : Action() {
            override fun toString() = "Stop"
        }

        /**
         * Update is its own sealed branch, so a when over it can cover every outcome without also
         * matching Start, Stop or Forget.
         */
        sealed class Update : Action() {
            object Loading : Update() {
                override fun toString() = "Loading"
            }

            object NoUserConfig : Update() {
                override fun toString() = "NoUserConfig"
            }

            /**
             * toString omits the list, so logs show only the type and never the readers.
             */
            class Readers(val readers: List<ReaderInfo>) : Update() {
                override fun toString() = "Readers"
            }

            object BluetoothDisabled : Update() {
                override fun toString() = "BluetoothDisabled"
            }

            object Empty : Update() {
                override fun toString() = "Empty"
            }

            object ReaderConnectionAvailable : Update() {
                override fun toString() = "ReaderConnectionAvailable"
            }
        }

        class Forget(val name: String) : Action() {
            override fun toString() = "Forget[$name]"
        }
    }

    sealed class State {
        object Initial : State() {
            override fun toString() = "Initial"
        }

        object Loading : State() {
            override fun toString() = "Loading"
        }

        object Empty : State() {
            override fun toString() = "Empty"
        }

        class Forgetting(val name: String, val readers: List<ReaderInfo>) : State() {
            override fun toString() = "Forgetting[$name]"
        }

        class Readers(val readers: List<ReaderInfo>) : State() {
            override fun toString() = "Readers"
        }

        /**
         * readers defaults to an empty list, so this state can be built when no readers are known.
         */
        class BluetoothDisabled(val readers: List<ReaderInfo> = emptyList()) : State() {
            override fun toString() = "BluetoothDisabled"
        }

        /**
         * error is private, so outside the class it shows only through toString.
         */
        class Failed(private val error: Error) : State() {
            override fun toString() = "Failed[$error]"
        }
    }

    fun dispatch(action: Action)
    val state: ReaderSettings<State>

    enum class Error {
        Cancelled,
        NotAuthenticated
    }

    companion object Factory2 {
        fun create(
            loop: EventsLoop,
            readersManager: ReadersManager,
            readerStatus: ReaderStatus?
        ): ReadersInfoLoader {
            // The ReaderStatus is passed under the name connectionManager and may be null.
            return ReadersInfoLoaderImpl(loop, readersManager, connectionManager = readerStatus)
        }
    }
}
