package com.zalsavel.android.auth.sync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import auth.ComponentDelegate
import com.zalsavel.android.auth.TorlatroAuth

public class TorlatroSyncAlarmReceiver : BroadcastReceiver() {

    private val torlatroAuth: TorlatroAuth? by ComponentDelegate(TorlatroAuth::class.java)

    override fun onReceive(context: Context?, intent: Intent?) {
        // If the delegate provides no TorlatroAuth, the alarm does nothing.
        torlatroAuth?.sync()
    }
}
