package com.valsalia.presentantion.core

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * Lets screens inside the drawer shell open, close and lock the navigation drawer. The shell
 * (ContentContainerFragment) subscribes to [actions] while resumed and applies each action to
 * its DrawerLayout; actions sent while nobody listens are dropped.
 */
class DrawerCommunicator {

    enum class Action { OPEN_DRAWER, CLOSE_DRAWER, LOCK_DRAWER, UNLOCK_DRAWER }

    private val relay = PublishRelay.create<Action>()

    fun actions(): Observable<Action> = relay.hide()

    fun openDrawer() = relay.accept(Action.OPEN_DRAWER)

    fun closeDrawer() = relay.accept(Action.CLOSE_DRAWER)

    /** Locked keeps the drawer closed, so a swipe cannot open it until it is unlocked. */
    fun setDrawerLocked(locked: Boolean) =
        relay.accept(if (locked) Action.LOCK_DRAWER else Action.UNLOCK_DRAWER)
}
