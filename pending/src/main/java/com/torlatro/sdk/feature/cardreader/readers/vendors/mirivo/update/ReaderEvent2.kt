/*
 * Describes the events a reader configuration run can emit: the configured name with its readers,
 * progress as a transaction state, a command result, or a failure with its error and message.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update

import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import core.EmvCommand
import core.Event
import progress.TransactionState

sealed class ReaderEvent2 : Event {
    class Configured(val name: String, val readers: List<*>) : ReaderEvent2()
    class Progress(val progress: TransactionState) : ReaderEvent2()
    class Result2(val result: EmvCommand.Result) : ReaderEvent2()
    class Failed(val error: ReaderConfigurator.Error, val message: String) : ReaderEvent2()
}
