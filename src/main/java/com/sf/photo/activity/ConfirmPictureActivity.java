/*
 * Shows the photo at the "photo_path" extra and lets the user keep it or discard it. "Use" returns
 * the path with RESULT_OK. "Cancel" deletes the file and finishes without setting a result, so
 * CameraActivity stays open for another shot.
 */
package com.sf.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.photo.R;

import java.io.File;

public class ConfirmPictureActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_picture);
        initViews();
    }

    private void initViews() {
        final ImageView imageView = ((ImageView) findViewById(R.id.touch_image_view));
        final String photoPath = getIntent().getStringExtra("photo_path");

        imageView.setImageURI(Uri.parse(photoPath));
        ((TextView) findViewById(R.id.cancel_picture)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePhoto(photoPath);
            }
        });
        ((TextView) findViewById(R.id.use_picture)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPhoto(photoPath);
            }
        });
    }

    /**
     * The activity finishes whether or not the file existed or was deleted.
     */
    private void deletePhoto(String path) {
        File file = new File(path);
        if(path != null && file.exists()) {
            file.delete();
        }
        finish();
    }

    /**
     * The path is echoed back unchanged under the same "photo_path" key that CameraActivity
     * forwards to its own caller.
     */
    private void confirmPhoto(String path) {
        Intent data = new Intent();
        data.putExtra("photo_path", path);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

}
