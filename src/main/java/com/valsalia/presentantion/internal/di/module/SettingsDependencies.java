/*
 * Extends BaseDependencies without adding members, so it exposes only what that interface
 * declares.
 */
package com.valsalia.presentantion.internal.di.module;

import paymentfeature.di.BaseDependencies;

public interface SettingsDependencies extends BaseDependencies {
}
