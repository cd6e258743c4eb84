/*
 * Logging contract with two levels, debug and info, each taking a plain message string.
 */
package logging2;

public interface Logger {
    void debug(String message);
    void info(String message);
}
