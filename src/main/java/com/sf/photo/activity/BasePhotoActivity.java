package com.sf.photo.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.sf.photo.R;

/**
 * Base of the photo screens: asks for the camera and storage permissions and calls onReady once they
 * are granted (on every resume); closes the screen when they are refused.
 */
public abstract class BasePhotoActivity extends FragmentActivity {

    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    protected abstract void onReady();

    @Override
    protected void onResume() {
        super.onResume();
        // If any permission is missing, all three are requested together. onReady runs only when
        // every one is already granted.
        for (String permission : PERMISSIONS) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(PERMISSIONS, 1);
                return;
            }
        }
        onReady();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result means the request was cancelled. The screen then neither closes nor
        // calls onReady.
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            // A single refused permission closes the screen.
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.photo_permission_denied, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }
        onReady();
    }
}
