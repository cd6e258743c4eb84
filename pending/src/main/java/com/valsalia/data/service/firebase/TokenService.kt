/*
 * Handles a refreshed Firebase instance ID token. When a token is present, it passes the token to
 * e.a.a_2.a with an "FCM token:" prefix and to g.a, then broadcasts it inside the app.
 */
package com.valsalia.data.service.firebase

import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import com.facebook.a.g
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService

class TokenService : FirebaseInstanceIdService() {
    override fun onTokenRefresh() {
        val refreshedToken = FirebaseInstanceId.getInstance().token

        val pushTokenIntentAction = "firebaseTokenReceived"

        if (refreshedToken != null) {
            e.a.a_2.a("FCM token: $refreshedToken")

            val pushTokenIntent = Intent(pushTokenIntentAction)
            pushTokenIntent.putExtra("token", refreshedToken)

            g.a(refreshedToken)

            // LocalBroadcastManager delivers only inside this app, so receivers must register for
            // the exact "firebaseTokenReceived" action and read the "token" extra.
            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(pushTokenIntent)
        }
    }
}
