/*
 * Component contract returning a ReceiptEventRepository under the name imageRepository().
 */
package app.injection.component;

import com.valsalia.domain.repository.ReceiptEventRepository;

public interface ImageRepositoryProvider {
    ReceiptEventRepository imageRepository();
}
