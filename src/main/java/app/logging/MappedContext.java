/*
 * Contract for a map-based context that can be read whole, replaced whole or cleared.
 */
package app.logging;

import java.util.Map;

public interface MappedContext {
    public Map getContext();

    public void setContext(Map ctx);

    public void clear();
}
