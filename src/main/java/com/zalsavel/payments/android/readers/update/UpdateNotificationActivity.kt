/*
 * Trampoline activity that reads a settings intent and a launch intent from its extras, opens the
 * settings screen and finishes at once. createIntent packs both intents, and onCreate builds a
 * back stack only when this activity is the root of its task.
 */
package com.zalsavel.payments.android.readers.update

import android.app.Activity
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Bundle

internal class UpdateNotificationActivity : Activity() {

    companion object {
        fun createIntent(context: Context, settingsIntent: Intent, launchIntent: Intent): Intent {
            return Intent(context, UpdateNotificationActivity::class.java).apply {
                putExtra(EXTRA_SETTINGS_INTENT, settingsIntent)
                putExtra(EXTRA_LAUNCH_INTENT, launchIntent)
            }
        }

        private const val EXTRA_SETTINGS_INTENT = "EXTRA_SETTINGS_INTENT"
        private const val EXTRA_LAUNCH_INTENT = "EXTRA_LAUNCH_INTENT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val settingsIntent = intent.getParcelableExtra<Intent>(EXTRA_SETTINGS_INTENT)?.apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        val launchIntent = intent.getParcelableExtra<Intent>(EXTRA_LAUNCH_INTENT)?.apply { addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) }

        // When nothing sits below this activity, the launch intent goes first, so pressing back
        // from settings lands in the app instead of leaving it.
        if (isTaskRoot) {
            val taskStackBuilder = TaskStackBuilder.create(this).apply {
                addNextIntent(launchIntent)
                addNextIntent(settingsIntent)
            }
            startActivities(taskStackBuilder.intents)
        }
        else {
            startActivity(settingsIntent)
        }

        // Finishing right away keeps this activity out of the back stack.
        finish()
    }
}
