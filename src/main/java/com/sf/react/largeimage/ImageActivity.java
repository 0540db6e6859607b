/*
 * Full-screen viewer that shows one image in a zoomable SubsamplingScaleImageView, taking its
 * source and a local flag from the launching intent. Local sources are set directly as a URI.
 * Remote ones are fetched by ImageDownloader, which reports back through onBitmapLoaded or
 * onLoadFailed, and both switch to the UI thread before touching views. A failed download shows a
 * toast and closes the activity.
 */
package com.sf.react.largeimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.sf.react.R;
import com.sf.react.image.ImageDownloader;

public class ImageActivity extends Activity implements ImageDownloader.ImageLoadListener {

    private String imageUrl;
    private boolean isLocal;
    private SubsamplingScaleImageView imageView;
    private ProgressBar progressBar;

    public static void start(Context context, String imageUrl, boolean isLocal) {
        Intent intent = new Intent(context, ImageActivity.class);
        // Needed because start can be given a non-activity context, such as the React application
        // context passed in by SfLargeImageModule.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("image_url", imageUrl);
        intent.putExtra("is_local", isLocal);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        imageView = findViewById(R.id.image_scale);
        progressBar = findViewById(R.id.progressbar);
        imageUrl = getIntent().getStringExtra("image_url");
        isLocal = getIntent().getBooleanExtra("is_local", false);
        // A missing URL closes the activity before any load begins.
        if (imageUrl == null) {
            finish();
        } else {
            if (isLocal) {
                // No download happens for local images, so the progress bar is hidden at once.
                progressBar.setVisibility(View.GONE);
                imageView.setImage(ImageSource.uri(imageUrl));
            } else {
                new ImageDownloader(this, imageUrl, this).download();
            }
        }
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                imageView.setImage(ImageSource.cachedBitmap(bitmap));
            }
        });
    }

    @Override
    public void onLoadFailed(Exception e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ImageActivity.this, "图片下载失败!", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                finish();
            }
        });
    }
}
