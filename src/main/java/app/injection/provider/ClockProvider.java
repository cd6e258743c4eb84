package app.injection.provider;

import com.valsalia.domain.repository.ClockSource;

/** Component contract that exposes the app's clock under the name clockSource(). */
public interface ClockProvider {

    ClockSource clockSource();
}
