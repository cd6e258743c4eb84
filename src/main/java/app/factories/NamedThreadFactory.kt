/*
 * Names each created thread as the prefix, an underscore and a counter.
 */
package app.factories

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(private val prefix: String) : ThreadFactory {
    private var nextId = 0

    /**
     * The counter starts at 0, so prefix "cds" yields "cds_0", then "cds_1".
     */
    override fun newThread(runnable: Runnable) = Thread(runnable, "$prefix${'_'}${nextId++}")
}
