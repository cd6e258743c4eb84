/*
 * Shows a client and the reward encoded in a scanned QR code, and lets the user redeem it. When no
 * client is loaded yet, onCreateView queues a Server.getQrInfo request whose OfferRedeemResult
 * sets client and offer, and fillAll then renders them. Tapping the give button sends
 * Server.useOffersByQr for the same code, and the resulting OfferUseResult goes to onUseOffers
 * along with the stored client and offer. Both requests report to onLoadFinished, which tells them
 * apart by result type and by the FINISH_ON_ERROR flag.
 */
package com.valsalia.sale.fragments.loyalty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsalia.common.qr.QrCodeGeneratorOffer;
import com.valsalia.sale.R;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.core.App;
import com.valsalia.sale.data.Client;
import com.valsalia.sale.data.offers.Gift;
import com.valsalia.sale.data.offers.Offer;
import com.valsalia.sale.dialogs.loading.LoadCallback;
import com.valsalia.sale.dialogs.loading.ServerRequestTask;
import com.valsalia.sale.fragments.common.ClientUpdateFragment;
import com.valsalia.sale.server.Server;
import com.valsalia.sale.server.base.LoadResult;
import com.valsalia.sale.server.other.OfferRedeemResult;
import com.valsalia.sale.server.other.OfferUseResult;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.view.ClientProfileMainInfo;
import com.valsalia.sale.view.ClientProfileSaleInfo;

public class FrgGiveOffer extends ClientUpdateFragment implements View.OnClickListener, LoadCallback<LoadResult> {

    /**
     * Callback key that marks the info request. Only errors from that request close the screen,
     * while a failed redeem leaves it open.
     */
    private final String FINISH_ON_ERROR = "finish_on_error";
    private static final String QR_CODE_KEY = "qr_code";

    private QrCodeGeneratorOffer qrCode;
    private Client client;
    private Offer offer;
    private View rootContainer;
    private TextView tvOfferName;
    private TextView tvOfferCredits;

    public static FrgGiveOffer newInstance(QrCodeGeneratorOffer qrCode) {
        Bundle args = new Bundle();
        args.putSerializable(QR_CODE_KEY, qrCode);
        FrgGiveOffer fragment = new FrgGiveOffer();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle() {
        return ResourceUtils.getString(R.string.redeem_reward);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        qrCode = ((QrCodeGeneratorOffer) getArguments().getSerializable(QR_CODE_KEY));
        View root = inflater.inflate(R.layout.frg_give_offer, container, false);
        root.findViewById(R.id.frg_give_offer_btn_give).setOnClickListener(this);
        rootContainer = root.findViewById(R.id.frg_five_offer_root);

        tvOfferName = (TextView) root.findViewById(R.id.frg_give_offer_name);
        tvOfferCredits = (TextView) root.findViewById(R.id.frg_give_offer_credits);

        // client lives on the fragment, so a rebuilt view refills from it. Only a fragment that
        // has no client yet fetches the QR info.
        if (client != null) {
            fillAll();
        } else {
            // The request is posted to the container's message queue, so it starts after
            // onCreateView has returned.
            rootContainer.post(new Runnable() {

                @Override
                public void run() {
                    Bundle callbackData = new Bundle();
                    callbackData.putBoolean(FINISH_ON_ERROR, true);
                    new ServerRequestTask(getActivity()) {
                        @Override
                        protected OfferRedeemResult request() throws Exception {
                            return Server.getQrInfo(qrCode);
                        }
                    }.execute(FrgGiveOffer.this, callbackData);
                }
            });
        }
        AnalyticHelper.get().logEvent("give_reward", Bundle.EMPTY);
        return root;
    }

    private void fillAll() {
        // The container is made visible here, once a client and an offer exist to show.
        rootContainer.setVisibility(View.VISIBLE);
        ClientProfileMainInfo infoView = (ClientProfileMainInfo) rootContainer
                .findViewById(R.id.frg_give_offer_client_main_info);
        infoView.setEditable(false);
        infoView.setClient(client);
        ClientProfileSaleInfo saleInfo = (ClientProfileSaleInfo) rootContainer
                .findViewById(R.id.frg_give_offer_client_sale_info);
        saleInfo.setClient(client);
        tvOfferName.setText(offer.title);
        // Example: a Gift priced 5 shows "(" plus the points plural for 5 plus ")". Any other
        // offer shows the special_offer string in parentheses.
        tvOfferCredits.setText("(" + (offer instanceof Gift
                ? ResourceUtils.getQuantityString(R.plurals.points,
                ((Gift) offer).price) : ResourceUtils.getString(R.string.special_offer)) + ")");
    }

    @Override
    public void onClick(View v) {

        // Runs without callbackData, so on failure onLoadFinished shows the error but keeps the
        // screen open.
        new ServerRequestTask(getActivity()) {
            @Override
            protected OfferUseResult request() throws Exception {
                return Server.useOffersByQr(qrCode);
            }
        }.execute(this);
    }

    @Override
    public void onLoadFinished(Exception ex, LoadResult result, Bundle callbackData) {
        if (ex != null) {
            AppUtils.showError(App.getContext(), ex);
            if (callbackData != null && callbackData.containsKey(FINISH_ON_ERROR)) {
                finish();
            }
        } else if (result instanceof OfferRedeemResult) {
            OfferRedeemResult ofr = (OfferRedeemResult) result;
            client = ofr.client;
            // Only the first offer in the result is kept, and that is the one later redeemed.
            offer = ofr.offers.get(0);
            fillAll();
        } else {
            // Results of any other type are ignored.
            if (result instanceof OfferUseResult) {
                OfferUseResult our = (OfferUseResult) result;
                onUseOffers(client, offer, our);
            }
        }
    }
}
