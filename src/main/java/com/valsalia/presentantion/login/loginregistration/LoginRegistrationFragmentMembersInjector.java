/*
 * Writes the given FormatterParser into the fragment's formatter field; the fragment must not read
 * that field before this runs, and the class holds only this static method.
 */
package com.valsalia.presentantion.login.loginregistration;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class LoginRegistrationFragmentMembersInjector
        implements MembersInjector<LoginRegistrationFragment> {
  public static void injectDependency(LoginRegistrationFragment paramLoginRegistrationFragment, FormatterParser paramFormatterParser) {
    paramLoginRegistrationFragment.formatter = paramFormatterParser;
  }
}
