package com.valsalia.presentantion

import kotlinx.coroutines.channels.Channel

/**
 * Channel created with capacity 1
 * send() waits if receive() not completed yet
 * After successful send() or trySend() channel is closed
 */
@Suppress("unused")
class SingleValueChannelWrapper : Channel<Any> by SingleValueChannelImpl()
