/*
 * Declares an interface with no members, so implementing it adds no behavior.
 */
package co.braveno.epos.integrationlib;

public interface IntegrationMarker {
}
