/*
 * Hosts one runtime-permission step, driven by two static callbacks that the caller sets before
 * launching it. onCreate reads the permission list from the intent and finishes at once, clearing
 * both callbacks, when there is none. If a rationale callback is set, it is told whether any
 * permission needs a rationale, then cleared, and the activity finishes without requesting
 * anything. Otherwise, if a permission callback is set, the permissions are requested and the
 * result is forwarded from onRequestPermissionsResult. Each callback is cleared after one use.
 */
package com.sf.trtms.driver.support.permission;

import android.app.Activity;
import android.os.Bundle;

public final class PermissionActivity extends Activity {
    private static RationaleCallback rationaleCallback;
    private static PermissionResultCallback permissionCallback;

    public static void setRationaleCallback(RationaleCallback callback) {
        rationaleCallback = callback;
    }

    public static void setPermissionCallback(PermissionResultCallback callback) {
        permissionCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra("KEY_INPUT_PERMISSIONS");
        if (permissions == null) {
            rationaleCallback = null;
            permissionCallback = null;
            finish();
            return;
        }

        // The rationale check takes precedence, so a caller that sets both callbacks gets only the
        // rationale answer from this launch.
        if (rationaleCallback != null) {
            boolean showRationale = false;
            for (String permission : permissions) {
                // The loop stops at the first permission that needs a rationale, so the flag is
                // true if any permission needs one. It is false for an empty array.
                showRationale = shouldShowRequestPermissionRationale(permission);
                if (showRationale) {
                    break;
                }
            }

            rationaleCallback.onRationale(showRationale);
            rationaleCallback = null;
            finish();
        } else if (permissionCallback != null) {
            // Request code 1 is fixed, and onRequestPermissionsResult does not check it.
            requestPermissions(permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionCallback != null) {
            permissionCallback.onPermissionsResult(permissions, grantResults);
        }
        // The callback is cleared even when it was already null, so a later launch needs a fresh
        // setPermissionCallback.
        permissionCallback = null;
        finish();
    }

    interface PermissionResultCallback {
        void onPermissionsResult(String[] permissions, int[] grantResults);
    }

    interface RationaleCallback {
        void onRationale(boolean shouldShowRationale);
    }
}
