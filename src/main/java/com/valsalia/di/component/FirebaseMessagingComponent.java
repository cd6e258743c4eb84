/*
 * Component interface that declares nothing itself and only inherits FcmServiceInjector's
 * contract.
 */
package com.valsalia.di.component;

import app.push.FcmServiceInjector;

public interface FirebaseMessagingComponent extends FcmServiceInjector {
}
