/*
 * Shows a loyalty client's profile and lets the cashier redeem an offer from a list or open the
 * client editor. Picking an offer opens a confirm dialog, and the confirmed result takes one of
 * three paths: scan the client's QR code, use the offers directly, or use them without QR and then
 * confirm with an SMS code. Server calls run in ServerRequestTask and all come back to
 * onLoadFinished. The ids of the offer waiting for a scan are held in a field between starting the
 * scanner and reading its result. The client field is replaced whenever the editor reports a
 * change.
 */
package com.valsalia.sale.fragments.loyalty;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valsalia.common.qr.ActCapture;
import com.valsalia.common.qr.QrCodeGenerator;
import com.valsalia.common.qr.QrCodeGeneratorOffer;
import com.valsalia.loyversecommon.utils.CommonUtils;
import com.valsalia.sale.R;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.core.ActMain;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.data.Client;
import com.valsalia.sale.data.offers.Gift;
import com.valsalia.sale.data.offers.Offer;
import com.valsalia.sale.dialogs.confirm.ConfirmDialog;
import com.valsalia.sale.dialogs.loading.LoadCallback;
import com.valsalia.sale.dialogs.loading.ServerRequestTask;
import com.valsalia.sale.dialogs.other.OtpDialog;
import com.valsalia.sale.fragments.common.ClientUpdateFragment;
import com.valsalia.sale.server.Server;
import com.valsalia.sale.server.base.LoadResult;
import com.valsalia.sale.server.other.OfferUseResult;
import com.valsalia.sale.server.other.OtpTicketResult;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.view.ClientProfileMainInfo;
import com.valsalia.sale.view.ClientProfileSaleInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Handles edit clicks, offer-list clicks, server results and edit results for the shown client.
 */
public class FrgClientProfile extends ClientUpdateFragment implements View.OnClickListener, AdapterView.OnItemClickListener, LoadCallback<LoadResult>, FrgEditClient.EditClientResultListener {
    /**
     * Argument key under which newInstance stores the client that onCreateView reads.
     */
    public static final String CLIENT_KEY = "client_key";

    private Client client;

    /**
     * Request codes tell onActivityResult which dialog or activity is returning: the use
     * confirmation, the QR scanner, or the SMS code dialog.
     */
    private final int REQUEST_CONFIRM_USE_OFFER = 1002;
    private final int REQUEST_SCAN_OFFER = 1003;
    private final int REQUEST_CONFIRM_OFFER_SMS = 1004;
    /**
     * Keys of the bundle that travels from onItemClick through the dialogs and server tasks,
     * holding the offer ids, the offer list, the offer type and the SMS ticket.
     */
    private final String IDS_TO_USE_KEY = "ids_to_use";
    private final String USED_OFFERS_KEY = "used_offers";
    private final String OFFER_TYPE_KEY = "offer_type";
    private final String TICKET_KEY = "ticket_key";
    /**
     * Ids of the offer waiting for a QR scan, set just before the scanner starts and compared with
     * the scanned code when it returns.
     */
    private long[] requestScanOfferIds;

    /**
     * The client goes into the arguments so it can be read back when the fragment's view is
     * created.
     */
    public static FrgClientProfile newInstance(Client client) {
        Bundle args = new Bundle();
        args.putSerializable(CLIENT_KEY, client);

        FrgClientProfile fragment = new FrgClientProfile();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle() {
        return ResourceUtils.getString(R.string.client_info);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The client comes from the arguments only when the field is not yet set, so an earlier
        // edit held in the field is kept when the view is rebuilt.
        if (client == null) client = (Client) getArguments().getSerializable(CLIENT_KEY);
        final View rootView = inflater.inflate(R.layout.frg_client_profile, container, false);

        ClientProfileMainInfo mainInfo = rootView.findViewById(R.id.frg_client_profile_main_info);
        mainInfo.getBtnEdit().setOnClickListener(this);
        mainInfo.setClient(client);

        ClientProfileSaleInfo saleInfo = rootView.findViewById(R.id.frg_client_profile_sale_info);
        saleInfo.setClient(client);

        AnalyticHelper.get().logEvent("customer_info", Bundle.EMPTY);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only a gift's price is checked against the client's credits; any other offer is treated
        // as SPEC and always gets the dialog. For example, a gift priced 50 with 40 credits leaves
        // offerType null, so nothing happens.
        Offer offer = (Offer) adapterView.getItemAtPosition(position);
        Offer.Type offerType = null;

        if (offer instanceof Gift) {
            if (((Gift) offer).price <= client.getCredits()) {
                offerType = Offer.Type.GIFT;
            }
        } else {
            offerType = Offer.Type.SPEC;
        }

        if (offerType != null) {
            // The bundle rides along with the confirm dialog so onActivityResult can recover the
            // offer without keeping it in a field.
            Bundle bundle = new Bundle();
            bundle.putLongArray(IDS_TO_USE_KEY, new long[]{offer.id});
            bundle.putSerializable(USED_OFFERS_KEY, new ArrayList<>(Collections.singletonList(offer)));
            bundle.putSerializable(OFFER_TYPE_KEY, offerType);

            // When QR is required and the client has no QR exemption, the dialog asks for the
            // client's code and its positive button reads as a scan action; otherwise it is a
            // plain yes/cancel question.
            ConfirmDialog.newInstance(
                    ResourceUtils.getString(R.string.confirm_your_action),
                    ResourceUtils.getString(
                            !client.allowNoQR && AppState.getInstance().getSettings().requireQrForUseOffer
                                    ? R.string.client_to_show_qr_for_reward
                                    : R.string.are_you_sure_use_gift
                    ),
                    ResourceUtils.getString(
                            !client.allowNoQR && AppState.getInstance().getSettings().requireQrForUseOffer ? R.string.scan_qr_code : R.string.yes),
                    ResourceUtils.getString(R.string.cancel_text),
                    bundle
            ).show(this, REQUEST_CONFIRM_USE_OFFER, AppUtils.getTag(ConfirmDialog.class));

        }
    }

    @Override
    public void onClick(View v) {
        // The online check runs before the switch, so with no connection every click shows the
        // toast and does nothing else.
        if (!AppUtils.isOnline()) {
            AppUtils.showToast(getActivity(), ResourceUtils.getString(R.string.requires_internet_connection), 1);
            return;
        }

        switch (v.getId()) {
            case R.id.frg_client_profile_edit:
                // The fragment registers itself as listener so onEditClientResult gets the edited
                // client.
                FrgEditClient frg = FrgEditClient.newInstance(client);
                frg.setListener(this);
                ((ActMain) getActivity()).pushFragment(frg);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK is ignored for every request code, so cancelling a dialog or
        // the scanner ends the flow.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_CONFIRM_USE_OFFER:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // Only the positive button continues; the same QR condition as in onItemClick
                    // picks the path again here.
                    int button = extras.getInt("args_which_button_key");
                    if (button == DialogInterface.BUTTON_POSITIVE) {
                        final Bundle bundle = extras.getBundle("args_extra_bundle_key");

                        if (!client.allowNoQR && AppState.getInstance().getSettings().requireQrForUseOffer) {
                            // Keeps the ids so the scanned code can be checked against the offer
                            // that was confirmed.
                            requestScanOfferIds = bundle.getLongArray(IDS_TO_USE_KEY);
                            startActivityForResult(new Intent(getActMain(), ActCapture.class), REQUEST_SCAN_OFFER);
                        } else {
                            final long[] idsToUse = bundle.getLongArray(IDS_TO_USE_KEY);
                            final Offer.Type offerType = (Offer.Type) bundle.getSerializable(OFFER_TYPE_KEY);

                            // A QR-exempt client goes through the no-QR call, whose result may
                            // carry an SMS ticket to confirm; otherwise the offers are used
                            // directly with the current time and no QR data.
                            if (client.allowNoQR) {
                                ServerRequestTask<OtpTicketResult> task = new ServerRequestTask<OtpTicketResult>(getActivity()) {
                                    @Override
                                    protected OtpTicketResult request() throws Exception {
                                        return Server.useOffersWithoutQr(client.id, idsToUse, offerType);
                                    }
                                };
                                // The bundle is handed to the task so onLoadFinished can read the
                                // offer list from its extras.
                                task.execute(FrgClientProfile.this, bundle);
                            } else {
                                ServerRequestTask<OfferUseResult> task = new ServerRequestTask<OfferUseResult>(getActivity()) {
                                    @Override
                                    protected OfferUseResult request() throws Exception {
                                        return Server.useOffers(client.id, System.currentTimeMillis(), idsToUse, null, offerType);
                                    }
                                };
                                task.execute(FrgClientProfile.this, bundle);
                            }
                        }
                    }
                }
                break;

            case REQUEST_SCAN_OFFER:
                // The scan is accepted only if it decodes as an offer code for this client and its
                // id array equals the stored ids exactly, element by element in order. Anything
                // else shows the wrong-QR error, and text that cannot be parsed at all shows the
                // not-recognized error.
                final QrCodeGenerator qrCodeGenerator = QrCodeGenerator.parse(data.getStringExtra("qr_data"));
                if (qrCodeGenerator != null) {
                    if (qrCodeGenerator instanceof QrCodeGeneratorOffer) {
                        QrCodeGeneratorOffer qrCodeGeneratorOffer = (QrCodeGeneratorOffer) qrCodeGenerator;
                        if ((qrCodeGeneratorOffer.clientId == client.id) && (Arrays.equals(qrCodeGeneratorOffer.ids, requestScanOfferIds))) {
                            getActMain().pushFragment(FrgGiveOffer.newInstance((QrCodeGeneratorOffer) qrCodeGenerator));
                        } else {
                            AppUtils.showToast(App.getContext(), getString(R.string.client_wrong_qr_error), Toast.LENGTH_LONG);
                        }
                    } else {
                        AppUtils.showToast(App.getContext(), getString(R.string.client_wrong_qr_error), Toast.LENGTH_LONG);
                    }
                } else {
                    AppUtils.showToast(App.getContext(), getString(R.string.error_qr_not_recognized), Toast.LENGTH_SHORT);
                }
                break;

            case REQUEST_CONFIRM_OFFER_SMS:
                // The OTP dialog's extras give the typed code along with the ticket, ids and type,
                // and confirmUseOffersSms sends them all together.
                Bundle extras = data.getExtras();
                final String confirmOtp = extras.getString("args_confirm_otp");

                final String ticket = extras.getString(TICKET_KEY);
                final long[] idsToUse = extras.getLongArray(IDS_TO_USE_KEY);
                final Offer.Type offerType = (Offer.Type) extras.getSerializable(OFFER_TYPE_KEY);

                ServerRequestTask<OfferUseResult> task1 = new ServerRequestTask<OfferUseResult>(getActivity()) {
                    @Override
                    protected OfferUseResult request() throws Exception {
                        return Server.confirmUseOffersSms(confirmOtp, ticket, client.id, idsToUse, offerType);
                    }
                };
                // The extras are passed on so onLoadFinished can still read the offer list.
                task1.execute(FrgClientProfile.this, extras);

                break;
        }
    }

    @Override
    public void onLoadFinished(Exception error, LoadResult result, Bundle extras) {
        // An error from any of the tasks only shows a message, with no retry.
        if (error != null) {
            AppUtils.showError(App.getContext(), error);
        } else if (result instanceof OtpTicketResult) {
            OtpTicketResult otpTicketResult = (OtpTicketResult) result;
            // A ticket means the server wants an SMS code, so the ticket is added to the extras
            // and the OTP dialog opens; its result comes back as REQUEST_CONFIRM_OFFER_SMS. With
            // no ticket but an offer result, the use is finished at once.
            if (otpTicketResult.ticket != null) {
                extras.putString(TICKET_KEY, otpTicketResult.ticket);
                OtpDialog dialog = new OtpDialog();
                dialog.setArguments(extras);
                dialog.show(FrgClientProfile.this, REQUEST_CONFIRM_OFFER_SMS, AppUtils.getTag(OtpDialog.class));
            } else if (otpTicketResult.offerResult != null) {
                @SuppressWarnings("unchecked")
                Offer offer = ((ArrayList<Offer>) extras.getSerializable(USED_OFFERS_KEY)).get(0);
                onUseOffers(client, offer, otpTicketResult);
            }


        } else if (result instanceof OfferUseResult) {
            OfferUseResult useResult = (OfferUseResult) result;
            @SuppressWarnings("unchecked")
            Offer offer = ((ArrayList<Offer>) extras.getSerializable(USED_OFFERS_KEY)).get(0);

            onUseOffers(client, offer, useResult);
        }
    }

    @Override
    public void onEditClientResult(Client client, boolean shouldFinish) {
        this.client = client;
        onSetClientsDataByOwner(client, client.getNameByOwner(), client.getCommentByOwner(), client.getPhoneNumber());
        if (shouldFinish) finish();
    }
}
