package app.terminal;

import java.util.Set;

/**
 * The locale string is split on "_" into language and country parts.
 */
public interface ReaderConfig {
    Set getSupportedReaders();

    String getTerminalLocaleString();
}
