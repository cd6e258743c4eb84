/*
 * A drawer header that shows the session's current user, the cash register name, a warning to
 * owners whose email is unconfirmed, and a PIN panel button whose taps go to the OnPinPanelClick
 * passed in. bindUser reads SessionManager each time it is called, so callers run it again after
 * the session changes.
 */
package com.valsalia.sale.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalia.sale.R;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.UserMigrated;

public class NavigationDrawerHeader extends FrameLayout implements View.OnClickListener {

    private ImageView pinPanelButton;
    private ImageView userImage;
    private TextView userName;
    private TextView outletName;
    private View emailNotConfirmed;
    private OnPinPanelClick pinPanelListener;

    /**
     * Inflation and binding run before the listener is stored. Taps can only arrive once the view
     * is on screen, by which time the listener is set.
     */
    public NavigationDrawerHeader(Context context, OnPinPanelClick l) {
        super(context);
        init(context);
        pinPanelListener = l;
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.navigation_drawer_header, this, true);

        userImage = (ImageView) findViewById(R.id.navigation_drawer_header_user_image);
        userName = (TextView) findViewById(R.id.navigation_drawer_header_user_name);
        outletName = (TextView) findViewById(R.id.navigation_drawer_header_outlet_name);
        emailNotConfirmed = findViewById(R.id.navigation_drawer_header_email_not_confirmed);
        pinPanelButton = (ImageView) findViewById(R.id.navigation_drawer_header_pin_panel);
        pinPanelButton.setOnClickListener(this);

        // Being clickable makes the header consume touches instead of letting them reach the views
        // behind it.
        setClickable(true);
        bindUser();
    }

    public void bindUser() {
        // Placeholders and a hidden warning are set first, so a null user, or a user without a
        // cash register, leaves dashes showing.
        userName.setText("—");
        outletName.setText("—");
        emailNotConfirmed.setVisibility(View.GONE);
        UserMigrated user = SessionManager.getInstance().getCurrentUser();
        if (user != null) {
            // Owners see the owner name and everyone else sees the employee name.
            userName.setText(user.isOwner() ? user.getOwnerName() : user.getEmployeeName());
            user.getOutlet();
            if (user.getCashRegister() != null) {
                outletName.setText(user.getCashRegister().getDisplayName());
            }
            // The warning shows only for an owner whose email is not confirmed.
            emailNotConfirmed.setVisibility(
                    !user.isEmailConfirmed() && user.isOwner()
                            ? View.VISIBLE
                            : View.GONE
            );
        }
        // The button's visibility follows the session flag even when no user is signed in.
        pinPanelButton.setVisibility(SessionManager.getInstance().isPinPanelEnabled()
                ? View.VISIBLE
                : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.navigation_drawer_header_pin_panel) {
            pinPanelListener.onPinPanelClick();
        }
    }

    public interface OnPinPanelClick {
        public void onPinPanelClick();
    }
}
