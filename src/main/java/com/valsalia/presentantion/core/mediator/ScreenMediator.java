/*
 * Bundles five inherited provider interfaces together with access to a ProductRepository and a
 * CatalogRemote, so that one object can hand all of them to a consumer.
 */
package com.valsalia.presentantion.core.mediator;

import com.valsalia.domain.remote.CatalogRemote;
import com.valsalia.domain.repository.ProductRepository;

import app.injection.component.DispatcherProvider;
import app.injection.component.GatewayProvider;
import app.injection.component.PermissionServiceProvider;
import app.injection.component.RoleRepositoryProvider;
import app.injection.component.ServiceAccessProvider;

public interface ScreenMediator
        extends
        PermissionServiceProvider,
        ServiceAccessProvider,
        DispatcherProvider,
        GatewayProvider,
        RoleRepositoryProvider {

    /**
     * An implementation must supply these two getters on top of every method inherited from the
     * five provider interfaces.
     */
    ProductRepository getProductRepository();

    CatalogRemote getRemoteDataSource();

}
