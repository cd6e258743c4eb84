/*
 * Bridges a pull-style reader to a push-style data source. A caller of awaitBuffer asks the
 * onDemand callback for one chunk, then blocks on a condition until write, error or close runs.
 * One ReentrantLock guards all shared state: the pending flag, the latest buffer, the failure and
 * the closed flag. The failure is never cleared, so after error no further chunk is requested and
 * each awaitBuffer throws. Registered tokens are kept in a list but do not change which buffer a
 * caller gets.
 */
package app.scanner;

import buffer.Buffer2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

public final class BlockingReadPipe implements ReadPipe {
   private final Function1 onDemand;
   private final ReentrantLock lock;
   private final List<PendingRead> tokens;
   private final Condition condition;
   /**
    * True from the moment a chunk is requested until write or error answers it; while true, other
    * callers of awaitBuffer wait for that same chunk instead of requesting another.
    */
   private boolean reading;
   private Throwable failure;
   private Buffer2 buffer;
   private boolean closed;

   @Override
   public Buffer2 awaitBuffer(BufferReader token) {
      try {
         Lock lock = this.lock;
         lock.lock();

         try {
            if (this.closed) {
               return null;
            }

            // Request the next chunk unless a read is already pending or the pipe has failed
            if (!this.reading && this.failure == null) {
               this.buffer = null;
               this.reading = true;
               // The callback runs with the lock held; because the lock is reentrant, a callback
               // that calls write on this same thread finishes at once, reading is already false
               // and the wait below is skipped.
               this.onDemand.invoke(this);
            }

            if (this.reading) {
               this.condition.await();
            }

            if (this.closed) {
               return null;
            }

            if (this.failure != null) {
               throw new IOException("Can't reader data", this.failure);
            }

            return this.buffer;
         } finally {
            lock.unlock();
         }
      } catch (Throwable throwable) {
         // Lets the IOException above and an InterruptedException from await reach the caller
         // unchanged even though the method declares no checked exceptions.
         throw sneakyThrow(throwable);
      }
   }

   @Override
   public void write(byte[] data, int offset, int size) {
      Lock lock = this.lock;
      lock.lock();

      try {
         this.reading = false;
         // The range is copied, so the caller may reuse its array afterwards; with offset 2 and
         // size 3, elements 2, 3 and 4 are copied.
         this.buffer = Buffer2.wrap(ArraysKt.copyOfRange(data, offset, size + offset));
         this.condition.signalAll();
         Unit unit = Unit.INSTANCE;
      } finally {
         lock.unlock();
      }

   }

   @Override
   public boolean removeToken(BufferReader token) {
      Lock lock = this.lock;
      lock.lock();

      boolean removed;
      try {
         removed = this.tokens.remove(token);
      } finally {
         lock.unlock();
      }

      return removed;
   }

   @Override
   public BufferReader registerToken() {
      Lock lock = this.lock;
      lock.lock();

      PendingRead token;
      try {
         token = new PendingRead();
         this.tokens.add(token);
      } finally {
         lock.unlock();
      }

      return token;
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
         this.reading = false;
         this.failure = throwable;
         this.condition.signalAll();
         Unit unit = Unit.INSTANCE;
      } finally {
         lock.unlock();
      }

   }

   public BlockingReadPipe(Function1 onDemand) {
      this.onDemand = onDemand;
      this.lock = new ReentrantLock();
      this.tokens = new ArrayList<>();
      this.condition = this.lock.newCondition();
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
