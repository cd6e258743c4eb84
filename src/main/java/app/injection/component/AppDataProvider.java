/*
 * Component contract that returns a RendererFactory under the name appData().
 */
package app.injection.component;

import app.printer.RendererFactory;

public interface AppDataProvider {
    RendererFactory appData();
}
