/*
 * Component contract that returns a SystemLifecycle under the name systemLifecycle().
 */
package app.injection.component;

import com.valsalia.domain.service.SystemLifecycle;

public interface ServiceSettingsProvider {
    SystemLifecycle systemLifecycle();
}
