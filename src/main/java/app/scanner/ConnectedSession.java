/*
 * Subtype of ServiceSession that adds no members of its own.
 */
package app.scanner;

public abstract interface ConnectedSession extends ServiceSession {

}
