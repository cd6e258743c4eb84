package com.valsalia.presentantion

import kotlinx.coroutines.channels.Channel

/**
 * Channel that hands every operation to a [SingleValueChannelImpl].
 */
class SingleValueChannel : Channel<Any> by SingleValueChannelImpl()
