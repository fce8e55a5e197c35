/*
 * initPermission asks for coarse and fine location from Android 6.0 on, and also for Bluetooth
 * scan and connect from Android 12 on. It requests only the ones not yet granted, all in one
 * request; the result comes back to the activity's onRequestPermissionsResult with REQUEST_CODE.
 */
package com.dradador.utlis;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks at run time (request code 100) for the permissions the Wi-Fi search and BLE scan need.
 */
public class PermissionApplication {
    public static final int REQUEST_CODE = 100;

    public static void initPermission(Activity activity) {
        // Before Android 6.0 permissions are granted at install time, so there is nothing to ask
        // for.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        List<String> wanted = new ArrayList<>();
        wanted.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        wanted.add(Manifest.permission.ACCESS_FINE_LOCATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            wanted.add(Manifest.permission.BLUETOOTH_SCAN);
            wanted.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        List<String> missing = new ArrayList<>();
        for (String p : wanted) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
