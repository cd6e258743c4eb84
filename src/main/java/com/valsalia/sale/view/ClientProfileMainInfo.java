/*
 * Shows a client's header card: name, contact line, gender icon, owner comment, phone and avatar,
 * filled in by bind. Only the name view and edit button are kept as fields from inflation; bind
 * looks up the rest on every call and sets each view's visibility from the client's data.
 */
package com.valsalia.sale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalia.sale.R;
import com.valsalia.sale.data.Client;
import com.valsalia.sale.utils.AvatarLoader;

public class ClientProfileMainInfo extends FrameLayout {

    /**
     * Handed out by getBtnEdit so callers can attach a click listener.
     */
    private View editButton;
    private TextView nameView;

    public ClientProfileMainInfo(Context context) {
        super(context);
        initLayout(context);
    }

    public ClientProfileMainInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public ClientProfileMainInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.client_profile_main_info, this, true);

        nameView = (TextView) findViewById(R.id.client_profile_name);
        editButton = findViewById(R.id.frg_client_profile_edit);
    }

    public void bind(Client client) {
        TextView moreInfoView = (TextView) findViewById(R.id.client_profile_more_info);
        TextView commentView = (TextView) findViewById(R.id.frg_client_profile_comment);
        TextView numberView = (TextView) findViewById(R.id.frg_client_profile_number);
        ImageView avatarView = (ImageView) findViewById(R.id.client_profile_avatar);
        ImageView genderOnNameView = (ImageView) findViewById(R.id.client_profile_gender_on_name);
        ImageView genderOnMoreInfoView = (ImageView) findViewById(R.id.client_profile_gender_on_more_info);

        // With no avatar URL the image view is left as it was; nothing is cleared.
        if (client.avatarUrl != null && !client.avatarUrl.isEmpty()) {
            AvatarLoader.loadAvatar(client, avatarView, 64);
        }

        // Zero means no gender icon; the branches below and the final hide step test for it.
        int gender = 0;
        if (client.gender == Client.Gender.MALE) {
            gender = R.drawable.ic_male;
        } else if (client.gender == Client.Gender.FEMALE) {
            gender = R.drawable.ic_female;
        }

        nameView.setText(client.getDisplayName());
        // The gender icon sits beside the name when there is no contact line, otherwise beside the
        // contact line, with the other icon hidden.
        if (client.getContactLine().isEmpty()) {
            moreInfoView.setVisibility(View.GONE);
            if (gender != 0) {
                genderOnMoreInfoView.setVisibility(View.GONE);
                genderOnNameView.setImageResource(gender);
                genderOnNameView.setVisibility(View.VISIBLE);
            }
        } else {
            moreInfoView.setVisibility(View.VISIBLE);
            moreInfoView.setText(client.getContactLine());
            if (gender != 0) {
                genderOnNameView.setVisibility(View.GONE);
                genderOnMoreInfoView.setImageResource(gender);
                genderOnMoreInfoView.setVisibility(View.VISIBLE);
            }
        }

        if (client.getCommentByOwner() == null || client.getCommentByOwner().isEmpty()) {
            commentView.setVisibility(View.GONE);
        } else {
            commentView.setVisibility(View.VISIBLE);
            commentView.setText(client.getCommentByOwner());
        }

        // The getPhoneNumber value wins; the raw phone field is only a fallback, and the number
        // view is hidden when both are null or empty.
        if (client.getPhoneNumber() == null || client.getPhoneNumber().isEmpty()) {
            if (client.phone != null && !client.phone.isEmpty()) {
                numberView.setVisibility(View.VISIBLE);
                numberView.setText(client.phone);
            } else {
                numberView.setVisibility(View.GONE);
            }
        } else {
            numberView.setVisibility(View.VISIBLE);
            numberView.setText(client.getPhoneNumber());
        }

        // The branches above act only when a gender is set, so without one both icons are hidden
        // here, whatever an earlier bind showed.
        if (gender == 0) {
            genderOnNameView.setVisibility(View.GONE);
            genderOnMoreInfoView.setVisibility(View.GONE);
        }
    }

    public void setEditable(boolean editable) {
        // Sets the right-hand edit icon, or clears it with 0; the other three compound drawables
        // are always cleared.
        nameView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                editable ? R.drawable.ic_edit_simple : 0,
                0
        );
    }

    public View getBtnEdit() {
        return editButton;
    }

    /** The client screens hand the client over under this name; same as bind. */
    public void setClient(Client client) {
        bind(client);
    }
}
