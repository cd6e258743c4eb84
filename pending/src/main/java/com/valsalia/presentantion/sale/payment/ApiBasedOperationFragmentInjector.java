/*
 * Dagger member-injection helper: writes the given OwnerRemote straight into the service field of
 * an ApiBasedOperationFragment.
 */
package com.valsalia.presentantion.sale.payment;

import com.valsalia.domain.service.OwnerRemote;

import dagger.MembersInjector;

public abstract class ApiBasedOperationFragmentInjector implements MembersInjector<ApiBasedOperationFragment> {
  public static void injectService(ApiBasedOperationFragment instance, OwnerRemote service) {
    instance.service = service;
  }
}
