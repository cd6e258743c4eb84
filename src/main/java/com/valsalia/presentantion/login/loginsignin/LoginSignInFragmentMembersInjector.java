/*
 * Lets Dagger set the MoneyFormatter on a LoginSignInFragment by writing the fragment's formatter
 * field directly, so that field must stay visible to this package.
 */
package com.valsalia.presentantion.login.loginsignin;

import com.valsalia.domain.service.MoneyFormatter;

import dagger.MembersInjector;

public abstract class LoginSignInFragmentMembersInjector implements MembersInjector<LoginSignInFragment> {
  public static void injectSessionService(LoginSignInFragment instance, MoneyFormatter formatter) {
    instance.formatter = formatter;
  }
}
