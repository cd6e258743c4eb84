/*
 * Read-only terminal settings: an enabled flag, payment settings, reader provisioning and a raw
 * extras map.
 */
package app.terminal;

import java.util.Map;

import app.user.PaymentSettings;
import app.user.ReaderProvisioning;

public interface TerminalConfig {
    boolean isEnabled();

    PaymentSettings getPaymentSettings();

    Map getExtras();

    ReaderProvisioning getReaders();
}
