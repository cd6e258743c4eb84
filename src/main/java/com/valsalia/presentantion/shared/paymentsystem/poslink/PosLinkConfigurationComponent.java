/*
 * Combines view model factory access with injection into the feature view and the feature.
 */
package com.valsalia.presentantion.shared.paymentsystem.poslink;

import di.ViewModelFactoryProvider;

public interface PosLinkConfigurationComponent extends ViewModelFactoryProvider {

  void inject(PosLinkConfigurationFeatureView fragment);

  void inject(PosLinkConfigurationFeature feature);
}
