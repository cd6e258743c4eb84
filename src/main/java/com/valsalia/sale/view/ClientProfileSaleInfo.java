/*
 * Shows a client's sales figures, looking its views up on each bind: bonus balance, visit count
 * and last visit. Whether the balance is shown depends on the loyalty type read from the global
 * app settings at bind time.
 */
package com.valsalia.sale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valsalia.loyversecommon.data.LoyaltyType;
import com.valsalia.sale.R;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.data.Client;
import com.valsalia.sale.utils.ResourceUtils;

public class ClientProfileSaleInfo extends FrameLayout {

    public ClientProfileSaleInfo(Context context) {
        super(context);
        initLayout(context);
    }

    public ClientProfileSaleInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public ClientProfileSaleInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.client_profile_sale_info, this, true);
    }

    public void bind(Client client) {
        LoyaltyType loyaltyType = AppState.getInstance().getSettings().loyaltyType;
        TextView creditsView = (TextView) findViewById(R.id.client_profile_credits);
        TextView visitsView = (TextView) findViewById(R.id.client_profile_visits);
        TextView lastVisitView = (TextView) findViewById(R.id.client_profile_last_visit);
        // For any other loyalty type the credits view is neither set nor hidden, so it keeps the
        // text from the layout or from an earlier bind.
        if (loyaltyType == LoyaltyType.BONUS) {
            creditsView.setText(ResourceUtils.getString(R.string.balans, client.getCreditsText(loyaltyType)));
        }
        // The visit count is narrowed to int, the quantity type the plural lookup takes.
        visitsView.setText(ResourceUtils.getQuantityString(R.plurals.visits, (int) client.visits));

        // Zero marks a client with no recorded visit, so the line is hidden; any other value is
        // formatted by getLastVisitText.
        if (client.lastVisitDate == 0) {
            lastVisitView.setVisibility(View.GONE);
        } else {
            lastVisitView.setVisibility(View.VISIBLE);
            lastVisitView.setText(client.getLastVisitText());
        }
    }

    /** The client screens hand the client over under this name; same as bind. */
    public void setClient(Client client) {
        bind(client);
    }
}
