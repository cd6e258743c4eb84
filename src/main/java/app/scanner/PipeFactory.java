/*
 * Creates read and write pipes; the callback variants take Kotlin function objects that drive the
 * pipe.
 */
package app.scanner;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public interface PipeFactory {
   ReadPipe createReadPipe(boolean supportIndexed);

   ReadPipe createReadPipeWithCallback(Function1 callback);

   WritePipe createWritePipe(Function4 callback);
}
