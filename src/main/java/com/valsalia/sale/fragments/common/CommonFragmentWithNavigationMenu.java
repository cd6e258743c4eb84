/*
 * Arranges a navigation menu and a page container, side by side on wide screens or as two
 * alternating pages on narrow ones. currentPortraitPage 0 shows the menu and 1 shows the page.
 * Subclasses supply the views through abstract getters, which are looked up after the base view
 * setup, and state is reapplied when the view state is restored.
 */
package com.valsalia.sale.fragments.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.view.checkable.common.FrameLayoutRadioGroup;

public abstract class CommonFragmentWithNavigationMenu extends CommonFragment
{
    /**
     * Index of the checked menu item, which is checked again after the view state is restored.
     */
    protected int currentPageIndex;
    protected int currentPortraitPage = 0;

    protected View menuContainer;
    protected FrameLayoutRadioGroup navigationMenuContainer;
    protected ViewGroup pageContainer;
    protected FloatingActionButton fabAdd;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        menuContainer = getMenuContainer(view);
        navigationMenuContainer = getNavigationMenuContainer(view);
        fabAdd = getFabAdd(view);
        pageContainer = getItemsContainer(view);
    }

    /**
     * Page 1 shows the page and the add button, hides the menu and sets a back arrow titled
     * getArrowTitle(); page 0 does the reverse, clears the selection and shows the menu icon.
     * pageContainer and navigationMenuContainer must be non-null, while menuContainer and fabAdd
     * may be null.
     */
    protected void switchUiAccordingPortraitPage(int page)
    {
        currentPortraitPage = page;

        if (fabAdd != null)
            fabAdd.setVisibility(currentPortraitPage == 0 ? View.GONE : View.VISIBLE);
        pageContainer.setVisibility(currentPortraitPage == 0 ? View.GONE : View.VISIBLE);

        if (menuContainer != null)
            menuContainer.setVisibility(currentPortraitPage == 0 ? View.VISIBLE : View.GONE);
        navigationMenuContainer.setVisibility(currentPortraitPage == 0 ? View.VISIBLE : View.GONE);

        if (currentPortraitPage == 0)
            navigationMenuContainer.clearChecked();

        setToolBarTitleAndMenuIconOnBackArrow(currentPortraitPage == 1, getArrowTitle());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);

        if (AppUtils.isWideScreen())
            navigationMenuContainer.setItemCheckedAtIndex(currentPageIndex);
        else
        {
            switchUiAccordingPortraitPage(currentPortraitPage);

            // The item is checked again only on page 1, because switching to page 0 has just
            // cleared the selection.
            if (currentPortraitPage == 1)
                navigationMenuContainer.setItemCheckedAtIndex(currentPageIndex);
        }
    }

    @Override
    public void onNavigationDrawerItemClicked()
    {
        super.onNavigationDrawerItemClicked();

        // On narrow screens a drawer click returns to the menu page; on wide screens only the
        // state and selection are reset, with no visibility change.
        if (!AppUtils.isWideScreen())
            switchUiAccordingPortraitPage(0);
        else
        {
            currentPortraitPage = 0;
            navigationMenuContainer.clearChecked();
        }
    }

    public abstract ViewGroup getItemsContainer(View parent);
    public abstract FrameLayoutRadioGroup getNavigationMenuContainer(View parent);
    public abstract View getMenuContainer(View parent);
    public abstract String getArrowTitle();

    public FloatingActionButton getFabAdd(View parent)
    {
        // Returning null means no add button, and switchUiAccordingPortraitPage then skips it.
        return null;
    }
}
