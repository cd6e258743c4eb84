/*
 * Runs Flow2 starting from a new Idle state on the given dispatcher.
 */
package timeclock.flow

import com.valsalia.presentantion.flow2.Flow2
import kotlinx.coroutines.CoroutineDispatcher

class TimeCardFlow(dispatcher: CoroutineDispatcher) :
    Flow2(TimeCardState.Idle(), dispatcher)
