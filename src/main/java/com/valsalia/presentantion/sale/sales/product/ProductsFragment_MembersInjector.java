/*
 * Static setters through which the Dagger injector fills six fields of a ProductsFragment, each by
 * direct assignment, so every target field must be reachable from this package.
 */
package com.valsalia.presentantion.sale.sales.product;

import app.permission.ProductsDorviVo;

import domain.LabelFormatter;

import com.valsalia.domain.service.FormatterParser;
import com.valsalia.presentantion.core.DrawerCommunicator;
import com.valsalia.presentantion.core.StringProvider;

import dagger.MembersInjector;

import animation.AnimatorNotifier;

public abstract class ProductsFragment_MembersInjector implements MembersInjector<ProductsFragment> {
  public static void injectProductsDorviVo(ProductsFragment instance,
      ProductsDorviVo productsDorviVo) {
    instance.productsDorviVo = productsDorviVo;
  }

  public static void injectAnimatorNotifier(ProductsFragment instance, AnimatorNotifier animatorNotifier) {
    // The AnimatorNotifier lands in saleItemAnimatorNotifier. The setter name and the field name
    // differ, so renaming either one must keep this assignment in step.
    instance.saleItemAnimatorNotifier = animatorNotifier;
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
    // The LabelFormatter is stored in imageLoader, not in a field named after the formatter.
    instance.imageLoader = formatHelper;
  }

  /**
   * The FormatterParser goes into the field named productService, which is separate from imageLoader.
   */
  public static void injectService(ProductsFragment instance, FormatterParser service) {
    instance.productService = service;
  }
}
