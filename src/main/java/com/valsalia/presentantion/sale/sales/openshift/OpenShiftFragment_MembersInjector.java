/*
 * Single static setter that places a MoneyFormatter into the formatterParser field of an
 * OpenShiftFragment by direct assignment.
 */
package com.valsalia.presentantion.sale.sales.openshift;

import com.valsalia.domain.service.MoneyFormatter;

import dagger.MembersInjector;

public abstract class OpenShiftFragment_MembersInjector implements MembersInjector<OpenShiftFragment> {
  public static void injectService(OpenShiftFragment instance, MoneyFormatter service) {
    instance.formatterParser = service;
  }
}
