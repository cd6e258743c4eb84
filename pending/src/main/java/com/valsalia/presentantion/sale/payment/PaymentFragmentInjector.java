/*
 * Dagger member-injection helpers for PaymentFragment: the four static methods each write one
 * object into the fragment, namely an OwnerRemote, a PaymentTypeResources held in the presenter
 * field, a PermissionManager and a RootDetectionRepository. Values are stored without checks, so a
 * null passes straight through, and the calls do not depend on one another.
 */
package com.valsalia.presentantion.sale.payment;

import com.valsalia.domain.repository.RootDetectionRepository;
import com.valsalia.domain.service.OwnerRemote;
import com.valsalia.permission.PermissionManager;
import com.valsalia.presentantion.core.PaymentTypeResources;

import dagger.MembersInjector;

public abstract class PaymentFragmentInjector implements MembersInjector<PaymentFragment> {
  public static void injectService(PaymentFragment instance, OwnerRemote service) {
    instance.service = service;
  }

  public static void injectPresenter(PaymentFragment instance,
      PaymentTypeResources presenter) {
    instance.presenter = presenter;
  }

  public static void injectPermissionManager(PaymentFragment instance,
      PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }

  public static void injectRepository(PaymentFragment instance,
      RootDetectionRepository repository) {
    instance.repository = repository;
  }
}
