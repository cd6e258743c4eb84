package com.valsalia.sale.fragments.other;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalia.loyversecommon.data.TimeCardEvent;
import com.valsalia.sale.R;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.UserMigrated;

import java.util.Date;

/**
 * Shown on the PIN screen after an employee clocks in or out: who, which event and when, with a
 * button that goes on to the sale screen and one back to the PIN pad.
 */
public class ClockEventView extends LinearLayout {

    public ClockEventView(Context context, TimeCardEvent.Type eventType, OnClickListener onContinue,
                          OnClickListener onBack) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        UserMigrated user = SessionManager.getInstance().getCurrentUser();
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        name.setText(user != null ? user.getDisplayName() : "");
        addView(name);

        TextView event = new TextView(context);
        event.setGravity(Gravity.CENTER);
        event.setText(context.getString(eventType == TimeCardEvent.Type.CLOCKIN
                ? R.string.clock_event_clocked_in : R.string.clock_event_clocked_out,
                DateFormat.getTimeFormat(context).format(new Date())));
        addView(event);

        Button next = new Button(context);
        next.setText(R.string.continue_action);
        next.setOnClickListener(onContinue);
        addView(next);

        Button back = new Button(context);
        back.setText(R.string.back);
        back.setOnClickListener(onBack);
        addView(back);
    }
}
