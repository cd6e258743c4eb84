/*
 * Declares a source of update-notification state: getState hands back a ReaderSettings wrapping
 * NotificationState, which is either Empty or Loaded with a list of UpdateStatus items. Callers
 * obtain an instance through the companion factory, which builds the implementation from a
 * ReadersManager and an EventsLoop.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import events.ReaderSettings

internal interface UpdateNotificationStateObserver {

    fun getState(): ReaderSettings<NotificationState>

    sealed class NotificationState {
        object Empty : NotificationState()
        class Loaded(val items: List<UpdateStatus>) : NotificationState()
    }

    companion object UpdateNotificationStateObserverFactory {
        fun create(manager: ReadersManager, loop: EventsLoop): UpdateNotificationStateObserver {
            return UpdateNotificationStateObserverImpl(manager, loop)
        }
    }
}
