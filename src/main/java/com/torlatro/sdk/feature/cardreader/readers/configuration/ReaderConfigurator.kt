/*
 * Declares the reader configurator contract: a nullable Int state flow that the analytics reporter
 * records as chunk size, the error codes a configuration can fail with, and the ReaderCommand
 * types of a configuration exchange. Each command type overrides toString with a fixed label, and
 * only Failed adds its error to that label.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration

import cardreader.ReaderConfiguration
import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.StoreAndForwardSupported
import kotlinx.coroutines.flow.StateFlow
import app.cardreader.CommandSpec
import app.cardreader.ReaderCallback2
import app.cardreader.ReaderCommand

interface ReaderConfigurator : ReaderCallback2 {
    /**
     * The analytics reporter copies this value into Failed and Finished states and omits the
     * chunkSize key when it is null.
     */
    val state: StateFlow<Int?>

    /**
     * The analytics reporter writes these values with toString, so the constant's name becomes the
     * reported error string.
     */
    enum class Error {
        EmptySoftwareUpdateCommand,
        EmptyResetDeviceCommand,
        EmptyResponse,
        BackendError,
        EmptyContext,
        EmptyPayload,
        UnsupportedConversation,
        NetworkError,
        AuthRequired,
        InvalidConfiguration,
    }

    /**
     * The timeout is private and nothing in this interface reads it.
     */
    class Request2(private val timeout: Long, val request: NetworkClient)

    sealed class Configuration2 : ReaderCommand {
        /**
         * Implements ReaderCommand directly rather than extending Configuration2, so a when over
         * Configuration2 subclasses does not include it.
         */
        object NotConfigured : ReaderCommand {
            override fun toString(): String = "Configuration.NotConfigured"
        }

        class Start(val tag: String, val request: Request2) : Configuration2() {
            override fun toString(): String = "Configuration.Start"
        }

        class Batch(val commands: List<CommandSpec>, val tag: String) : Configuration2() {
            override fun toString(): String = "Configuration.Batch"
        }

        class BatchResult(val results: List<*>, val tag: String) : Configuration2() {
            override fun toString(): String = "Configuration.BatchResult"
        }

        class BatchCommand(val command: CommandSpec.ListenerCallback) : Configuration2() {
            override fun toString(): String = "Configuration.BatchCommand"
        }

        class Finish(
            val configuration: Map<*, *>,
            val softwareUpdate: ReaderSoftwareUpdate,
            val pinByPassSupported: PinByPassSupported,
            val storeAndForwardSupported: StoreAndForwardSupported,
        ) : Configuration2() {
            override fun toString(): String = "Configuration.Finish"
        }

        class Done(val result: ReaderConfiguration) : Configuration2() {
            override fun toString(): String = "Configuration.Done"
        }

        class Failed(val error: ReaderConfigurator.Error, val tag: String) : Configuration2() {
            /**
             * Includes the error name, for example Configuration.Failed[NetworkError].
             */
            override fun toString(): String = "Configuration.Failed[$error]"
        }
    }
}
