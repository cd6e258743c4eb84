/*
 * Opens a print state source for a print request, and may fail with FileNotFoundException.
 */
package app.payments;

import java.io.FileNotFoundException;

public interface PrintStateFactory {

    PrintStateSource open(PrintRequest request) throws FileNotFoundException;
}
