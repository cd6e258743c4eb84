/*
 * Component contract that returns a TimeoutConfig under the name serviceSettings().
 */
package app.injection.component;

import com.valsalia.domain.service.TimeoutConfig;

public interface ServiceProvider {
    TimeoutConfig serviceSettings();
}
