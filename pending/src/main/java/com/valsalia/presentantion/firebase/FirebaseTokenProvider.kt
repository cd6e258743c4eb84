package com.valsalia.presentantion.firebase

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.valsalia.domain.service.ReactiveStreams

import io.reactivex.k_2
import io.reactivex.p_2
import io.reactivex.subjects.a_2

import java.util.concurrent.TimeUnit

class FirebaseTokenProvider(context: Context) : ReactiveStreams {

    private val tokenSubject: a_2<String> = a_2.a1()
    private val tokenReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without the extra throws here rather than emitting null.
            val token = intent.getStringExtra("token") ?: error("Token is null")
            tokenSubject.onNext(token)
        }

    }

    init {
        // Firebase is initialized before FirebaseMessaging.getInstance() is called.
        FirebaseApp.initializeApp(context)
        // The first token is emitted and the refresh receiver registered only after this fetch
        // succeeds. If it fails, nothing is emitted and no receiver is registered.
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener {
                tokenSubject.onNext(it)
                LocalBroadcastManager.getInstance(context)
                    .registerReceiver(tokenReceiver, IntentFilter("firebaseTokenReceived"))
            }
    }

    override fun observable(): p_2<String> = tokenSubject
    override fun schedulers(): k_2<String> = tokenSubject.S()
        .n(800, TimeUnit.MILLISECONDS)
        .k()
}
