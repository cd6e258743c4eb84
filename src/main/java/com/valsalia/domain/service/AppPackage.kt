/*
 * Lists the five packages that system services activate, deactivate, reset or query.
 */
package com.valsalia.domain.service

enum class AppPackage {
    DASHBOARD, CDS, KDS, SUMUP, SYSTEM_SETTINGS
}
