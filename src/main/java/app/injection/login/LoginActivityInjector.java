/*
 * Assigns the login flow and the permission manager straight into LoginActivity fields through two
 * static methods. The methods are independent, do no null checks and may run in either order.
 */
package app.injection.login;

import com.valsalia.permission.PermissionManagerImpl;
import com.valsalia.presentantion.login.LoginActivity;

import dagger.MembersInjector;

import app.dispatch2.LoginRootFlow;

public abstract class LoginActivityInjector implements MembersInjector {
    public static void injectAuth(LoginActivity instance, LoginRootFlow rootFlow) {
        instance.rootFlow = rootFlow;
    }

    public static void injectPermissionManager(LoginActivity instance, PermissionManagerImpl permissionManager) {
        instance.permissionManager = permissionManager;
    }
}
