/*
 * Queues snackbar messages in one process-wide channel and shows them on an activity's view while
 * that activity is resumed. showText and showResource only enqueue.
 * bindToLifecycleWithViewProvider starts a collector that restarts each time the activity reaches
 * RESUMED and is cancelled when it leaves that state. Each message is received once, so with
 * several bound activities only one of them shows it.
 */
package com.valsalia

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

object SnackbarDispatcher {
    /**
     * With this capacity trySend does not fail for lack of room, so messages sent while no
     * activity is resumed wait here until a collector runs.
     */
    private val messages = Channel<Message>(capacity = Int.MAX_VALUE)

    sealed class Message {
        abstract val duration: Int

        data class Text(
            val text: String,
            override val duration: Int
        ) : Message()

        data class Resource(
            val resId: Int,
            override val duration: Int
        ) : Message()
    }

    fun showText(msg: String, duration: Int) {
        messages.trySend(Message.Text(msg, duration))
    }

    fun showResource(resId: Int, duration: Int) {
        messages.trySend(Message.Resource(resId, duration))
    }

    fun bindToLifecycleWithViewProvider(activity: AppCompatActivity, viewProvider: () -> View) {
        activity.lifecycleScope.launch {
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                for (msg in messages) {
                    // The view is fetched for each message, so it reflects the activity's current
                    // layout at display time.
                    val view = viewProvider()
                    val text = when (msg) {
                        is Message.Text -> msg.text
                        is Message.Resource -> activity.getString(msg.resId)
                    }
                    view.showSnackbar(text, msg.duration)
                }
            }
        }
    }
}
