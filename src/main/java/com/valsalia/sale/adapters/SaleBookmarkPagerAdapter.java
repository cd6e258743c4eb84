package com.valsalia.sale.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valsalia.sale.R;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.data.SaleElementBookmark;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.view.checkable.FrgSaleBookmarkGroupView.DefaultBookmark;

import java.util.ArrayList;
import java.util.List;

/**
 * The sale screen's bookmark pages on portrait layouts: one swipeable page per default bookmark (all items,
 * favourites, discounts), each a list of the bookmark's elements with its empty views, and a tab per page. The
 * screen is told which page became current; clicks on elements and on the empty view's button go to it too.
 */
public class SaleBookmarkPagerAdapter extends PagerAdapter {

    public interface OnBookmarkPageChangeListener {
        void onBookmarkPageChange(PageHolder vh);
    }

    /** One page: its bookmark, its list adapter and its empty views. */
    public static class PageHolder {
        public DefaultBookmark defaultBookmark;
        public SaleElementBookmark bookmark;
        public BaseAdapter adapter;
        public View view;
        public ListView list;
        public View emptyViewOnDefault;
        public View emptyViewOnSearch;
        public TextView tvEmptyOnDefault;
    }

    private final List<PageHolder> pages = new ArrayList<>();
    private OnBookmarkPageChangeListener pageChangeListener;
    private AdapterView.OnItemClickListener itemClickListener;
    private View.OnClickListener clickListener;
    private ViewPager viewPager;
    private boolean pagesEnabled = true;

    public SaleBookmarkPagerAdapter(Context context) {
        buildPages(context);
    }

    private void buildPages(Context context) {
        pages.clear();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (DefaultBookmark b : DefaultBookmark.values()) {
            PageHolder page = new PageHolder();
            page.defaultBookmark = b;
            page.bookmark = new SaleElementBookmark();
            page.bookmark.setName(ResourceUtils.getString(b.rString));
            page.bookmark.setShape(b.shape);
            if (b == DefaultBookmark.ALL) {
                page.bookmark.setElements(AppState.getInstance().getAllElements());
            } else if (b == DefaultBookmark.FAV) {
                page.bookmark.setElements(AppState.getInstance().getFavoriteElements());
            } else if (b == DefaultBookmark.DISCOUNTS) {
                page.bookmark.setElements(AppState.getInstance().getDiscountElements());
            }
            page.view = inflater.inflate(R.layout.sale_bookmark_page, null, false);
            page.list = (ListView) page.view.findViewById(R.id.sale_bookmark_page_list);
            page.list.setEmptyView(page.view.findViewById(R.id.frg_sale_wares_empty_view_container));
            page.emptyViewOnDefault = page.view.findViewById(R.id.frg_sale_wares_empty_view_on_default);
            page.emptyViewOnSearch = page.view.findViewById(R.id.frg_sale_wares_empty_view_on_search);
            page.tvEmptyOnDefault = (TextView) page.view.findViewById(R.id.frg_sale_wares_empty_view_on_default_tv);
            WaresListAdapter adapter = new WaresListAdapter();
            adapter.setItems(page.bookmark.getElements(), null);
            page.adapter = adapter;
            page.list.setAdapter(adapter);
            page.list.setEnabled(pagesEnabled);
            pages.add(page);
        }
        applyListeners();
    }

    /** Shows the pages in the pager, with a tab per page, and tells the listener when the current page changes. */
    public void attach(TabLayout tabLayout, ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.setAdapter(this);
        tabLayout.setupWithViewPager(viewPager);
        refreshTabs(tabLayout);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onBookmarkPageChange(pages.get(position));
                }
            }
        });
    }

    public void setListeners(OnBookmarkPageChangeListener pageChangeListener,
                             AdapterView.OnItemClickListener itemClickListener, View.OnClickListener clickListener) {
        this.pageChangeListener = pageChangeListener;
        this.itemClickListener = itemClickListener;
        this.clickListener = clickListener;
        applyListeners();
    }

    private void applyListeners() {
        for (PageHolder page : pages) {
            page.list.setOnItemClickListener(itemClickListener);
            View create = page.view.findViewById(R.id.frg_sale_wares_empty_view_go_to_creation);
            if (create != null) {
                create.setOnClickListener(clickListener);
            }
        }
    }

    /** Builds the pages again from AppState (after a sync), keeping the current page. */
    public void rebuildPages(Activity activity, OnBookmarkPageChangeListener pageChangeListener,
                             AdapterView.OnItemClickListener itemClickListener, View.OnClickListener clickListener) {
        int current = viewPager != null ? viewPager.getCurrentItem() : 0;
        this.pageChangeListener = pageChangeListener;
        this.itemClickListener = itemClickListener;
        this.clickListener = clickListener;
        buildPages(activity);
        notifyDataSetChanged();
        if (viewPager != null) {
            viewPager.setCurrentItem(current, false);
            if (pageChangeListener != null) {
                pageChangeListener.onBookmarkPageChange(pages.get(viewPager.getCurrentItem()));
            }
        }
    }

    /** Gives every tab a view with its bookmark's name (in android.R.id.text1). */
    public void refreshTabs(TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount() && i < pages.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab.getCustomView() == null) {
                tab.setCustomView(R.layout.sale_bookmark_tab);
            }
            ((TextView) tab.getCustomView().findViewById(android.R.id.text1)).setText(pages.get(i).bookmark.getName());
        }
    }

    public PageHolder getPage(DefaultBookmark bookmark) {
        for (PageHolder page : pages) {
            if (page.defaultBookmark == bookmark) {
                return page;
            }
        }
        return pages.get(0);
    }

    /** Lets the lists be used or not (they are not while the shift is closed). */
    public void setPagesEnabled(boolean enabled) {
        pagesEnabled = enabled;
        for (PageHolder page : pages) {
            page.list.setEnabled(enabled);
        }
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).bookmark.getName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position).view;
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
