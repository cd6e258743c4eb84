/*
 * Groups registration errors by the form field they belong to and filters error sets down to
 * chosen fields, as RegistrationActor does for per-field reporting. Each RegistrationState.Error
 * is mapped to exactly one Field by the private toField. That when has no else branch, so every
 * Error value needs a branch there.
 */
package com.valsalia.presentantion.login.registration.presenter

import com.valsalia.domain.model.registration.RegistrationState

object FieldsErrorHelper {

    fun errorsForField(errors: Set<RegistrationState.Error>, field: Field): Set<RegistrationState.Error> {
        return errorsForFields(errors, setOf(field))
    }

    /**
     * Keeps errors whose field is in fields. For example, {EMPTY_PHONE, EMPTY_FIRST_NAME} with
     * {PHONE} gives {EMPTY_PHONE}; empty fields or empty errors give an empty set.
     */
    fun errorsForFields(errors: Set<RegistrationState.Error>, fields: Set<Field>): Set<RegistrationState.Error> {
        return errors.filter { fields.contains(it.toField()) }.toSet()
    }

    /**
     * True as soon as any error maps to field; an empty set gives false.
     */
    fun hasErrorFor(field: Field, errors: Set<RegistrationState.Error>): Boolean {
        return errors.find { field == it.toField() } != null
    }

    private fun RegistrationState.Error.toField(): Field {
        return when (this) {
            RegistrationState.Error.EMAIL_ALREADY_EXIST,
            RegistrationState.Error.ILLEGAL_EMAIL,
            RegistrationState.Error.EMPTY_EMAIL -> Field.EMAIL
            RegistrationState.Error.EMPTY_PASSWORD,
            RegistrationState.Error.PASSWORD_TOO_SHORT,
            RegistrationState.Error.PASSWORD_START_OR_END_WITH_SPACE -> Field.PASSWORD
            RegistrationState.Error.EMPTY_PHONE,
            RegistrationState.Error.PHONE_TOO_SHORT -> Field.PHONE
            RegistrationState.Error.EMPTY_FIRST_NAME -> Field.FIRST_NAME
            RegistrationState.Error.EMPTY_LAST_NAME -> Field.LAST_NAME
            RegistrationState.Error.EMPTY_BUSINESS_TYPE -> Field.BUSINESS_TYPE
            RegistrationState.Error.EMPTY_BUSINESS_NAME,
            RegistrationState.Error.ILLEGAL_BUSINESS_NAME -> Field.BUSINESS_NAME
            RegistrationState.Error.GDPR_AGREEMENT_REQUIRED -> Field.GDPR
            RegistrationState.Error.SERVICE_UNAVAILABLE_IN_COUNTRY -> Field.SERVER_RESTRICTION
        }
    }

    /**
     * No Error maps to COUNTRY in toField, so filtering by COUNTRY alone yields an empty set.
     */
    enum class Field {
        EMAIL, FIRST_NAME, LAST_NAME, PASSWORD, PHONE, GDPR, BUSINESS_NAME, BUSINESS_TYPE, COUNTRY, SERVER_RESTRICTION
    }
}
