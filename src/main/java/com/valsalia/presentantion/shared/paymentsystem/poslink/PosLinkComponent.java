package com.valsalia.presentantion.shared.paymentsystem.poslink;

/**
 * The application graph as the parent of the PosLink configuration component: AppComponent extends
 * it, the application registers it, PosLinkConfigurationFeature hands it to the component builder
 * as the component's dependencies.
 */
public interface PosLinkComponent extends PosLinkConfigurationDependencies {
}
