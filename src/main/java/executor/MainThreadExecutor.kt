package executor

import android.os.Handler
import android.os.Looper
import concurrent.TaskExecutor

/**
 * The UI executor the data module hands out: every task is posted to the main thread's looper.
 */
class MainThreadExecutor : TaskExecutor {

    private val handler = Handler(Looper.getMainLooper())

    override fun execute(runnable: Runnable) {
        handler.post(runnable)
    }
}
