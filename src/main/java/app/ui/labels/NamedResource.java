/*
 * Supplies an integer resource id for an object's name.
 */
package app.ui.labels;

public interface NamedResource {

    int getNameResId();
}
