/*
 * Logger that keeps a LogContext and an org.slf4j.event.a_2 built from the given Level and that
 * same context, both open to subclasses.
 */
package app.logging;

import org.slf4j.event.Level;

import app.logcore.LogContext;

public class LevelLogger implements Logger {
    protected LogContext logger;
    protected org.slf4j.event.a_2 eventLogger;

    public LevelLogger(LogContext logger, Level level) {
        this.logger = logger;
        this.eventLogger = new org.slf4j.event.a_2(level, logger);
    }
}
