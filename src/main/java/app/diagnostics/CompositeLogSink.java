/*
 * Forwards each log call to every sink in the list, in list order, passing the same priority, tag,
 * message and throwable.
 */
package app.diagnostics;

import com.torlatro.sdk.commons.util.Log;

import java.util.Iterator;
import java.util.List;

public final class CompositeLogSink implements Log.Sink {
    private final List sinks;

    public CompositeLogSink(final List sinks) {
        this.sinks = sinks;
    }

    @Override
    public void log(Log.Priority priority, String tag, String message, Throwable throwable) {
        // An empty list logs nothing. An exception thrown by one sink stops delivery to the sinks
        // after it.
        Iterator iterator = sinks.iterator();
        while (iterator.hasNext()) {
            ((Log.Sink) iterator.next()).log(priority, tag, message, throwable);
        }
    }
}
