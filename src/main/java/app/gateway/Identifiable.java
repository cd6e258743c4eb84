/*
 * Marks types that expose a string identifier through getId.
 */
package app.gateway;

public interface Identifiable {

    String getId();
}
