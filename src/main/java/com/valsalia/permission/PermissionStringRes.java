/*
 * Exposes four text identifiers as static, non-final int fields readable without creating an
 * instance.
 */
package com.valsalia.permission;

public abstract class PermissionStringRes {

    public static int permissionTitle = 2131951799;

    public static int permissionMessage = 2131952425;

    public static int permissionButtonText = 2131953554;

    public static int permissionCancelText = 2131953835;

}
