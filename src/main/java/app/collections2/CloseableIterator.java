/*
 * An Iterator that is also AutoCloseable, with close redeclared so that it throws no checked
 * exception.
 */
package app.collections2;

import java.util.Iterator;

public interface CloseableIterator extends Iterator, AutoCloseable {
    @Override
    void close();
}
