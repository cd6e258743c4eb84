/*
 * Dispatches text frames from the WebSocket by their "cmd" field. Nothing is processed until the
 * app session is ready, and unknown or missing commands are ignored. Known commands run on the io
 * scheduler. Open-receipt commands are parsed, filtered, saved to the database and AppState, and
 * then broadcast. Login and update-needed commands start an asynchronous open-receipt sync.
 */
package com.valsalia.sale.server.websocket;

import com.valsalia.loyversecommon.utils.JsonUtils;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.Sync;
import com.valsalia.sale.data.receipts.OpenReceipt;
import com.valsalia.sale.files.database.table.CommonTable;
import com.valsalia.sale.files.database.table.ReceiptTable;
import com.valsalia.sale.other.Broadcaster;
import com.valsalia.sale.utils.AppSchedulers;
import com.valsalia.sale.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Completable;
import rx.exceptions.Exceptions;
import rx.functions.Actions;

public class WebSocketResponseParser {

    /**
     * Maps wire names to commands; the names differ from the constants, e.g. NEED_UPDATE_RECEIPT
     * is "needUpdateReceipts".
     */
    private enum Cmd {
        SEND_OPEN_RECEIPTS("sendOpenReceipts"),
        UPDATE_OPEN_RECEIPTS("updateOpenReceipts"),
        LOGIN_OWNER_WS("loginOwnerWS"),
        NEED_UPDATE_RECEIPT("needUpdateReceipts");

        private final String name;

        Cmd(String name) {
            this.name = name;
        }

        /**
         * Linear search over the constants; returns null for an unknown or null value.
         */
        public static Cmd fromValue(String value) {
            for (Cmd c : values()) {
                if (c.name.equals(value)) {
                    return c;
                }
            }

            return null;
        }
    }

    public static void parseMessage(String message) {
        try {
            // нельзя обрабатывать команды, если не произошла авторизация в приложении
            if (!AppState.isSessionReady()) return;

            // Malformed JSON throws JSONException, rethrown unchecked to the caller, here
            // SocketHandler.onMessage.
            JSONObject json = new JSONObject(message);
            if (json.has("cmd")) {
                Cmd cmd = Cmd.fromValue(json.getString("cmd"));
                if (cmd == null) return;

                // Work moves off the calling thread; errors, including a missing lastSyncTs, are
                // only logged.
                Completable.fromAction(() -> {
                    switch (cmd) {
                        case SEND_OPEN_RECEIPTS:
                        case UPDATE_OPEN_RECEIPTS:
                            handleOpenReceipts(json);
                            break;
                        case LOGIN_OWNER_WS:
                            // The sync is started and not awaited.
                            Sync.OpenReceiptsSync.syncOpenReceiptsAsync().subscribe();
                            break;
                        case NEED_UPDATE_RECEIPT:
                            Sync.OpenReceiptsSync.syncOpenReceiptsAsync().subscribe();
                            break;
                    }
                }).subscribeOn(AppSchedulers.io())
                        .subscribe(Actions.empty(), AppUtils::logError);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static void handleOpenReceipts(JSONObject json) {
        OpenReceiptsParser openReceiptsParser = new OpenReceiptsParser(json);
        ArrayList<OpenReceipt> allSyncedReceipts = openReceiptsParser.openReceipts;
        ArrayList<OpenReceipt> filteredFromRepeats = new ArrayList<>();

        // Receipts whose merchant id equals the current user's employee id are dropped, e.g. ids
        // 5, 7, 5 with user 5 keep only the receipt with id 7.
        long thisMerchantId = SessionManager.getInstance().getCurrentUser().getEmployeeId();

        for (OpenReceipt r : allSyncedReceipts) {
            if (r.getMerchId() != thisMerchantId) {
                filteredFromRepeats.add(r);
            }
        }

        Long lastSyncTs;
        try {
            // lastSyncTs is required: without it nothing is saved and the error goes to the
            // subscriber. It is stored after the receipts are written and deletions applied.
            lastSyncTs = JsonUtils.getLong(json, "lastSyncTs");
            if (lastSyncTs == null) {
                throw new IllegalArgumentException("lastSyncTs not in request");
            }
        } catch (JSONException e) {
            // Wraps the checked exception so it can leave the Completable action.
            throw Exceptions.propagate(e);
        }

        // Writes happen in order: upsert the kept receipts, delete by the sync ids from the
        // message, then store the timestamp.
        ReceiptTable.saveOpenReceipts(filteredFromRepeats);
        long[] deletedSyncIds = new ReceiptIdsParser(json).ids;
        ReceiptTable.deleteReceiptsBySyncId(deletedSyncIds);
        CommonTable.setLastSyncOpenReceipt(lastSyncTs.longValue());

        // In-memory state is updated after the database, then listeners are notified to rebuild
        // open receipts.
        AppState.getInstance().saveOpenReceipts(filteredFromRepeats);
        AppState.getInstance().saveDeletedIds(deletedSyncIds);
        Broadcaster.send(Broadcaster.Message.OPEN_RECEIPTS_REBUILT);
    }
}
