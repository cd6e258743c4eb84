/*
 * Contract for a source of a LoggerInstance, a name, a MappedContext and an initialize step.
 */
package app.logging;

import app.logcore.LoggerInstance;

public interface LoggerProvider {
    LoggerInstance getLogger();
    String getName();
    MappedContext getMdcAdapter();
    void initialize();
}
