/*
 * Closeable channel of ScanEvent values, read either by next or by poll with a timeout.
 */
package app.scanner;

import java.io.Closeable;
import java.util.concurrent.TimeUnit;

public abstract interface PollableChannel extends Closeable {

   public ScanEvent next();

   public ScanEvent poll(long timeout, TimeUnit timeUnit);

}
