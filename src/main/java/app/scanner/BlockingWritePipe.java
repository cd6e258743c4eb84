/*
 * Serializes chunked writes from several threads onto one writer callback. Each write takes a
 * ticket from started and waits until completed equals it, then passes the buffer to the callback
 * in slices of at most maxLength bytes. One fair ReentrantLock guards both counters, the failure
 * and the closed flag, and it stays held while the callback runs. After error or a timeout,
 * pending and later writes throw while the pipe is open; close makes them return without error.
 */
package app.scanner;

import buffer.Buffer2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class BlockingWritePipe implements WritePipe {
   private final Function4 writer;
   private final ReentrantLock lock;
   private final Condition condition;
   private int started;
   private int completed;
   private Throwable failure;
   private boolean closed;

   @Override
   public void wakeWriters() {
      Lock lock = this.lock;
      lock.lock();

      try {
         this.condition.signalAll();
         Unit unit = Unit.INSTANCE;
      } finally {
         lock.unlock();
      }

   }

   @Override
   public void write(Buffer2 buffer, int maxLength) throws IOException {
      try {
         Lock lock = this.lock;
         lock.lock();

         try {
            // Each writer takes a ticket and waits until all earlier writers have completed
            int ticket = this.started;
            int i;
            // Tickets wrap from Integer.MAX_VALUE to 0 instead of going negative, and completed
            // wraps the same way, so the equality test against completed still matches.
            if (ticket == Integer.MAX_VALUE) {
               i = 0;
            } else {
               i = ticket + 1;
               this.started = i;
            }

            this.started = i;
            int ind = 0;

            while (!this.closed) {
               if (this.failure != null) {
                  throw new IOException("Can't write data.", this.failure);
               }

               boolean completed = false;
               if (ticket == this.completed) {
                  // An empty buffer finishes as soon as its turn comes, without calling the
                  // writer; finishing advances completed to admit the next ticket.
                  if (ind == buffer.getSize()) {
                     int done = 0;
                     if (this.completed != Integer.MAX_VALUE) {
                        done = this.completed + 1;
                        this.completed = done;
                     }

                     this.completed = done;
                     return;
                  }

                  int start = ind;
                  // For a 25-byte buffer and maxLength 10, the callback receives start and end
                  // pairs 0 and 10, then 10 and 20, then 20 and 25.
                  ind += Math.min(maxLength, buffer.getSize() - ind);
                  completed = (Boolean)this.writer.invoke(this, buffer, start, ind);
               }

               // A false result, or a ticket whose turn has not come, waits for wakeWriters or
               // another signal; after waking, the loop moves to the next slice rather than
               // resending this one. Ten seconds without a signal fails the whole pipe with
               // TimeoutException and wakes every waiter so that each one throws.
               if (!completed && !this.condition.await(10L, TimeUnit.SECONDS)) {
                  this.failure = new TimeoutException();
                  this.condition.signalAll();
               }
            }
         } finally {
            lock.unlock();
         }
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }

   }

   @Override
   public void close() {
      Lock lock = this.lock;
      lock.lock();

      try {
         this.closed = true;
         this.condition.signalAll();
         Unit unit = Unit.INSTANCE;
      } finally {
         lock.unlock();
      }

   }

   @Override
   public void error(Throwable throwable) {
      Lock lock = this.lock;
      lock.lock();

      try {
         this.failure = throwable;
         this.condition.signalAll();
         Unit unit = Unit.INSTANCE;
      } finally {
         lock.unlock();
      }

   }

   public BlockingWritePipe(Function4 writer) {
      this.writer = writer;
      this.lock = new ReentrantLock(true);
      this.condition = this.lock.newCondition();
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
