/*
 * Shows one customer review passed in as a serialized RecallList.Reviews argument, lets the
 * merchant write one reply, and posts it to the server. onCreateView reads the argument. The first
 * time an unviewed review is shown, it marks the review as viewed on the server in the background.
 * It then binds every view and calls fillAll to populate them. A text watcher enables the send
 * button only while the reply holds a non-whitespace character. onClick sends the trimmed reply
 * through ServerRequestTask, and onLoadFinished either shows the error or closes the screen.
 * Throughout, a field holding the literal string "null" is treated as absent.
 */
package com.valsalia.sale.fragments.recalls;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsalia.sale.R;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.core.App;
import com.valsalia.sale.data.RecallList;
import com.valsalia.sale.dialogs.loading.LoadCallback;
import com.valsalia.sale.dialogs.loading.ServerRequestTask;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.server.Server;
import com.valsalia.sale.server.client.RecallReplyResponse;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * The same instance serves as the send button's click listener and as the callback that receives
 * the reply request's outcome.
 */
public class FrgRecallDetails extends CommonFragment implements View.OnClickListener, LoadCallback<RecallReplyResponse> {
    private ImageView ivAvatar;
    private ImageView ivMark;
    private TextView tvName;
    private TextView tvEmail;
    private TextView tvNote;
    private TextView tvNoteTitle;
    private TextView tvReceipt;
    private TextView tvReceiptTitle;
    private TextView tvUserDate;
    private TextView tvCommentUser;
    private TextView tvMerchantDate;
    private TextView tvMerchantTime;
    private TextView tvCommentMerchant;
    private TextView tvMarkText;
    private TextView tvUserTime;
    private TextView tvNotifyGone;
    private TextView btOk;
    private EditText etCommentText;
    private RecallList.Reviews reviews;
    private RelativeLayout rlInfoContainer;
    private LinearLayout flMerchantContainer;
    private RelativeLayout rlCommentSendContainer;

    /**
     * Indexed directly by reviews.mark, so slot 0 is a placeholder and marks 1 to 3 map to bad,
     * normal and good; a mark above 3 throws ArrayIndexOutOfBoundsException.
     */
    private int[] marksIcon = {0, R.drawable.ic_cat_bad,
            R.drawable.ic_cat_normal, R.drawable.ic_cat_good};

    /**
     * Parallel to marksIcon and indexed the same way, so mark 2 gives R.string.normal.
     */
    private int[] marksString = {0, R.string.bad, R.string.normal, R.string.good};

    /**
     * The key "reviews" must match the one read in onCreateView, and putSerializable requires
     * RecallList.Reviews to be Serializable.
     */
    public static FrgRecallDetails newInstance(RecallList.Reviews reviews) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("reviews", reviews);

        FrgRecallDetails fragment = new FrgRecallDetails();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public String getTitle() {
        return ResourceUtils.getString(R.string.recall_answer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_recall_details, container, false);

        // Assumes the fragment was built through newInstance; without arguments getArguments()
        // returns null and this line throws.
        reviews = (RecallList.Reviews) getArguments().getSerializable("reviews");

        // The savedInstanceState check keeps the viewed status from being sent again when the view
        // is recreated after a configuration change. A failure is only logged, and the screen
        // never waits for this request.
        if (savedInstanceState == null && reviews != null && !reviews.viewed) {
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        Server.setRecallStatus(reviews.recallId);
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }

                    return null;
                }
            }.execute();
        }

        ivAvatar = rootView.findViewById(R.id.frg_recall_details_avatar);
        ivMark = rootView.findViewById(R.id.frg_recall_details_mark);
        tvName = rootView.findViewById(R.id.frg_recall_details_name);
        tvEmail = rootView.findViewById(R.id.frg_recall_details_email);
        tvNote = rootView.findViewById(R.id.frg_recall_details_note_text);
        tvNoteTitle = rootView.findViewById(R.id.frg_recall_details_note);
        tvReceipt = rootView.findViewById(R.id.frg_recall_details_receipt_number);
        tvReceiptTitle = rootView.findViewById(R.id.frg_recall_details_receipt_title);
        tvUserDate = rootView.findViewById(R.id.frg_recall_details_user_date);
        tvCommentUser = rootView.findViewById(R.id.frg_recall_comment_user);
        tvMerchantDate = rootView.findViewById(R.id.frg_recall_details_merchant_date);
        tvMerchantTime = rootView.findViewById(R.id.frg_recall_comment_merchant_date);
        tvCommentMerchant = rootView.findViewById(R.id.frg_recall_comment_merchant);
        tvMarkText = rootView.findViewById(R.id.frg_recall_details_text_mark);
        tvUserTime = rootView.findViewById(R.id.frg_recall_comment_user_date);
        tvNotifyGone = rootView.findViewById(R.id.frg_recall_notify_gone);

        btOk = rootView.findViewById(R.id.frg_recall_details_response);
        btOk.setOnClickListener(this);
        // Starts disabled; only the text watcher added in fillAll turns it on.
        btOk.setEnabled(false);

        etCommentText = rootView.findViewById(R.id.frg_recall_details_comment_text);
        rlInfoContainer = rootView.findViewById(R.id.frg_recall_details_client_info_container);
        flMerchantContainer = rootView.findViewById(R.id.frg_recall_comment_container_merchant);
        rlCommentSendContainer = rootView.findViewById(R.id.frg_recall_details_comment_container);

        // Must run after every findViewById above, because fillAll writes into all of these
        // fields.
        fillAll();

        AnalyticHelper.get().logEvent("feedback_details", Bundle.EMPTY);

        return rootView;
    }

    /**
     * Copies review data into the views. The client fields are dereferenced directly, and most
     * absence checks compare against the string "null" rather than a Java null.
     */
    private void fillAll() {
        // avatar
        if (!reviews.client.avatarUrl.equals("null")) {
            // Glide centre-crops the image to 100 by 100. The overridden setResource wraps the
            // bitmap in a circular RoundedBitmapDrawable instead of showing it square.
            Glide.with(ivAvatar.getContext())
                    .asBitmap()
                    .apply(RequestOptions.centerCropTransform().override(100, 100))
                    .load(reviews.client.avatarUrl)
                    .into(new BitmapImageViewTarget(ivAvatar){
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(ivAvatar.getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivAvatar.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            // Used when the server sends "null" as the avatar URL.
            ivAvatar.setImageDrawable(App.getInstance().getResources().getDrawable(R.drawable.ic_default_avatar));
        }

        if (reviews.client.name.equals("null")) {
            tvName.setVisibility(View.GONE);
        } else {
            tvName.setText(reviews.client.name);
        }

        // mark
        if (reviews.mark > 0) {
            // Runs only for a positive mark, so 0 keeps the layout's default icon and text. Mark 3
            // selects ic_cat_good and R.string.good.
            ivMark.setImageDrawable(App.getInstance().getResources().getDrawable(marksIcon[reviews.mark]));
            tvMarkText.setText(ResourceUtils.getString(marksString[reviews.mark]));
        }


        // email
        if (reviews.client.email.equals("null")) {
            tvEmail.setVisibility(View.GONE);
        } else {
            tvEmail.setText(reviews.client.email);
        }

        // receipt and notes
        if ((!reviews.client.ownerComment.equals("null") && !reviews.client.ownerComment.equals(""))
                || !reviews.checkNo.equals("null")) {
            // The outer test keeps the container if there is a note or a receipt number. Here a
            // note with no receipt hides the receipt rows, a receipt with no note hides the note
            // rows, and both present leaves everything shown. The note counts as absent when it is
            // "null" or empty, but checkNo only when it is "null". For example, ownerComment ""
            // with checkNo "123" hides the note.
            if (!reviews.client.ownerComment.equals("null") && !reviews.client.ownerComment.equals("")
                    && reviews.checkNo.equals("null")) {
                tvReceipt.setVisibility(View.GONE);
                tvReceiptTitle.setVisibility(View.GONE);
            } else if ((reviews.client.ownerComment.equals("null") || reviews.client.ownerComment.equals(""))
                    && !reviews.checkNo.equals("null")) {
                tvNote.setVisibility(View.GONE);
                tvNoteTitle.setVisibility(View.GONE);
            }
        } else {
            // Neither a note nor a receipt number, so the whole client info block disappears.
            rlInfoContainer.setVisibility(View.GONE);
        }

        // client comment
        if (reviews.comment.equals("null") || (reviews.comment.trim().length() == 0)) {
            // A comment that is "null", empty or only whitespace shows the italic no-comments
            // placeholder instead.
            tvCommentUser.setText(ResourceUtils.getString(R.string.no_comments));
            tvCommentUser.setTypeface(null, Typeface.ITALIC);
        } else {
            tvCommentUser.setText(reviews.comment);
        }

        // These texts are set even when their rows were hidden above. The receipt line reads "#"
        // plus checkNo, a space, then the formatted review date.
        tvNote.setText(reviews.client.ownerComment);
        tvReceipt.setText("#" + reviews.checkNo + " "
                + AppUtils.formatDate(reviews.date));
        // Date and time both come from the same reviews.date value.
        tvUserTime.setText(AppUtils.formatDate(reviews.date) + " "
                + AppUtils.formatTime(reviews.date));

        // merchant response
        if (reviews.response.equals("null")) {
            // No merchant reply yet, so the reply block stays hidden and the send area stays
            // available.
            flMerchantContainer.setVisibility(View.GONE);
        } else {
            // With an existing reply, the reply and its timestamp are shown and the send area is
            // swapped for a notice, so this screen allows only one reply per review.
            flMerchantContainer.setVisibility(View.VISIBLE);
            tvMerchantTime.setText(AppUtils.formatDate(reviews.responseTs) + " "
                    + AppUtils.formatTime(reviews.responseTs));
            tvCommentMerchant.setText(reviews.response);
            rlCommentSendContainer.setVisibility(View.GONE);
            tvNotifyGone.setVisibility(View.VISIBLE);
        }

        // send response
        etCommentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // All whitespace is stripped only to test for emptiness. The text actually sent is
                // trimmed separately in requestRecall, which keeps inner spaces.
                String comment = s.toString().replaceAll("\\s+", "");

                // Colour and enabled state follow the same test, so the button never looks active
                // while disabled.
                btOk.setTextColor(ResourceUtils.getColor((comment.length() > 0) ?
                        R.color.primary_color_button : R.color.bt_inactive));
                btOk.setEnabled(comment.length() > 0);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The args bundle goes to execute together with this fragment as the callback; what the
        // flag does is up to ServerRequestTask.
        Bundle args = new Bundle();
        args.putBoolean("shouldFinishOnError", true);

        new ServerRequestTask<RecallReplyResponse>(getActivity()) {
            @Override
            protected RecallReplyResponse request() throws Exception {
                return requestRecall();
            }

            // The reply is read from the field when request() runs, not at the moment of the
            // click.
            protected RecallReplyResponse requestRecall() throws Exception {
                return Server.setRecallResponse(reviews.recallId,
                        etCommentText.getText().toString().trim());
            }
        }.execute(this, args);
    }

    /**
     * The analytics event is logged on failure as well as success. When there is no exception, the
     * screen closes only if result is non-null, since instanceof is false for null.
     */
    @Override
    public void onLoadFinished(Exception exception, RecallReplyResponse result, Bundle args) {
        AnalyticHelper.get().logEvent("response_on_feedback_sent", Bundle.EMPTY);
        if (exception != null) {
            AppUtils.showError(getActivity(), exception);
        } else if (result instanceof RecallReplyResponse) {
            finish();
        }
    }
}
