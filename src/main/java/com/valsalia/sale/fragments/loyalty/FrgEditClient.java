/*
 * Lets the user edit a loyalty client's email, name, note and, in one flavor, phone number, and
 * then saves them to the server. The arguments bundle carries the Client. onCreateView picks one
 * of two fill routines by checking whether Flavor.findByName("world") equals Flavor.WORLD, and
 * onClick repeats that check to decide how to validate. onClick logs which fields are blank and
 * then runs a ServerRequestTask with this fragment as its callback, so the result arrives in
 * onLoadFinished. There the edited client goes to the listener registered through setListener, and
 * the fragment finishes.
 */
package com.valsalia.sale.fragments.loyalty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import com.valsalia.sale.server.client.ClientSaveResult;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.EmailValidator;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.view.ActionMenu;

public class FrgEditClient extends CommonFragment implements View.OnClickListener, LoadCallback<ClientSaveResult> {
    /**
     * Bundle key under which newInstance(Client) stores the client that onCreateView reads back.
     */
    private static final String CLIENT_PARAMETER = "frg_edit_client_client_value";

    private EditText etEmail;
    private EditText etName;
    private EditText etComment;
    private EditText etPhoneNumber;
    private TextView tvPhoneNumberHint;
    /**
     * The client being edited. Whichever fill routine runs sets it, and onLoadFinished replaces it
     * when the server returns a non-zero client id.
     */
    private Client client;
    /**
     * Receives the edited client. If it stays null, a save whose result has clientId 0 neither
     * notifies anyone nor finishes the screen.
     */
    private EditClientResultListener listener;


    /**
     * Creates the fragment with an empty arguments bundle that holds no client under
     * CLIENT_PARAMETER.
     */
    public static FrgEditClient newInstance() {
        Bundle args = new Bundle();
        FrgEditClient fragment = new FrgEditClient();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the client under CLIENT_PARAMETER for onCreateView to read.
     */
    public static FrgEditClient newInstance(Client clientParam) {
        Bundle args = new Bundle();
        args.putSerializable(CLIENT_PARAMETER, clientParam);
        FrgEditClient fragment = new FrgEditClient();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frg_edit_client, container, false);

        etEmail = (EditText) root.findViewById(R.id.frg_edit_client_email);
        etName = (EditText) root.findViewById(R.id.frg_edit_client_name);
        etComment = (EditText) root.findViewById(R.id.frg_edit_client_comment);
        etPhoneNumber = (EditText) root.findViewById(R.id.frg_edit_client_number);
        tvPhoneNumberHint = (TextView) root.findViewById(R.id.frg_edit_client_number_hint);


        // In the world branch the phone field and its hint are shown and the lock-aware email rule
        // applies. In the other branch they are hidden and isEmailByOwner decides whether the
        // email can be edited.
        if (Flavor.findByName("world") == Flavor.WORLD) {
            fillEditClientInfo((Client) getArguments().getSerializable(CLIENT_PARAMETER));
            etPhoneNumber.setVisibility(View.VISIBLE);
            tvPhoneNumberHint.setVisibility(View.VISIBLE);
        } else {
            fillEditUkraineClientInfo((Client) getArguments().getSerializable(CLIENT_PARAMETER));
        }

        // Opts into the options menu so that onCreateOptionsMenu adds the OK button that starts
        // the save.
        setHasOptionsMenu(true);
        AnalyticHelper.get().logEvent("edit_customer_info", Bundle.EMPTY);
        return root;
    }

    private void fillEditClientInfo(Client client) {
        this.client = client;
        etEmail.setText(client.getEmail());
        // email stays editable for a client that never logged in nor confirmed it, or when the lock is off
        etEmail.setEnabled(!client.wasLogined & !client.emailConfirmed || !AppState.getInstance().getSettings().lockClientEmail);
        // Example: a client with wasLogined true under lockClientEmail true evaluates as (false &
        // ...) || false, so the field is disabled and gets the greyed background. With the lock
        // off, the field stays editable whatever the client flags are.
        if (!etEmail.isEnabled()) {
            etEmail.setBackgroundResource(R.drawable.bg_et_disable);
        }
        // The name falls back from client.name to the owner-given name, so a non-empty client.name
        // wins and the owner name shows only when client.name is empty.
        if (!client.name.isEmpty()) {
            etName.setText(client.name);
        } else if (!client.getNameByOwner().equals("")) {
            etName.setText(client.getNameByOwner());
        }
        if (!client.getCommentByOwner().isEmpty()) {
            etComment.setText(client.getCommentByOwner());
        }
        if (!client.getPhoneNumber().isEmpty()) {
            etPhoneNumber.setText(client.getPhoneNumber());
        }
    }

    private void fillEditUkraineClientInfo(Client client) {
        if (client.getEmail() != null) {
            etEmail.setText(client.getEmail());
        }
        // This routine hides the phone field and its hint and does not fill them, yet onClick
        // still sends the field's text on save.
        etPhoneNumber.setVisibility(View.GONE);
        tvPhoneNumberHint.setVisibility(View.GONE);
        this.client = client;
        if (!client.getEmail().isEmpty()) {
            etEmail.setText(client.getEmail());
            // The email is editable only when the owner set it. An empty email skips this block
            // and leaves the field's enabled state untouched.
            etEmail.setEnabled(client.isEmailByOwner());
            if (!etEmail.isEnabled()) {
                etEmail.setBackgroundResource(R.drawable.bg_et_disable);
            }
        }

        if (!client.name.isEmpty()) {
            etName.setText(client.name);
        } else if (!client.getNameByOwner().equals("")) {
            etName.setText(client.getNameByOwner());
        }
        if (!client.getCommentByOwner().isEmpty()) {
            etComment.setText(client.getCommentByOwner());
        }
    }

    public void setListener(EditClientResultListener l) {
        listener = l;
    }

    public interface EditClientResultListener {
        void onEditClientResult(Client client, boolean wasServerRequest);
    }

    @Override
    public String getTitle() {
        return ResourceUtils.getString(R.string.edit_client);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.action_menu_button, menu);
        // The menu item's action view is an ActionMenu of type OK, and this fragment handles its
        // clicks. Left padding is added only on non-tablet devices.
        ActionMenu btn = (ActionMenu) menu.findItem(R.id.menu_button).getActionView();
        btn.setType(ActionMenu.Type.OK);
        if (!AppUtils.isTablet()) {
            btn.setPadding(ResourceUtils.getDimensionPixelSize(R.dimen.common_padding_xxlarge), 0, 0, 0);
        }
        btn.setOnClickListener(this);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_button) {
            // simple trim email with whitespaces
            etEmail.setText(etEmail.getText().toString().trim());
            // In the world flavor at least one of email, name or phone must be filled. The note
            // alone does not count, so an edit with only a note shows the toast and sends nothing.
            if (Flavor.findByName("world") == Flavor.WORLD
                    && etEmail.getText().toString().isEmpty()
                    && etName.getText().toString().isEmpty()
                    && etPhoneNumber.getText().toString().isEmpty()) {
                AppUtils.showToast(App.getContext(), ResourceUtils.getString(R.string.at_least_one_field), 1);
            }

            else {
                // Only the world branch reads this flag. The other branch sends the email without
                // running EmailValidator.
                Boolean permissionToGoOn = false;

                if (Flavor.findByName("world") == Flavor.WORLD) {
                    if (etEmail.getText().toString().isEmpty()) {
                        permissionToGoOn = true;
                    } else {
                        // A blank email is allowed. A non-blank one must pass EmailValidator,
                        // otherwise no request is made.
                        permissionToGoOn = EmailValidator.isValid(etEmail);
                    }
                }
                if (Flavor.findByName("world") == Flavor.WORLD) {
                    if (permissionToGoOn) {

                        Bundle bundle = new Bundle();
                        // Analytics receives only Blank or Filled for each field, never the typed
                        // values.
                        bundle.putString("name", etName.getText().toString().isEmpty() ? "Blank" : "Filled");
                        bundle.putString("email", etEmail.getText().toString().isEmpty() ? "Blank" : "Filled");
                        bundle.putString("note", etComment.getText().toString().isEmpty() ? "Blank" : "Filled");
                        bundle.putString("number", etPhoneNumber.getText().toString().isEmpty() ? "Blank" : "Filled");

                        AnalyticHelper.get().logEvent("customer_edited", bundle);


                        // The task reads the fields when request() runs, and it reports to this
                        // fragment's onLoadFinished.
                        new ServerRequestTask(getActivity()) {
                            @Override
                            protected ClientSaveResult request() throws Exception {
                                return Server.setClientsDataByOwner(
                                        client.id,
                                        etEmail.getText().toString(),
                                        etName.getText().toString(),
                                        etComment.getText().toString(),
                                        etPhoneNumber.getText().toString());
                            }
                        }.execute(this);
                    }
                }
                else {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", etName.getText().toString().isEmpty() ? "Blank" : "Filled");
                    bundle.putString("email", etEmail.getText().toString().isEmpty() ? "Blank" : "Filled");
                    bundle.putString("note", etComment.getText().toString().isEmpty() ? "Blank" : "Filled");
                    bundle.putString("number", etPhoneNumber.getText().toString().isEmpty() ? "Blank" : "Filled");

                    AnalyticHelper.get().logEvent("customer_edited", bundle);


                    new ServerRequestTask(getActivity()) {
                        @Override
                        protected ClientSaveResult request() throws Exception {
                            return Server.setClientsDataByOwner(
                                    client.id,
                                    etEmail.getText().toString(),
                                    etName.getText().toString(),
                                    etComment.getText().toString(),
                                    etPhoneNumber.getText().toString());
                        }
                    }.execute(this);
                }
            }

        }
    }

    @Override
    public void onLoadFinished(Exception ex, ClientSaveResult result, Bundle callbackData) {
        if (ex != null) {
            AppUtils.showError(getActivity(), ex);
        } else if (result.clientId != 0) {
            // if clientId has been created (we added anonym client)
            client = result.client;
            // The client the server returns replaces the local one, its id becomes
            // AppState.lastClientId, and the listener is told the change came from a server
            // request.
            AppState.lastClientId = result.clientId;
            if (listener != null) {
                listener.onEditClientResult(client, true);
            }
            finish();
        } else if (listener != null && client != null) {
            // With clientId 0 the local client is updated from the fields instead, and the
            // listener gets false. Without a listener or a client, nothing is updated and the
            // fragment stays open.
            client.setPhoneNumber(etPhoneNumber.getText().toString());
            client.setCommentByOwner(etComment.getText().toString());
            client.setNameByOwner(etName.getText().toString());
            client.setEmail(etEmail.getText().toString());

            listener.onEditClientResult(client, false);
            finish();
        }
    }
}
