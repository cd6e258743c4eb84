/*
 * Lists the update lifecycle events: loaded readers with their session, success or failure
 * carrying a command result, an ongoing download, and the stateless Starting, Idle, Checking and
 * Cancelled steps.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update

import core.EmvCommand
import core.Event
import progress.Download
import session.Session

internal sealed class UpdateState : Event {

    class Loaded(val readers: List<*>, val config: Session) : UpdateState()
    class Success2(val result: EmvCommand.Result) : UpdateState()
    class Failure2(val result: EmvCommand.Result) : UpdateState()
    class Downloading(val download: Download) : UpdateState()
    object Starting : UpdateState()
    object Idle : UpdateState()
    object Checking : UpdateState()
    object Cancelled : UpdateState()
}
