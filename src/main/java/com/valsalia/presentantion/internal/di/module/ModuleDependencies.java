/*
 * Exposes AppComponent under this name without adding any members.
 */
package com.valsalia.presentantion.internal.di.module;

import app.payment.di.AppComponent;

public interface ModuleDependencies extends AppComponent {}
