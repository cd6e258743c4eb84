/*
 * Applies a server offer result and owner-edited details to a Client and saves them. The offer
 * path saves asynchronously before it shows a reward dialog and refreshes the main activity.
 */
package com.valsalia.sale.fragments.common;

import com.valsalia.sale.R;
import com.valsalia.sale.data.Client;
import com.valsalia.sale.data.offers.Offer;
import com.valsalia.sale.dialogs.other.RewardDialog;
import com.valsalia.sale.server.other.OfferResult;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;

public abstract class ClientUpdateFragment extends CommonFragment
{
    protected void onUseOffers(final Client client, final Offer offer, final OfferResult result)
    {
        // The credits are taken from the result's points balance, so the stored balance is the one
        // the server returned.
        client.setCredits(result.getPointsBalance());
        // The reward dialog and the refresh are deferred to the Runnable handed to saveAsync
        // rather than run right after this call.
        client.saveAsync(new Runnable()
        {
            @Override
            public void run()
            {
                RewardDialog.newInstance(ResourceUtils.getString(R.string.customer_rewarded_with, offer.title))
                        .show(getFragmentManager(), AppUtils.getTag(RewardDialog.class));
                getActMain().refresh();
            }
        });
    }

    protected void onSetClientsDataByOwner(Client client, String name, String comment, String email)
    {
        client.setNameByOwner(name);
        client.setCommentByOwner(comment);
        client.setEmail(email);

        // All three fields are set before the single save call, so they are persisted together.
        client.save();
    }
}
