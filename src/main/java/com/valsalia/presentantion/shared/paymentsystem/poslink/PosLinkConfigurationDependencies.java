/*
 * Gathers six provider interfaces and two use-case getters into the single object the poslink
 * component reads every outside dependency from.
 */
package com.valsalia.presentantion.shared.paymentsystem.poslink;

import com.valsalia.domain.interactor.paymentsystems.apibased.PayUsingApiTransactionCase;
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase;

import app.injection.component.CustomerRepositoryProvider;
import app.injection.component.DispatcherProvider;
import app.injection.component.PermissionServiceProvider;
import app.injection.component.ReceiptRepositoryProvider;
import app.injection.component.SystemServicesProvider;
import app.injection.component.WarehouseRepositoryProvider;

/**
 * Dependencies for the poslink feature. BaseRouter is not included here.
 */
public interface PosLinkConfigurationDependencies extends
        PermissionServiceProvider,
        SystemServicesProvider,
        DispatcherProvider,
        ReceiptRepositoryProvider,
        WarehouseRepositoryProvider,
        CustomerRepositoryProvider
{
  /**
   * Despite its name it returns an OpenBackOfficeUrlPaymentTypeCase; the component calls it again
   * on every request rather than keeping the result.
   */
  OpenBackOfficeUrlPaymentTypeCase getSaleCase();

  /**
   * Read when a save-terminal case is built for the terminals view model.
   */
  PayUsingApiTransactionCase getPayUsingApiTransactionCase();
}
