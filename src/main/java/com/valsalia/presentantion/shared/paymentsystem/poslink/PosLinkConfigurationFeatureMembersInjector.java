/*
 * Stores the given PosLinkConfigurationService in the feature's service field; the component
 * passes its cached service, so each injected feature gets that same instance.
 */
package com.valsalia.presentantion.shared.paymentsystem.poslink;

import com.valsalia.domain.service.PosLinkConfigurationService;

import dagger.MembersInjector;

public abstract class PosLinkConfigurationFeatureMembersInjector implements MembersInjector<PosLinkConfigurationFeature> {
  public static void injectService(
      PosLinkConfigurationFeature instance, PosLinkConfigurationService service) {
    instance.service = service;
  }
}
