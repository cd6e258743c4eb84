package com.valsalia.presentantion.core

import android.app.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A [DialogSwitcher] for one kind of screen value, closed (its dialog dismissed) when [owner] is
 * destroyed. [isStateChanged] decides whether a new value replaces the dialog; [create] makes the
 * dialog for a value, or null for none.
 */
fun <T : Any> dialogSwitcher(
    owner: LifecycleOwner,
    isStateChanged: (before: T, after: T) -> Boolean = { before, after -> before != after },
    create: (T) -> Dialog?,
): DialogSwitcher {
    @Suppress("UNCHECKED_CAST")
    val switcher = DialogSwitcher(
        diff = { old, new -> isStateChanged(old as T, new as T) },
        callback = { value -> create(value as T) },
    )
    owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) switcher.close()
    })
    return switcher
}
