/*
 * Supplies a CroneResponseReader and a BufferWriter through two getters.
 */
package calnora;

import app.mirivo.CroneResponseReader;
import app.scanner.BufferWriter;

public interface ReaderSessionHolder {
    CroneResponseReader getReader();

    BufferWriter getSession();
}
