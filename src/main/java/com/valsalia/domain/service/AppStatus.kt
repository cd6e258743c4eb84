/*
 * Two status values, BACKGROUND and FOREGROUND, for an app.
 */
package com.valsalia.domain.service

enum class AppStatus {
    BACKGROUND, FOREGROUND
}
