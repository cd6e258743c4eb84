/*
 * Keeps the latest push token in a subject fed from two sources: the one-off token fetch started
 * in init, and the local "firebaseTokenReceived" broadcast sent by FirebaseCloudMessagingService.
 * getObservable replays the latest token to each subscriber and then follows refreshes.
 * getSchedulers gives only the first token, or completes empty if none arrives within 800 ms.
 */
package com.valsalia.presentantion.firebase

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.valsalia.domain.service.ReactiveStreams

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

class FirebaseTokenProvider(context: Context) : ReactiveStreams {

    /**
     * A BehaviorSubject, so a subscriber arriving after a token was emitted still receives that
     * token immediately.
     */
    private val tokenSubject: BehaviorSubject<String> = BehaviorSubject.create()
    private val tokenReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without a "token" extra throws inside onReceive rather than emitting.
            val token = intent.getStringExtra("token") ?: error("Token is null")
            tokenSubject.onNext(token)
        }

    }

    init {
        FirebaseApp.initializeApp(context)
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(tokenReceiver, IntentFilter("firebaseTokenReceived"))
        // The first token is emitted once this fetch succeeds. If it fails, nothing is emitted
        // until the refresh receiver hears of a token.
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener {
                tokenSubject.onNext(it)
            }
    }

    override fun getObservable(): Observable<String> = tokenSubject
    /**
     * The timeout error becomes an empty completion. For example, if the fetch has not succeeded
     * 800 ms after subscription, callers get no token instead of an error.
     */
    override fun getSchedulers(): Maybe<String> = tokenSubject.firstElement()
        .timeout(800, TimeUnit.MILLISECONDS)
        .onErrorComplete()
}
