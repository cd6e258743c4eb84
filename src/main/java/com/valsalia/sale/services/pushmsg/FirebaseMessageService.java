/*
 * Handles Firebase Cloud Messaging callbacks: a refreshed token is registered with the server for
 * the logged-in owner, incoming data payloads are handed to GcmClient, and send errors are logged.
 */
package com.valsalia.sale.services.pushmsg;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.server.Server;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.GcmClient;

public class FirebaseMessageService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        try {
            // The token is not sent when nobody is logged in; any exception is logged so the
            // service callback does not throw.
            if (SessionManager.getInstance().isLoggedIn()) {
                Server.registerPushId(token, SessionManager.getInstance().getOwnerId());
            }
        } catch (Exception e) {
            AppUtils.logError((Throwable) e);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        AppUtils.logDebug("GCM onMessage: " + remoteMessage);
        // Only the data map is forwarded; any notification part of the message is not passed on.
        GcmClient.processPush(remoteMessage.getData());
    }


    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
        AppUtils.logDebug(s);
        AppUtils.logError((Throwable) e);
    }
}
