/*
 * Chooses the next step from a map of outlets to their cash registers. When there is a choice
 * (several outlets, or one outlet with several registers), it pushes a picker fragment and
 * forwards the currency, shift events and the previous owner server id. With exactly one outlet it
 * binds the session to that outlet's first register, restores its shift and stores the register
 * and receipt numbering locally. It then links the device to the register on the server: the call
 * runs on a background scheduler, and success or failure is handled on the main thread.
 */
package com.valsalia.sale.fragments.common;

import android.os.AsyncTask;

import com.valsalia.sale.R;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.ShiftState;
import com.valsalia.sale.data.CashRegister;
import com.valsalia.sale.data.Outlet;
import com.valsalia.sale.data.ShiftEvent;
import com.valsalia.sale.dialogs.common.MessageDialog;
import com.valsalia.sale.files.database.table.CommonTable;
import com.valsalia.sale.fragments.auth.FrgCashRegisterSettings;
import com.valsalia.sale.fragments.auth.FrgOutletSettings;
import com.valsalia.sale.server.BaseResponse;
import com.valsalia.sale.server.Server;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.utils.AppSchedulers;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;

public abstract class CommonAuthFragment extends CommonFragment
{
    protected void showFrgOutletSettingsOrGoAhead(String currencyCode,
                                                  String currencySymbol,
                                                  HashMap<Outlet, ArrayList<CashRegister>> outletListHashMap,
                                                  HashMap<Integer, ShiftEvent> shiftEventHashMap)
    {
        // An empty map or a detached activity ends here with an "Outlets not found" error and no
        // navigation.
        if (!outletListHashMap.isEmpty() && getActMain() != null)
        {
            // The owner server id is read before it is cleared below, so the picker fragments
            // still receive the previous value.
            Long ownerServerId = SessionManager.getInstance().getOwnerServerId();
            boolean hasMultipleOutlets = outletListHashMap.size() > 1;
            // Examples: two outlets give hasMultipleOutlets whatever their registers hold; one
            // outlet with registers [A, B] gives hasMultipleRegistersInOutlet; one outlet with one
            // register, or none, falls through to the else branch.
            boolean hasMultipleRegistersInOutlet = outletListHashMap.size() == 1
                    && outletListHashMap.entrySet().iterator().next().getValue().size() > 1;

            if (hasMultipleOutlets)
            {
                SessionManager.getInstance().setOwnerServerId(0L);
                getActMain().pushFragment(FrgOutletSettings.newInstance(currencyCode, currencySymbol, outletListHashMap, shiftEventHashMap,
                        ownerServerId));
            }
            else if (hasMultipleRegistersInOutlet)
            {
                SessionManager.getInstance().setOwnerServerId(0L);
                getActMain().pushFragment(FrgCashRegisterSettings.newInstance(currencyCode, currencySymbol,
                        outletListHashMap.entrySet().iterator().next().getKey(),
                        outletListHashMap.entrySet().iterator().next().getValue(),
                        shiftEventHashMap, ownerServerId));
            }
            else
            {
                // With exactly one entry, the iterator's first key is the only outlet.
                final Outlet firstOutlet = outletListHashMap.entrySet().iterator().next().getKey();
                if (!outletListHashMap.get(firstOutlet).isEmpty())
                {
                    final CashRegister firstCashRegister = outletListHashMap.get(firstOutlet).get(0);

                    // Shift state is restored only when the register carries non-empty shift data;
                    // otherwise ShiftState is left as it was.
                    if (firstCashRegister.getShiftData() != null && !firstCashRegister.getShiftData().isEmpty())
                    {
                        ShiftState.getInstance().restore(firstCashRegister.getShiftData());
                    }

                    SessionManager.getInstance().setOutletAndCashRegister(firstOutlet, firstCashRegister);
                    // Both local writes are fire-and-forget on AsyncTask's executor, and nothing
                    // waits for them before the server call starts.
                    AsyncTask.execute(() -> CommonTable.setCurrentCashRegister(firstCashRegister.getId()));
                    AsyncTask.execute(() -> CommonTable.saveReceiptNumbering(firstCashRegister.getPrefix(), firstCashRegister.getCounter()));

                    // Link this device to the cash register on the server, report the result on the main thread
                    Completable.fromAction(() -> {
                        try {
                            Server.deviceToCashRegister(firstCashRegister.serverId);
                        } catch (JSONException | IOException e) {
                            // Checked exceptions are wrapped so they reach the error callback of
                            // subscribe instead of escaping the lambda.
                            throw Exceptions.propagate(e);
                        }
                    })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(AppSchedulers.background())
                            .subscribe(() -> getActMain().onCashRegisterLinked(), (e) -> {
                                // Only a CASHREGISTER_ALREADY_LINKED server result keeps the
                                // session and shows a message; any other failure, from the server
                                // or not, reports the error and resets the session.
                                if (e instanceof ServerException)
                                {
                                    if (((ServerException)e).result == BaseResponse.ServerResult.CASHREGISTER_ALREADY_LINKED)
                                    {
                                        MessageDialog.newInstance(ResourceUtils.getString(R.string.empty_outlet),
                                                ResourceUtils.getString(R.string.get_out_of_your_account_on_one_of_cash_register_used))
                                                .showForResult(getActMain(), 5, AppUtils.getTag(MessageDialog.class));
                                    }
                                    else
                                    {
                                        AppUtils.handleError(getContext(), e);
                                        App.resetSession();
                                    }
                                }
                                else
                                {
                                    AppUtils.handleError(getContext(), e);
                                    App.resetSession();
                                }
                            });
                }
                else
                    MessageDialog.newInstance(ResourceUtils.getString(R.string.empty_outlet),
                                                 ResourceUtils.getString(R.string.get_out_of_your_account_on_one_of_cash_register_used))
                                                 .showForResult(getActMain(), 5, AppUtils.getTag(MessageDialog.class));
            }
        }
        else
            AppUtils.handleError(App.getInstance(), new RuntimeException("Outlets not found"));
    }
}
