/*
 * Dark mode choices: follow the device setting, or force dark mode off or on.
 */
package com.valsalia.domain

enum class DarkModeSetting {
    USE_DEVICE_DEFAULT,
    OFF,
    ON,
    ;
}
