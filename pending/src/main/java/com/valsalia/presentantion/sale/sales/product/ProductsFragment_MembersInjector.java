package com.valsalia.presentantion.sale.sales.product;

import animation.ItemAnimationController;

import domain.LabelFormatter;

import com.valsalia.domain.service.MoneyFormatter;
import com.valsalia.presentantion.core.DrawerCommunicator;
import com.valsalia.presentantion.core.StringProvider;

import dagger.MembersInjector;

import notifier.AnimatorNotifier;

/**
 * Each setter writes one fragment field directly, so the fields must exist under these names and
 * stay visible to this package.
 */
public abstract class ProductsFragment_MembersInjector implements MembersInjector<ProductsFragment> {
  public static void injectItemAnimation(ProductsFragment instance,
      ItemAnimationController itemAnimation) {
    instance.itemAnimation = itemAnimation;
  }

  public static void injectAnimatorNotifier(ProductsFragment instance, AnimatorNotifier animatorNotifier) {
    instance.animatorNotifier = animatorNotifier;
  }

  public static void injectDrawerCommunicator(ProductsFragment instance,
      DrawerCommunicator drawerCommunicator) {
    instance.drawerCommunicator = drawerCommunicator;
  }

  public static void injectStringResources(ProductsFragment instance,
      StringProvider stringResources) {
    instance.stringResources = stringResources;
  }

  public static void injectFormatHelper(ProductsFragment instance, LabelFormatter formatHelper) {
    instance.formatHelper = formatHelper;
  }

  /**
   * The MoneyFormatter goes into the field named service, which is separate from formatHelper.
   */
  public static void injectService(ProductsFragment instance, MoneyFormatter service) {
    instance.service = service;
  }
}
