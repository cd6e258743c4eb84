/*
 * Component contract that returns an ISystemServices under the name systemServices().
 */
package app.injection.component;

import com.valsalia.domain.service.ISystemServices;

public interface SystemServicesProvider {

    ISystemServices systemServices();

}
