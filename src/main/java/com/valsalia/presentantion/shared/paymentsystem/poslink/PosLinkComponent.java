package com.valsalia.presentantion.shared.paymentsystem.poslink;

/**
 * The application graph as the parent of the PosLink configuration component: AppComponent extends
 * it, the application registers it, PosLinkConfigurationFeature hands it to the component builder.
 * Nothing asks it for anything yet, so it declares no members.
 */
public interface PosLinkComponent {
}
