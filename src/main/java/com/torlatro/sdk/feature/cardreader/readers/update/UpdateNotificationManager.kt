/*
 * Declares the update-notification states and how the manager behind them is assembled. The
 * factory creates one events loop and shares it between the state observer and the manager. It
 * then joins these with the notification factory, the platform notification wrapper and the
 * background-worker linker.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.content.Context
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.feature.cardreader.readers.manager.createEventsLoop
import events.ReaderSettings
import kotlinx.coroutines.flow.StateFlow

interface UpdateNotificationManager {
    sealed class State {
        /**
         * Carries the reason for the notification and the builder that produces what to post.
         */
        class UpdateNotified(val reason: String, val notificationProvider: UpdateNotificationBuilder) : State()
        object UpdateIdle : State()
        object UpdateFinished : State()
    }

    val stateFlow: StateFlow<State>

    val state: ReaderSettings<State>

    companion object {
        internal fun create(
            context: Context,
            readersManager: ReadersManager,
            notificationFactory: NotificationFactory
        ): UpdateNotificationManager {
            // The same loop is given to both the observer and the manager, so their events are
            // handled on one sequence.
            val eventsLoop = EventsLoop.createEventsLoop()

            val notificationStateObserver = UpdateNotificationStateObserver.create(readersManager, eventsLoop)

            val extendedData =
                NotificationManagerWrapper.factory.create(context)

            val workerLinker = UpdateNotificationWorkerLinker.create(context)

            return UpdateNotificationManagerImpl(
                notificationFactory,
                extendedData,
                workerLinker,
                notificationStateObserver,
                eventsLoop
            )

        }
    }
}
