/*
 * Contract for choosing which Service a caller should use.
 */
package app.service;

import com.torlatro.sdk.commons.network.Service;

import org.jetbrains.annotations.NotNull;

public interface ServiceProvider {
    @NotNull Service getService();
}
