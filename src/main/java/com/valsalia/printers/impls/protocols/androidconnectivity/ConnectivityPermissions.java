package com.valsalia.printers.impls.protocols.androidconnectivity;

import android.os.Build;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class ConnectivityPermissions {
   // Android 12 (API 31) and later need the Bluetooth permissions, older versions need location access
   private static final Set<String> requiredPermissions = Build.VERSION.SDK_INT >= 31
         ? SetsKt.setOf(new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"})
         : SetsKt.setOf("android.permission.ACCESS_FINE_LOCATION");

   public static final Set<String> getRequiredPermissions() {
      return requiredPermissions;
   }
}
