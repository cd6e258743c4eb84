/*
 * Screen that either creates a new loyalty client or edits a client passed in, from a name, email,
 * comment and phone number. The mode depends on whether the arguments hold a client: in edit mode
 * fillUkrainianClientInfo fills the fields and locks the ones owned by the server. The OK action
 * in the menu checks the input, logs which fields were filled, and sends a create or save request.
 * onLoadFinished turns the response into a client and putClientAndFinish hands it to the target
 * fragment and closes the screen.
 */
package com.valsalia.sale.fragments.loyalty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valsalia.loyversecommon.enums.Flavor;
import com.valsalia.sale.R;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.data.Client;
import com.valsalia.sale.dialogs.loading.LoadCallback;
import com.valsalia.sale.dialogs.loading.ServerRequestTask;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.server.Server;
import com.valsalia.sale.server.base.LoadResult;
import com.valsalia.sale.server.client.ClientCreateResult;
import com.valsalia.sale.server.client.ClientSaveResult;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.EmailValidator;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.view.ActionMenu;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class FrgCreateClient extends CommonFragment implements View.OnClickListener, LoadCallback<LoadResult> {

    /**
     * Extra key under which the resulting client is returned to the target fragment.
     */
    public static final String CLIENT_KEY = "frg_create_client_add_client_key";
    /**
     * Argument key whose presence switches the screen into edit mode.
     */
    private static final String CLIENT_PARAMETER = "frg_create_client_client_value";

    private ImageView ivClientAvatar;
    private EditText etName, etEmail, etPhone, etComment, etPhoneNumber;
    /**
     * Null while creating; set in edit mode or by a create response, and its value decides between
     * the create and save branches.
     */
    private Client client;

    /**
     * Empty arguments mean create mode, since onCreateView only checks whether CLIENT_PARAMETER is
     * present.
     */
    public static FrgCreateClient newInstance() {
        Bundle args = new Bundle();
        FrgCreateClient fragment = new FrgCreateClient();
        fragment.setArguments(args);
        return fragment;
    }

    public static FrgCreateClient newInstance(Client client) {
        Bundle args = new Bundle();
        args.putSerializable(CLIENT_PARAMETER, client);
        FrgCreateClient fragment = new FrgCreateClient();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_create_client, container, false);

        etEmail = rootView.findViewById(R.id.frg_create_client_email);
        etName = rootView.findViewById(R.id.frg_create_client_name);
        etComment = rootView.findViewById(R.id.frg_create_client_comment);
        etPhoneNumber = rootView.findViewById(R.id.frg_create_client_number);
        TextView numberHint = rootView.findViewById(R.id.frg_create_client_number_hint);

        // Edit mode shows the extra container with the avatar and read-only phone, and hides the
        // number input and its hint. In create mode ivClientAvatar and etPhone stay null.
        if (getArguments().containsKey(CLIENT_PARAMETER)) {
            rootView.findViewById(R.id.frg_create_client_ll_container).setVisibility(View.VISIBLE);
            ivClientAvatar = rootView.findViewById(R.id.frg_create_client_avatar);
            etPhone = rootView.findViewById(R.id.frg_create_client_et_client_phone);

            fillUkrainianClientInfo((Client) getArguments().getSerializable(CLIENT_PARAMETER));
            etPhoneNumber.setVisibility(View.GONE);
            numberHint.setVisibility(View.GONE);
        }

        setHasOptionsMenu(true);
        AnalyticHelper.get().logEvent("create_customer_screen", Bundle.EMPTY);
        return rootView;
    }

    /**
     * The phone is always locked. Email is filled only if non-empty and stays editable only when
     * isEmailByOwner is true. A non-empty server name is shown and locked; otherwise the owner's
     * name is filled and stays editable.
     */
    private void fillUkrainianClientInfo(Client clientToEdit) {
        client = clientToEdit;

        etPhone.setText(client.phone);
        etPhone.setEnabled(false);
        etPhone.setBackgroundResource(R.drawable.bg_et_disable);

        if (!client.getEmail().isEmpty()) {
            etEmail.setText(client.getEmail());
            etEmail.setEnabled(client.isEmailByOwner());
            if (!etEmail.isEnabled()) {
                etEmail.setBackgroundResource(R.drawable.bg_et_disable);
            }
        }

        if (!client.name.isEmpty()) {
            etName.setText(client.name);
            etName.setEnabled(false);
            etName.setBackgroundResource(R.drawable.bg_et_disable);
        } else if (!client.getNameByOwner().equals("")) {
            etName.setText(client.getNameByOwner());
        }

        if (!client.avatarUrl.isEmpty()) {
            // Loads the avatar center-cropped and scaled to 100 by 100, then wraps the bitmap in a
            // circular drawable before showing it.
            Glide.with(ivClientAvatar.getContext())
                    .asBitmap()
                    .apply(RequestOptions.centerCropTransform()
                                         .override(100, 100))
                    .load(client.avatarUrl)
                    .into(new BitmapImageViewTarget(ivClientAvatar) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(ivClientAvatar
                                            .getContext()
                                            .getResources(),
                                            resource);
                            circularBitmapDrawable.setCircular(true);
                            ivClientAvatar.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
        if (!client.getCommentByOwner().isEmpty()) {
            etComment.setText(client.getCommentByOwner());
        }
    }

    @Override
    public String getTitle() {
        return ResourceUtils.getString(R.string.add_client);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.action_menu_button, menu);

        ActionMenu actionMenu =
                (ActionMenu) menu.findItem(R.id.menu_button).getActionView();
        actionMenu.setType(ActionMenu.Type.OK);
        // Phones get extra left padding on the OK button; tablets use it as is.
        if (!AppUtils.isTablet()) {
            actionMenu.setPadding(
                    ResourceUtils.getDimensionPixelSize(R.dimen.common_padding_xxlarge),
                    0,
                    0,
                    0);
        }
        // Clicks on the OK button reach onClick, which acts only when the clicked view's id is
        // menu_button.
        actionMenu.setOnClickListener(this);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_button) {
            // Trimming writes back into the field, so the checks and the request below all see the
            // trimmed email.
            etEmail.setText(etEmail.getText()
                                   .toString()
                                   .trim());

            // In the WORLD flavor at least one of email, name or number must be filled; the
            // comment does not count, so a comment alone is rejected.
            if (Flavor.findByName("world") == Flavor.WORLD &&
                    etEmail.getText()
                           .toString()
                           .isEmpty() &&
                    etName.getText()
                          .toString()
                          .isEmpty() &&
                    etPhoneNumber.getText()
                                 .toString()
                                 .isEmpty()) {
                AppUtils.showToast(App.getContext(),
                        ResourceUtils.getString(R.string.at_least_one_field),
                        Toast.LENGTH_LONG);
                return;
            }

            // A non-empty email must pass EmailValidator, which is given the EditText itself; a
            // failure just returns.
            if (Flavor.findByName("world") == Flavor.WORLD &&
                    !etEmail.getText()
                            .toString()
                            .isEmpty() && !EmailValidator.validate(
                    etEmail)) {
                return;
            }

            // Analytics record only whether each field was blank or filled, never the values.
            Bundle bundle = new Bundle();
            bundle.putString("name",
                    etName.getText()
                          .toString()
                          .isEmpty() ? "Blank" : "Filled");
            bundle.putString("email",
                    etEmail.getText()
                           .toString()
                           .isEmpty() ? "Blank" : "Filled");
            bundle.putString("note",
                    etComment.getText()
                             .toString()
                             .isEmpty() ? "Blank" : "Filled");
            bundle.putString("number",
                    etPhoneNumber.getText()
                                 .toString()
                                 .isEmpty() ? "Blank" : "Filled");

            // Creating needs the WORLD flavor and no held client. A non-empty number must be at
            // least two characters: "5" is rejected, "55" passes.
            if (Flavor.findByName("world") == Flavor.WORLD && client == null) {
                if (!etPhoneNumber.getText()
                                  .toString()
                                  .isEmpty()) {
                    if (etPhoneNumber.getText()
                                     .toString()
                                     .length() < 2) {
                        AppUtils.showToast(App.getContext(),
                                ResourceUtils.getString(R.string.number_error),
                                Toast.LENGTH_LONG);
                        return;
                    }
                }
                AnalyticHelper.get()
                              .logEvent("customer_created", bundle);
                ServerRequestTask<ClientCreateResult> task =
                        new ServerRequestTask<ClientCreateResult>(getActivity()) {
                            @Override
                            protected ClientCreateResult request() throws Exception {
                                return Server.createClient(etEmail.getText()
                                                                  .toString(),
                                        null,
                                        etName.getText()
                                              .toString(),
                                        etComment.getText()
                                                 .toString(),
                                        etPhoneNumber.getText()
                                                     .toString());
                            }
                        };
                // The request reads the field text when it runs, so the values sent are whatever
                // the fields hold at that moment.
                task.execute(FrgCreateClient.this);
            } else {
                AnalyticHelper.get()
                              .logEvent("customer_edited", bundle);
                // Any case that is not a create sends the owner's edits for the held client's id.
                ServerRequestTask<ClientSaveResult> task =
                        new ServerRequestTask<ClientSaveResult>(getActivity()) {
                            @Override
                            protected ClientSaveResult request() throws Exception {
                                return Server.setClientsDataByOwner(client.id,
                                        etEmail.getText()
                                               .toString(),
                                        etName.getText()
                                              .toString(),
                                        etComment.getText()
                                                 .toString(),
                                        etPhoneNumber.getText()
                                                     .toString());
                            }
                        };
                task.execute(FrgCreateClient.this);
            }
        }
    }

    @Override
    public void onLoadFinished(Exception error, LoadResult result, Bundle extras) {
        if (error != null)
            AppUtils.showError(getActivity(), error);
        else {
            if (result instanceof ClientCreateResult) {
                // A create response replaces the held client with the one returned by the server.
                client = ((ClientCreateResult) result).client;
            } else if (result instanceof ClientSaveResult) {
                ClientSaveResult clientSaveResult = (ClientSaveResult) result;
                // A non-zero save code takes the server's client as it is, stores the code in
                // AppState and returns at once, skipping the field copy below.
                if (clientSaveResult.code != 0) {
                    client = clientSaveResult.client;
                    AppState.clientSaveCode = clientSaveResult.code;
                    putClientAndFinish(client);
                    return;
                }
            }
            // With code 0 the held client is kept and the field values are copied into it. If a
            // create returned no client, nothing happens and the screen stays open.
            if (client != null) {
                client.setPhoneNumber(etPhoneNumber.getText()
                                      .toString());
                client.setCommentByOwner(etComment.getText()
                                 .toString());
                client.setNameByOwner(etName.getText()
                               .toString());
                client.setEmail(etEmail.getText()
                                .toString());

                putClientAndFinish(client);
            }
        }
    }

    /**
     * Sends the result straight to the target fragment's onActivityResult with RESULT_OK; the
     * screen closes even when no target is set.
     */
    private void putClientAndFinish(Client client) {
        Intent intent = new Intent();
        intent.putExtra(CLIENT_KEY, client);
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
        finish();
    }
}
