/*
 * Runs a delegate, printing the stack trace of any Exception before rethrowing it unchanged;
 * Errors pass through unprinted.
 */
package util;

public final class LoggingRunnable implements Runnable {
  private final Runnable delegate;

  public LoggingRunnable(Runnable delegate) {
    this.delegate = delegate;
  }

  @Override
  public void run() {
    try {
      delegate.run();
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }
}
