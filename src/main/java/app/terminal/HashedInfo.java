package app.terminal;

/**
 * Hashes read by TerminalPropertiesKt, where a null hash becomes "".
 */
public interface HashedInfo {
    String getTransactionConfigHash();

    String getUserInfoHash();
}
