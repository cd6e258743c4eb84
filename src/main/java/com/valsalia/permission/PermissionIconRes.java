/*
 * Exposes three icon identifiers as static, non-final int fields readable without an instance.
 */
package com.valsalia.permission;

public abstract class PermissionIconRes {
    public static int permissionIcon = 2131165417;

    public static int permissionIconLarge = 2131165419;

    public static int permissionIconDialog = 2131166684;

}
