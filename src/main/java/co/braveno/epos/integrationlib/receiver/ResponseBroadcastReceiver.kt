/*
 * Receives response broadcasts and passes each one to a ResponseHandler bound to the dispatcher
 * looked up for the intent's requesting owner.
 */
package co.braveno.epos.integrationlib.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import co.braveno.epos.integrationlib.DispatcherRegistry
import co.braveno.epos.models.mappers.requestingOwner

public class ResponseBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        // Keeps the broadcast alive until ResponseHandler calls finish.
        val pendingResult = goAsync()
        ResponseHandler(
            DispatcherRegistry.dispatcherFor(intent.requestingOwner)
        ).handle(pendingResult, intent, context)
    }
}
