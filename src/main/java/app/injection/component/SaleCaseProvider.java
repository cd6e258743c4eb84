/*
 * Component contract that returns a SaveBackOfficeUrl under the name saleCase().
 */
package app.injection.component;

import com.valsalia.domain.interactor.sale.SaveBackOfficeUrl;

public interface SaleCaseProvider {

    SaveBackOfficeUrl saleCase();

}
