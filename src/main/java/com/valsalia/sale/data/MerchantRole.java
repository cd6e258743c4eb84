/*
 * Holds a merchant role's server id and its granted permissions, read from a database row whose
 * permission column is a JSON array of permission names. hasPermission is the check offered to
 * callers, and each MerchantPermission constant may also carry the tags of fragment classes tied
 * to it. toJsonArray and fromJson convert between arrays of constants and JSON arrays of their
 * names, so data written by one is read back by the other.
 */
package com.valsalia.sale.data;

import android.content.ContentValues;

import com.valsalia.sale.files.database.table.MerchantRoleTable;
import com.valsalia.sale.fragments.items.FrgEditWare;
import com.valsalia.sale.fragments.items.FrgEditWareCategory;
import com.valsalia.sale.fragments.items.FrgItems;
import com.valsalia.sale.fragments.recalls.FrgRecall;
import com.valsalia.sale.fragments.recalls.FrgRecallDetails;
import com.valsalia.sale.fragments.receipts.FrgReceiptRefund;
import com.valsalia.sale.fragments.receipts.FrgReceiptRefundPortrait;
import com.valsalia.sale.fragments.settings.FrgSettings;
import com.valsalia.sale.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class MerchantRole
{
    public final int serverId;
    /**
     * May be null when the stored permission JSON failed to parse; hasPermission treats that as
     * having no permissions.
     */
    public final MerchantPermission[] permissions;

    public MerchantRole(int serverId, MerchantPermission[] permissions)
    {
        this.serverId = serverId;
        this.permissions = permissions;
    }

    public static MerchantRole fromContentValues(ContentValues values)
    {
        // getAsInteger yields an Integer that is unboxed here, so a row lacking the server id
        // column throws NullPointerException.
        int serverId = values.getAsInteger(MerchantRoleTable.SERVER_ID.getName());
        MerchantPermission[] permissions = MerchantPermission.fromJson(values.getAsString(MerchantRoleTable.PERMISSION.getName()));

        return new MerchantRole(serverId, permissions);
    }

    public boolean hasPermission(MerchantPermission permission)
    {
        // A null permission or a null array returns false rather than throwing.
        if (permission != null && permissions != null)
        {
            for (MerchantPermission curPermission : permissions)
            {
                // Identity comparison is enough because each enum constant is a single instance.
                if (curPermission == permission)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Every literal shown equals its constant's name, and the JSON helpers use name(), not
     * literal.
     */
    public enum MerchantPermission
    {
        ACCESS_FOR_ALL_MERCHANTS("ACCESS_FOR_ALL_MERCHANTS"),
        ACCESS_LPOS("ACCESS_LPOS"),
        ACCESS_VIEW_RECEIPTS("ACCESS_VIEW_RECEIPTS"),
        /**
         * Constants built with the two-argument constructor carry tags from AppUtils.getTag; the
         * rest get null tags.
         */
        ACCESS_REFUND("ACCESS_REFUND", new String[]{AppUtils.getTag(FrgReceiptRefund.class), AppUtils.getTag(FrgReceiptRefundPortrait.class)}),
        ACCESS_EDIT_WARE(
            "ACCESS_EDIT_WARE",
            new String[]{AppUtils.getTag(FrgItems.class), AppUtils.getTag(FrgEditWare.class), AppUtils.getTag(FrgEditWareCategory.class)}
        ),
        ACCESS_LPOS_CLIENT_RECALL("ACCESS_LPOS_CLIENT_RECALL", new String[]{AppUtils.getTag(FrgRecall.class), AppUtils.getTag(FrgRecallDetails.class)}),
        ACCESS_CONNECT_PRINTERS("ACCESS_CONNECT_PRINTERS", new String[]{AppUtils.getTag(FrgSettings.class)}),
        ACCESS_NOT_MY_OPENED_RECEIPTS("ACCESS_NOT_MY_OPENED_RECEIPTS"),
        ACCESS_LPOS_SUPPORT("ACCESS_LPOS_SUPPORT"),
        ACCESS_DISCOUNT("ACCESS_DISCOUNT"),
        ACCESS_BACK_OFFICE_SUPPORT("ACCESS_BACK_OFFICE_SUPPORT"),
        ACCESS_BACK_OFFICE("ACCESS_BACK_OFFICE"),
        ACCESS_REPORTS("ACCESS_REPORTS"),
        ACCESS_WARES("ACCESS_WARES"),
        ACCESS_MERCHANTS("ACCESS_MERCHANTS"),
        ACCESS_CLIENTS("ACCESS_CLIENTS"),
        ACCESS_BACK_CLIENT_RECALLS("ACCESS_BACK_CLIENT_RECALLS"),
        ACCESS_EDIT_PROFILE("ACCESS_EDIT_PROFILE"),
        ACCESS_EDIT_LOYALTY("ACCESS_EDIT_LOYALTY"),
        ACCESS_TAXES("ACCESS_TAXES"),
        ACCESS_OUTLETS("ACCESS_OUTLETS"),
        ACCESS_DELETE_OPEN_RECEIPT("ACCESS_DELETE_OPEN_RECEIPT"),
        ACCESS_VIEW_CURRENT_SHIFT("ACCESS_VIEW_CURRENT_SHIFT"),
        ACCESS_LPOS_CHANGE_TAXES_DURING_SALE("ACCESS_LPOS_CHANGE_TAXES_DURING_SALE");

        public final String literal;

        /**
         * Tags of the fragment classes tied to this permission, or null
         */
        public final String[] lockedClassesTags;

        MerchantPermission(String literal)
        {
            this.literal = literal;
            this.lockedClassesTags = null;
        }

        MerchantPermission(String literal, String[] lockedClassesTags)
        {
            this.literal = literal;
            this.lockedClassesTags = lockedClassesTags;
        }

        /**
         * Writes each constant's name() in array order; a null array, or a null element, throws
         * NullPointerException.
         */
        public static JSONArray toJsonArray(MerchantPermission[] merchantPermissions)
        {
            JSONArray array = new JSONArray();
            for (MerchantPermission permission : merchantPermissions)
            {
                array.put(permission.name());
            }
            return array;
        }

        public static MerchantPermission[] fromJson(String json)
        {
            // If the text is not a JSON array, the error is logged and null is returned.
            MerchantPermission[] result = null;
            try
            {
                JSONArray array = new JSONArray(json);
                result = new MerchantPermission[array.length()];
                for (int i = 0; i < array.length(); i++)
                {
                    // valueOf throws IllegalArgumentException for a name that is not a constant,
                    // and that exception is not caught here; isKnownName can test a name first.
                    result[i] = MerchantPermission.valueOf(array.getString(i));
                }
            }
            catch (JSONException e)
            {
                AppUtils.logError(e);
            }
            return result;
        }

        public static boolean isKnownName(String name)
        {
            // Linear scan over the constants; a null name returns false because equals(null) is
            // false.
            for (MerchantPermission permission : MerchantPermission.values())
            {
                if (permission.name().equals(name))
                {
                    return true;
                }
            }
            return false;
        }
    }
}
