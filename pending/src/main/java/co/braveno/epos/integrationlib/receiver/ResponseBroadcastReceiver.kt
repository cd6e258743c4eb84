package co.braveno.epos.integrationlib.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import co.braveno.epos.models.mappers.getRequestingOwner
import registry.DispatcherRegistry
import registry.ReaderHost

public class ResponseBroadcastReceiver : BroadcastReceiver(), ReaderHost {
    override fun onReceive(context: Context?, intent: Intent) {
        // goAsync keeps the broadcast alive after onReceive returns, so ResponseHandler must call
        // finish on every path.
        val pendingResult = goAsync()
        ResponseHandler(
            DispatcherRegistry.dispatcherFor(this, intent.getRequestingOwner())
        ).handle(pendingResult, intent, context)
    }
}
