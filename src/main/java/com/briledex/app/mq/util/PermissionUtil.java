/*
 * Checks runtime permissions through the context that App stores, so App.onCreate must have run
 * first. checkPermission gives 1 when the permission is granted and 0 otherwise.
 */
package com.briledex.app.mq.util;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.briledex.app.mq.App;

public class PermissionUtil {
    private static final PermissionUtil instance = new PermissionUtil();

    public static PermissionUtil getInstance() {
        return instance;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(App.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public int checkPermission(String permission) {
        return hasPermission(permission) ? 1 : 0;
    }
}
