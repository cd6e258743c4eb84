/*
 * Component contract returning a TapToPayStateSynchronizer under the name
 * tapToPayStateSynchronizer().
 */
package app.injection.component;

import com.valsalia.domain.TapToPayStateSynchronizer;

public interface TapToPayStateSynchronizerProvider {

    TapToPayStateSynchronizer tapToPayStateSynchronizer();
}
