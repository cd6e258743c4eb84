/*
 * Wraps a list given at construction and returns that same reference on every call to getItems.
 */
package app.payment.cardreader;

import java.util.List;

public final class ItemsHolder {
    private final List items;

    public ItemsHolder(List items) {
        this.items = items;
    }

    public final List getItems() {
        return this.items;
    }
}
