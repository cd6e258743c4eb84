/*
 * BufferWriter that forwards each buffer to a WritePipe, tagged with its channelId, until it is
 * closed. The first close drops the pipe and runs onClose; later closes do nothing, and later
 * writes are skipped.
 */
package ble;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import app.scanner.BufferWriter;
import app.scanner.WritePipe;

import buffer.Buffer2;

import kotlin.jvm.functions.Function0;

public final class CharacteristicSubscriber implements BufferWriter {
  public final int channelId;
  public final Function0 onClose;
  public WritePipe listener;
  public final AtomicBoolean closed;

  public CharacteristicSubscriber(
          WritePipe listener, int channelId, Function0 onClose) {
    super();
    this.listener = listener;
    this.channelId = channelId;
    this.onClose = onClose;
    this.closed = new AtomicBoolean(false);
  }

  @Override
  public void writeBuffer(Buffer2 buffer) throws IOException {
    // Reads the field once so that a concurrent close nulling it cannot strike between the check
    // and the write.
    WritePipe current = this.listener;
    if (current != null) {
      current.write(buffer, this.channelId);
    }

  }

  @Override
  public void close() {
    if (this.closed.compareAndSet(false, true)) {
      this.listener = null;
      this.onClose.invoke();
    }

  }
}
