/*
 * Forwards each old/new reader event pair from a two-argument callback to the CalnoRaV1 reader's
 * handleStateChange.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader.ReaderEvent

internal class CalnoRaV1StateMutator(
    private val reader: CalnoRaV1,
) : ((ReaderEvent, ReaderEvent) -> Unit) {
    override fun invoke(oldState: ReaderEvent, newState: ReaderEvent) {
        reader.handleStateChange(oldState, newState)
    }
}
