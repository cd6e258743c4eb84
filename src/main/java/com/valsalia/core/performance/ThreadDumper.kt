/*
 * Captures stack snapshots of threads whose names start with one of a fixed list of prefixes.
 * Threads are ordered by the position of the matching prefix, then by name, and both the thread
 * count and the frame depth are capped.
 */
package com.valsalia.core.performance

object ThreadDumper {

    private val IMPORTANT_THREAD_PREFIXES = listOf(
        "main",
        "android_",
        "sale_thread",
        "db-dispatcher",
        "print",
        "cds_",
        "RxJobScheduler",
        "valsaliaEventSender",
    )

    fun snapshot(
        maxThreads: Int = 16,
        maxFrames: Int = 8,
    ): List<ThreadSnapshot> {
        // For example, a thread named "main" sorts before "print-1", and with the defaults at most
        // 16 threads are kept, each with its top 8 frames.
        return Thread.getAllStackTraces()
            .mapNotNull { (thread, stack) ->
                val index = IMPORTANT_THREAD_PREFIXES.indexOfFirst {
                    thread.name.startsWith(it)
                }
                if (index >= 0) Triple(index, thread, stack)
                else null
            }
            .sortedWith(compareBy({ it.first }, { it.second.name }))
            .take(maxThreads)
            .map { (_, thread, stack) ->
                ThreadSnapshot(
                    name = thread.name,
                    state = thread.state,
                    frames = stack.copyOfRange(0, minOf(maxFrames, stack.size)),
                )
            }
    }
}
