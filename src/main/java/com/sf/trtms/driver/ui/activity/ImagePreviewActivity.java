/*
 * Shows the image at the photo_path extra and closes when it is tapped. Glide loads it with
 * fitCenter and without animation, bypassing its memory cache but keeping source and result on
 * disk. A loading indicator is shown before the request and hidden by the request listener. The
 * three overrides hand the title, layout and navigation bar ids to BaseActivity2.
 */
package com.sf.trtms.driver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.trtms.driver.R;

/**
 * 异常图片预览
 */
public class ImagePreviewActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String photoPath = getIntent().getStringExtra("photo_path");

        // Looked up after super.onCreate, where the layout from getLayoutResId is expected to be
        // in place.
        ImageView imageView = (ImageView)findViewById(R.id.picture_preview);
        showLoading();
        Glide.with(this)
                .load(photoPath)
                .fitCenter()
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GlideDrawable>() {
                    // Both callbacks only hide the loading indicator and return false, so Glide
                    // still applies the image, or its normal failure handling, to the view.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        hideLoading();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        hideLoading();
                        return false;
                    }
                })
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getTitleResId() {
        return R.string.picture_preview;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.abnormal_picture_preview;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }
    
}
