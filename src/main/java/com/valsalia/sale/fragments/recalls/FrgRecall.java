/*
 * Shows customer reviews fetched from the server, with counts per mark and a list grouped under
 * one header per formatted day. onStart loads once, and again after returning from a review's
 * details, and onLoadFinished stores the response and rebuilds every row as inflated views. The
 * four filter buttons pick a mark and rebuild the list from the stored response without a new
 * request. The more button raises the limit by 30 and reloads from offset 0, and the scroll
 * position is restored after each rebuild is laid out.
 */
package com.valsalia.sale.fragments.recalls;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;
import com.valsalia.sale.R;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.core.App;
import com.valsalia.sale.data.RecallList;
import com.valsalia.sale.dialogs.loading.ServerRequestTask;
import com.valsalia.sale.dialogs.loading.LoadCallback;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.server.Server;
import com.valsalia.sale.server.client.RecallListResponse;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.view.menu.DrawerFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class FrgRecall extends CommonFragment implements
        View.OnClickListener,
        LoadCallback<RecallListResponse>,
        DrawerFragment {

    /**
     * Restored by a one-shot layout listener after each rebuild; reset to 0 on a filter change and
     * captured before loading more.
     */
    private int scrollPosition;
    /**
     * 0 means all reviews; 1 to 3 are marks matching the filter tags and the indexes of marksIcon.
     */
    private int selectedMark = 0;
    /**
     * Number of reviews requested; it grows by 30 per more press, and the more button shows when
     * the built rows reach it.
     */
    private int limit = 30;
    /**
     * Indexed by mark; slot 0 is never read because rows with mark 0 get no icon.
     */
    private int marksIcon[] = new int[]{0, R.drawable.ic_cat_bad, R.drawable.ic_cat_normal, R.drawable.ic_cat_good};

    /**
     * Kept across onCreateView calls so that the same hierarchy and bound fields are reused when
     * returning to the fragment.
     */
    private View root;

    private TextView tvCountAll;
    private TextView tvCountGood;
    private TextView tvCountNormal;
    private TextView tvCountBad;
    private TextView tvEmptyView;
    private LinearLayout llReviewsContainer;
    private TextView btMore;

    private LinearLayout llMain;
    /**
     * The order matches the mark values: 0 all, 1 bad, 2 normal, 3 good.
     */
    private LinearLayout[] filters = new LinearLayout[4];

    /**
     * Starts true so that the first onStart loads, and is set again when details open so that the
     * list reloads on return.
     */
    private boolean fromDetails = true;

    /**
     * Last loaded response; filter and item clicks read it, and it is null until the first load
     * succeeds.
     */
    private RecallListResponse response;
    private StickyScrollView scrollView;

    @Override
    public String getTitle() {
        return ResourceUtils.getString(R.string.customer_care);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.frg_recall, container, false);
            tvCountAll = (TextView) root.findViewById(R.id.frg_recall_all_count);
            tvCountGood = (TextView) root.findViewById(R.id.frg_recall_good_count);
            tvCountNormal = (TextView) root.findViewById(R.id.frg_recall_normal_count);
            tvCountBad = (TextView) root.findViewById(R.id.frg_recall_bad_count);
            tvEmptyView = (TextView) root.findViewById(R.id.frg_recall_empty_view);
            llReviewsContainer = (LinearLayout) root.findViewById(R.id.frg_recall_container);


            filters[0] = (LinearLayout) root.findViewById(R.id.frg_recall_filter_all);
            filters[1] = (LinearLayout) root.findViewById(R.id.frg_recall_filter_bad);
            filters[2] = (LinearLayout) root.findViewById(R.id.frg_recall_filter_normal);
            filters[3] = (LinearLayout) root.findViewById(R.id.frg_recall_filter_good);

            btMore = (TextView) root.findViewById(R.id.frg_recall_button_more);
            btMore.setOnClickListener(this);
            llMain = (LinearLayout) root.findViewById(R.id.frg_recall_main_container);

            for (int i = 0; i < filters.length; i++) {
                filters[i].setOnClickListener(filterClickListener);
                // The index stored as the tag is the mark that filterClickListener applies.
                filters[i].setTag(i);
            }

            scrollView = (StickyScrollView) root.findViewById(R.id.frg_recall_scroll);
        }

        AnalyticHelper.get().logEvent("feedback_list", Bundle.EMPTY);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (fromDetails){
            getRecallsFromServer();
            fromDetails = false;
        }
    }

    private void getRecallsFromServer() {
        Bundle args = new Bundle();
        args.putBoolean("shouldFinishOnError", true);

        new ServerRequestTask(getActivity()) {
            @Override
            protected Object request() throws Exception {
                return loadRecalls();
            }

            protected RecallListResponse loadRecalls() throws Exception {
                // The offset is always 0 with a growing limit, so each more press refetches the
                // earlier reviews and the list is rebuilt from scratch.
                return Server.getRecallList(limit, 0);
            }
        }.execute(this, args);
    }

    @Override
    public void onLoadFinished(final Exception ex, final RecallListResponse data, final Bundle args) {
        // On error the message is shown and the screen is closed.
        if (ex != null) {
            AppUtils.showError(getActivity(), ex);
            finish();
        } else {
            if (data instanceof RecallListResponse) {
                llReviewsContainer.removeAllViews();
                // The sticky scroll view is told that its children changed after the rows were
                // removed.
                scrollView.notifyHierarchyChanged();

                response = data;
                fillInfo();
                llMain.setVisibility(View.VISIBLE);
            }
        }
    }

    private void fillInfo() {
        tvCountAll.setText(String.valueOf(response.recallList.allMark));
        tvCountBad.setText(String.valueOf(response.recallList.badMark));
        tvCountGood.setText(String.valueOf(response.recallList.goodMark));
        tvCountNormal.setText(String.valueOf(response.recallList.normalMark));

        // Mark 0 passes null; fillStickyContainer then uses the full review list.
        fillStickyContainer(selectedMark == 0 ? null : response.recallList.getByMark(selectedMark), selectedMark);
    }

    private void fillStickyContainer(ArrayList<RecallList.Reviews> response, int mark) {
        ArrayList<String> days = new ArrayList<>();
        if (mark == 0) {
            for (int i = 0; i < this.response.recallList.reviews.size(); i++) {
                days.add(AppUtils.formatDate(this.response.recallList.reviews.get(i).date));
                // A LinkedHashSet drops repeated days while keeping first-seen order; for example,
                // A, A, B becomes A, B.
                days = new ArrayList<String>(new LinkedHashSet<String>(days));
            }
        } else {
            for (int i = 0; i < response.size(); i++) {
                days.add(AppUtils.formatDate(response.get(i).date));
                days = new ArrayList<String>(new LinkedHashSet<String>(days));
            }
        }

        int itemCount = 0;
        for (int headerIndex = 0; headerIndex < days.size(); headerIndex++) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.frg_recall_container, null);

            ArrayList<RecallList.Reviews> reviewsList;

            if (mark == 0) {
                // Each day header gets only that day's reviews, further filtered by mark when one
                // is selected.
                reviewsList = this.response.recallList.getByDay(days.get(headerIndex));
            } else {
                reviewsList = this.response.recallList.getByDayAndMark(days.get(headerIndex), mark);
            }

            TextView tvHeader = (TextView) view.findViewById(R.id.list_receipt_title);
            tvHeader.setText(days.get(headerIndex));
            TextView tvCount = (TextView) view.findViewById(R.id.list_receipt_count);
            tvCount.setText(ResourceUtils.getQuantityString(R.plurals.recalls, reviewsList.size()));
            tvCount.setTag(days.get(headerIndex));

            llReviewsContainer.addView(view);

            for (int itemIndex = 0; itemIndex < reviewsList.size(); itemIndex++) {

                LinearLayout llContainer = (LinearLayout) view.findViewById(R.id.frg_recall_item_container);
                View itemView = inflater.inflate(R.layout.list_view_recall_item, null);
                LinearLayout llItem = (LinearLayout) itemView.findViewById(R.id.list_view_recall_item_container);
                ImageView iV = (ImageView) itemView.findViewById(R.id.list_view_recall_item_avatar);
                ImageView ivNotify = (ImageView) itemView.findViewById(R.id.list_view_item_notify);
                TextView tvName = (TextView) itemView.findViewById(R.id.list_view_recall_item_name);
                TextView tvComment = (TextView) itemView.findViewById(R.id.list_view_recall_item_comment);
                TextView tvDate = (TextView) itemView.findViewById(R.id.list_view_receipt_item_date);
                ImageView iVMark = (ImageView) itemView.findViewById(R.id.list_view_receipt_item_mark);

                // Unviewed reviews are highlighted with a new-mail icon; viewed ones whose
                // response is not the text "null" get an outline icon; the rest get a white
                // background and no icon.
                if (!reviewsList.get(itemIndex).viewed) {
                    llItem.setBackgroundResource(R.color.selected_filter);
                    ivNotify.setVisibility(View.VISIBLE);
                    ivNotify.setImageDrawable(getResources().getDrawable(R.drawable.ic_mail_new));
                } else if (!reviewsList.get(itemIndex).response.equals("null")) {
                    ivNotify.setImageDrawable(getResources().getDrawable(R.drawable.ic_mail_outline));
                } else {
                    llItem.setBackgroundResource(R.color.white);
                    ivNotify.setVisibility(View.GONE);
                }

                // A null client shows the deleted-client icon and a removed-customer name; an
                // avatar URL of "null" falls back to the default avatar.
                if (reviewsList.get(itemIndex).client != null) {
                    if (!reviewsList.get(itemIndex).client.avatarUrl.equals("null")) {
                        final Context context = iV.getContext();

                        // Glide loads the avatar center-cropped to 100x100, and the overridden
                        // setResource makes it circular.
                        Glide.with(context)
                                .asBitmap()
                                .apply(RequestOptions.centerCropTransform().override(100, 100))
                                .load(reviewsList.get(itemIndex).client.avatarUrl)
                                .into(new BitmapImageViewTarget(iV) {
                                    @Override
                                    protected void setResource(final Bitmap myResource) {
                                        final RoundedBitmapDrawable myDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), myResource);
                                        myDrawable.setCircular(true);
                                        iV.setImageDrawable(myDrawable);
                                    }
                                });
                    } else {
                        iV.setImageDrawable(App.getInstance().getResources().getDrawable(R.drawable.ic_default_avatar));
                    }
                } else {
                    iV.setImageDrawable(App.getInstance().getResources().getDrawable(R.drawable.ic_deleted_client));
                }

                // With mark 0, the mark icon is left as the layout defines it.
                if (reviewsList.get(itemIndex).mark > 0) {
                    iVMark.setImageDrawable(App.getInstance().getResources().getDrawable(marksIcon[reviewsList.get(itemIndex).mark]));
                }

                // A name equal to "null" is replaced by "id:" followed by the client id.
                tvName.setText(reviewsList.get(itemIndex).client != null ?
                        (reviewsList.get(itemIndex).client.name.equals("null") ? "id:" + reviewsList.get(itemIndex).client.id : reviewsList.get(itemIndex).client.name)
                        : ResourceUtils.getString(R.string.customer_has_been_removed));

                if (!reviewsList.get(itemIndex).comment.equals("null")) {
                    tvComment.setText(reviewsList.get(itemIndex).comment);
                } else {
                    tvComment.setVisibility(View.GONE);
                }

                tvDate.setText(AppUtils.formatTime(reviewsList.get(itemIndex).date));

                itemView.setBackgroundResource(R.drawable.material_clickable);
                // The click handler finds the review again through this date with findByDate.
                itemView.setTag(reviewsList.get(itemIndex).date);
                itemView.setOnClickListener(recallClickListener);
                llContainer.addView(itemView);
            }

            itemCount += reviewsList.size();
        }

        // With limit 30 and 30 built rows the more button shows; with a filter, only the filtered
        // rows are counted.
        btMore.setVisibility(itemCount >= limit ? View.VISIBLE : View.GONE);
        tvEmptyView.setVisibility(itemCount <= 0 ? View.VISIBLE : View.GONE);
        // The listener removes itself on the first layout, then scrolls to the saved position once
        // the new rows exist.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scrollView.scrollTo(0, scrollPosition);
            }
        });
    }

    View.OnClickListener recallClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            RecallList.Reviews review = response.recallList.findByDate((Long) v.getTag());

            // Reviews from removed clients do not open details.
            if (review.client != null) {
                getActMain().pushFragment(FrgRecallDetails.newInstance(review));
                // Makes onStart reload the list when the user comes back from details.
                fromDetails = true;
            }
        }
    };

    View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped filter gets a white background and the others get selected_new.
            setBackgroundFilter(v.getId());
            selectedMark = (Integer) v.getTag();
            scrollPosition = 0;
            llReviewsContainer.removeAllViews();
            scrollView.notifyHierarchyChanged();

            // Before the first load there is no response, so the list is only cleared.
            if (response != null) {
                fillStickyContainer(response.recallList.getByMark((Integer) v.getTag()), (Integer) v.getTag());
            }
        }
    };

    /**
     * Handler for the more button, the only view registered with this listener.
     */
    @Override
    public void onClick(View v) {
        llReviewsContainer.removeAllViews();
        scrollView.notifyHierarchyChanged();
        // For example, 30 becomes 60, and the reload requests 60 reviews from offset 0.
        limit = limit + 30;
        scrollPosition = scrollView.getScrollY();
        getRecallsFromServer();
    }


    private void setBackgroundFilter(int vId) {
        for (LinearLayout b : filters) {
            b.setBackgroundResource(b.getId() != vId ? R.color.selected_new : R.color.white);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (scrollView != null) {
            // The position is kept only in the field, so a rebuild in this instance scrolls back
            // to it.
            scrollPosition = scrollView.getScrollY();
        }
    }

    @Override
    public int getMenuId() {
        return R.id.navigation_drawer_menu_recalls;
    }
}
