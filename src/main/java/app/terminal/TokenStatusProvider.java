/*
 * Optional interface that TerminalPropertiesKt.getTokenStatus checks for before reading a token
 * status.
 */
package app.terminal;

import com.torlatro.sdk.core.auth.TokenProviderStatus;

public interface TokenStatusProvider {
    TokenProviderStatus getTokenStatus();
}
