/*
 * Wraps LocalBroadcastManager so that in-app broadcasts are named by the Message enum. register
 * builds an IntentFilter from constant names. send builds an Intent whose action is a constant's
 * name, with optional extras. messageFromIntent maps the action back to its constant. Every
 * register, unregister and send call first logs itself through AppUtils.log, then uses the manager
 * instance for App.getContext().
 */
package com.valsalia.sale.other;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalia.sale.core.App;
import com.valsalia.sale.utils.AppUtils;

import java.util.Arrays;

/**
 * Класс для упрощения жизни при использовании {@link LocalBroadcastManager}:
 */
@SuppressWarnings("unused")
public class Broadcaster {

    /**
     * Each constant's name() is the Intent action string, so renaming a constant changes the
     * action that senders and receivers must share.
     */
    public enum Message {
        MODEL_CHANGED,
        CURRENT_USER_WAS_CHANGED,
        CURRENT_OUTLET_WAS_CHANGED,
        NETWORK_CHANGED,
        RECEIPTS_WITH_CLIENT_SENT,
        BAD_COOKIE_AUTH,
        DEVICE_UNASSIGNED,
        ACCOUNT_VOIDED,
        WARE_IS_FAVORITE_CHANGED,
        RECEIPT_ARCHIVE_CHANGED,
        PRICE_LIST_UPDATED,
        WARE_CATEGORIES_UPDATED,
        UNREADED_RECALLS,
        EMAIL_CONFIRMED,
        CLIENTS_UPDATED,
        OWNER_DATA_UPDATED,
        CURRENT_CASH_REGISTER_DELETED,
        UI_UNBLOCKED_FROM_PIN,
        OPEN_RECEIPTS_REBUILT,
        REFUND_PAYMENTS
    }

    //Register:

    public static void register(BroadcastReceiver receiver, Message message) {
        register(receiver, new Message[]{message});
    }

    /**
     * With no messages the filter has no actions, so the receiver is registered but matches no
     * broadcast sent here.
     */
    public static void register(BroadcastReceiver receiver, Message... messages) {
        logCall("register", receiver, messages);
        IntentFilter intentFilter = new IntentFilter();
        for (Message message : messages) {
            intentFilter.addAction(message.name());
        }
        LocalBroadcastManager.getInstance(App.getContext()).registerReceiver(receiver, intentFilter);
    }

    public static void unregister(BroadcastReceiver receiver) {
        logCall("unregister", receiver);
        // Detaches the receiver from every filter it was registered with, whichever register
        // overload was used.
        LocalBroadcastManager.getInstance(App.getContext()).unregisterReceiver(receiver);
    }

    //Send:

    public static void send(Message action) {
        send(action, null);
    }

    public static void send(Message action, Bundle bundle) {
        // Passing a null receiver makes logCall skip the class name, so the line shows only "send"
        // and the action.
        logCall("send", null, action);
        Intent intent = new Intent(action.name());
        // A null bundle yields an Intent that carries only the action.
        if (bundle != null){
            intent.putExtras(bundle);
        }
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
    }

    //Receive:

    public static Message messageFromIntent(Intent intent) {
        // Enum.valueOf throws IllegalArgumentException for an action that names no constant and
        // NullPointerException for a null action.
        return Message.valueOf(intent.getAction());
    }

    //Log:

    private static void logCall(String methodName, BroadcastReceiver receiver, Message... messages) {
        StringBuilder sb = new StringBuilder();
        sb.append(Broadcaster.class.getSimpleName()).append(": ");
        sb.append(methodName).append(" ");
        if (receiver != null){
            // getDeclaringClass is non-null only for a receiver declared as a member class, so
            // top-level and anonymous receivers are logged without a class name.
            Class receiverClass = receiver.getClass().getDeclaringClass();
            if (receiverClass != null){
                sb.append(receiverClass.getSimpleName()).append(" ");
            }
        }
        // unregister passes no messages, so its log line has no bracketed list.
        if (messages.length > 0){
            sb.append(Arrays.toString(messages));
        }
        AppUtils.log(sb.toString());
    }
}
