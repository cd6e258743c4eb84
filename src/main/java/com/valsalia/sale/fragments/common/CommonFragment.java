/*
 * Base for the app's screens that ties each fragment to ActMain. The activity applies the
 * fragment's toolbar chrome when its view is created, and helpers push fragments, pop the back
 * stack and remove fragments. A flag kept on the activity records when an activity was started for
 * a result, so onResume can tell a return from that activity apart from an ordinary resume.
 * Overridable hooks for the title, toolbar menu, back and home presses and drawer clicks default
 * to null, false or nothing.
 */
package com.valsalia.sale.fragments.common;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valsalia.sale.R;
import com.valsalia.sale.core.ActMain;
import com.valsalia.sale.dialogs.BaseDialogFragment;

public abstract class CommonFragment extends BaseFragment
{
    public String getClassName()
    {
        return getClass().getSimpleName();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The main activity takes up the fragment's title and toolbar each time its view is created.
        getActMain().applyFragmentChrome(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Example: back stack of 2 with the flag set skips the first branch and calls
        // onReturnedFromActivity; back stack of 0 with the flag clear does nothing.
        if (getFragmentManager().getBackStackEntryCount() > 0 && !getActMain().isReturningFromActivity())
        {
            Fragment fragment = getFragmentManager().findFragmentById(0);
            if (fragment != null && fragment instanceof BaseDialogFragment)
                ((BaseDialogFragment)fragment).onHostResumed();
        }
        else if (getActMain().isReturningFromActivity())
        {
            getActMain().onReturnedFromActivity();
        }
    }

    protected ActMain getActMain()
    {
        return (ActMain)getActivity();
    }

    /**
     * ADDING FRAGMENTS HELPERS
     */

    protected void finish()
    {
        // Pops only the top entry; an IllegalStateException, which the fragment manager throws
        // after state is saved, is printed and swallowed.
        try
        {
            if (getFragmentManager() != null)
                getFragmentManager().popBackStack();
        }
        catch (IllegalStateException isex)
        {
            isex.printStackTrace();
        }
    }

    protected void finishMultiply(String backStackName)
    {
        try
        {
            // Flag 0 is not inclusive, so the entries above backStackName are popped and the named
            // entry stays.
            if (getFragmentManager() != null)
                getFragmentManager().popBackStack(backStackName, 0);
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        super.startActivityForResult(intent, requestCode);
        // The flag is set after starting, so the next onResume goes to onReturnedFromActivity
        // rather than to the dialog notification.
        getActMain().setReturningFromActivity(true);
    }

    /**
     * TOOLBAR HELPERS
     */

    protected void setToolBarTitleAndMenuIconOnBackArrow(boolean isModeBackArrow, String backArrowTitle)
    {
        ImageView homeAsUp = (ImageView)getActMain().findViewById(R.id.act_main_toolbar_home_as_up);
        // Without the toolbar view, neither the icon nor the title changes.
        if (homeAsUp != null)
        {
            if (isModeBackArrow)
            {
                homeAsUp.setImageResource(R.drawable.ic_back_arrow_white);
                homeAsUp.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The back arrow calls this fragment's own onBackPressed, which returns
                        // false unless a subclass overrides it.
                        CommonFragment.this.onBackPressed();
                    }
                });
                getActMain().setToolbarTitle(backArrowTitle);
            }
            else
            {
                homeAsUp.setImageResource(R.drawable.ic_menu_nav);
                // In menu mode the activity itself handles the click, and the title comes from
                // getTitle, which is null by default.
                homeAsUp.setOnClickListener(getActMain());
                getActMain().setToolbarTitle(getTitle());
            }
        }
    }

    public void showFragment(CommonFragment frgToShow)
    {
        getActMain().pushFragment(frgToShow);
    }

    public void remove(CommonFragment fragment)
    {
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(fragment);
        // commitNow runs the removal at once rather than queuing it; a detached fragment returns
        // early above.
        ft.commitNow();
    }

    public String getTitle()
    {
        return null;
    }

    public View onCreateToolbarMenu(LayoutInflater inflater, ViewGroup menuContainer)
    {
        return null;
    }

    @Override
    protected boolean isRetained()
    {
        return true;
    }

    public boolean onBackPressed()
    {
        return false;
    }

    public boolean onHomeBtnPressed()
    {
        return false;
    }

    public void onNavigationDrawerItemClicked()
    {

    }
}
