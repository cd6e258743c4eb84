/*
 * Component contract that returns a FormatterParser under the name serviceAccess().
 */
package app.injection.component;

import com.valsalia.domain.service.FormatterParser;

public interface ServiceAccessProvider {

    FormatterParser serviceAccess();

}
