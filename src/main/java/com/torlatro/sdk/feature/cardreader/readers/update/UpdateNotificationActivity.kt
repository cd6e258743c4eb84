/*
 * Serves as a pass-through screen opened from an update notification. It reads a settings intent
 * and a launch intent from its extras, starts settings and finishes at once. When it is the root
 * of its task, the launch intent is placed beneath settings, so Back returns into the app.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.app.Activity
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Bundle

internal class UpdateNotificationActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val settingsIntent = intent.getParcelableExtra<Intent>(EXTRA_SETTINGS_INTENT)
        val launchIntent = intent.getParcelableExtra<Intent>(EXTRA_LAUNCH_INTENT)

        // createIntent accepts nulls; if either extra is missing, the activity closes without
        // starting anything.
        if (settingsIntent == null || launchIntent == null) {
            finish()
            return
        }

        // Together these flags reuse an existing settings activity and clear anything above it
        // instead of stacking a second copy.
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        // True when nothing of this task lies beneath this activity, as when the app had no task
        // before the tap.
        if (isTaskRoot) {
            val stackBuilder = TaskStackBuilder.create(this)
            stackBuilder.addNextIntent(launchIntent)
            stackBuilder.addNextIntent(settingsIntent)
            startActivities(stackBuilder.intents)
        } else {
            startActivity(settingsIntent)
        }

        finish()
    }

    internal companion object {
        private const val EXTRA_SETTINGS_INTENT = "EXTRA_SETTINGS_INTENT"
        private const val EXTRA_LAUNCH_INTENT = "EXTRA_LAUNCH_INTENT"

        fun createIntent(context: Context, settingsIntent: Intent?, launchIntent: Intent?): Intent {
            val sendIntent = Intent(context, UpdateNotificationActivity::class.java)
            sendIntent.putExtra(EXTRA_SETTINGS_INTENT, settingsIntent)
            sendIntent.putExtra(EXTRA_LAUNCH_INTENT, launchIntent)

            return sendIntent
        }
    }
}
