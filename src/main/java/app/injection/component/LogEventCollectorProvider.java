/*
 * Component contract that returns a LogEventCollector under the name logEventCollector().
 */
package app.injection.component;

import com.valsalia.domain.log.LogEventCollector;

public interface LogEventCollectorProvider {
    LogEventCollector logEventCollector();
}
