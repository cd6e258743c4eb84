package com.valsalia.domain.interactor.permission

/**
 * Checks an employee PIN code; the root graph exposes it as pinCodeValidator().
 */
interface PinCodeValidator
