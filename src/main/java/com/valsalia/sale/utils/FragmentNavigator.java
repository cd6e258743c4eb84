package com.valsalia.sale.utils;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valsalia.sale.R;
import com.valsalia.sale.core.ActMain;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.UserMigrated;
import com.valsalia.sale.data.MerchantRole;

/**
 * Navigation guarded by merchant permissions. A screen tied to a permission (MerchantPermission's
 * locked class tags) opens only for a user who has it; otherwise the caller asks for a PIN of a
 * user who has it, leaving the action to run with setPendingAction, and the main screen reports
 * the PIN's outcome (onPinAccepted runs the action, onPinRejected drops it).
 */
public final class FragmentNavigator {

    /** An action that waits for a permission to be granted by PIN. */
    public abstract static class ActivityCallback {
        protected abstract void onGranted(Activity activity);
    }

    private static final FragmentNavigator INSTANCE = new FragmentNavigator();
    private static ActivityCallback pendingAction;

    private FragmentNavigator() {
    }

    public static FragmentNavigator getInstance() {
        return INSTANCE;
    }

    public static synchronized void setPendingAction(ActivityCallback action) {
        pendingAction = action;
    }

    /** The PIN of a user with the permission was entered: the waiting action runs. */
    public void onPinAccepted(Activity activity) {
        ActivityCallback action;
        synchronized (FragmentNavigator.class) {
            action = pendingAction;
            pendingAction = null;
        }
        if (action != null) {
            action.onGranted(activity);
        }
    }

    public void onPinRejected(Activity activity) {
        synchronized (FragmentNavigator.class) {
            pendingAction = null;
        }
    }

    /** The user working now has the permission. */
    public static boolean hasPermission(MerchantRole.MerchantPermission permission) {
        UserMigrated user = SessionManager.getInstance().getCurrentUser();
        return user != null && user.hasPermission(permission);
    }

    /** The user may open the screen with this tag: no permission locks it, or the user has each that does. */
    public static boolean canAccess(UserMigrated user, String tag) {
        for (MerchantRole.MerchantPermission permission : MerchantRole.MerchantPermission.values()) {
            if (permission.lockedClassesTags == null) {
                continue;
            }
            for (String lockedTag : permission.lockedClassesTags) {
                if (lockedTag.equals(tag) && (user == null || !user.hasPermission(permission))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** A screen of the same kind as the one shown takes its place instead of stacking on it. */
    public static boolean canReplace(Fragment current, Fragment next) {
        return current != null && next != null && current.getClass() == next.getClass();
    }

    /** Goes back to the screen with this tag, which stays shown. */
    public static void popToTag(ActMain activity, String tag) {
        activity.getSupportFragmentManager().popBackStack(tag, 0);
    }

    /** Puts the fragment in place of the screen shown now (that screen leaves the back stack). */
    public static void replaceFragment(ActMain activity, Fragment fragment, boolean addToBackStack) {
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.act_main_fragment_container, fragment, AppUtils.getTag(fragment.getClass()));
        if (addToBackStack) {
            transaction.addToBackStack(AppUtils.getTag(fragment.getClass()));
        }
        transaction.commit();
    }
}
