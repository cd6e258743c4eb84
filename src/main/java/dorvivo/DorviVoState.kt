/*
 * Default is a plain class, so its instances compare by identity.
 */
package dorvivo

sealed class DorviVoState {
    class Default : DorviVoState()
}
