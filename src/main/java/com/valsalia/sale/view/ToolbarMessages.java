/*
 * Shows a toolbar badge for a set of pending notices. Callers add or remove Message values, either
 * directly or through the connection and sync helpers, and every change redraws the view. The view
 * is hidden while the set is empty and shows a count only when more than one notice is held.
 * getMessages hands out a sorted copy, highest priority first. The set is saved and restored as a
 * serialized Bundle entry next to the parent's own state.
 */
package com.valsalia.sale.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valsalia.sale.R;
import com.valsalia.sale.files.AppPreferences;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

public class ToolbarMessages extends FrameLayout {

    /**
     * A set, so adding a notice that is already present leaves the count unchanged. Restore
     * replaces the whole object rather than filling it.
     */
    private volatile HashSet<Message> messages = new HashSet<>();
    private TextView countText;

    public ToolbarMessages(Context context) {
        super(context);
        initView(context);
    }

    public ToolbarMessages(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ToolbarMessages(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.toolbar_messages, this, true);

        countText = (TextView) findViewById(R.id.toolbar_messages_count);

        // Runs once at inflation, so the view starts hidden because the set begins empty.
        updateView();
    }

    public ArrayList<Message> getMessages() {
        // Sorting works on a copy, so neither the sort nor later edits by the caller touch the
        // live set.
        ArrayList<Message> result = new ArrayList<>(messages);
        Collections.sort(result, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return comparePriority((Message)lhs, (Message)rhs);
            }

            public int comparePriority(Message msg1, Message msg2) {
                // Returning positive when msg2 ranks at least as high puts msg2 first, which gives
                // descending priority: NO_CONNECTION (9999) comes before
                // BAD_SYNCHRONIZATION_WITH_SERVER (1).
                return msg2.priority >= msg1.priority? 1 : -1;
            }
        });
        return result;
    }

    public synchronized void addMessage(Message message) {
        messages.add(message);
        updateView();
    }

    public synchronized void removeMessage(Message message) {
        messages.remove(message);
        updateView();
    }

    private void updateView() {
        setVisibility(messages.size() > 0? VISIBLE : GONE);
        // For example, one notice leaves the count blank and three notices show "3".
        countText.setText(messages.size() > 1? String.valueOf(messages.size()) : "");
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;

            // If the key is absent, the current set is left as it is.
            if (bundle.containsKey("MESSAGES")) {
                messages = (HashSet<Message>) bundle.getSerializable("MESSAGES");
                updateView();
            }

            // The Bundle is unwrapped before calling super, which expects the state it saved
            // itself rather than this Bundle.
            state = bundle.getParcelable("superState");
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());

        bundle.putSerializable("MESSAGES", messages);

        return bundle;
    }

    /**
     * Call this when connectivity may have changed; the NO_CONNECTION notice follows
     * AppUtils.isNetworkAvailable.
     */
    public void updateConnectionMessage() {
        if (!AppUtils.isNetworkAvailable()) {
            addMessage(Message.NO_CONNECTION);
        } else {
            removeMessage(Message.NO_CONNECTION);
        }
    }

    public void updateSyncMessage() {
        // The warning shows only while this preference is true; a missing preference counts as
        // false.
        if (AppPreferences.getBoolean("bad_sync_warning_key", false)) {
            addMessage(Message.BAD_SYNCHRONIZATION_WITH_SERVER);
        } else {
            removeMessage(Message.BAD_SYNCHRONIZATION_WITH_SERVER);
        }
    }

    public enum Message {
        NO_CONNECTION(R.string.no_internet_connection_check, 9999),
        UNREADED_RECALLS(R.string.unreaded_recall, 5),
        WARE_CATEGORIES_UPDATED(R.string.categories_list_updated, 4),
        PRICE_LIST_UPDATED(R.string.price_list_updated, 3),
        NEW_APP_VERSION(R.string.new_version_available_on_google_play, 2),
        BAD_SYNCHRONIZATION_WITH_SERVER(R.string.error_while_last_synchronization_with_server, 1);

        /**
         * String resource id, resolved through ResourceUtils on each getText call.
         */
        private int text;
        /**
         * Higher values sort earlier in getMessages.
         */
        public int priority;

        Message(int text, int priority) {
            this.text = text;
            this.priority = priority;
        }

        public String getText() {
            return ResourceUtils.getString(text);
        }
    }
}
