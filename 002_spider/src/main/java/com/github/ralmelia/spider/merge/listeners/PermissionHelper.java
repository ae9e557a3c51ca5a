/*
 * Requests the given permissions from an activity, always with request code 9999.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.app.Activity;

public final class PermissionHelper {
    public static void request(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 9999);
    }
}
