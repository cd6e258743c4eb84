/*
 * Stores the given RefundTipsRouter in the router field of a RefundFeatureFragment, even though
 * the parameter is called permissionChecker.
 */
package com.valsalia.presentantion.belrorio.refund;

import dagger.MembersInjector;

public abstract class RefundFeatureMembersInjector implements MembersInjector<RefundFeatureFragment> {
  public static void injectPermissionChecker(RefundFeatureFragment instance,
      RefundTipsRouter permissionChecker) {
    instance.router = permissionChecker;
  }
}
