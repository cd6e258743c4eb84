/*
 * Translates between the registration use case's InvalidValue errors and the form's Field and
 * ErrorField values, and builds the use case's input from the sign-up form. The field grouping in
 * mapToField drives two things: invalidValuesFor(), which finds every error for a field, and
 * withErrorFields(), which derives the shown errors and banner flags from a State's raw errors.
 * Each public method only forwards to a private one that does the work.
 */
package com.valsalia.presentantion.login.loginregistration;

import com.valsalia.domain.interactor.login.RegisterNewOwnerCase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import signup.SignUpStore;

public abstract class RegistrationValidationKt {
  /**
   * Scans every InvalidValue entry and keeps those whose mapped field equals the argument, so
   * PASSWORD yields the three password values and GDPR yields only CHECKBOX_DISABLE. Passing null
   * matches NO_INTERNET, the one value mapped to no field. Every entry goes through mapToField, so
   * an entry missing from its switch makes this throw rather than be skipped.
   */
  private static final Set<RegisterNewOwnerCase.InvalidValue> findInvalidValuesFor(Field paramField) {
    Iterable<? extends RegisterNewOwnerCase.InvalidValue> iterable = RegisterNewOwnerCase.InvalidValue.getEntries();
    Collection<RegisterNewOwnerCase.InvalidValue> collection = new ArrayList();
    for (RegisterNewOwnerCase.InvalidValue invalidValue : iterable) {
      if (mapToField(invalidValue) == paramField)
        collection.add(invalidValue); 
    } 
    return (Set)CollectionsKt.toSet(collection);
  }
  
  public static final Set<RegisterNewOwnerCase.InvalidValue> invalidValuesFor(Field paramField) {
    return findInvalidValuesFor(paramField);
  }
  
  public static final Field toField(RegisterNewOwnerCase.InvalidValue paramInvalidValue) {
    return mapToField(paramInvalidValue);
  }
  
  /**
   * Groups errors by the form field they belong to: four email values, three password values, two
   * business-name values, two country values, and CHECKBOX_DISABLE for GDPR. NO_INTERNET returns
   * null because it concerns no field, so callers must accept a null result. An unlisted value
   * throws NoWhenBranchMatchedException.
   */
  private static final Field mapToField(RegisterNewOwnerCase.InvalidValue paramInvalidValue) {
    Field field;
    switch (paramInvalidValue) {
      default:
        throw new NoWhenBranchMatchedException();
      case EMAIL_ALREADY_EXIST_IN_SALT_ID:
      case EMAIL_ALREADY_EXIST:
      case INVALID_EMAIL:
      case NO_EMAIL:
        field = Field.EMAIL;
        break;
      case PASSWORD_START_OR_END_WITH_SPACE:
      case PASSWORD_TOO_SHORT:
      case NO_PASSWORD:
        field = Field.PASSWORD;
        break;
      case INVALID_BUSINESS_NAME:
      case NO_BUSINESS_NAME:
        field = Field.BUSINESS_NAME;
        break;
      case SERVICE_UNAVAILABLE_IN_COUNTRY:
      case NO_COUNTRY:
        field = Field.COUNTRY;
        break;
      case CHECKBOX_DISABLE:
        field = Field.GDPR;
        break;
      case NO_INTERNET:
        field = null;
        break;
    } 
    return field;
  }
  
  /**
   * True when either of the two email-already-exists values is present. The double negation is a
   * plain OR, so an empty set gives false.
   */
  private static final boolean isEmailAlreadyExistError(Set<? extends RegisterNewOwnerCase.InvalidValue> paramSet) {
    return !(!paramSet.contains(RegisterNewOwnerCase.InvalidValue.EMAIL_ALREADY_EXIST_IN_SALT_ID) && 
      !paramSet.contains(RegisterNewOwnerCase.InvalidValue.EMAIL_ALREADY_EXIST));
  }
  
  public static final boolean containsEmailAlreadyExists(Set<? extends RegisterNewOwnerCase.InvalidValue> paramSet) {
    return isEmailAlreadyExistError(paramSet);
  }
  
  /**
   * Maps each error one-to-one to the message shown for it, except that CHECKBOX_DISABLE becomes
   * NO_AGREE_GDPR and NO_INTERNET yields null, which mapErrorFields drops.
   */
  private static final LoginRegistrationViewModel.ErrorField toErrorField(RegisterNewOwnerCase.InvalidValue paramInvalidValue) {
    LoginRegistrationViewModel.ErrorField errorField;
    switch (paramInvalidValue) {
      default:
        throw new NoWhenBranchMatchedException();
      case CHECKBOX_DISABLE:
        errorField = LoginRegistrationViewModel.ErrorField.NO_AGREE_GDPR;
        break;
      case SERVICE_UNAVAILABLE_IN_COUNTRY:
        errorField = LoginRegistrationViewModel.ErrorField.SERVICE_UNAVAILABLE_IN_COUNTRY;
        break;
      case EMAIL_ALREADY_EXIST_IN_SALT_ID:
        errorField = LoginRegistrationViewModel.ErrorField.EMAIL_ALREADY_EXIST_IN_SALT_ID;
        break;
      case EMAIL_ALREADY_EXIST:
        errorField = LoginRegistrationViewModel.ErrorField.EMAIL_ALREADY_EXIST;
        break;
      case NO_COUNTRY:
        errorField = LoginRegistrationViewModel.ErrorField.NO_COUNTRY;
        break;
      case INVALID_BUSINESS_NAME:
        errorField = LoginRegistrationViewModel.ErrorField.INVALID_BUSINESS_NAME;
        break;
      case NO_BUSINESS_NAME:
        errorField = LoginRegistrationViewModel.ErrorField.NO_BUSINESS_NAME;
        break;
      case PASSWORD_TOO_SHORT:
        errorField = LoginRegistrationViewModel.ErrorField.PASSWORD_TOO_SHORT;
        break;
      case NO_PASSWORD:
        errorField = LoginRegistrationViewModel.ErrorField.NO_PASSWORD;
        break;
      case INVALID_EMAIL:
        errorField = LoginRegistrationViewModel.ErrorField.INVALID_EMAIL;
        break;
      case NO_EMAIL:
        errorField = LoginRegistrationViewModel.ErrorField.NO_EMAIL;
        break;
      case NO_INTERNET:
        errorField = null;
        break;
      case PASSWORD_START_OR_END_WITH_SPACE:
        errorField = LoginRegistrationViewModel.ErrorField.PASSWORD_START_OR_END_WITH_SPACE;
        break;
    } 
    return errorField;
  }
  
  /**
   * Trims surrounding whitespace from the email and business name, so a business name of "  Corner
   * Shop " reaches the use case as "Corner Shop". The password is passed untouched, so its leading
   * or trailing spaces reach the use case. The error set, country code and accepted-terms flag are
   * passed through as they are.
   */
  private static final RegisterNewOwnerCase.Param buildParams(SignUpStore.SignUpForm paramSignUpForm, Set<? extends RegisterNewOwnerCase.InvalidValue> paramSet) {
    return new RegisterNewOwnerCase.Param(paramSet, StringsKt.trim(paramSignUpForm.getEmail()).toString(), paramSignUpForm.getPassword(), StringsKt.trim(paramSignUpForm.getBusinessName()).toString(), paramSignUpForm.getCountryCode(), paramSignUpForm.getAcceptedTerms());
  }
  
  public static final RegisterNewOwnerCase.Param toRegisterParams(SignUpStore.SignUpForm paramSignUpForm, Set<? extends RegisterNewOwnerCase.InvalidValue> paramSet) {
    return buildParams(paramSignUpForm, paramSet);
  }
  
  private static final LoginRegistrationViewModel.State mapErrorFields(LoginRegistrationViewModel.State paramRegistrationState) {
    Iterable<? extends RegisterNewOwnerCase.InvalidValue> iterable1 = (Iterable)paramRegistrationState.getErrors();
    Collection<Field> collection1 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable1, 10));
    for (RegisterNewOwnerCase.InvalidValue invalidValue : iterable1)
      collection1.add(mapToField(invalidValue)); 
    // set2 holds each field with at least one error, with duplicates merged: errors {NO_EMAIL,
    // INVALID_EMAIL, NO_COUNTRY} give {EMAIL, COUNTRY}, and NO_INTERNET adds null.
    Set set2 = CollectionsKt.toSet(collection1);
    Iterable<? extends RegisterNewOwnerCase.InvalidValue> iterable2 = (Iterable)paramRegistrationState.getErrors();
    Collection<LoginRegistrationViewModel.ErrorField> collection2 = new ArrayList();
    for (RegisterNewOwnerCase.InvalidValue invalidValue : iterable2) {
      LoginRegistrationViewModel.ErrorField errorField = toErrorField(invalidValue);
      if (errorField != null)
        collection2.add(errorField); 
    } 
    // set1 holds the error messages to show, leaving out NO_INTERNET because toErrorField gives
    // null for it.
    Set set1 = CollectionsKt.toSet(collection2);
    // The GDPR flag is set whenever CHECKBOX_DISABLE is present. The flag taken from
    // getErrors().isEmpty() counts NO_INTERNET too, even though NO_INTERNET adds no
    // ErrorField.
    boolean bool1 = set2.contains(Field.GDPR);
    // The restricted-country banner keeps its current value only while some country error exists;
    // otherwise it is forced off. For example, errors {NO_COUNTRY, NO_INTERNET} give set2
    // {COUNTRY, null}, set1 {NO_COUNTRY}, a false GDPR flag and an unchanged banner.
    boolean bool2 = false;
    if (set2.contains(Field.COUNTRY))
      bool2 = paramRegistrationState.getShowRestrictedCountryBanner(); 
    // Every field but the four set here is kept as it is
    return paramRegistrationState.copy(paramRegistrationState.getRegistration(), paramRegistrationState.getCountry(), paramRegistrationState.getErrors(), set1, paramRegistrationState.isLoading(), paramRegistrationState.getErrors().isEmpty(), bool1, bool2, paramRegistrationState.getEmailConfirmationShown(), paramRegistrationState.getConfirmationEmail());
  }
  
  public static final LoginRegistrationViewModel.State withErrorFields(LoginRegistrationViewModel.State paramRegistrationState) {
    return mapErrorFields(paramRegistrationState);
  }
}
