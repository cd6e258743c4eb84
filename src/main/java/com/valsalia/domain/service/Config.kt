package com.valsalia.domain.service

/**
 * The settings ConfigHolder hands out: the sign-up form type read from remote config and the
 * number the holder was built with.
 */
data class Config(
    val registrationFormType: RegistrationFormType,
    val limit: Int
) : ServiceConfig
