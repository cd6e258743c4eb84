/*
 * Default PipeFactory that builds a new pipe on every call: ByteStreamBuffer for plain reads,
 * BlockingReadPipe for callback reads, BlockingWritePipe for writes.
 */
package app.scanner;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class DefaultPipeFactory implements PipeFactory {
   @Override
   public ReadPipe createReadPipe(boolean supportIndexed) {
      // The supportIndexed flag is passed unchanged to the new buffer.
      return new ByteStreamBuffer(supportIndexed);
   }

   @Override
   public ReadPipe createReadPipeWithCallback(Function1 callback) {
      return new BlockingReadPipe(callback);
   }

   @Override
   public WritePipe createWritePipe(Function4 callback) {
      return new BlockingWritePipe(callback);
   }
}
