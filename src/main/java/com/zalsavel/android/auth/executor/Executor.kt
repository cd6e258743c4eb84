package com.zalsavel.android.auth.executor

/**
 * In the default implementation, background tasks share one HandlerThread and every callback is
 * posted to a Handler on the main Looper, so callbacks may touch UI state. The callbacks default
 * to no-ops. With the default onError, a task's exception is caught and dropped rather than
 * rethrown. The Unit overloads only adapt the generic ones and discard the Unit result.
 */
interface Executor {

    /**
     * Execute task in background thread (not foreground UI thread)
     *
     * Either [onComplete] or [onError] will be called on the foreground UI thread when task has finished
     *
     * @param task        the task to be executed in background thread
     * @param onComplete  called on foreground UI thread after task successfully completed
     * @param onError     called on foreground UI thread if failed to execute task
     */
    fun execute(
        task: () -> Unit,
        onComplete: () -> Unit = {},
        onError: (Throwable) -> Unit = {}
    )

    /**
     * Execute task in background thread (not foreground UI thread) with return type [T]
     *
     * Either [onComplete] or [onError] will be called on the foreground UI thread when task has finished
     *
     * @param task        the task to be executed in background thread
     * @param onComplete  called on foreground UI thread after task successfully completed
     * @param onError     called on foreground UI thread if failed to execute task
     */
    fun <T> execute(
        task: () -> T,
        onComplete: (T) -> Unit = {},
        onError: (Throwable) -> Unit = {}
    )

    /**
     * Execute task in foreground thread
     *
     * Either [onComplete] or [onError] will be called on the foreground UI thread when task has finished
     *
     * @param task        the task to be executed in foreground thread
     * @param onComplete  called after task successfully completed
     * @param onError     called on foreground UI thread if failed to execute task
     */
    fun executeForeground(
        task: () -> Unit,
        onComplete: () -> Unit = {},
        onError: (Throwable) -> Unit = {}
    )

    /**
     * Execute task in foreground thread with return type [T]
     *
     * Either [onComplete] or [onError] will be called on the foreground UI thread when task has finished
     *
     * @param task        the task to be executed in foreground thread
     * @param onComplete  called after task successfully completed
     * @param onError     called on foreground UI thread if failed to execute task
     */
    fun <T> executeForeground(
        task: () -> T,
        onComplete: (T) -> Unit = {},
        onError: (Throwable) -> Unit = {}
    )

    /**
     * Schedule task in background thread (not foreground UI thread)
     *
     * @param task       the task to be executed in background thread
     * @param delay      the amount of time in ms before the task should be executed
     * @param onComplete called on foreground UI thread after task successfully completed
     * @param onError    called on foreground UI thread if failed to execute task
     */
    fun schedule(
        task: () -> Unit,
        delay: Long,
        onComplete: () -> Unit = {},
        onError: (Throwable) -> Unit = {}
    )

    /**
     * Schedule task in background thread (not foreground UI thread)
     *
     * @param task       the task to be executed in background thread
     * @param delay      the amount of time in ms before the task should be executed
     * @param onComplete called on foreground UI thread after task successfully completed
     * @param onError    called on foreground UI thread if failed to execute task
     */
    fun <T> schedule(
        task: () -> T,
        delay: Long,
        onComplete: (T) -> Unit = {},
        onError: (Throwable) -> Unit = {}
    )

    /**
     * @return   true if no tasks are currently in progress
     */
    fun isIdle(): Boolean

    /**
     * Callers see only this interface because ExecutorImpl is internal. Each call builds a new
     * executor with its own auth-worker HandlerThread, so reuse one instance rather than calling
     * create per task. isIdle reflects only the tasks of that one instance.
     */
    companion object {
        /**
         * Hide implementation inside interface object
         */
        fun create(): Executor = ExecutorImpl()
    }
}
