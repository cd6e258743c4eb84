/*
 * Renders a throwable's stack trace into a string. The whole cause chain is checked first, and no
 * trace text is produced when the throwable or any of its causes is an UnknownHostException.
 */
package util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public abstract class StackTraces {
  public static String getStackTraceString(Throwable e) {
    for (Throwable t = e; t != null; t = t.getCause()) {
      if (t instanceof UnknownHostException) {
        return "";
      }
    }
    StringWriter result = new StringWriter();
    PrintWriter printWriter = new PrintWriter(result, false);
    e.printStackTrace(printWriter);
    printWriter.flush();

    return result.toString();
  }
}
