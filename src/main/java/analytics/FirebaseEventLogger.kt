/*
 * Writes each event-logger message as a Crashlytics log line.
 */
package analytics

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

data class FirebaseEventLogger(
    private val name: String = "FirebaseEventLogger"
) : EventLogger {

    override fun log(message: String) {
        Firebase.crashlytics.log(message)
    }
}
