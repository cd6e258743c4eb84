/*
 * Single method that receives a FirebaseCloudMessagingService for the implementation to inject
 * into.
 */
package app.push;

import com.valsalia.presentantion.firebase.FirebaseCloudMessagingService;

public interface FcmServiceInjector {
    void injectService(FirebaseCloudMessagingService service);
}
