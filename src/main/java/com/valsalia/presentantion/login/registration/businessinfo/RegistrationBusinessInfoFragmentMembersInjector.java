/*
 * Lets Dagger set four dependencies on RegistrationBusinessInfoFragment by assigning its fields
 * directly. Each static method writes exactly one distinct field and none reads another, so the
 * order of the calls does not matter.
 */
package com.valsalia.presentantion.login.registration.businessinfo;

import com.valsalia.domain.service.HandlerMapProvider;
import com.valsalia.domain.service.LookupTables;
import com.valsalia.domain.service.MoneyFormatter;

import dagger.MembersInjector;

public abstract class RegistrationBusinessInfoFragmentMembersInjector implements MembersInjector<RegistrationBusinessInfoFragment> {
  public static void injectPreferencesService(RegistrationBusinessInfoFragment instance,
      LookupTables countryProvider) {
    instance.countryProvider = countryProvider;
  }

  public static void injectSessionService(RegistrationBusinessInfoFragment instance,
      MoneyFormatter formatter) {
    instance.formatter = formatter;
  }

  public static void injectRegistrationService(RegistrationBusinessInfoFragment instance,
      HandlerMapProvider typeLocalizationService) {
    instance.typeLocalizationService = typeLocalizationService;
  }

  /**
   * The creator is stored in the field named viewModelFactory, so that field's type must accept a
   * RegistrationBusinessInfoViewModelCreator.
   */
  public static void injectViewModelCreator(RegistrationBusinessInfoFragment instance,
      RegistrationBusinessInfoViewModelCreator viewModelCreator) {
    instance.viewModelFactory = viewModelCreator;
  }
}
