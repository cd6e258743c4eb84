/*
 * Logger whose private constructor leaves the shared instance from getInstance() as the only way
 * to obtain one.
 */
package app.logging;

public class NopLogger implements Logger {
    static final NopLogger instance = new NopLogger();

    private NopLogger() {
    }

    public static Logger getInstance() {
        return instance;
    }
}
