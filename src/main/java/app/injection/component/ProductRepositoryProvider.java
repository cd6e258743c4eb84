/*
 * Component contract that returns a ProductRepository under the name productRepository().
 */
package app.injection.component;

import com.valsalia.domain.repository.ProductRepository;

public interface ProductRepositoryProvider {
    ProductRepository productRepository();
}
