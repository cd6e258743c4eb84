/*
 * Handles push message payloads given as string maps. A payload whose "operation" is exactly
 * "needUpdate" is routed by its "type" value: most types start a background refresh of one kind of
 * cached data through syncByType, while "email_confirmed" and "new_unread_recalls" become
 * Broadcaster messages. syncByType does nothing unless the user is logged in, then runs the
 * matching sync call on an AsyncTask, and exceptions on either path are logged, not thrown. A type
 * string handed to syncByType needs a matching Types constant and branch, or the task runs and
 * does nothing.
 */
package com.valsalia.sale.utils;

import android.os.AsyncTask;

import com.valsalia.sale.core.AppState;
import com.valsalia.sale.core.Sync;
import com.valsalia.sale.other.Broadcaster;
import com.valsalia.sale.settings.PrinterSettingsPreferences;

import java.util.Map;

public class GcmClient {


    public static void processPush(Map<String, String> data) {
        // Either key may be absent, in which case get gives null.
        String operation = data.get("operation");
        String type = data.get("type");

        // Only the exact, case-sensitive value "needUpdate" passes; a missing operation, the
        // literal text "null", or any other value ends the method without effect.
        if (operation != null && !operation.equalsIgnoreCase("null") && operation.equals("needUpdate"))
            try {
                // A null type makes the string switch throw NullPointerException, which the catch
                // below logs; unknown types fall through with no action.
                switch (type) {
                    case "categories_updated":
                        syncByType(type);
                        break;
                    case "client_base_updated":
                        syncByType(type);
                        break;
                    case "profile_updated":
                        syncByType(type);
                        break;
                    case "outlet_updated":
                        syncByType(type);
                        break;
                    case "merchants_updated":
                        syncByType(type);
                        break;
                    case "roles_updated":
                        syncByType(type);
                        break;
                    case "discounts_updated":
                        syncByType(type);
                        break;
                    case "wares_updated":
                        syncByType(type);
                        break;
                    case "modifiers_updated":
                        syncByType(type);
                        break;
                    case "payment_types_updated":
                        syncByType(type);
                        break;
                    case "kitchen_printer_updated":
                        syncByType(type);
                        break;
                    case "cash_registers_updated":
                        syncByType(type);
                        break;
                    // These two types need no fetch, so they skip syncByType and its login check
                    // and are only forwarded to Broadcaster.
                    case "email_confirmed":
                        Broadcaster.send(Broadcaster.Message.EMAIL_CONFIRMED);
                        break;
                    case "new_unread_recalls":
                        Broadcaster.send(Broadcaster.Message.UNREADED_RECALLS);
                        break;

                }
            } catch (Exception e) {
                AppUtils.logException(e);
            }
    }

    /**
     * The login check is made once, before the task starts, so a logout while the task runs does
     * not stop it.
     */
    private static void syncByType(final String type) {
        if (!AppState.isLoggedIn()) {
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // "cash_registers_updated" runs the same outlet sync as "outlet_updated", and
                    // the kitchen printer type refreshes printer preferences instead of a Sync
                    // member.
                    if (type.equals(Types.CATEGORIES_UPDATE.name)) {
                        Sync.wareCategorySync.fetch();
                    } else if (type.equals(Types.WARES_UPDATED.name)) {
                        Sync.wareSync.fetch();
                    } else if (type.equals(Types.CLIENT_BASE_UPDATED.name)) {
                        Sync.clientSync.execute();
                    } else if (type.equals(Types.PROFILE_UPDATED.name)) {
                        Sync.ownerDataSync.execute();
                    } else if (type.equals(Types.OUTLET_UPDATED.name)) {
                        Sync.outletSync.execute();
                    } else if (type.equals(Types.MERCHANTS_UPDATED.name)) {
                        Sync.userSync.execute();
                    } else if (type.equals(Types.ROLES_UPDATED.name)) {
                        Sync.merchantRoleSync.execute();
                    } else if (type.equals(Types.DISCOUNTS_UPDATED.name)) {
                        Sync.discountSync.fetch();
                    } else if (type.equals(Types.MODIFIERS_UPDATED.name)) {
                        Sync.modifiersSync.execute();
                    } else if (type.equals(Types.PAYMENT_TYPES_UPDATED.name)) {
                        Sync.paymentTypesSync.execute();
                    } else if (type.equals(Types.KITCHEN_PRINTER_UPDATED.name)) {
                        PrinterSettingsPreferences.getInstance().synchronize(true);
                    } else if (type.equals(Types.CASH_REGISTERS_UPDATED.name)) {
                        Sync.outletSync.execute();
                    }
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                return null;
            }
        }.execute();
    }

    /**
     * Each constant's name field holds the value the push "type" key carries and is compared with
     * equals in syncByType; the enum constant names themselves are not used.
     */
    public enum Types {
        WARES_UPDATED("wares_updated"),
        CATEGORIES_UPDATE("categories_updated"),
        CLIENT_BASE_UPDATED("client_base_updated"),
        PROFILE_UPDATED("profile_updated"),
        OUTLET_UPDATED("outlet_updated"),
        MERCHANTS_UPDATED("merchants_updated"),
        ROLES_UPDATED("roles_updated"),
        DISCOUNTS_UPDATED("discounts_updated"),
        MODIFIERS_UPDATED("modifiers_updated"),
        PAYMENT_TYPES_UPDATED("payment_types_updated"),
        KITCHEN_PRINTER_UPDATED("kitchen_printer_updated"),
        CASH_REGISTERS_UPDATED("cash_registers_updated");

        public final String name;

        Types(String name) {
            this.name = name;
        }
    }
}
