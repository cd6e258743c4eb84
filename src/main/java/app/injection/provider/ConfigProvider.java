package app.injection.provider;

import com.valsalia.domain.service.TimeoutConfig;

/** Component contract that exposes the network timeouts under the name timeoutConfig(). */
public interface ConfigProvider {

    TimeoutConfig timeoutConfig();
}
