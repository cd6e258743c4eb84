package background;

import com.valsalia.presentantion.firebase.FirebaseCloudMessagingService;

/**
 * Injects the services that run without a screen.
 */
public interface BackgroundInjector {
    void inject(FirebaseCloudMessagingService service);
}
